package com.quaroro.cycloits.model;

import java.io.Serializable;

/**
 * One image attached to an intervention report: its name and the address it is fetched from.
 */
public class InterventionReportsDetailsModel implements Serializable
{
    private String imgName = "";
    private String imgSrc = "";

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }
}
