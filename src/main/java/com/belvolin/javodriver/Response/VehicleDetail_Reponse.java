/*
 * Gson wrapper whose result key holds a single object, not a list, read into VehicleDetail_Result.
 */
package com.belvolin.javodriver.Response;

import com.belvolin.javodriver.Model.VehicleDetail_Result;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleDetail_Reponse {

    @SerializedName("result")
    @Expose
    private VehicleDetail_Result result;

    public VehicleDetail_Result getResult() {
        return result;
    }
}
