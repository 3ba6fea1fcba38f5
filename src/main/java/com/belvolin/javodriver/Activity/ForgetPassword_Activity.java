/*
 * Sends a forgot-password request for the value typed into one field and returns to LoginActivity
 * when the server reports success. onCreate keeps the keyboard hidden at first and routes both the
 * back view and the submit button to onClick. Submit rejects an empty field and otherwise calls
 * changepasswordcall, which shows a progress dialog, queues the request, and acts on the reply.
 */
package com.belvolin.javodriver.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.belvolin.javodriver.Other.AppConfig;
import com.belvolin.javodriver.R;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPassword_Activity extends AppCompatActivity implements View.OnClickListener {

    EditText ed_emailID;
    RelativeLayout rel_menu;
    Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_);
        // Keeps the soft keyboard hidden when the screen opens, until the user taps the field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ed_emailID = findViewById(R.id.ed_emailID);
        rel_menu = findViewById(R.id.rel_menu);

        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        rel_menu.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == rel_menu) {
            finish();
        } else if (view == btn_submit) {
            String strEmailId = ed_emailID.getText().toString();
            // Only an exact empty string is rejected; input of spaces only still passes and is
            // sent to the server as typed.
            if (strEmailId.equalsIgnoreCase("") || strEmailId == null) {
                ed_emailID.setError("Please Enter Number");
            } else {
                changepasswordcall(strEmailId);
            }
        }
    }

    /**
     * The dialog is dismissed as the first step of both callbacks, so it never stays up after a
     * reply or a failure.
     */
    private void changepasswordcall(final String strEmailId) {
        final ACProgressFlower dialog = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading...")
                .fadeColor(Color.DKGRAY).build();
        dialog.show();
        Call<ResponseBody> call = AppConfig.loadInterface().forgetpassword(strEmailId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();

                try {
                    if (response.isSuccessful()) {
                        String strresponce = response.body().string();
                        JSONObject jsonObject = new JSONObject(strresponce);
                        System.out.println("ForgetPassword" + jsonObject);

                        // "result" is read before "status", so a reply missing either key ends in
                        // the catch below, which only prints the error; the user sees nothing more
                        // than the dialog closing.
                        String Strmessage = jsonObject.getString("result");
                        String Strstatus = jsonObject.getString("status");

                        // On status "1" it opens LoginActivity with a zoom transition and finishes
                        // this screen, so Back does not return here. Any other status shows the
                        // server's "result" text as a toast, and the typed value stays in place
                        // for another try.
                        if (Strstatus.equals("1")) {
                            Intent intent = new Intent(ForgetPassword_Activity.this, LoginActivity.class);
                            startActivity(intent);
                            Animatoo.animateZoom(ForgetPassword_Activity.this);
                            finish();
                        } else {
                            Toast.makeText(ForgetPassword_Activity.this, "" + Strmessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                dialog.dismiss();
                Toast.makeText(ForgetPassword_Activity.this, getString(R.string.checkConnection), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
