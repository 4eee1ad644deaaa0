/*
 * Element of Server's selectEventMemberList reply: a doctor's name and image reference, both
 * strings that stay null when the reply omits them.
 */
package com.melnovex.doctor.lib.base.bean.entity;

public class Enrollment {

    private String doctorName;
    private String doctorImage;

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorImage() {
        return doctorImage;
    }

    public void setDoctorImage(String doctorImage) {
        this.doctorImage = doctorImage;
    }
}
