/*
 * Read-only baby record for the plan tab: id, name, avatar URL and measurements as strings, with
 * sex and status as int flags.
 */
package com.midevia.major.bean;

import java.io.Serializable;

/**
 * A baby with a plan; status 0 hides the set-time label, sex 1 is a boy.
 */
public class PlanBabyBean implements Serializable {

    /**
     * babyId is a string, so ids must be compared with equals, not ==.
     */
    private String babyId;
    private String babyName;
    private String headImg;
    private int sex;
    private String height;
    private String weight;
    private String birthday;
    private int status;

    public String getBabyId() {
        return babyId;
    }

    public String getBabyName() {
        return babyName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getSex() {
        return sex;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getStatus() {
        return status;
    }
}
