package com.midevia.major.bean;

import java.io.Serializable;

/**
 * Bell summary: unread count, latest message and its date (yyyy-MM-dd HH:mm:ss).
 */
public class NotifyListBean implements Serializable {

    /**
     * Unread total; 0 when absent, same as nothing unread.
     */
    private int count;
    private String latestMsgDesc;
    /**
     * A string; parse it before comparing.
     */
    private String date;

    public int getCount() {
        return count;
    }

    public String getLatestMsgDesc() {
        return latestMsgDesc;
    }

    public String getDate() {
        return date;
    }
}
