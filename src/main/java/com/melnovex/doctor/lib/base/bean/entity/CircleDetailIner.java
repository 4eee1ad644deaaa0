/*
 * Reply type of Server's viewCircleDetailiner: all TempEvent properties plus five more strings. As
 * a TempEvent subclass, it can be passed wherever a TempEvent is expected. fastjson fills
 * inherited and own properties from the same flat JSON object, matching keys to property names as
 * written.
 */
package com.melnovex.doctor.lib.base.bean.entity;

/**
 * An event's detail: its row, the creator, the hold state and the reader's sign-up state.
 */
public class CircleDetailIner extends TempEvent {

    private String userId;
    private String holdStateName;
    private String signSate;
    private String telphone;
    private String content;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHoldStateName() {
        return holdStateName;
    }

    public void setHoldStateName(String holdStateName) {
        this.holdStateName = holdStateName;
    }

    public String getSignSate() {
        return signSate;
    }

    public void setSignSate(String signSate) {
        this.signSate = signSate;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
