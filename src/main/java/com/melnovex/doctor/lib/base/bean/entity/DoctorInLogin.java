/*
 * Holds the signed-in doctor. Utils.getLoginDoctor2 parses it from the "doctor" JSON string in the
 * "login" SharedPreferences, and Utils.getUserId and getUserName read userId and custom_name from
 * it, giving null when nothing is stored. fastjson matches the six string properties to JSON keys
 * by name, so renaming an accessor drops that value on the next read.
 */
package com.melnovex.doctor.lib.base.bean.entity;

public class DoctorInLogin {

    private String userId;
    private String custom_name;
    private String profTitle;
    private String hospital;
    private String deptName;
    private String areaCode;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCustom_name() {
        return custom_name;
    }

    public void setCustom_name(String custom_name) {
        this.custom_name = custom_name;
    }

    public String getProfTitle() {
        return profTitle;
    }

    public void setProfTitle(String profTitle) {
        this.profTitle = profTitle;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
