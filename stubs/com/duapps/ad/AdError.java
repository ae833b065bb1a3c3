// Stand-in for the DU ad SDK, not the SDK. Only what this app uses.
package com.duapps.ad;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
