/*
 * Gson model of one car entry: id, name and image, each filled from the JSON key in its
 * @SerializedName and read through getters.
 */
package com.belvolin.javodriver.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarList_Result {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("car_name")
    @Expose
    private String carName;
    @SerializedName("image")
    @Expose
    private String image;

    public String getId() {
        return id;
    }

    public String getCarName() {
        return carName;
    }

    public String getImage() {
        return image;
    }
}
