/*
 * Gson model of the nested user_details object inside Previous_Result: a username and an image
 * string.
 */
package com.belvolin.javodriver.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDetails {

    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("image")
    @Expose
    private String image;

    public String getUsername() {
        return username;
    }

    public String getImage() {
        return image;
    }
}
