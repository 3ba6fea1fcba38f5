/*
 * Shows the driver's incentive list. onCreate reads the user id from the stored "ldata" JSON,
 * finds the views, wires the back view, and requests the list. On status "1" the body is mapped by
 * Gson into Incentive_Response and its result is handed to Incentive_Adapter on a vertical
 * RecyclerView. Any other status hides the list and shows the empty-state text.
 */
package com.belvolin.javodriver.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.belvolin.javodriver.Adapter.Incentive_Adapter;
import com.belvolin.javodriver.Other.AppConfig;
import com.belvolin.javodriver.Other.MySharedPref;
import com.belvolin.javodriver.R;
import com.belvolin.javodriver.Response.Incentive_Response;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Incentive_Activity extends AppCompatActivity {

    RecyclerView rec_incentive;
    TextView datanot;
    /**
     * str_uid stays null when no "ldata" is stored or its JSON cannot be parsed, and incentiveList
     * is then called with null.
     */
    String ldata, str_uid;

    RelativeLayout rel_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incentive);

        ldata = MySharedPref.getData(getApplicationContext(), "ldata", null);
        if (ldata != null) {
            JSONObject ldatajson;
            try {
                ldatajson = new JSONObject(ldata);
                System.out.println("Ldataint" + ldata);
                str_uid = ldatajson.getString("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // These lookups must happen before incentiveList is called, because its reply callback
        // reads these fields to fill or hide the list.
        datanot = findViewById(R.id.datanot);
        rec_incentive = findViewById(R.id.rec_incentive);

        rel_back = findViewById(R.id.rel_back);
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        incentiveList(str_uid);
    }

    private void incentiveList(String str_uid) {

        // The dialog covers the whole request and is dismissed first in both callbacks, so it
        // closes even when the reply cannot be parsed.
        final ACProgressFlower dialog = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading...")
                .fadeColor(Color.DKGRAY).build();
        dialog.show();

        Call<ResponseBody> call = AppConfig.loadInterface().insentiveList(str_uid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                // On an unsuccessful HTTP reply, neither branch below runs: the list stays empty
                // and the empty-state text is not shown.
                if (response.isSuccessful()) {
                    try {
                        String strBody = response.body().string();
                        JSONObject jsonObject = new JSONObject(strBody);
                        String status = jsonObject.getString("status");
                        System.out.println("Incentive_Activity" + jsonObject);

                        if (status.equals("1")) {

                            Incentive_Response incentiveResponse = new Gson().fromJson(strBody, Incentive_Response.class);

                            // The layout manager and animator are set here, not in onCreate, so
                            // the RecyclerView is only set up once there is data to show. Each
                            // successful reply builds a new adapter from that reply's result.
                            rec_incentive.setHasFixedSize(true);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(Incentive_Activity.this);
                            rec_incentive.setLayoutManager(layoutManager);
                            rec_incentive.setItemAnimator(new DefaultItemAnimator());

                            Incentive_Adapter adapter = new Incentive_Adapter(Incentive_Activity.this, incentiveResponse.getResult());
                            rec_incentive.setAdapter(adapter);

                        } else {
                            // GONE hides the list and also frees its space, so the empty-state
                            // text appears alone.
                            rec_incentive.setVisibility(View.GONE);
                            datanot.setVisibility(View.VISIBLE);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure closes the dialog and shows the connection message, but leaves
                // the list and empty-state text as they were.
                dialog.dismiss();
                t.printStackTrace();
                Toast.makeText(Incentive_Activity.this, getString(R.string.checkConnection), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
