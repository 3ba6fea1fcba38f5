/*
 * Gson wrapper whose result array is read into a list of Previous_Result rides, or null when the
 * key is missing.
 */
package com.belvolin.javodriver.Response;

import com.belvolin.javodriver.Model.Previous_Result;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Previous_Response {

    @SerializedName("result")
    @Expose
    private List<Previous_Result> result;

    public List<Previous_Result> getResult() {
        return result;
    }
}
