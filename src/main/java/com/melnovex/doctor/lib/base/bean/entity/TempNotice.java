/*
 * Notice preview inside CircleDetail: an id and the notice text, both null when the reply omits
 * them.
 */
package com.melnovex.doctor.lib.base.bean.entity;

public class TempNotice {

    private String id;
    private String noticeContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }
}
