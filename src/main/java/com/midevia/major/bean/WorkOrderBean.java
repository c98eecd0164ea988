/*
 * Work order record whose id, client, avatar and address are fixed. Status, both status texts and
 * both times have setters, so a screen can apply a status change to the item in place and redraw
 * it without reloading the list.
 */
package com.midevia.major.bean;

import java.io.Serializable;

/**
 * A work order; status 0 to 5, serverTime and endTime as yyyy-MM-dd HH:mm:ss.
 */
public class WorkOrderBean implements Serializable {

    private String id;
    private String clientName;
    private String headUrl;
    private String address;
    /**
     * status is the int code, while statusNameUp and statusNameDown are its display texts; update
     * all three together so they stay consistent.
     */
    private int status;
    private String statusNameUp;
    private String statusNameDown;
    /**
     * Times stay strings, so comparing them needs parsing with the documented pattern first.
     */
    private String serverTime;
    private String endTime;

    public String getId() {
        return id;
    }

    public String getClientName() {
        return clientName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getAddress() {
        return address;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusNameUp() {
        return statusNameUp;
    }

    public void setStatusNameUp(String statusNameUp) {
        this.statusNameUp = statusNameUp;
    }

    public String getStatusNameDown() {
        return statusNameDown;
    }

    public void setStatusNameDown(String statusNameDown) {
        this.statusNameDown = statusNameDown;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
