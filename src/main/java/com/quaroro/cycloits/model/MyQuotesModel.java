/*
 * Serializable bean for one quote, with the same fields as the bill model except a quote ID, date
 * and number in place of the bill ones; every field starts as an empty string.
 */
package com.quaroro.cycloits.model;

import java.io.Serializable;

public class MyQuotesModel implements Serializable
{
    /**
     * state is free text; nothing here restricts which values it may hold.
     */
    private String state = "";
    private String quoteID = "";
    private String quote_Date = "";
    private String quote_No = "";
    private String bill_Address = "";
    private String delivery_Address = "";

    /**
     * The three totals are strings, so they are neither computed nor checked against one another
     * here.
     */
    private String total_HT = "";
    private String total_VAT = "";
    private String total_Price = "";

    public String getQuoteID() {
        return quoteID;
    }

    /**
     * A null passed to any setter replaces the empty default, and the matching getter then returns
     * null.
     */
    public void setQuoteID(String quoteID) {
        this.quoteID = quoteID;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getQuote_Date() {
        return quote_Date;
    }

    public void setQuote_Date(String quote_Date) {
        this.quote_Date = quote_Date;
    }

    public String getQuote_No() {
        return quote_No;
    }

    public void setQuote_No(String quote_No) {
        this.quote_No = quote_No;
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
