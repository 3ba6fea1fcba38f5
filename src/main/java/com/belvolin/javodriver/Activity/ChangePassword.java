/*
 * Lets the logged-in driver change their password. onCreate reads the user id from the locally
 * stored JSON and sets up the click handlers and a watcher on the confirm field. On submit,
 * onClick checks the old, new and confirm fields, then changepasswordcall sends the user id with
 * the old and new passwords while a progress spinner is shown. Status "1" opens HomeActivity and
 * shows a success toast; any other status shows the server's "result" text. The static changepass
 * points to the current instance while it is alive.
 */
package com.belvolin.javodriver.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.belvolin.javodriver.Other.MySharedPref;
import com.belvolin.javodriver.R;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePassword extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate, so it refers to the most recently created instance, until it is destroyed.
     */
    public static Activity changepass;
    RelativeLayout rel_menu;
    EditText ed_password, ed_confpassword, ed_old_password;
    Button btn_submit;
    /**
     * JSON text saved under "ldata" in MySharedPref; only its "id" field is used here.
     */
    String ldata;// LocalData
    String str_uid;
    String strpassword, strConf_EMAIL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        findID();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        changepass = this;
        //------------------Get Local Data-------------------------
        ldata = MySharedPref.getData(getApplicationContext(), "ldata", null);
        // If nothing is stored or "id" is missing, str_uid stays null and is still sent on submit.
        if (ldata != null) {

            try {
                JSONObject jObjAll = new JSONObject(ldata);
                System.out.println("Ldataint" + ldata);
                str_uid = jObjAll.getString("id");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        rel_menu.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        // Clicks on the confirm field reach onClick but match neither branch, so they do nothing
        // there.
        ed_confpassword.setOnClickListener(this);
        //Validation between Pass & confirm-Pass
        ed_confpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            // Reads both fields on every edit. An error is shown only when both are non-empty and
            // differ. Submit checks the same again.
            @Override
            public void afterTextChanged(Editable s) {
                strpassword = ed_password.getText().toString();
                strConf_EMAIL = ed_confpassword.getText().toString();

                if (s.length() > 0) {
                    if (strpassword.length() > 0) {
                        if (!strConf_EMAIL.equals(strpassword)) {

                            ed_confpassword.setError("Please Enter Confirm Password");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing only when the field still points to this instance keeps a newer instance's
        // reference intact when an older one is destroyed.
        if (changepass == this) {
            changepass = null;
        }
    }

    private void findID() {
        rel_menu = findViewById(R.id.rel_menu);
        ed_password = findViewById(R.id.ed_password);
        btn_submit = findViewById(R.id.btn_submit);
        ed_old_password = findViewById(R.id.ed_old_password);
        ed_confpassword = findViewById(R.id.ed_confpassword);
    }

    @Override
    public void onClick(View view) {
        // Closes the screen without sending anything.
        if (view == rel_menu) {
          finish();


        } else if (view == btn_submit) {

            String str_password = ed_password.getText().toString();
            String str_old_pass = ed_old_password.getText().toString();

            // The error is set but the method does not return, so the checks below still run. With
            // old "", new "abc" and confirm "abc", the old field shows an error, the passwords
            // match, and the old-password check on the else-if stops the request.
            if (str_old_pass.equalsIgnoreCase("") || str_old_pass == null) {
                ed_old_password.setError("Pleaser Enter Password");
            }
            // The request is sent only when the old password is given and the new one is non-empty
            // and confirmed.
            if (!str_password.equalsIgnoreCase("") && str_password != null) {
                // An exact, case-sensitive compare, so "Abc" against "abc" is rejected even though
                // the emptiness checks ignore case.
                if (!str_password.equals(ed_confpassword.getText().toString())) {
                    ed_confpassword.setError("Please Enter Confirm Password");
                } else if (!str_old_pass.equalsIgnoreCase("")) {
                    changepasswordcall(str_uid, str_old_pass, str_password);
                }
            } else {
                ed_password.setError("Pleaser Enter Password");
            }
        }
    }

    private void changepasswordcall(String str_uid, String strOldPassword, String strNewPssword) {

        // Shown until either callback dismisses it.
        final ACProgressFlower dialog = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading...")
                .fadeColor(Color.DKGRAY).build();
        dialog.show();


        AppConfig.loadInterface().changepassword(str_uid, strOldPassword, strNewPssword).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before parsing, so the spinner closes on every response, including one
                // that fails to parse.
                dialog.dismiss();
                try {
                    // A non-success response only closes the spinner, with no message.
                    if (response.isSuccessful()) {

                        String strUser = response.body().string();
                        JSONObject jObjAll = new JSONObject(strUser);
                        System.out.println("ChangePassword" + jObjAll);
                        String result = jObjAll.getString("result");
                        String status = jObjAll.getString("status");


                        if (status.equals("1")) {
                            Intent intent = new Intent(ChangePassword.this, HomeActivity.class);
                            startActivity(intent);
                            finish();
                            Toast.makeText(ChangePassword.this, getString(R.string.PasswordChangeSuccesfully), Toast.LENGTH_SHORT).show();
                        } else {
                            // The server's "result" text is shown as the reason, e.g. a wrong old
                            // password message.
                            Toast.makeText(ChangePassword.this, "" + result, Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                // Dismissed here too, so the spinner closes when the network fails.
                dialog.dismiss();
                Toast.makeText(ChangePassword.this, getString(R.string.checkConnection), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
