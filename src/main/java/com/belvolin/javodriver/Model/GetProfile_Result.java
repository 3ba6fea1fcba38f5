package com.belvolin.javodriver.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the profile result, holding the account fields, the image and map marker, the
 * driver type and the default car id. It also holds a nested VehicleDetails built from
 * car_details. Any key missing from the JSON leaves its field null.
 */
public class GetProfile_Result {

    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("map_marker")
    @Expose
    private String mapMarker;
    @SerializedName("register_id")
    @Expose
    private String registerId;
    @SerializedName("vehicle")
    @Expose
    private String vehicle;
    @SerializedName("driver_type")
    @Expose
    private String driverType;
    /**
     * The car id arrives as a string, like every other field here, not as a number.
     */
    @SerializedName("default_car_id")
    @Expose
    private String defaultCarId;
    /**
     * Gson builds this object from the nested car_details JSON object, using VehicleDetails's own
     * key mappings.
     */
    @SerializedName("car_details")
    @Expose
    private VehicleDetails carDetails;

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImage() {
        return image;
    }

    public String getMapMarker() {
        return mapMarker;
    }

    public String getRegisterId() {
        return registerId;
    }

    public String getVehicle() {
        return vehicle;
    }

    public String getDriverType() {
        return driverType;
    }

    public String getDefaultCarId() {
        return defaultCarId;
    }

    public VehicleDetails getCarDetails() {
        return carDetails;
    }
}
