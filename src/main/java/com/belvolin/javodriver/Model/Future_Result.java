/*
 * Gson model of one entry of Future_Response's list, holding the pickup and drop addresses, total
 * amount, vehicle type and date-time as the server sends them.
 */
package com.belvolin.javodriver.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Future_Result {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("pick_address")
    @Expose
    private String pickAddress;
    @SerializedName("drop_address")
    @Expose
    private String dropAddress;
    @SerializedName("total_amount")
    @Expose
    private String totalAmount;
    @SerializedName("vehicle_type")
    @Expose
    private String vehicleType;
    /**
     * The date-time is kept as a raw string and nothing here parses it, so callers must format it
     * themselves.
     */
    @SerializedName("date_time")
    @Expose
    private String dateTime;

    public String getId() {
        return id;
    }

    public String getPickAddress() {
        return pickAddress;
    }

    public String getDropAddress() {
        return dropAddress;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getDateTime() {
        return dateTime;
    }
}
