/*
 * Gathers four pictures and then sends the whole signup. Tapping one of the four layouts opens an
 * image picker, and the returned file path fills that slot of picturePaths and its label. A
 * Firebase instance-id token is requested when the view is created. On Complete, each slot becomes
 * a multipart part and a position is read from GPSTracker. signup then posts these together with
 * the statics stored by RegisterOneFragment and RegisterTwoFragment. A status of "1" opens
 * LoginActivity and finishes the host activity.
 */
package com.belvolin.javodriver.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.belvolin.javodriver.Activity.LoginActivity;
import com.belvolin.javodriver.Other.AppConfig;
import com.belvolin.javodriver.Other.GPSTracker;
import com.belvolin.javodriver.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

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
 * Registration step 3: the driver's photo and vehicle papers, then the signup request with the
 * values of all three steps.
 */
public class RegisterThreeFragment extends Fragment implements BlockingStep, View.OnClickListener {

    /** The part names of the four pictures, in the order signup sends them. */
    static final String[] PART_NAMES = {"image", "licence_image", "rc_image", "insurance_image"};

    View view;
    /**
     * In lay_pictures, tv_pictures, picturePaths and PART_NAMES, index i always means the same
     * picture: 0 photo, 1 licence, 2 RC, 3 insurance.
     */
    LinearLayout[] lay_pictures;
    TextView[] tv_pictures;
    /**
     * A slot is null until a picture is picked, and a null slot is sent as an empty form field.
     */
    String[] picturePaths = new String[4];
    /**
     * The token is set later by the instance-id task. If that task fails or has not finished when
     * Complete is pressed, signup receives null.
     */
    String firebaseToken;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_register_three, container, false);
        lay_pictures = new LinearLayout[]{view.findViewById(R.id.lay_photo), view.findViewById(R.id.lay_licence),
                view.findViewById(R.id.lay_rc), view.findViewById(R.id.lay_insurance)};
        tv_pictures = new TextView[]{view.findViewById(R.id.tv_photo), view.findViewById(R.id.tv_licence),
                view.findViewById(R.id.tv_rc), view.findViewById(R.id.tv_insurance)};
        for (LinearLayout layout : lay_pictures) {
            layout.setOnClickListener(this);
        }
        // The request returns at once and the listener runs later, so the token may arrive after
        // the user has already moved on.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (task.isSuccessful()) {
                            firebaseToken = task.getResult().getToken();
                        }
                    }
                });
        return view;
    }

    /**
     * The request code is the picture's index, so onActivityResult knows which slot it fills.
     */
    @Override
    public void onClick(View v) {
        // Clicks are matched by identity against the four layouts, so a click on any other view
        // launches nothing.
        for (int i = 0; i < lay_pictures.length; i++) {
            if (v == lay_pictures[i]) {
                Intent intent = new Intent(getActivity(), ImageSelectActivity.class);
                intent.putExtra(ImageSelectActivity.FLAG_COMPRESS, false);
                intent.putExtra(ImageSelectActivity.FLAG_CAMERA, true);
                intent.putExtra(ImageSelectActivity.FLAG_GALLERY, true);
                // Calling the fragment's own startActivityForResult routes the result back to this
                // fragment's onActivityResult.
                startActivityForResult(intent, i);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The range check drops request codes outside 0 to 3, for example 7. A cancelled picker
        // leaves the slot as it was.
        if (resultCode == Activity.RESULT_OK && requestCode >= 0 && requestCode < picturePaths.length) {
            // Picking again for the same slot replaces its earlier path.
            picturePaths[requestCode] = data.getStringExtra(ImageSelectActivity.RESULT_FILE_PATH);
            // The label shows only the last path segment, for example img.jpg for a file in any
            // folder.
            tv_pictures[requestCode].setText(new File(picturePaths[requestCode]).getName());
        }
    }

    @Override
    public void onSelected() {
    }

    @Override
    public VerificationError verifyStep() {
        // Returning null lets the stepper accept the step, because this step makes no checks of
        // its own.
        return null;
    }

    @Override
    public void onError(VerificationError error) {
    }

    /**
     * This is left empty because the step finishes through onCompleteClicked.
     */
    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
        // Parts are built in slot order, so parts[i] carries the name PART_NAMES[i] and the file
        // of picturePaths[i].
        MultipartBody.Part[] parts = new MultipartBody.Part[4];
        for (int i = 0; i < parts.length; i++) {
            if (picturePaths[i] != null) {
                File file = new File(picturePaths[i]);
                // The whole file is the body of its part, and the file's own name is used as the
                // filename.
                RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                parts[i] = MultipartBody.Part.createFormData(PART_NAMES[i], file.getName(), reqFile);
            } else {
                // A slot with no picture still sends a part under its name with an empty value, so
                // all four parts are present in every request.
                parts[i] = MultipartBody.Part.createFormData(PART_NAMES[i], "");
            }
        }
        // GPSTracker reads one last known position when it is constructed. With no position, both
        // coordinates stay 0.0 and are sent as "0.0".
        GPSTracker tracker = new GPSTracker(getActivity());
        signup(String.valueOf(tracker.getLatitude()), String.valueOf(tracker.getLongitude()), parts);
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        callback.goToPrevStep();
    }

    private void signup(String lat, String lon, MultipartBody.Part[] parts) {
        // The dialog is shown before the call and dismissed in both onResponse and onFailure.
        final ACProgressFlower dialog = new ACProgressFlower.Builder(getActivity())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading...")
                .fadeColor(Color.DKGRAY).build();
        dialog.show();
        // The vehicle category the car list was fetched for in step 2.
        String driverType = RegisterTwoFragment.strType;
        // The password goes in the request body, not in the URL.
        RequestBody password = RequestBody.create(MediaType.parse("text/plain"), RegisterOneFragment.strpassword);
        // Arguments are positional and must match LoadInterface.signup. "DRIVER" is sent with
        // every signup, and the four pictures go last in PART_NAMES order.
        Call<ResponseBody> call = AppConfig.loadInterface().signup(RegisterOneFragment.strname, RegisterOneFragment.stremail,
                RegisterOneFragment.strmobile, password, "DRIVER", RegisterTwoFragment.spin_val,
                RegisterTwoFragment.car_ID, RegisterTwoFragment.strreginumber, RegisterTwoFragment.strmodel,
                RegisterTwoFragment.strcolor, RegisterTwoFragment.str_licence_no, firebaseToken, lat, lon, driverType,
                parts[0], parts[1], parts[2], parts[3]);
        // enqueue runs the request off the main thread. AppConfig posts callbacks to the main
        // looper, so they can show toasts and start activities.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                // A non-2xx response only dismisses the dialog, and no message is shown.
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().string());
                        System.out.println("Signup" + object);
                        // If "status" or "result" is missing, getString throws a JSONException,
                        // which is caught below, and no toast or navigation follows.
                        String status = object.getString("status");
                        Toast.makeText(getActivity(), "" + object.getString("result"), Toast.LENGTH_SHORT).show();
                        // Only status "1" counts as success. Any other value shows the server's
                        // result text and keeps the user on this step.
                        if (status.equals("1")) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            // Finishing the host activity takes the registration screens off the
                            // back stack, so Back from login does not return here.
                            getActivity().finish();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                // Retrofit calls onFailure for network errors and for exceptions while building
                // the request or reading the response, and all of these are shown as a connection
                // message.
                Toast.makeText(getActivity(), getString(R.string.checkConnection), Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }
}
