/*
 * Gson wrapper whose result array is read into a list of Future_Result, null when the key is
 * absent.
 */
package com.belvolin.javodriver.Response;

import com.belvolin.javodriver.Model.Future_Result;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Future_Response {

    @SerializedName("result")
    @Expose
    private List<Future_Result> result;

    public List<Future_Result> getResult() {
        return result;
    }
}
