/*
 * Holds everything about one scheduled intervention as strings: the values on its list card and
 * those for its details screen. Each field has a plain getter and setter pair that stores whatever
 * it is given, null included, with no checks.
 */
package com.quaroro.cycloits.model;

import java.io.Serializable;

/**
 * One scheduled intervention with the titles and timers of its details screen. Every field defaults
 * to "", as in MyQuotesModel.
 */
public class MyScheduleInerventionModel implements Serializable
{
    /**
     * The adapter puts state through comment on the list card. Title, titleCount, the two planned
     * values, both geo titles and availableIn travel only in the details Bundle, together with
     * reference, address and both dates.
     */
    private String state = "";
    private String startDate = "";
    private String endDate = "";
    private String reference = "";
    private String address = "";
    private String technicianAssigned = "";
    private String contactNo = "";
    private String emailId = "";
    private String comment = "";
    private String title = "";
    private String titleCount = "";
    private String interventionPlannedTitle = "";
    private String interventionPlannedTimmer = "";
    private String availableIn = "";
    /**
     * Latitude and longitude are stored as text, so any map or distance use must parse them and
     * handle "" when they were never set.
     */
    private String latitude = "";
    private String longitude = "";
    private String geoTitle = "";
    private String geoTitle2 = "";
    /**
     * Stored as text like the rest. The adapter takes its row index from RecyclerView, not from
     * this field.
     */
    private String position = "";

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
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

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTechnicianAssigned() {
        return technicianAssigned;
    }

    public void setTechnicianAssigned(String technicianAssigned) {
        this.technicianAssigned = technicianAssigned;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleCount() {
        return titleCount;
    }

    public void setTitleCount(String titleCount) {
        this.titleCount = titleCount;
    }

    public String getInterventionPlannedTitle() {
        return interventionPlannedTitle;
    }

    public void setInterventionPlannedTitle(String interventionPlannedTitle) {
        this.interventionPlannedTitle = interventionPlannedTitle;
    }

    public String getInterventionPlannedTimmer() {
        return interventionPlannedTimmer;
    }

    public void setInterventionPlannedTimmer(String interventionPlannedTimmer) {
        this.interventionPlannedTimmer = interventionPlannedTimmer;
    }

    public String getAvailableIn() {
        return availableIn;
    }

    public void setAvailableIn(String availableIn) {
        this.availableIn = availableIn;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getGeoTitle() {
        return geoTitle;
    }

    public void setGeoTitle(String geoTitle) {
        this.geoTitle = geoTitle;
    }

    public String getGeoTitle2() {
        return geoTitle2;
    }

    public void setGeoTitle2(String geoTitle2) {
        this.geoTitle2 = geoTitle2;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
