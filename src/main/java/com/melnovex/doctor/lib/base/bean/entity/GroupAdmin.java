/*
 * Reply of Server's groupAdmin: one primitive flag, false whenever the key is absent.
 */
package com.melnovex.doctor.lib.base.bean.entity;

public class GroupAdmin {

    private boolean groupAdmin;

    public boolean isGroupAdmin() {
        return groupAdmin;
    }

    public void setGroupAdmin(boolean groupAdmin) {
        this.groupAdmin = groupAdmin;
    }
}
