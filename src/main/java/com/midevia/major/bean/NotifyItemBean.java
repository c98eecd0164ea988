/*
 * Holds one notification. Every field is read-only except isNew, whose setter lets a caller flip
 * an item's unread flag in place without fetching again.
 */
package com.midevia.major.bean;

import java.io.Serializable;

/**
 * One notification; notifyType "order" notices carry an order number and amount, others a service id.
 */
public class NotifyItemBean implements Serializable {

    private String id;
    private String content;
    private int isNew;
    /**
     * The sender's details use the same UserInfoBean type as the signed-in profile.
     */
    private UserInfoBean userDetailsDto;
    private String time;
    private String notifyType;
    /**
     * The amount stays a string, so formatting and any arithmetic are left to the reader.
     */
    private String orderAmount;
    private String orderNo;
    private String serviceId;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public UserInfoBean getUserDetailsDto() {
        return userDetailsDto;
    }

    public String getTime() {
        return time;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getServiceId() {
        return serviceId;
    }
}
