/*
 * Shows the bill for one ride request and lets the driver report whether payment was received. The
 * request id comes from the "request_ID" intent extra, and getRequestDetail fetches the bill from
 * the server to fill the text views. The "not received" button sends a payment status to the
 * server and returns to HomeActivity only when the server answers status "1". The "received"
 * button goes to HomeActivity at once, with no server call. Back never leaves this screen; it only
 * shows a dialog.
 */
package com.belvolin.javodriver.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belvolin.javodriver.Other.AppConfig;
import com.belvolin.javodriver.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Bill extends AppCompatActivity {
    private TextView tv_source,tv_destination,tv_billno,txt_datetime,txt_distancee,txt_amountmain,txt_amount;
    Button btn_recived,btn_collect_cash,btn_notrecived;
    TextView txt_gst,txt_customer,txt_ambecommision,txt_time_duration,txt_pic_time,txt_drop_time,txt_helper;
    /**
     * Stays null when the intent has no extras, and is then still passed to both server calls.
     */
    String request_id;
    LinearLayout lay_helper;
    String stramount;
    Geocoder geocoder;
    List<Address> addresses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Binds the views before the request and the listeners below use them; the button fields
        // would be null otherwise.
        finID();
        if (getIntent().getExtras() != null)
        {
            request_id = getIntent().getExtras().getString("request_ID");

        }
        geocoder= new Geocoder(this, Locale.getDefault());


        // The call is asynchronous, so the views stay blank until the response arrives.
        getRequestDetail(request_id);
        btn_notrecived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // The screen stays open until the server confirms this status in paymentStatus.
                 paymentStatus(request_id,"NOT RECEIVED");
            }
        });

        btn_recived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing this screen keeps Back in HomeActivity from returning to a bill that
                // is already settled.
                Intent intent=new Intent(Bill.this, HomeActivity.class);
                startActivity(intent);
                finish();
                Toast.makeText(Bill.this,"Payment Done",Toast.LENGTH_SHORT).show();
            }
        });




    }

    private void finID()
    {
        tv_source=findViewById(R.id.tv_source);
        tv_destination=findViewById(R.id.tv_destination);
        tv_billno=findViewById(R.id.tv_billno);
        txt_datetime=findViewById(R.id.txt_datetime);
        txt_distancee=findViewById(R.id.txt_distancee);
        txt_amount=findViewById(R.id.txt_amount);
        txt_amountmain=findViewById(R.id.txt_amountmain);
        btn_recived=findViewById(R.id.btn_recived);
        btn_notrecived=findViewById(R.id.btn_notrecived);
        txt_gst=findViewById(R.id.txt_gst);
        txt_customer=findViewById(R.id.txt_customer);
        txt_ambecommision=findViewById(R.id.txt_ambecommision);
        txt_time_duration=findViewById(R.id.txt_time_duration);
        txt_pic_time=findViewById(R.id.txt_pic_time);
        txt_drop_time=findViewById(R.id.txt_drop_time);
        txt_helper=findViewById(R.id.txt_helper);
        lay_helper=findViewById(R.id.lay_helper);

    }

    /**
     * super is not called, so Back never closes this screen. The dialog's OK button only dismisses
     * the dialog, which leaves the two payment buttons as the ways out.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog=new Dialog(Bill.this);
        dialog.setContentView(R.layout.paymentdialog);
        Button btn_okk=dialog.findViewById(R.id.btn_okk);

        btn_okk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialog.dismiss();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();

    }

    private void getRequestDetail(String request_id) {

        // Retrofit delivers this callback on the main thread on Android, so the views below can be
        // set directly.
        AppConfig.loadInterface().GetUserList(request_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    // A non-success response has a null body, so this line throws, the broad catch
                    // below logs it, and the bill stays blank.
                    String strcutomer = response.body().string();
                    JSONObject jsonObject = new JSONObject(strcutomer);
                    String status=jsonObject.getString("status");
                    System.out.println("Bill"+strcutomer);

                    // status is compared as a string. Any value other than "1" leaves every view
                    // unset, with no message.
                    if (status.equals("1"))
                    {
                        JSONObject jsonObjectresult=jsonObject.getJSONObject("result");

                        // Each getString throws if its key is missing, which stops the fill at
                        // that key. For example, if "pickup_time" is absent, the date, bill number
                        // and distance are already set and the later views stay blank.
                        txt_datetime.setText(jsonObjectresult.getString("date")+" "+jsonObjectresult.getString("time"));
                        tv_billno.setText("Bill No - "+jsonObjectresult.getString("order_number"));
                        txt_distancee.setText(jsonObjectresult.getString("km")+" KM");
                        txt_pic_time.setText(jsonObjectresult.getString("pickup_time"));
                        txt_drop_time.setText(jsonObjectresult.getString("drop_time"));
                        // "total_fare" fills both the line amount and the headline amount. Money
                        // values are shown as the raw server string after a rupee sign, so "250"
                        // becomes "₹ 250".
                        txt_amount.setText("₹ "+jsonObjectresult.getString("total_fare"));
                        txt_gst.setText("₹ "+jsonObjectresult.getString("gst_fare"));
                        txt_ambecommision.setText("₹ "+jsonObjectresult.getString("ambe_commision"));
                        txt_amountmain.setText("₹ "+jsonObjectresult.getString("total_fare"));
                        txt_customer.setText("₹ "+jsonObjectresult.getString("driver_fare"));
                        // The server value is shown with " Min" appended, so "35" becomes "35
                        // Min".
                        txt_time_duration.setText(jsonObjectresult.getString("time_duration")+" Min");
                        tv_source.setText(jsonObjectresult.getString("pick_address"));
                        tv_destination.setText(jsonObjectresult.getString("drop_address"));

                        jsonObjectresult.getString("helper");


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is only logged, so the driver sees an empty bill and no
                // message.
                t.printStackTrace();
            }
        });

    }

    /**
     * Sends the given payment status for the request and returns to HomeActivity when the server
     * accepts it.
     */
    private void paymentStatus(String requestid,String status) {

        AppConfig.loadInterface().paymentstatus(requestid,status).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Checking for success first keeps the body non-null before string() is
                    // called.
                    if (response.isSuccessful()) {

                        String strUser = response.body().string();
                        JSONObject jObjAll = new JSONObject(strUser);
                        String result = jObjAll.getString("result");
                        String status = jObjAll.getString("status");
                        System.out.println("paymentstatus"+jObjAll);

                        // Any other status leaves the driver on the bill with no message, so the
                        // button can be pressed again.
                        if (status.equals("1")) {
                            Intent intent=new Intent(Bill.this, HomeActivity.class);
                            startActivity(intent);
                            finish();

                        }

                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                // A toast is shown only here, when the request could not be completed at all.
                Toast.makeText(Bill.this, getString(R.string.checkConnection), Toast.LENGTH_SHORT).show();

            }
        });

    }

}
