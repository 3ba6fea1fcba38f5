/*
 * Gson wrapper whose result array is read into a list of Incentive_Result entries, or null when
 * the key is missing.
 */
package com.belvolin.javodriver.Response;

import com.belvolin.javodriver.Model.Incentive_Result;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Incentive_Response {

    @SerializedName("result")
    @Expose
    private List<Incentive_Result> result;

    public List<Incentive_Result> getResult() {
        return result;
    }
}
