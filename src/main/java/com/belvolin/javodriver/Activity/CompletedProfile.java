/*
 * Lets a driver pick images for six documents and upload them together in one multipart request.
 * On creation it reads the user id from the stored "ldata" JSON. It then queues two independent
 * requests: one fills each document's text view with server values, and one shows the username and
 * profile picture. Tapping a document row opens the image picker with its own request code, and
 * onActivityResult maps that code back to a path field and shows the path in the matching text
 * view. The upload button builds one part per document from those path fields, sends an empty
 * field for any document not picked, and closes the screen when the server replies with status
 * "1".
 */
package com.belvolin.javodriver.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class CompletedProfile extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rel_back;
    Button btn_upload;
    CircleImageView setprofileimageset;
    TextView driver_name;
    /**
     * Set only in onCreate from the "id" key of the stored JSON; it stays null when nothing is
     * stored or parsing fails, and that null is then what all three requests receive.
     */
    String strUser_ID;

    ImageView img_adhar;
    /**
     * Raw JSON string kept in MySharedPref under the key "ldata"; only its "id" value is used
     * here.
     */
    String ldata;

    LinearLayout lay_pancard, lay_bankpassbook, lay_vehiclePermit, lay_fitnmess, lay_police;
    /**
     * Picked file paths, one per document (str_piloce is the police one). Each stays null until a
     * pick succeeds, and completedata sends an empty field for any path still null.
     */
    String str_adharimagepath, str_pancardpath, str_bankpass, str_vehiclepermit, str_fitness, str_piloce;

    /**
     * These show the server's values after documentList, and a successful pick then replaces the
     * matching one with the local file path.
     */
    TextView tv_adhar, tv_pancard, tv_bankPassbook, tv_vehiclePermit, tv_fitness, tv_police;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_profile);
        findUI();

        // The null default makes the id parsing below skip when nothing was ever stored.
        ldata = MySharedPref.getData(getApplicationContext(), "ldata", null);
        System.out.println("***ldata" + ldata);

        if (ldata != null) {
            JSONObject ldatajson;
            try {
                ldatajson = new JSONObject(ldata);
                System.out.println("Ldataint" + ldata);
                strUser_ID = ldatajson.getString("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Both requests are queued back to back with no ordering between them, so whichever reply
        // arrives first updates its views first.
        documentList(strUser_ID);

        GetProfile(strUser_ID);
        rel_back.setOnClickListener(this);
        btn_upload.setOnClickListener(this);
        img_adhar.setOnClickListener(this);
        lay_pancard.setOnClickListener(this);
        lay_bankpassbook.setOnClickListener(this);
        lay_vehiclePermit.setOnClickListener(this);
        lay_fitnmess.setOnClickListener(this);
        lay_police.setOnClickListener(this);
    }

    private void findUI() {
        rel_back = findViewById(R.id.rel_back);
        setprofileimageset = findViewById(R.id.setprofileimageset);
        driver_name = findViewById(R.id.driver_name);
        btn_upload = findViewById(R.id.btn_upload);
        tv_adhar = findViewById(R.id.tv_adhar);
        img_adhar = findViewById(R.id.img_adhar);
        tv_pancard = findViewById(R.id.tv_pancard);
        lay_pancard = findViewById(R.id.lay_pancard);
        lay_bankpassbook = findViewById(R.id.lay_bankpassbook);
        tv_bankPassbook = findViewById(R.id.tv_bankPassbook);
        tv_vehiclePermit = findViewById(R.id.tv_vehiclePermit);
        lay_vehiclePermit = findViewById(R.id.lay_vehiclePermit);
        lay_fitnmess = findViewById(R.id.lay_fitnmess);
        tv_fitness = findViewById(R.id.tv_fitness);
        lay_police = findViewById(R.id.lay_police);
        tv_police = findViewById(R.id.tv_police);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the references found in findUI, so findUI must run
        // before any click can be handled.
        if (view == rel_back) {
            finish();
        } else if (view == btn_upload) {
            // Uploads whatever paths have been picked so far; any row never picked goes out as an
            // empty field.
            completedata(strUser_ID);
        } else if (view == img_adhar) {
            adharcall();
        } else if (view == lay_pancard) {
            pancardcall();
        } else if (view == lay_bankpassbook) {
            bankpasscall();
        } else if (view == lay_vehiclePermit) {
            vehiclepermitcall();
        } else if (view == lay_fitnmess) {
            lay_fitnmesscall();
        } else if (view == lay_police) {
            lay_policecall();
        }
    }

    /**
     * Each picker launcher differs only in its request code: 1200 police, 1201 fitness, 1202
     * vehicle permit, 1203 passbook, 1204 pen card, 1205 adhar. onActivityResult compares against
     * the same numbers, so a code changed in one place must also change in the other.
     */
    private void lay_policecall() {
        Intent intent = new Intent(CompletedProfile.this, ImageSelectActivity.class);
        intent.putExtra(ImageSelectActivity.FLAG_COMPRESS, false);
        intent.putExtra(ImageSelectActivity.FLAG_CAMERA, true);
        intent.putExtra(ImageSelectActivity.FLAG_GALLERY, true);
        startActivityForResult(intent, 1200);
    }

    private void lay_fitnmesscall() {
        Intent intent = new Intent(CompletedProfile.this, ImageSelectActivity.class);
        intent.putExtra(ImageSelectActivity.FLAG_COMPRESS, false);
        intent.putExtra(ImageSelectActivity.FLAG_CAMERA, true);
        intent.putExtra(ImageSelectActivity.FLAG_GALLERY, true);
        startActivityForResult(intent, 1201);
    }

    private void vehiclepermitcall() {
        Intent intent = new Intent(CompletedProfile.this, ImageSelectActivity.class);
        intent.putExtra(ImageSelectActivity.FLAG_COMPRESS, false);
        intent.putExtra(ImageSelectActivity.FLAG_CAMERA, true);
        intent.putExtra(ImageSelectActivity.FLAG_GALLERY, true);
        startActivityForResult(intent, 1202);
    }

    private void bankpasscall() {
        Intent intent = new Intent(CompletedProfile.this, ImageSelectActivity.class);
        intent.putExtra(ImageSelectActivity.FLAG_COMPRESS, false);
        intent.putExtra(ImageSelectActivity.FLAG_CAMERA, true);
        intent.putExtra(ImageSelectActivity.FLAG_GALLERY, true);
        startActivityForResult(intent, 1203);
    }

    private void pancardcall() {
        Intent intent = new Intent(CompletedProfile.this, ImageSelectActivity.class);
        intent.putExtra(ImageSelectActivity.FLAG_COMPRESS, false);
        intent.putExtra(ImageSelectActivity.FLAG_CAMERA, true);
        intent.putExtra(ImageSelectActivity.FLAG_GALLERY, true);
        startActivityForResult(intent, 1204);
    }

    private void adharcall() {
        Intent intent = new Intent(CompletedProfile.this, ImageSelectActivity.class);
        intent.putExtra(ImageSelectActivity.FLAG_COMPRESS, false);
        intent.putExtra(ImageSelectActivity.FLAG_CAMERA, true);
        intent.putExtra(ImageSelectActivity.FLAG_GALLERY, true);
        startActivityForResult(intent, 1205);
    }

    /**
     * Reads the body once as a string, checks "status" with JSONObject, and then maps the same
     * string through Gson into GetProfile_Response. The name and picture change only on status
     * "1"; any other status or an unsuccessful HTTP reply leaves them as they were, with no
     * message.
     */
    private void GetProfile(String strUser_ID) {
        Call<ResponseBody> call = AppConfig.loadInterface().GetProfile(strUser_ID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String strBody = response.body().string();
                        JSONObject jsonObject = new JSONObject(strBody);
                        String status = jsonObject.getString("status");
                        System.out.println("GetProfile" + jsonObject);
                        if (status.equals("1")) {
                            GetProfile_Response getProfileResponse = new Gson().fromJson(strBody, GetProfile_Response.class);

                            driver_name.setText(getProfileResponse.getResult().getUsername());

                            try {
                                // If the image fails to load, Picasso shows R.drawable.ut instead.
                                // The surrounding catch keeps any exception thrown while building
                                // the request from escaping the callback.
                                Picasso.with(CompletedProfile.this).load(getProfileResponse.getResult().getImage()).error(R.drawable.ut).into(setprofileimageset);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
                Toast.makeText(CompletedProfile.this, "Please check connection", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    private void completedata(String strUser_ID) {

        // The dialog stays up for the whole upload and is dismissed as the first step of both
        // callbacks, so it closes whether or not the reply can be parsed.
        final ACProgressFlower dialog = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading...")
                .fadeColor(Color.DKGRAY).build();
        dialog.show();

        // All six parts follow one pattern. Their form names (adhar_card, pen_card, passbook,
        // vehicle_permit, fitness_card, police_verification) are the same keys that documentList
        // reads back.
        MultipartBody.Part imagepic = null, document = null, document1 = null, document2 = null, document3 = null, document4 = null;

        // With a path, the file itself is sent as a file part whose filename is the last path
        // segment, so "/dir/img_1.jpg" is sent as "img_1.jpg". Without one, a text field with an
        // empty value is sent, so every part is always present.
        if (str_adharimagepath != null) {
            File file = new File(str_adharimagepath);
            RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            imagepic = MultipartBody.Part.createFormData("adhar_card", file.getName(), reqFile);
        } else {
            imagepic = MultipartBody.Part.createFormData("adhar_card", "");
        }

        if (str_pancardpath != null) {
            File file = new File(str_pancardpath);
            RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            document = MultipartBody.Part.createFormData("pen_card", file.getName(), reqFile);
        } else {
            document = MultipartBody.Part.createFormData("pen_card", "");
        }

        if (str_bankpass != null) {
            File file = new File(str_bankpass);
            RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            document1 = MultipartBody.Part.createFormData("passbook", file.getName(), reqFile);
        } else {
            document1 = MultipartBody.Part.createFormData("passbook", "");
        }

        if (str_vehiclepermit != null) {
            File file = new File(str_vehiclepermit);
            RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            document2 = MultipartBody.Part.createFormData("vehicle_permit", file.getName(), reqFile);
        } else {
            document2 = MultipartBody.Part.createFormData("vehicle_permit", "");
        }

        if (str_fitness != null) {
            File file = new File(str_fitness);
            RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            document3 = MultipartBody.Part.createFormData("fitness_card", file.getName(), reqFile);
        } else {
            document3 = MultipartBody.Part.createFormData("fitness_card", "");
        }

        if (str_piloce != null) {
            File file = new File(str_piloce);
            RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            document4 = MultipartBody.Part.createFormData("police_verification", file.getName(), reqFile);
        } else {
            document4 = MultipartBody.Part.createFormData("police_verification", "");
        }

        // The order of arguments matters: after the user id, the parts go in the order adhar, pen
        // card, passbook, vehicle permit, fitness, police.
        Call<ResponseBody> call = AppConfig.loadInterface().update_document(strUser_ID, imagepic, document, document1, document2, document3, document4);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String strBody = response.body().string();
                        JSONObject jsonObject = new JSONObject(strBody);
                        String status = jsonObject.getString("status");
                        System.out.println("UpdateProfile" + jsonObject);
                        // Only status "1" shows "Success" and closes the screen; any other status
                        // leaves it open with no message, and the picked paths stay in place for
                        // another try.
                        if (status.equals("1")) {
                            Toast.makeText(CompletedProfile.this, "Success", Toast.LENGTH_SHORT).show();
                            finish();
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
                dialog.dismiss();
                Toast.makeText(CompletedProfile.this, getString(R.string.checkConnection), Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }


    /**
     * Unlike the other callbacks, this one does not check isSuccessful. A missing body or a
     * missing key raises an exception that the broad catch only prints, so the text views keep
     * their layout values.
     */
    private void documentList(String strUser_ID) {
        Call<ResponseBody> call = AppConfig.loadInterface().document_list(strUser_ID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String strBody = response.body().string();
                    JSONObject jsonObject = new JSONObject(strBody);
                    String strStatus = jsonObject.getString("status");
                    System.out.println("CompleteList" + strBody);

                    if (strStatus.equals("1")) {
                        JSONObject result = jsonObject.getJSONObject("result");

                        // getString throws if a key is absent. That stops the remaining setText
                        // calls, while the views already set keep their new text.
                        tv_adhar.setText(result.getString("adhar_card"));
                        tv_pancard.setText(result.getString("pen_card"));
                        tv_bankPassbook.setText(result.getString("passbook"));
                        tv_vehiclePermit.setText(result.getString("vehicle_permit"));
                        tv_fitness.setText(result.getString("fitness_card"));
                        tv_police.setText(result.getString("police_verification"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * A cancelled or failed pick (resultCode other than RESULT_OK) matches no branch, so the
     * previously picked path for that document is kept.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1200 && resultCode == RESULT_OK) {
            // A later pick for the same document overwrites the path, so only the latest pick is
            // uploaded; the text view shows that path in place of the server value.
            str_piloce = data.getStringExtra(ImageSelectActivity.RESULT_FILE_PATH);
            Bitmap bitmap = BitmapFactory.decodeFile(str_piloce);
            tv_police.setText(str_piloce);
        } else if (requestCode == 1201 && resultCode == RESULT_OK) {
            str_fitness = data.getStringExtra(ImageSelectActivity.RESULT_FILE_PATH);
            Bitmap bitmap = BitmapFactory.decodeFile(str_fitness);
            tv_fitness.setText(str_fitness);
        } else if (requestCode == 1202 && resultCode == RESULT_OK) {
            str_vehiclepermit = data.getStringExtra(ImageSelectActivity.RESULT_FILE_PATH);
            Bitmap bitmap = BitmapFactory.decodeFile(str_vehiclepermit);
            tv_vehiclePermit.setText(str_vehiclepermit);
        } else if (requestCode == 1203 && resultCode == RESULT_OK) {
            str_bankpass = data.getStringExtra(ImageSelectActivity.RESULT_FILE_PATH);
            Bitmap bitmap = BitmapFactory.decodeFile(str_bankpass);
            tv_bankPassbook.setText(str_bankpass);
        } else if (requestCode == 1204 && resultCode == RESULT_OK) {
            str_pancardpath = data.getStringExtra(ImageSelectActivity.RESULT_FILE_PATH);
            Bitmap bitmap = BitmapFactory.decodeFile(str_pancardpath);
            tv_pancard.setText(str_pancardpath);
        } else if (requestCode == 1205 && resultCode == RESULT_OK) {
            str_adharimagepath = data.getStringExtra(ImageSelectActivity.RESULT_FILE_PATH);
            Bitmap bitmap = BitmapFactory.decodeFile(str_adharimagepath);
            tv_adhar.setText(str_adharimagepath);
        }
    }

}
