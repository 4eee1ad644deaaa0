/*
 * Element of Server's appCircleMember list. It holds one doctor's name, title, hospital,
 * department, photo url and apply state, plus file and event counts. All eight properties are
 * strings with bare accessors, filled by fastjson through matching key names, and absent keys
 * leave null.
 */
package com.melnovex.doctor.lib.base.bean.entity;

public class SpecialtyCircleDetails {

    private String applyState;
    private String photoUrl;
    private String doctorName;
    private String doctorTitle;
    private String doctorHospName;
    private String doctorHospDeptName;
    /**
     * fileCount and eventCount are text, not numbers, so the caller must parse them. Null or
     * non-numeric values must be handled, and string sorting would put "10" before "9".
     */
    private String fileCount;
    private String eventCount;

    public String getApplyState() {
        return applyState;
    }

    public void setApplyState(String applyState) {
        this.applyState = applyState;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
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

    public String getFileCount() {
        return fileCount;
    }

    public void setFileCount(String fileCount) {
        this.fileCount = fileCount;
    }

    public String getEventCount() {
        return eventCount;
    }

    public void setEventCount(String eventCount) {
        this.eventCount = eventCount;
    }
}
