/*
 * Element type of the list returned by Server's checkMemberList call. It holds an applicant's user
 * id, name, title, hospital, department and photo url, plus the circle id, creation date and apply
 * state. Every property is a string with a plain getter and setter. fastjson fills it by matching
 * JSON keys to these property names, so a key the server omits stays null and a renamed accessor
 * silently stops receiving its value.
 */
package com.melnovex.doctor.lib.base.bean.entity;

public class ApplyListMode {

    private String id;
    private String userId;
    private String medicalCircleId;
    private String doctorName;
    private String doctorTitle;
    private String doctorHospName;
    private String doctorHospDeptName;
    private String photoUrl;
    private String createDate;
    /**
     * Kept as the server's raw text; this class defines no set of states and does not validate
     * them.
     */
    private String applyState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public String getDoctorHospName() {
        return doctorHospName;
    }

    public void setDoctorHospName(String doctorHospName) {
        this.doctorHospName = doctorHospName;
    }

    public String getDoctorHospDeptName() {
        return doctorHospDeptName;
    }

    public void setDoctorHospDeptName(String doctorHospDeptName) {
        this.doctorHospDeptName = doctorHospDeptName;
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

    public String getApplyState() {
        return applyState;
    }

    public void setApplyState(String applyState) {
        this.applyState = applyState;
    }
}
