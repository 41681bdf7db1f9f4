/*
 * Carries one intervention report's list values as text. Each value is read and written through a
 * plain getter and setter pair that performs no checks.
 */
package com.quaroro.cycloits.model;

import java.io.Serializable;

/**
 * One row of the intervention reports list. Every field defaults to "", as in MyQuotesModel.
 */
public class InterventionReportsModel implements Serializable
{
    /**
     * Because every field starts as "", a getter returns "" for a value that was never set. A
     * setter given null stores null.
     */
    private String state = "";
    /**
     * The id is kept as a string like the other fields, so any numeric use must parse it and
     * handle "".
     */
    private String interventionId = "";
    private String code = "";
    private String startDate = "";
    private String endDate = "";
    private String interventionAddress = "";
    private String technicianAssigned = "";

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getInterventionId() {
        return interventionId;
    }

    public void setInterventionId(String interventionId) {
        this.interventionId = interventionId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getInterventionAddress() {
        return interventionAddress;
    }

    public void setInterventionAddress(String interventionAddress) {
        this.interventionAddress = interventionAddress;
    }

    public String getTechnicianAssigned() {
        return technicianAssigned;
    }

    public void setTechnicianAssigned(String technicianAssigned) {
        this.technicianAssigned = technicianAssigned;
    }
}
