/*
 * Shows the logged-in driver's completed trips, fetched with the previouslist call for the driver
 * id stored in "ldata". The flow matches MyTripActivity. onCreate pulls the id from the saved
 * JSON, sets the header and back button, then calls previousList. previousList shows a dialog,
 * checks the reply's status and either binds a Previous_Response to Preivous_Adapter or swaps the
 * list for the no-data text.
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

import com.belvolin.javodriver.Adapter.Preivous_Adapter;
import com.belvolin.javodriver.Other.AppConfig;
import com.belvolin.javodriver.Other.MySharedPref;
import com.belvolin.javodriver.R;
import com.belvolin.javodriver.Response.Previous_Response;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The driver's completed trips and their bills; a row opens the ride's bill.
 */
public class Nav_Account extends AppCompatActivity {

    RecyclerView rec_list;
    TextView datanot, tv_header;
    String ldata, str_uid;
    RelativeLayout rel_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Parsing errors are only logged. A missing "id" key leaves str_uid null, and the request
        // is still sent with that value.
        ldata = MySharedPref.getData(getApplicationContext(), "ldata", null);
        if (ldata != null) {
            try {
                JSONObject ldatajson = new JSONObject(ldata);
                str_uid = ldatajson.getString("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        datanot = findViewById(R.id.datanot);
        rec_list = findViewById(R.id.rec_list);
        tv_header = findViewById(R.id.tv_header);
        // Same shared list layout as the other list screens; only this header text marks it as the
        // accounts screen.
        tv_header.setText("\u2190 Accounts");
        rel_back = findViewById(R.id.rel_back);
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        previousList(str_uid);
    }

    private void previousList(String str_uid) {
        final ACProgressFlower dialog = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading...")
                .fadeColor(Color.DKGRAY).build();
        dialog.show();
        Call<ResponseBody> call = AppConfig.loadInterface().previouslist(str_uid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        // The body stream is consumed once into strBody, which both the status
                        // check and the Gson parse then use.
                        String strBody = response.body().string();
                        JSONObject jsonObject = new JSONObject(strBody);
                        String status = jsonObject.getString("status");
                        System.out.println("Nav_Account" + jsonObject);
                        // The status is compared as a string, so a reply carrying a number 1 also
                        // matches, because JSONObject.getString turns it into "1".
                        if (status.equals("1")) {
                            Previous_Response listResponse = new Gson().fromJson(strBody, Previous_Response.class);
                            rec_list.setHasFixedSize(true);
                            rec_list.setLayoutManager(new LinearLayoutManager(Nav_Account.this));
                            rec_list.setItemAnimator(new DefaultItemAnimator());
                            // The adapter gets the parsed result list, built by Gson from the same
                            // text whose status was just checked.
                            rec_list.setAdapter(new Preivous_Adapter(Nav_Account.this, listResponse.getResult()));
                        } else {
                            // With any status other than "1", the empty-state text replaces the
                            // list. A later successful load would not undo this, because these
                            // visibilities are set only here.
                            rec_list.setVisibility(View.GONE);
                            datanot.setVisibility(View.VISIBLE);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The dialog closes and a connection message is shown. The list area stays as the
                // layout left it.
                dialog.dismiss();
                t.printStackTrace();
                Toast.makeText(Nav_Account.this, getString(R.string.checkConnection), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
