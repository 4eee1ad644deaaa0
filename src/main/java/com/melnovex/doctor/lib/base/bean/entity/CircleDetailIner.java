package com.melnovex.doctor.lib.base.bean.entity;

public class CircleDetailIner {

    private String userId;
    private String medicalCircleId;
    private String eventName;
    private String holdStateName;
    private String allCount;
    private String doctorCount;
    private String signSate;
    private String address;
    private String startTime;
    private String endTime;
    private String telphone;
    private String speakerName;
    private String speakerTitle;
    private String speakerHosp;
    private String speakerDept;
    private String content;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMedicalCircleId() {
        return medicalCircleId;
    }

    public void setMedicalCircleId(String medicalCircleId) {
        this.medicalCircleId = medicalCircleId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getHoldStateName() {
        return holdStateName;
    }

    public void setHoldStateName(String holdStateName) {
        this.holdStateName = holdStateName;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getDoctorCount() {
        return doctorCount;
    }

    public void setDoctorCount(String doctorCount) {
        this.doctorCount = doctorCount;
    }

    public String getSignSate() {
        return signSate;
    }

    public void setSignSate(String signSate) {
        this.signSate = signSate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public String getSpeakerTitle() {
        return speakerTitle;
    }

    public void setSpeakerTitle(String speakerTitle) {
        this.speakerTitle = speakerTitle;
    }

    public String getSpeakerHosp() {
        return speakerHosp;
    }

    public void setSpeakerHosp(String speakerHosp) {
        this.speakerHosp = speakerHosp;
    }

    public String getSpeakerDept() {
        return speakerDept;
    }

    public void setSpeakerDept(String speakerDept) {
        this.speakerDept = speakerDept;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
