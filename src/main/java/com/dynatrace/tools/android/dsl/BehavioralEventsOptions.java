/*
 * Holds the rage-tap detection flag, which starts enabled. detectRageTaps writes it,
 * isDetectRageTaps reads it, and the package-private constructors copy it or set it directly.
 */
package com.dynatrace.tools.android.dsl;

import java.io.Serializable;

public class BehavioralEventsOptions implements Serializable, com.dynatrace.tools.android.api.BehavioralEventsOptions {
    private boolean rageTapDetection;

    public BehavioralEventsOptions() {
        this(true);
    }

    BehavioralEventsOptions(BehavioralEventsOptions options) {
        this(options.rageTapDetection);
    }

    BehavioralEventsOptions(boolean rageTapDetection) {
        this.rageTapDetection = rageTapDetection;
    }

    /**
     * The parameter name differs from the field, but this is the only public way to change the
     * flag after construction.
     */
    public void detectRageTaps(boolean rageTap) {
        this.rageTapDetection = rageTap;
    }

    @Override
    public boolean isDetectRageTaps() {
        return rageTapDetection;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BehavioralEventsOptions)) return false;
        BehavioralEventsOptions that = (BehavioralEventsOptions) o;
        return rageTapDetection == that.rageTapDetection;
    }

    @Override
    public String toString() {
        return "BehavioralEventsOptions{" +
                "rageTapDetection=" + rageTapDetection +
                '}';
    }
}
