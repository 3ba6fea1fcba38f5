/*
 * Loads a vehicle list from the server for the stored driver type, shows it in a spinner, and
 * checks the entered vehicle fields before letting a StepperLayout move past this step.
 * onCreateView binds the views, starts the request and installs the selection listener. The
 * response callback later parses the body into carList_Response and sets the spinner adapter from
 * it. Choosing an item copies its id and name into static fields, and onNextClicked copies the
 * text fields into more static fields before validating, so these values stay readable without a
 * reference to this fragment.
 */
package com.belvolin.javodriver.Fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belvolin.javodriver.Adapter.CountryListAdapter;
import com.belvolin.javodriver.Model.CarList_Result;
import com.belvolin.javodriver.Other.AppConfig;
import com.belvolin.javodriver.Other.MySharedPref;
import com.belvolin.javodriver.R;
import com.belvolin.javodriver.Response.CarList_Response;
import com.google.gson.Gson;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterTwoFragment extends Fragment implements BlockingStep, View.OnClickListener {
    EditText et_registartionno,et_color,et_model,et_licenceno;
    /**
     * Filled from the text fields on each Next press, before validation, so they hold the latest
     * input even when the step does not advance.
     */
    public static String strreginumber,strcolor,strmodel,str_licence_no;
    View view;
    Spinner spinerstatus;
    /**
     * Name of the chosen list entry; onNextClicked treats null or empty as no vehicle chosen.
     */
    public static String spin_val;
    /**
     * car_ID is the chosen entry's id; strType is the type the list was requested for.
     */
    public static String car_ID,strType;
    String[] passenger={"Please Select Vehicle", "Scooter", "Auto", "Cabs"};
    /**
     * Set only when the server answers with status "1", and null until then.
     */
    CarList_Response carList_Response;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_register_two, container, false);
        // Must run before carList and the listener setup, both of which use spinerstatus.
        findID();
        // The list is requested for the stored driver type, "CABS" when none is stored.
        strType= MySharedPref.getData(getContext(),"type","CABS");
        System.out.println("__________TYPE_________________"+strType);
        carList(strType);

        spinerstatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selecteditem, int position, long l)
            {
                try{
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                }catch(Exception e)
                {
                    e.printStackTrace();
                }
                // position indexes the same list the adapter was built from, so spinner item N is
                // result entry N.
                car_ID=carList_Response.getResult().get(position).getId().toString();
                spin_val=carList_Response.getResult().get(position).getCarName();

            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

    private void findID() {
        et_color=view.findViewById(R.id.et_color);
        et_registartionno=view.findViewById(R.id.et_registartionno);
        et_model=view.findViewById(R.id.et_model);
        spinerstatus=view.findViewById(R.id.spinerstatus);
        et_licenceno=view.findViewById(R.id.et_licenceno);
    }

    @Override
    public void onSelected() {

    }

    @Override
    public VerificationError verifyStep() {
        // Null tells the stepper this step has no error; the real checks run in onNextClicked.
        return null;
    }

    @Override
    public void onError(VerificationError error) {

    }

    @Override
    public void onNextClicked(final StepperLayout.OnNextClickedCallback callback) {
        // A zero delay still runs the checks later, on the current thread's message queue, not
        // inside this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                strreginumber=et_registartionno.getText().toString();
                strcolor=et_color.getText().toString();
                strmodel=et_model.getText().toString();
                str_licence_no=et_licenceno.getText().toString();
                // Checks run in the order vehicle, registration, colour and stop at the first
                // failure, showing only that message; model and licence are not required. Example:
                // vehicle chosen, registration and colour both empty gives only the registration
                // error.
                if(spin_val!=null&&!spin_val.equalsIgnoreCase("")){
                    if(!strreginumber.equalsIgnoreCase("")&&strreginumber!=null) {
                        if (!strcolor.equalsIgnoreCase("")&&strcolor!=null) {
                            // Reached only when all three checks pass; otherwise the stepper stays
                            // on this step.
                            callback.goToNextStep();
                        }else {
                            et_color.setError("Please Enter Vehicle Color");
                        }
                    }else {
                        et_registartionno.setError("Please Enter Registration Number");
                    }
                }else {
                    Toast.makeText(getContext(), "Please Select Vehicle", Toast.LENGTH_SHORT).show();

                }

            }
        }, 0L);
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
    }

    @Override
    public void onClick(View v)
    {

    }

    @Override
    public void onBackClicked(final StepperLayout.OnBackClickedCallback callback) {

    }

    /**
     * Shows a progress dialog, requests the list for strType, and dismisses the dialog in both the
     * response and the failure path.
     */
    private void carList(String strType) {
        final ProgressDialog progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        Call<ResponseBody> call= AppConfig.loadInterface().VehicleList(strType);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                // A non-2xx answer, or a status other than "1", leaves the spinner without a new
                // adapter and shows no message.
                if (response.isSuccessful()) {
                    try {
                        String res = response.body().string();
                        // The body is read once into res and parsed twice: as a JSONObject for the
                        // status check, then by Gson into the typed response.
                        JSONObject json=new JSONObject(res);
                        String status=json.getString("status");
                        System.out.println("CarList__"+json);
                        if(status.equals("1")){
                            Gson gson = new Gson();
                            carList_Response = gson.fromJson(res, CarList_Response.class);
                            CountryListAdapter countryListAdapter = new CountryListAdapter(getActivity(),carList_Response.getResult());
                            spinerstatus.setAdapter(countryListAdapter);
                        }
                    }catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                progressDialog.dismiss();
                e.printStackTrace();
                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();

            }
        });


    }
}
