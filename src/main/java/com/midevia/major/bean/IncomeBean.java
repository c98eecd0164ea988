package com.midevia.major.bean;

import java.io.Serializable;

/**
 * Income figures of the mine tab: all, this month, and the professional's own share.
 */
public class IncomeBean implements Serializable {

    /**
     * Amounts stay strings as sent, so they show as formatted by the server.
     */
    private String allIncome;
    private String monthIncome;
    private String myIncome;

    public String getAllIncome() {
        return allIncome;
    }

    public String getMonthIncome() {
        return monthIncome;
    }

    public String getMyIncome() {
        return myIncome;
    }
}
