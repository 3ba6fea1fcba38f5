/*
 * Collects the first registration step and checks it only when Next is pressed. onNextClicked
 * copies the four fields into public static strings, and RegisterThreeFragment reads them from
 * there when it builds the signup request. The strings therefore keep the last values read until
 * Next is pressed again.
 */
package com.belvolin.javodriver.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.belvolin.javodriver.R;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

/**
 * Registration step 1: the driver's name, email, mobile and password.
 */
public class RegisterOneFragment extends Fragment implements BlockingStep {

    EditText et_name, et_email, et_mobile, et_password;
    /**
     * These are written only in onNextClicked, so they stay null until Next has been pressed once.
     */
    public static String strname, stremail, strmobile, strpassword;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_register_one, container, false);
        et_name = view.findViewById(R.id.et_name);
        et_email = view.findViewById(R.id.et_email);
        et_mobile = view.findViewById(R.id.et_mobile);
        et_password = view.findViewById(R.id.et_password);
        return view;
    }

    @Override
    public void onSelected() {
    }

    @Override
    public VerificationError verifyStep() {
        // Returning null lets the stepper accept the step, so the real check is left to
        // onNextClicked.
        return null;
    }

    @Override
    public void onError(VerificationError error) {
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // The statics are written before the emptiness checks, so even a rejected attempt
        // overwrites the values from the previous try.
        strname = et_name.getText().toString();
        stremail = et_email.getText().toString();
        strmobile = et_mobile.getText().toString();
        strpassword = et_password.getText().toString();
        // Only the first empty field in this order gets an error: an empty email with an empty
        // password marks just the email. Because the callback is not called, the stepper stays on
        // this step.
        if (strname.equals("")) {
            et_name.setError("Please Enter Name");
        } else if (stremail.equals("")) {
            et_email.setError("Please Enter Email");
        } else if (strmobile.equals("")) {
            et_mobile.setError("Please Enter Mobile Number");
        } else if (strpassword.equals("")) {
            et_password.setError("Please Enter Password");
        } else {
            callback.goToNextStep();
        }
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        callback.goToPrevStep();
    }
}
