/*
 * Shows the bill for one ride by combining two sources: ride details saved earlier in shared
 * preferences, which are copied onto the views at once, and a server lookup for the stored request
 * ID, whose reply fills the fare breakdown and the pickup and drop times later. findID must run
 * before either step, because both write into the view fields it assigns. Until the reply arrives,
 * the fare and time views keep whatever text the layout gives them.
 */
package com.belvolin.javodriver.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvolin.javodriver.Other.AppConfig;
import com.belvolin.javodriver.Other.MySharedPref;
import com.belvolin.javodriver.R;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Ride_History extends AppCompatActivity {
    /**
     * Request ID read from the "req_ID" preference and sent to the server in getRequestDetail.
     */
    String requestID;
    RelativeLayout rel_back;
    /**
     * Ride details read from preferences in onCreate, each with null passed as the fallback value.
     */
    String str_time, str_km, str_amont, str_ordernumber, str_driverName, str_driverImage, vehicleType, vehicleIMAGE, str_source, str_destination;
    TextView tv_billno, driver_name, vehicle_name, total_fare, distance, time, txt_amount, tvv_source, tvv_destination;
    ImageView vehicle_image;
    CircleImageView driver_img;
    String str_fareGST, str_fare_cami, str_adminfare, str_driverFare, str_farewithGST;
    /**
     * These views, along with total_fare, are written only by the getRequestDetail callback.
     */
    TextView  txt_customer, txt_commision, txt_gst,txt_amountmain,tv_pickTime,tv_dropTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride__history);
        // Binds every view field; it has to come before the setText calls below and before any
        // server reply can reach the callback.
        findID();

        str_time = MySharedPref.getData(getApplicationContext(), "time", null);
        str_km = MySharedPref.getData(getApplicationContext(), "totalDistance", null);
        str_amont = MySharedPref.getData(getApplicationContext(), "total_amount", null);
        str_ordernumber = MySharedPref.getData(getApplicationContext(), "ordernumber", null);
        str_driverImage = MySharedPref.getData(getApplicationContext(), "userImage", null);
        str_driverName = MySharedPref.getData(getApplicationContext(), "Username", null);
        vehicleType = MySharedPref.getData(getApplicationContext(), "vehicleName", null);
        vehicleIMAGE = MySharedPref.getData(getApplicationContext(), "vehicleImage", null);
        str_source = MySharedPref.getData(getApplicationContext(), "source", null);
        str_destination = MySharedPref.getData(getApplicationContext(), "destination", null);
        str_fareGST = MySharedPref.getData(getApplicationContext(), "fareGST", null);
        str_farewithGST = MySharedPref.getData(getApplicationContext(), "farewithGST", null);
        str_fare_cami = MySharedPref.getData(getApplicationContext(), "fare_cami", null);
        str_driverFare = MySharedPref.getData(getApplicationContext(), "driverFare", null);
        str_adminfare = MySharedPref.getData(getApplicationContext(), "adminfare", null);

        requestID = MySharedPref.getData(getApplicationContext(), "req_ID", null);
        // The call is only queued here, so the text fields below are set without waiting for the
        // network; the reply is handled later in the callback.
        getRequestDetail(requestID);

        tvv_source.setText(str_source);
        tvv_destination.setText(str_destination);
        tv_billno.setText(str_ordernumber);
        driver_name.setText(str_driverName);
        // The stored distance is shown with a unit appended, so "12.5" is displayed as "12.5 km".
        distance.setText(str_km + " km");
        time.setText(str_time);
        vehicle_name.setText(vehicleType);
        System.out.println("--------------->"+str_driverName);
        // If an image load throws, the error is printed and onCreate carries on to wire the back
        // button.
        try {
            Glide.with(this).load(vehicleIMAGE).into(vehicle_image);
            Glide.with(this).load(str_driverImage).into(driver_img);
        } catch (Exception e) {
            e.printStackTrace();
        }

        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {finish();
            }
        });

    }

    private void findID() {
        rel_back = findViewById(R.id.rel_back);
        tv_billno = findViewById(R.id.tv_billno);
        driver_img = findViewById(R.id.driver_img);
        driver_name = findViewById(R.id.driver_name);
        vehicle_image = findViewById(R.id.vehicle_image);
        vehicle_name = findViewById(R.id.vehicle_name);
        total_fare = findViewById(R.id.total_fare);
        distance = findViewById(R.id.distance);
        time = findViewById(R.id.time);
        txt_amountmain = findViewById(R.id.txt_amountmain);
        txt_amount = findViewById(R.id.txt_amount);
        tvv_source = findViewById(R.id.tvv_source);
        tvv_destination = findViewById(R.id.tvv_destination);
        txt_gst = findViewById(R.id.txt_gst);
        txt_customer = findViewById(R.id.txt_customer);
        txt_commision = findViewById(R.id.txt_commision);
        tv_pickTime=findViewById(R.id.tv_pickTime);
        tv_dropTime=findViewById(R.id.tv_dropTime);
    }

    /**
     * Asks the server for the bill of the given request and, on a status "1" reply, writes the
     * amounts and times into their views.
     */
    private void getRequestDetail(String str_requestId) {
        Call<ResponseBody> call = AppConfig.loadInterface().GetUserList(str_requestId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is read into a string in one pass and then parsed as a JSON object.
                    String stringjson = response.body().string();

                    JSONObject object = new JSONObject(stringjson);
                    String status = object.getString("status");
                    System.out.println("Bill" + stringjson);
                    // Any status other than "1" leaves the views untouched. A missing key throws
                    // partway through, so the fields set before it keep their new text; for
                    // example, if "pickup_time" is absent, the four amounts are shown but neither
                    // time is.
                    if (status.equals("1")) {
                        JSONObject resultObj = object.getJSONObject("result");
                        // Amounts are shown with a rupee prefix, so "250" becomes "₹ 250", and the
                        // total appears in two views.
                        total_fare.setText("₹ " + resultObj.getString("total_fare"));
                        txt_amountmain.setText("₹ " + resultObj.getString("total_fare"));
                        txt_customer.setText("₹ " + resultObj.getString("driver_fare"));
                        txt_commision.setText("₹ " + resultObj.getString("ambe_commision"));
                        txt_gst.setText("₹ " + resultObj.getString("gst_fare"));
                        tv_pickTime.setText(resultObj.getString("pickup_time"));
                        tv_dropTime.setText(resultObj.getString("drop_time"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call is only printed, so the fare views keep their layout text.
                t.printStackTrace();
            }
        });
    }
}
