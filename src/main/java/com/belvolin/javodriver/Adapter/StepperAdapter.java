/*
 * Supplies the three pages of a registration stepper. For positions 0, 1 and 2, createStep builds
 * RegisterOneFragment, RegisterTwoFragment and RegisterThreeFragment, and getViewModel gives them
 * the titles "Registration", "Vehicle Registration" and "Information". getCount fixes the count at
 * 3, so the stepper asks only for those positions. Each fragment receives its own position in its
 * arguments.
 */
package com.belvolin.javodriver.Adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belvolin.javodriver.Fragment.RegisterOneFragment;
import com.belvolin.javodriver.Fragment.RegisterThreeFragment;
import com.belvolin.javodriver.Fragment.RegisterTwoFragment;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class StepperAdapter extends AbstractFragmentStepAdapter {

    /**
     * Bundle key under which each step fragment receives its position; for example,
     * RegisterTwoFragment gets 1.
     */
    private static final String CURRENT_STEP_POSITION_KEY = "messageResourceId";

    public StepperAdapter(@NonNull FragmentManager fm, @NonNull Context context) {
        super(fm, context);
    }

    @Override
    public Step createStep(int position) {
        // A new Bundle is made for every call, so no arguments are shared between fragments.
        final Fragment step;
        final Bundle b = new Bundle();
        switch (position) {
            case 0:
                step = new RegisterOneFragment();
                b.putInt(CURRENT_STEP_POSITION_KEY, position);
                step.setArguments(b);
                break;
            case 1:
                step = new RegisterTwoFragment();
                b.putInt(CURRENT_STEP_POSITION_KEY, position);
                step.setArguments(b);
                break;

            case 2:
                step = new RegisterThreeFragment();
                b.putInt(CURRENT_STEP_POSITION_KEY, position);
                step.setArguments(b);
                break;
            // Positions outside 0 to 2 return null without building a fragment.
            default:
                return null;
        }
        // The cast requires each register fragment to implement Step; otherwise it throws
        // ClassCastException here.
        return (Step) step;
    }

    @Override
    public StepViewModel getViewModel(@IntRange(from = 0) int position) {
        switch (position) {
            case 0:
                return new StepViewModel.Builder(context)
                        .setTitle("Registration")
                        .create();
            case 1:
                return new StepViewModel.Builder(context)
                        .setTitle("Vehicle Registration")
                        .create();
            case 2:
                return new StepViewModel.Builder(context)
                        .setTitle("Information")
                        .create();
        }

        // Any position other than 0, 1 or 2 gets no title model.
        return null;
    }

    @Override
    public int getCount() {
        // Must match the cases in both switches; a count above 3 would make the stepper receive
        // null steps and models.
        return 3;
    }
}
