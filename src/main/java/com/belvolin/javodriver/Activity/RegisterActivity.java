/*
 * Sets up the driver registration screen: it inflates the layout, finds the StepperLayout and
 * gives it a StepperAdapter built on this activity's support fragment manager, which supplies the
 * step fragments.
 */
package com.belvolin.javodriver.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belvolin.javodriver.Adapter.StepperAdapter;
import com.belvolin.javodriver.R;
import com.stepstone.stepper.StepperLayout;

/**
 * Driver registration in three steps: account, vehicle and pictures.
 */
public class RegisterActivity extends AppCompatActivity {

    StepperLayout stepperLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // This must come after setContentView, or findViewById has no layout to search.
        stepperLayout = findViewById(R.id.stepperLayout);
        stepperLayout.setAdapter(new StepperAdapter(getSupportFragmentManager(), this));
    }
}
