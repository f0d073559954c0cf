/*
 * Holds the incremental-build record for one transform run as a map from group key to per-class
 * trackers. create loads it from the serialization file for incremental runs, or starts empty
 * after deleting the file for full runs. During the run, callers fetch verifiers per group, which
 * either compare classes with the stored record or record new state, and store then writes the map
 * back. A dirty flag, raised by every mutating path, decides whether store writes at all.
 */
package com.dynatrace.tools.android;

import com.dynatrace.android.instrumentation.IncrementalStateVerifier;
import com.dynatrace.android.instrumentation.InvalidIncrementalStateException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class tracks the state of a build for each supported group.
 */
public class IncrementalStateTrackerGroup {

    private static final Logger logger = LoggerFactory.getLogger("IncrementalStateTrackerGroup");

    /**
     * Group key to tracker; this whole map is the object serialized by store.
     */
    private Map<String, IncrementalStateTracker> incrementalState;
    private Path serializationFile;
    /**
     * When false, store leaves the file untouched.
     */
    private boolean modifiedIncrementalState;

    IncrementalStateTrackerGroup(Map<String, IncrementalStateTracker> incrementalState, boolean modifiedIncrementalState, Path serializationFile) {
        this.incrementalState = incrementalState;
        this.modifiedIncrementalState = modifiedIncrementalState;
        this.serializationFile = serializationFile;
    }

    /**
     * Any failure while loading, such as a missing file, an unreadable stream or a non-map object,
     * becomes InvalidIncrementalStateException, which callers use to fall back to a full run.
     */
    public static IncrementalStateTrackerGroup create(Path serializationFile, boolean incremental) throws InvalidIncrementalStateException, IOException {
        if (incremental) {
            try {
                return createFromIncrementalState(serializationFile);
            } catch (Exception e) {
                logger.debug("invalid incremental state file", e);
                throw new InvalidIncrementalStateException();
            }
        } else {
            return createFromNonIncrementalState(serializationFile);
        }
    }

    /**
     * Creates an empty state.
     */
    private static IncrementalStateTrackerGroup createFromNonIncrementalState(Path serializationFile) throws IOException {
        // The flag is true from the start so store writes a file even if no group is ever added.
        Files.deleteIfExists(serializationFile);
        return new IncrementalStateTrackerGroup(new HashMap<>(), true, serializationFile);
    }

    /**
     * Creates state from a file.
     */
    private static IncrementalStateTrackerGroup createFromIncrementalState(Path serializationFile) throws IOException {
        Map<String, IncrementalStateTracker> state = IncrementalStateUtil.readIncrementalState(serializationFile);
        logger.debug("state: " + state);
        // Loaded state starts clean and is rewritten only when a verifier or removal changes it.
        return new IncrementalStateTrackerGroup(state, false, serializationFile);
    }

    public void store() throws IOException {
        if (modifiedIncrementalState) {
            IncrementalStateUtil.storeIncrementalState(serializationFile, incrementalState);
            logger.debug("state: " + incrementalState);
        }
    }

    /**
     * Removes the state of class within a group.
     */
    public boolean removeClass(String groupKey, String fileIdentifier) {
        IncrementalStateTracker builtClasses = incrementalState.get(groupKey);
        // An unknown group counts as no change instead of an error.
        boolean modified = builtClasses != null && builtClasses.removeClass(fileIdentifier);
        if (modified) {
            this.modifiedIncrementalState = true;
        }
        return modified;
    }

    /**
     * Removes the state of all classes within a group.
     *
     */
    public boolean removeGroup(String groupKey) {
        boolean modified = incrementalState.remove(groupKey) != null;
        if (modified) {
            logger.debug("Remove incremental state for group" + groupKey);
            this.modifiedIncrementalState = true;
        }
        return modified;
    }

    /**
     * Returns information for the given key that are used to perform an incremental transformation
     * for this content.
     */
    public IncrementalStateVerifier getVerifier(String groupKey, boolean incremental) throws InvalidIncrementalStateException {
        // In incremental mode the group must already exist, since a missing entry means the stored
        // state does not cover this input, and the verifier compares against the recorded class
        // state. In full mode the group is created on demand, and every class passed in is
        // recorded.
        IncrementalStateTracker builtClasses = incrementalState.get(groupKey);

        if (incremental) {
            if (builtClasses == null) {
                throw new InvalidIncrementalStateException();
            }

            return builtClasses::verify;
        } else {
            if (builtClasses == null) {
                builtClasses = new IncrementalStateTracker();
                incrementalState.put(groupKey, builtClasses);
            }

            this.modifiedIncrementalState = true;
            return builtClasses::trackNewClass;
        }
    }

    /**
     * For incremental runs the group's tracker is swapped for an empty one. Each class is checked
     * with verifyJarChanged against the old tracker, where a class with no recorded state counts
     * as unchanged, and is also recorded into the new one via andThen.
     */
    public IncrementalStateVerifier getJarVerifier(String groupKey, boolean incremental) throws InvalidIncrementalStateException {
        if (!incremental) {
            return getVerifier(groupKey, false);
        }

        IncrementalStateTracker builtClasses = new IncrementalStateTracker();
        IncrementalStateTracker prev = incrementalState.put(groupKey, builtClasses);

        if (prev == null) {
            throw new InvalidIncrementalStateException();
        }

        this.modifiedIncrementalState = true;
        // The cast gives the method reference a target type, which Java requires before andThen
        // can be called on it.
        return ((IncrementalStateVerifier) prev::verifyJarChanged).andThen(builtClasses::trackNewClass);
    }

}
