/*
 * Describes one event as it appears in Server's publicEventList and moreEvent lists and in the
 * newest-event preview inside CircleDetail. CircleDetailIner extends it for the full event reply.
 * Its sixteen properties are strings with bare accessors, filled by fastjson through matching key
 * names. A missing key therefore leaves null, and a renamed accessor stops receiving its value.
 */
package com.melnovex.doctor.lib.base.bean.entity;

public class TempEvent {

    private String id;
    private String medicalCircleId;
    private String eventName;
    private String photoUrl;
    /**
     * createDate, startTime and endTime are raw text that nothing here parses. Utils.convert is
     * the parser for text in the form yyyy-MM-dd HH:mm, and it returns null on a mismatch, so
     * callers must handle that null.
     */
    private String createDate;
    /**
     * doctorPay and doctorPayType are strings with no defined set of values here. Any arithmetic
     * on the amount must parse doctorPay first and handle null.
     */
    private String doctorPay;
    private String doctorPayType;
    private String speakerName;
    private String speakerTitle;
    private String speakerDept;
    private String speakerHosp;
    /**
     * allCount and doctorCount are also text. Parse both before comparing them, since as strings
     * "12" sorts before "9".
     */
    private String allCount;
    private String doctorCount;
    private String address;
    private String startTime;
    private String endTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDoctorPay() {
        return doctorPay;
    }

    public void setDoctorPay(String doctorPay) {
        this.doctorPay = doctorPay;
    }

    public String getDoctorPayType() {
        return doctorPayType;
    }

    public void setDoctorPayType(String doctorPayType) {
        this.doctorPayType = doctorPayType;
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

    public String getSpeakerDept() {
        return speakerDept;
    }

    public void setSpeakerDept(String speakerDept) {
        this.speakerDept = speakerDept;
    }

    public String getSpeakerHosp() {
        return speakerHosp;
    }

    public void setSpeakerHosp(String speakerHosp) {
        this.speakerHosp = speakerHosp;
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
}
