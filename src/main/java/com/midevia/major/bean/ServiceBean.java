/*
 * Read-only card data. name, serviceTime and statusName arrive as display strings, while
 * statusFlag is the int flag the card's action depends on.
 */
package com.midevia.major.bean;

import java.io.Serializable;

/**
 * A service card of the home banner; statusFlag 0 disables its action.
 */
public class ServiceBean implements Serializable {

    private String name;
    private String serviceTime;
    private String statusName;
    private int statusFlag;
    private String headUrl;

    public String getName() {
        return name;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getStatusFlag() {
        return statusFlag;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
