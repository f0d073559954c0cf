// Stand-in for the Dynatrace OneAgent's DataCollectionLevel (not served): how much the agent may collect.
package com.dynatrace.android.agent.conf;

public enum DataCollectionLevel {
    USER_BEHAVIOR
}
