package com.dynatrace.tools.android;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class registers the state of one group.
 * <p>
 * Each group contains a state for each class where a transformation
 * is performed.
 */
public class IncrementalStateTracker implements Serializable {

    private static final Logger logger = LoggerFactory.getLogger("IncrementalStateTracker");

    /**
     * Maps a class identifier to its state entries. Order matters, because verification compares
     * whole lists.
     */
    private Map<String, List<String>> incrementalState;

    public IncrementalStateTracker() {
        this.incrementalState = new HashMap<>();
    }

    /**
     * Removes the state of class.
     * <p>
     * Returns true if the state of the class was removed.
     * Returns false if no state is available for the class.
     */
    public boolean removeClass(String className) {
        boolean modified = incrementalState.remove(className) != null;
        if (modified) {
            logger.debug("Remove incremental state for class " + className);
        }
        return modified;
    }

    /**
     * Adds the state of a new class.
     */
    public boolean trackNewClass(String className, List<String> state) {
        logger.debug("Add incremental state for class " + className);
        // Replaces any earlier state for the class and always reports a change.
        incrementalState.put(className, state);
        return true;
    }

    /**
     * Validates that the state of a class has not changed.
     *
     * <p>
     * Returns true if the given class file has not changed. Returns false if
     * the state has been modified or no state is available.
     */
    public boolean verify(String className, List<String> state) {
        return verify(className, state, false);
    }

    public boolean verifyJarChanged(String className, List<String> state) {
        return verify(className, state, true);
    }

    /**
     * notChanged is the result used when no state exists for the class. verify treats an unknown
     * class as changed, while verifyJarChanged accepts it. With prior state, list equality
     * decides.
     */
    public boolean verify(String className, List<String> state, boolean notChanged) {
        List<String> prevState = incrementalState.get(className);

        if (prevState != null) {
            notChanged = state.equals(prevState);
        }

        if (!notChanged) {
            if (logger.isDebugEnabled()) {
                logger.debug("cancel incremental transformation because of class {}", className);
                StringBuilder builder = new StringBuilder();
                builder.append("prev state: ");
                if (prevState != null) {
                    prevState.forEach(builder::append);
                }
                builder.append("\n");
                builder.append("cur state: ");
                state.forEach(builder::append);
                logger.debug(builder.toString());
            }
        }

        return notChanged;
    }

    /**
     * Returns all tracked state, keyed by class.
     */
    public Map<String, List<String>> getIncrementalState() {
        // Returns the live map, not a copy, so changes affect this tracker.
        return incrementalState;
    }

}
