/*
 * Loads the list of trainings from the server and shows it in a vertical RecyclerView. A loading
 * dialog is shown for as long as the call is pending. A reply with status "1" is parsed with Gson
 * into Traning_Response, and its result goes to Traning_Adapter. A transport failure shows a
 * toast, and the back area finishes the activity.
 */
package com.belvolin.javodriver.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.belvolin.javodriver.Adapter.Traning_Adapter;
import com.belvolin.javodriver.Other.AppConfig;
import com.belvolin.javodriver.R;
import com.belvolin.javodriver.Response.Traning_Response;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Traning_Activity extends AppCompatActivity {

    RecyclerView rec_tranings;
    RelativeLayout rel_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traning_);

        rec_tranings = findViewById(R.id.rec_tranings);
        rel_back = findViewById(R.id.rel_back);

        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        traningList();
    }

    private void traningList() {
        // The dialog is shown before the call is queued and is dismissed as the first step of both
        // callbacks, so it is gone once the call completes either way.
        final ACProgressFlower progress_ = new ACProgressFlower.Builder(this)
                .direction(100)
                .themeColor(Color.WHITE)
                .text("Loading...")
                .fadeColor(Color.DKGRAY).build();
        progress_.show();

        Call<ResponseBody> call = AppConfig.loadInterface().tranninglist();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progress_.dismiss();
                // A non-2xx reply is dropped without a message, which leaves the list empty.
                if (response.isSuccessful()) {
                    try {
                        String stringjson = response.body().string();
                        // The body is parsed twice: once with org.json just to read "status", and
                        // again with Gson into the typed response.
                        JSONObject jsonObject = new JSONObject(stringjson);
                        String status = jsonObject.getString("status");
                        System.out.println("Traning_Activity" + jsonObject);
                        if (status.equals("1")) {
                            Traning_Response list_response = new Gson().fromJson(stringjson, Traning_Response.class);
                            // The layout manager and adapter are attached only on a status "1"
                            // reply, so until then the RecyclerView has no adapter and shows
                            // nothing.
                            rec_tranings.setHasFixedSize(true);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Traning_Activity.this);
                            rec_tranings.setLayoutManager(linearLayoutManager);
                            rec_tranings.setItemAnimator(new DefaultItemAnimator());
                            Traning_Adapter Adapter = new Traning_Adapter(Traning_Activity.this, list_response.getResult());
                            rec_tranings.setAdapter(Adapter);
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
                progress_.dismiss();
                t.printStackTrace();
                // Only a transport failure reaches this toast; server errors and bad JSON stay
                // silent.
                Toast.makeText(Traning_Activity.this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
