package com.midevia.major.bean;

import java.io.Serializable;

/**
 * A question tag a professional can choose.
 */
public class DoctorTagBean implements Serializable {

    /**
     * The only field; tags carry no id here.
     */
    private String name;

    public String getName() {
        return name;
    }
}
