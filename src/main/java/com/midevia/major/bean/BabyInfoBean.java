/*
 * Serializable, read-only record of one baby, with every field reachable only through a getter.
 */
package com.midevia.major.bean;

import java.io.Serializable;

/**
 * A client's baby as listed in the chat screen.
 */
public class BabyInfoBean implements Serializable {

    private String name;
    private String height;
    private String weight;
    private String birthday;
    /**
     * sex and isDefault are kept as raw ints, and height, weight and birthday as unparsed strings.
     */
    private int sex;
    private int isDefault;

    public String getName() {
        return name;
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

    public int getSex() {
        return sex;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
