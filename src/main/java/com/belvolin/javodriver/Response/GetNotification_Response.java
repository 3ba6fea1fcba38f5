/*
 * Gson wrapper whose result array is read into a list of GetNotification_Result entries, or null
 * when the key is absent.
 */
package com.belvolin.javodriver.Response;

import com.belvolin.javodriver.Model.GetNotification_Result;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetNotification_Response {

    @SerializedName("result")
    @Expose
    private List<GetNotification_Result> result;

    public List<GetNotification_Result> getResult() {
        return result;
    }
}
