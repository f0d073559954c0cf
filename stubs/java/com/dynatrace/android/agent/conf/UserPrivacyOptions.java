// Stand-in for the Dynatrace OneAgent's UserPrivacyOptions (not served): built from the user's data-collection
// level and crash-reporting choice, which no agent here reads.
package com.dynatrace.android.agent.conf;

public class UserPrivacyOptions {

    private UserPrivacyOptions() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public Builder withDataCollectionLevel(DataCollectionLevel dataCollectionLevel) {
            return this;
        }

        public Builder withCrashReportingOptedIn(boolean crashReportingOptedIn) {
            return this;
        }

        public UserPrivacyOptions build() {
            return new UserPrivacyOptions();
        }
    }
}
