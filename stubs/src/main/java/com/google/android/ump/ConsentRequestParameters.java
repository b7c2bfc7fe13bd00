// Stand-in for UMP ConsentRequestParameters.
package com.google.android.ump;

public class ConsentRequestParameters {
    /**
     * Has no getter, unlike UMP's isTagForUnderAgeOfConsent, so the flag cannot be read back.
     */
    private final boolean underAge;

    ConsentRequestParameters(boolean underAge) {
        this.underAge = underAge;
    }

    public static final class Builder {
        private boolean underAge;

        public Builder setTagForUnderAgeOfConsent(boolean value) {
            underAge = value;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(underAge);
        }
    }
}
