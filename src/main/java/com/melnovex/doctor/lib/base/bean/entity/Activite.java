/*
 * Holds an event draft as twenty string properties and carries it between components through
 * Android's Parcel mechanism. The protected constructor reads the values back in exactly the order
 * writeToParcel writes them. CREATOR is the hook the platform uses to call that constructor when
 * it unparcels one draft or allocates an array of them. The getters and setters do no checks, so
 * any field may be null. writeString and readString keep null as null, so an unset field stays
 * unset after the round trip.
 */
package com.melnovex.doctor.lib.base.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The draft of a new event: it travels to the preview in an Intent and is sent as JSON.
 */
public class Activite implements Parcelable {

    private String medicalCircleId;
    private String userId;
    private String eventName;
    private String eventType;
    private String address;
    private String doctorPay;
    private String doctorPayType;
    private String patientPay;
    private String patientPayType;
    private String startTime;
    private String endTime;
    private String dieTime;
    private String doctorCount;
    private String patientCount;
    private String content;
    private String telphone;
    private String creatTime;
    private String isPublic;
    private String photoUrl;
    private String eventId;

    /**
     * Starts a draft with every field null; callers fill it through the setters before parcelling
     * it.
     */
    public Activite() {
    }

    /**
     * A Parcel has no field names, so each readString here must match, slot for slot, the
     * writeString sequence in writeToParcel. If a field is added here without the same slot there,
     * every later value shifts: eventName would receive eventType's text, and so on down to
     * eventId.
     */
    protected Activite(Parcel in) {
        medicalCircleId = in.readString();
        userId = in.readString();
        eventName = in.readString();
        eventType = in.readString();
        address = in.readString();
        doctorPay = in.readString();
        doctorPayType = in.readString();
        patientPay = in.readString();
        patientPayType = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        dieTime = in.readString();
        doctorCount = in.readString();
        patientCount = in.readString();
        content = in.readString();
        telphone = in.readString();
        creatTime = in.readString();
        isPublic = in.readString();
        photoUrl = in.readString();
        eventId = in.readString();
    }

    /**
     * Writes the twenty fields in declaration order. A new field must be written at the same
     * position as it is read in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(medicalCircleId);
        dest.writeString(userId);
        dest.writeString(eventName);
        dest.writeString(eventType);
        dest.writeString(address);
        dest.writeString(doctorPay);
        dest.writeString(doctorPayType);
        dest.writeString(patientPay);
        dest.writeString(patientPayType);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(dieTime);
        dest.writeString(doctorCount);
        dest.writeString(patientCount);
        dest.writeString(content);
        dest.writeString(telphone);
        dest.writeString(creatTime);
        dest.writeString(isPublic);
        dest.writeString(photoUrl);
        dest.writeString(eventId);
    }

    /**
     * Zero marks the draft as holding no file descriptors, since every field is a plain string.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform looks this static field up by name to recreate drafts from a Parcel.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<Activite> CREATOR = new Creator<Activite>() {
        @Override
        public Activite createFromParcel(Parcel in) {
            return new Activite(in);
        }

        @Override
        public Activite[] newArray(int size) {
            return new Activite[size];
        }
    };

    public String getMedicalCircleId() {
        return medicalCircleId;
    }

    public void setMedicalCircleId(String medicalCircleId) {
        this.medicalCircleId = medicalCircleId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getPatientPay() {
        return patientPay;
    }

    public void setPatientPay(String patientPay) {
        this.patientPay = patientPay;
    }

    public String getPatientPayType() {
        return patientPayType;
    }

    public void setPatientPayType(String patientPayType) {
        this.patientPayType = patientPayType;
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

    public String getDieTime() {
        return dieTime;
    }

    public void setDieTime(String dieTime) {
        this.dieTime = dieTime;
    }

    public String getDoctorCount() {
        return doctorCount;
    }

    public void setDoctorCount(String doctorCount) {
        this.doctorCount = doctorCount;
    }

    public String getPatientCount() {
        return patientCount;
    }

    public void setPatientCount(String patientCount) {
        this.patientCount = patientCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
