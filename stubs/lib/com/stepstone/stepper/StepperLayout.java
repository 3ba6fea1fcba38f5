// Stand-in for the material-stepper library (not served): shows an adapter's steps one at a time
// under the step's title, with Back, Next and, on the last step, Complete. A BlockingStep moves
// the stepper on only by calling the callback it is handed.
package com.stepstone.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;

public class StepperLayout extends LinearLayout {

    private final TextView title;
    private final FrameLayout container;
    private final Button back, next, complete;
    private AbstractFragmentStepAdapter adapter;
    private Step[] steps;
    private int current = -1;

    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setTextSize(20);
        title.setPadding(24, 24, 24, 24);
        addView(title);
        container = new FrameLayout(context);
        container.setId(View.generateViewId());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.END);
        back = addButton(bar, "Back");
        next = addButton(bar, "Next");
        complete = addButton(bar, "Complete");
        addView(bar);
        back.setOnClickListener(v -> {
            if (steps[current] instanceof BlockingStep) {
                ((BlockingStep) steps[current]).onBackClicked(new OnBackClickedCallback());
            } else {
                // Here a step that is not a BlockingStep can't go back from the first step, since
                // show(-1) does nothing; the library instead reports the return to its listener.
                show(current - 1);
            }
        });
        next.setOnClickListener(v -> {
            if (!verified()) {
                return;
            }
            if (steps[current] instanceof BlockingStep) {
                ((BlockingStep) steps[current]).onNextClicked(new OnNextClickedCallback());
            } else {
                show(current + 1);
            }
        });
        // Complete acts only for a BlockingStep here; in the library, a verified step that isn't
        // blocking ends the stepper through its listener, which this stub lacks.
        complete.setOnClickListener(v -> {
            if (verified() && steps[current] instanceof BlockingStep) {
                ((BlockingStep) steps[current]).onCompleteClicked(new OnCompleteClickedCallback());
            }
        });
    }

    private Button addButton(LinearLayout bar, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        bar.addView(button);
        return button;
    }

    public void setAdapter(AbstractFragmentStepAdapter adapter) {
        this.adapter = adapter;
        steps = new Step[adapter.getCount()];
        show(0);
    }

    private boolean verified() {
        VerificationError error = steps[current].verifyStep();
        if (error != null) {
            steps[current].onError(error);
        }
        return error == null;
    }

    private void show(int position) {
        if (position < 0 || position >= steps.length) {
            return;
        }
        FragmentTransaction transaction = adapter.getFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide((Fragment) steps[current]);
        }
        if (steps[position] == null) {
            steps[position] = adapter.createStep(position);
            transaction.add(container.getId(), (Fragment) steps[position]);
        } else {
            transaction.show((Fragment) steps[position]);
        }
        transaction.commitNow();
        current = position;
        title.setText(adapter.getViewModel(position).getTitle());
        back.setVisibility(position > 0 ? VISIBLE : GONE);
        next.setVisibility(position < steps.length - 1 ? VISIBLE : GONE);
        complete.setVisibility(position == steps.length - 1 ? VISIBLE : GONE);
        steps[position].onSelected();
    }

    public class OnNextClickedCallback {
        public void goToNextStep() {
            show(current + 1);
        }
    }

    public class OnBackClickedCallback {
        public void goToPrevStep() {
            show(current - 1);
        }
    }

    /**
     * Empty in this stub, unlike the library's callback, which has complete() and goToPrevStep().
     */
    public class OnCompleteClickedCallback {
    }
}
