/*
 * Gson model of one past ride in Previous_Response. It holds ids, addresses, distance, date, time,
 * payment type, several fare fields, and nested car and user details. Each scalar is a string
 * exactly as sent, and a key missing from the JSON leaves its field null.
 */
package com.belvolin.javodriver.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Previous_Result {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("order_number")
    @Expose
    private String orderNumber;
    @SerializedName("pick_address")
    @Expose
    private String pickAddress;
    @SerializedName("drop_address")
    @Expose
    private String dropAddress;
    /**
     * The fare fields from total_fare to admin_fare are strings, so any sum needs parsing first.
     * Comparing them as strings gives text order, for example "9" after "10".
     */
    @SerializedName("total_fare")
    @Expose
    private String totalFare;
    @SerializedName("total_amount")
    @Expose
    private String totalAmount;
    @SerializedName("km")
    @Expose
    private String km;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("payment_type")
    @Expose
    private String paymentType;
    /**
     * This Java field keeps the JSON key's spelling, unlike the camel-cased fields around it.
     */
    @SerializedName("farewithgst")
    @Expose
    private String farewithgst;
    @SerializedName("fare_gst")
    @Expose
    private String fareGst;
    @SerializedName("fare_cami")
    @Expose
    private String fareCami;
    @SerializedName("driver_fare")
    @Expose
    private String driverFare;
    @SerializedName("admin_fare")
    @Expose
    private String adminFare;
    /**
     * This uses the same VehicleDetails type as GetProfile_Result's car_details, so both JSON
     * objects share one mapping.
     */
    @SerializedName("car_details")
    @Expose
    private VehicleDetails carDetails;
    /**
     * The nested user object carries only a username and an image, as read by UserDetails.
     */
    @SerializedName("user_details")
    @Expose
    private UserDetails userDetails;

    public String getId() {
        return id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getPickAddress() {
        return pickAddress;
    }

    public String getDropAddress() {
        return dropAddress;
    }

    public String getTotalFare() {
        return totalFare;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getKm() {
        return km;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getFarewithgst() {
        return farewithgst;
    }

    public String getFareGst() {
        return fareGst;
    }

    public String getFareCami() {
        return fareCami;
    }

    public String getDriverFare() {
        return driverFare;
    }

    public String getAdminFare() {
        return adminFare;
    }

    public VehicleDetails getCarDetails() {
        return carDetails;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }
}
