/* Stand-in for the User Messaging Platform (not served here): consent is not required and no form exists. */
package com.google.android.ump;

public class ConsentRequestParameters {

    /** The stand-in asks nothing of anyone, so the age tag changes nothing. */
    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
