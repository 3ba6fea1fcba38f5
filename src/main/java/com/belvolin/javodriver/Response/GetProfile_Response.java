/*
 * Gson wrapper whose result key holds one object, not a list, read into GetProfile_Result.
 */
package com.belvolin.javodriver.Response;

import com.belvolin.javodriver.Model.GetProfile_Result;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetProfile_Response {

    @SerializedName("result")
    @Expose
    private GetProfile_Result result;

    public GetProfile_Result getResult() {
        return result;
    }
}
