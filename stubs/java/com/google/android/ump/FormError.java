/* Stand-in for the User Messaging Platform (not served here): consent is not required and no form exists. */
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
