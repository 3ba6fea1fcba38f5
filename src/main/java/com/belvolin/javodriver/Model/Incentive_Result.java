/*
 * Gson model holding the single total_amount string of each Incentive_Response entry.
 */
package com.belvolin.javodriver.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Incentive_Result {

    @SerializedName("total_amount")
    @Expose
    private String totalAmount;

    public String getTotalAmount() {
        return totalAmount;
    }
}
