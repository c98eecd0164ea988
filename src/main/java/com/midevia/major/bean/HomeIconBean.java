/*
 * Read-only record pairing an icon string with a name for one home shortcut.
 */
package com.midevia.major.bean;

import java.io.Serializable;

/**
 * A home shortcut icon.
 */
public class HomeIconBean implements Serializable {

    private String icon;
    private String name;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
