/*
 * Gson model for one vehicle entry: each field maps the JSON key named in its SerializedName to a
 * String, with plain getters and setters and no other logic. All values, including the charge and
 * rate keys, are kept as text, so any arithmetic needs parsing by whoever reads them.
 */
package com.belvolin.javodriver.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleDetail_Result
{
    /**
     * Expose only matters when the Gson instance is built to skip fields without it; a plain new
     * Gson() fills every field regardless.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("car_name")
    @Expose
    private String carName;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * min_charge through free_time hold numeric-looking values as strings; a key missing from the
     * JSON leaves its field null.
     */
    @SerializedName("min_charge")
    @Expose
    private String minCharge;
    @SerializedName("upto_time")
    @Expose
    private String uptoTime;
    @SerializedName("rate_per_km")
    @Expose
    private String ratePerKm;
    @SerializedName("rate_per_min")
    @Expose
    private String ratePerMin;
    @SerializedName("per_helper_charge")
    @Expose
    private String perHelperCharge;
    @SerializedName("insurance_policy_charge")
    @Expose
    private String insurancePolicyCharge;
    @SerializedName("gst")
    @Expose
    private String gst;
    @SerializedName("waiting_time")
    @Expose
    private String waitingTime;
    @SerializedName("free_time")
    @Expose
    private String freeTime;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * date_time keeps the raw string as received, with no parsing into a date type.
     */
    @SerializedName("date_time")
    @Expose
    private String dateTime;

    /**
     * Getters return the stored reference directly, so they give null for any key absent from the
     * JSON.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters assign without checks; null and empty strings are accepted as is.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMinCharge() {
        return minCharge;
    }

    public void setMinCharge(String minCharge) {
        this.minCharge = minCharge;
    }

    public String getUptoTime() {
        return uptoTime;
    }

    public void setUptoTime(String uptoTime) {
        this.uptoTime = uptoTime;
    }

    public String getRatePerKm() {
        return ratePerKm;
    }

    public void setRatePerKm(String ratePerKm) {
        this.ratePerKm = ratePerKm;
    }

    public String getRatePerMin() {
        return ratePerMin;
    }

    public void setRatePerMin(String ratePerMin) {
        this.ratePerMin = ratePerMin;
    }

    public String getPerHelperCharge() {
        return perHelperCharge;
    }

    public void setPerHelperCharge(String perHelperCharge) {
        this.perHelperCharge = perHelperCharge;
    }

    public String getInsurancePolicyCharge() {
        return insurancePolicyCharge;
    }

    public void setInsurancePolicyCharge(String insurancePolicyCharge) {
        this.insurancePolicyCharge = insurancePolicyCharge;
    }

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public String getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(String waitingTime) {
        this.waitingTime = waitingTime;
    }

    public String getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(String freeTime) {
        this.freeTime = freeTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

}
