/*
 * Reply data of Server's createEvent: the new event's id, its photo url and a creation Date.
 * fastjson converts the JSON value into the Date, whereas the other entities keep their dates as
 * strings.
 */
package com.melnovex.doctor.lib.base.bean.entity;

import java.util.Date;

public class CreateActivity {

    private String eventId;
    private String photoUrl;
    private Date createDate;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
