/*
 * Loads the logged-in driver's profile into editable fields and sends edits back, with a new photo
 * if one was picked. onCreate reads the driver id and car id from the saved "ldata" JSON and
 * requests the profile. showProfile fills the fields from a GetProfile_Response and is reused for
 * the reply to an update. Tapping the photo opens ImageSelectActivity with request code 1300.
 * onActivityResult stores the chosen file path in str_imagepath and previews it. updateProfile
 * uploads that file when the path is set and clears it after a successful save.
 */
package com.belvolin.javodriver.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.belvolin.javodriver.Other.AppConfig;
import com.belvolin.javodriver.Other.MySharedPref;
import com.belvolin.javodriver.R;
import com.belvolin.javodriver.Response.GetProfile_Response;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import in.mayanknagwanshi.imagepicker.ImageSelectActivity;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the driver's profile and saves the edited name, email, mobile and photo.
 */
public class Nav_profileActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rel_back;
    CircleImageView setprofileimageset;
    EditText et_name, et_email, et_mobile;
    TextView tv_vehicle;
    Button btn_update;
    /**
     * str_imagepath is null until a photo is picked and again after a successful update. A
     * non-null value means the next update uploads that file.
     */
    String ldata, str_uid, str_car_id, str_imagepath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_profile);
        rel_back = findViewById(R.id.rel_back);
        setprofileimageset = findViewById(R.id.setprofileimageset);
        et_name = findViewById(R.id.et_name);
        et_email = findViewById(R.id.et_email);
        et_mobile = findViewById(R.id.et_mobile);
        tv_vehicle = findViewById(R.id.tv_vehicle);
        btn_update = findViewById(R.id.btn_update);
        // Both keys are read in one try block. If "id" is present but "car_id" is missing, str_uid
        // is set and str_car_id stays null. If "id" is missing, neither is set.
        ldata = MySharedPref.getData(getApplicationContext(), "ldata", null);
        if (ldata != null) {
            try {
                JSONObject ldatajson = new JSONObject(ldata);
                str_uid = ldatajson.getString("id");
                str_car_id = ldatajson.getString("car_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        rel_back.setOnClickListener(this);
        setprofileimageset.setOnClickListener(this);
        btn_update.setOnClickListener(this);
        // The profile fetch shows no dialog. The fields stay empty until the reply arrives, and a
        // status other than "1" leaves them empty with no message.
        GetProfile(str_uid);
    }

    @Override
    public void onClick(View view) {
        if (view == rel_back) {
            finish();
        } else if (view == setprofileimageset) {
            Intent intent = new Intent(Nav_profileActivity.this, ImageSelectActivity.class);
            // Compression is off, and both camera and gallery are offered. The code 1300 must
            // match the check in onActivityResult, or the picked image is ignored.
            intent.putExtra(ImageSelectActivity.FLAG_COMPRESS, false);
            intent.putExtra(ImageSelectActivity.FLAG_CAMERA, true);
            intent.putExtra(ImageSelectActivity.FLAG_GALLERY, true);
            startActivityForResult(intent, 1300);
        } else if (view == btn_update) {
            String strName = et_name.getText().toString();
            String strEmail = et_email.getText().toString();
            // Name and email must be non-empty, checked name first. Mobile is sent as typed, even
            // when empty.
            if (strName.equals("")) {
                et_name.setError("Please Enter Name");
            } else if (strEmail.equals("")) {
                et_email.setError("Please Enter Email");
            } else {
                updateProfile(strName, strEmail, et_mobile.getText().toString());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result for any other request code, keeps the earlier selection
        // and preview.
        if (requestCode == 1300 && resultCode == RESULT_OK) {
            str_imagepath = data.getStringExtra(ImageSelectActivity.RESULT_FILE_PATH);
            // The preview comes from the local file. The server copy is only shown after a
            // successful update or on the next profile fetch.
            Picasso.with(this).load(new File(str_imagepath)).error(R.drawable.usericon).into(setprofileimageset);
        }
    }

    private void GetProfile(String userId) {
        AppConfig.loadInterface().GetProfile(userId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String strBody = response.body().string();
                        // Only status "1" shows the profile. The same body text is checked as JSON
                        // and then mapped by Gson.
                        if (new JSONObject(strBody).getString("status").equals("1")) {
                            showProfile(new Gson().fromJson(strBody, GetProfile_Response.class));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(Nav_profileActivity.this, getString(R.string.checkConnection), Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    /**
     * result and its car details must both be present, or the text setters fail. The Picasso load
     * has its own try, so a failed image call still leaves the text fields filled.
     */
    private void showProfile(GetProfile_Response profile) {
        et_name.setText(profile.getResult().getUsername());
        et_email.setText(profile.getResult().getEmail());
        et_mobile.setText(profile.getResult().getMobile());
        // The vehicle line always starts with the "Vehicle - " prefix, followed by the car name
        // from the profile's car details.
        tv_vehicle.setText("Vehicle - " + profile.getResult().getCarDetails().getCarName());
        try {
            Picasso.with(this).load(profile.getResult().getImage()).error(R.drawable.usericon).into(setprofileimageset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateProfile(String name, String email, String mobile) {
        final ACProgressFlower dialog = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading...")
                .fadeColor(Color.DKGRAY).build();
        dialog.show();
        // Without a new photo, an "image" form field with an empty value is still sent, so the
        // multipart request has the same parts either way.
        MultipartBody.Part imagepic;
        if (str_imagepath != null) {
            File file = new File(str_imagepath);
            // The file is sent with the multipart/form-data media type and keeps its own file name
            // in the part.
            RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            imagepic = MultipartBody.Part.createFormData("image", file.getName(), reqFile);
        } else {
            imagepic = MultipartBody.Part.createFormData("image", "");
        }
        // str_car_id from the saved login is sent with every update; this screen offers no way to
        // change it.
        AppConfig.loadInterface().UpdateProfile(str_uid, name, email, mobile, str_car_id, imagepic).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String strBody = response.body().string();
                        JSONObject object = new JSONObject(strBody);
                        System.out.println("UpdateProfile" + object);
                        // On success the reply is parsed as a GetProfile_Response and shown, so
                        // the fields reflect what the server returned. str_imagepath is cleared
                        // first, so a second tap on update does not upload the same photo again.
                        if (object.getString("status").equals("1")) {
                            Toast.makeText(Nav_profileActivity.this, "Profile Updated", Toast.LENGTH_SHORT).show();
                            str_imagepath = null;
                            showProfile(new Gson().fromJson(strBody, GetProfile_Response.class));
                        } else {
                            // On any other status, "result" is read as a message and shown. The
                            // fields keep the user's edits, and a picked photo stays selected for
                            // a retry.
                            Toast.makeText(Nav_profileActivity.this, "" + object.getString("result"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the edits and any picked photo stay in place, so tapping
                // update again resends them.
                dialog.dismiss();
                Toast.makeText(Nav_profileActivity.this, getString(R.string.checkConnection), Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }
}
