/*
 * Gson model with the same keys as VehicleDetail_Result plus car_image, each mapped to a String
 * with plain getters and setters. Gson fills the fields by reflection from the SerializedName
 * keys, so renaming a Java field leaves the mapping intact, while changing a key string changes
 * which JSON value lands in it.
 */
package com.belvolin.javodriver.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleDetails {
    /**
     * Expose only matters when Gson is configured to skip unannotated fields; otherwise every
     * field here is read.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("car_name")
    @Expose
    private String carName;
    /**
     * image and car_image are separate keys, each read on its own, and either may be null if the
     * JSON lacks it.
     */
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * The charge, rate and time keys are held as strings, so a caller must parse them before
     * computing with them.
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
     * date_time stays the raw string as received, with no date parsing.
     */
    @SerializedName("date_time")
    @Expose
    private String dateTime;
    /**
     * Present only in this model; VehicleDetail_Result has no car_image field.
     */
    @SerializedName("car_image")
    @Expose
    private String carImage;

    /**
     * Getters return the stored reference directly and give null for any key absent from the JSON.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters assign without checks, accepting null and empty strings.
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

    public String getCarImage() {
        return carImage;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }
}
