/*
 * Serializable bean for one bill that holds every field as a string starting out empty, so getters
 * return an empty string rather than null until a setter runs.
 */
package com.quaroro.cycloits.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be put into a Bundle or Intent extra and passed
 * between screens.
 */
public class MyBillModel implements Serializable
{
    private String state = "";
    private String billID = "";
    private String bill_Date = "";
    private String bill_No = "";
    private String bill_Address = "";
    private String delivery_Address = "";
    /**
     * Amounts are kept as text, so no arithmetic or rounding happens here; callers must parse them
     * before calculating.
     */
    private String total_HT = "";
    private String total_VAT = "";
    private String total_Price = "";

    public String getBillID() {
        return billID;
    }

    /**
     * Setters store the value as given, including null, which then replaces the empty default.
     */
    public void setBillID(String billID) {
        this.billID = billID;
    }

    public String getBill_Date() {
        return bill_Date;
    }

    public void setBill_Date(String bill_Date) {
        this.bill_Date = bill_Date;
    }

    public String getBill_No() {
        return bill_No;
    }

    public void setBill_No(String bill_No) {
        this.bill_No = bill_No;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getBill_Address() {
        return bill_Address;
    }

    public void setBill_Address(String bill_Address) {
        this.bill_Address = bill_Address;
    }

    public String getDelivery_Address() {
        return delivery_Address;
    }

    public void setDelivery_Address(String delivery_Address) {
        this.delivery_Address = delivery_Address;
    }

    public String getTotal_HT() {
        return total_HT;
    }

    public void setTotal_HT(String total_HT) {
        this.total_HT = total_HT;
    }

    public String getTotal_VAT() {
        return total_VAT;
    }

    public void setTotal_VAT(String total_VAT) {
        this.total_VAT = total_VAT;
    }

    public String getTotal_Price() {
        return total_Price;
    }

    public void setTotal_Price(String total_Price) {
        this.total_Price = total_Price;
    }
}
