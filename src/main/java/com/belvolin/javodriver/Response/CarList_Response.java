/*
 * Gson wrapper whose result array is read into a list of CarList_Result, null if the key is
 * absent.
 */
package com.belvolin.javodriver.Response;

import com.belvolin.javodriver.Model.CarList_Result;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarList_Response {

    @SerializedName("result")
    @Expose
    private List<CarList_Result> result;

    public List<CarList_Result> getResult() {
        return result;
    }
}
