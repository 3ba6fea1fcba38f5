// Stand-in for the material-stepper library (not served): gives a StepperLayout its steps as
// fragments.
package com.stepstone.stepper.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

public abstract class AbstractFragmentStepAdapter {

    protected final Context context;
    private final FragmentManager fragmentManager;

    public AbstractFragmentStepAdapter(FragmentManager fm, Context context) {
        this.fragmentManager = fm;
        this.context = context;
    }

    public abstract Step createStep(int position);

    /**
     * Abstract here; the library's default returns a view model without a title.
     */
    public abstract StepViewModel getViewModel(int position);

    public abstract int getCount();

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }
}
