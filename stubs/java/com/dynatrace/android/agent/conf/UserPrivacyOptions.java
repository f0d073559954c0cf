// Stand-in for the Dynatrace OneAgent's UserPrivacyOptions (not served): the user's data-collection level
// and crash-reporting choice.
package com.dynatrace.android.agent.conf;

public class UserPrivacyOptions {

    private final DataCollectionLevel dataCollectionLevel;
    private final boolean crashReportingOptedIn;

    private UserPrivacyOptions(Builder builder) {
        this.dataCollectionLevel = builder.dataCollectionLevel;
        this.crashReportingOptedIn = builder.crashReportingOptedIn;
    }

    public static Builder builder() {
        return new Builder();
    }

    public DataCollectionLevel getDataCollectionLevel() {
        return dataCollectionLevel;
    }

    public boolean isCrashReportingOptedIn() {
        return crashReportingOptedIn;
    }

    public static class Builder {

        private DataCollectionLevel dataCollectionLevel;
        private boolean crashReportingOptedIn;

        public Builder withDataCollectionLevel(DataCollectionLevel dataCollectionLevel) {
            this.dataCollectionLevel = dataCollectionLevel;
            return this;
        }

        public Builder withCrashReportingOptedIn(boolean crashReportingOptedIn) {
            this.crashReportingOptedIn = crashReportingOptedIn;
            return this;
        }

        public UserPrivacyOptions build() {
            return new UserPrivacyOptions(this);
        }
    }
}
