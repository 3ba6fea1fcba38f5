// Stand-in for the material-stepper library (not served): what the stepper shows for a step.
package com.stepstone.stepper.viewmodel;

import android.content.Context;

public class StepViewModel {

    private final CharSequence title;

    private StepViewModel(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }

    public static class Builder {

        private CharSequence title;

        public Builder(Context context) {
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public StepViewModel create() {
            return new StepViewModel(title);
        }
    }
}
