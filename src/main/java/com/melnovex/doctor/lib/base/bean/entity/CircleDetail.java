/*
 * Reply type of Server's viewCircleDetail. It inherits every AreaCircle property and adds a group
 * id plus three nested objects, which fastjson builds from nested JSON. Each of the three is null
 * when its key is absent, so callers must check before reading into it.
 */
package com.melnovex.doctor.lib.base.bean.entity;

/**
 * A circle's detail: its row, the group chat, and the notice, newest file and newest event.
 */
public class CircleDetail extends AreaCircle {

    private String groupId;
    private TempNotice tempNotice;
    private TempFiles tempFiles;
    private TempEvent tempEvent;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public TempNotice getTempNotice() {
        return tempNotice;
    }

    public void setTempNotice(TempNotice tempNotice) {
        this.tempNotice = tempNotice;
    }

    public TempFiles getTempFiles() {
        return tempFiles;
    }

    public void setTempFiles(TempFiles tempFiles) {
        this.tempFiles = tempFiles;
    }

    public TempEvent getTempEvent() {
        return tempEvent;
    }

    public void setTempEvent(TempEvent tempEvent) {
        this.tempEvent = tempEvent;
    }
}
