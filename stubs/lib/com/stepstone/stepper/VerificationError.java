// Stand-in for the material-stepper library (not served): why a step can't be left.
package com.stepstone.stepper;

public class VerificationError {

    private final String errorMessage;

    public VerificationError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
