/*
 * Gson wrapper whose result array is read into a list of Traning_Result entries, null if the key
 * is absent.
 */
package com.belvolin.javodriver.Response;

import com.belvolin.javodriver.Model.Traning_Result;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Traning_Response {

    @SerializedName("result")
    @Expose
    private List<Traning_Result> result;

    public List<Traning_Result> getResult() {
        return result;
    }
}
