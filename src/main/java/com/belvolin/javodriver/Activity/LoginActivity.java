/*
 * Launcher screen that either sends an already logged-in driver on to HomeActivity or runs an
 * email and password login against the server. The login is kept in shared preferences under
 * "ldata" as the JSON text of the server's "result" object. In this file, that saved value is the
 * only test for being logged in, and a successful login is what writes it. onCreate asks for a
 * push token in the background and stores it in firebaseToken. The login request sends whatever
 * value that field holds when the button is tapped, along with the current GPS coordinates.
 */
package com.belvolin.javodriver.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.belvolin.javodriver.Other.AppConfig;
import com.belvolin.javodriver.Other.GPSTracker;
import com.belvolin.javodriver.Other.MySharedPref;
import com.belvolin.javodriver.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. A saved login goes straight to HomeActivity; otherwise the driver logs in with
 * email and password, or opens the forgot-password and registration screens.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    EditText et_email, et_password;
    Button btn_login;
    TextView tv_forgot, tv_register;
    /**
     * Filled in asynchronously by getFirebaseToken. It stays null until that task succeeds, and a
     * failed task leaves it null.
     */
    String firebaseToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This check runs before setContentView, so a logged-in driver never sees the login
        // layout. finish() plus return stop the rest of onCreate from looking up views in a layout
        // that was never inflated.
        if (MySharedPref.getData(getApplicationContext(), "ldata", null) != null) {
            // A tapped notification's data (the "message" extra) goes on to HomeActivity.
            startActivity(new Intent(LoginActivity.this, HomeActivity.class).putExtras(getIntent()));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        btn_login = findViewById(R.id.btn_login);
        tv_forgot = findViewById(R.id.tv_forgot);
        tv_register = findViewById(R.id.tv_register);
        btn_login.setOnClickListener(this);
        tv_forgot.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        // Called after the listeners are set, so the login button works before the token arrives.
        getFirebaseToken();
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by identity against the fields assigned in onCreate.
        if (view == tv_forgot) {
            startActivity(new Intent(LoginActivity.this, ForgetPassword_Activity.class));
        } else if (view == tv_register) {
            startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
        } else if (view == btn_login) {
            String strEmail = et_email.getText().toString();
            String strPassword = et_password.getText().toString();
            // Empty fields are rejected one at a time: if both are empty, only the email error
            // shows. Whitespace-only input is not equal to "" and passes.
            if (strEmail.equals("")) {
                et_email.setError("Please Enter Email");
            } else if (strPassword.equals("")) {
                et_password.setError("Please Enter Password");
            } else {
                // A new GPSTracker is made on each tap, and its coordinates go to the server as
                // decimal strings through String.valueOf.
                GPSTracker tracker = new GPSTracker(LoginActivity.this);
                loginCall(strEmail, strPassword, String.valueOf(tracker.getLatitude()), String.valueOf(tracker.getLongitude()));
            }
        }
    }

    private void loginCall(String email, String password, String lat, String lon) {
        final ACProgressFlower dialog = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading...")
                .fadeColor(Color.DKGRAY).build();
        dialog.show();
        // Every login from this screen sends "DRIVER" as the last argument. Both callbacks dismiss
        // the dialog first, so it closes whatever the outcome.
        AppConfig.loadInterface().Login(email, password, firebaseToken, lat, lon, "DRIVER").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                // A non-2xx response only closes the dialog and shows no message.
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().string());
                        System.out.println("Login" + object);
                        String status = object.getString("status");
                        // Status "1" means success: the "result" object is turned into its JSON
                        // text by the + "" and saved, then HomeActivity replaces this screen. Any
                        // other status reads "result" as a message string and shows it in a toast.
                        if (status.equals("1")) {
                            MySharedPref.saveData(getApplicationContext(), "ldata", object.getJSONObject("result") + "");
                            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, "" + object.getString("result"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        // A body that is not JSON, or has no "status" key, ends up here and is
                        // only logged.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(LoginActivity.this, getString(R.string.checkConnection), Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    private void getFirebaseToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (task.isSuccessful()) {
                            firebaseToken = task.getResult().getToken();
                        }
                    }
                });
    }
}
