/*
 * Reads and writes one object with Java serialization, used to keep incremental state between
 * builds. Reading requires the file to exist; writing replaces any old file and creates missing
 * parent directories.
 */
package com.dynatrace.tools.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class IncrementalStateUtil {

    private static final Logger logger = LoggerFactory.getLogger("IncrementalStateUtil");

    private IncrementalStateUtil() {}

    @SuppressWarnings("unchecked")
    public static <T> T readIncrementalState(Path storageFile) throws IOException {
        // Checked up front so a missing file is reported as FileNotFoundException naming the path.
        if (!Files.exists(storageFile))
            throw new FileNotFoundException("Unable to find incremental state storage " + storageFile.toString());

        try (InputStream fis = Files.newInputStream(storageFile);
             ObjectInputStream iis = new ObjectInputStream(fis);
        ) {
            try {
                // The cast is unchecked, so a wrong stored type shows up as ClassCastException
                // where the caller assigns the result.
                return (T) iis.readObject();
            } catch (ClassNotFoundException e) {
                // Turned into an IOException so callers handle a single exception type.
                throw new IOException("can't read incremental state information");
            }
        }
    }

    public static <T> void storeIncrementalState(Path storageFile, T incrementalState) throws IOException {
        logger.debug("Store incremental state into file " + storageFile.toString());

        // The parent directories are created because the target folder may not exist yet;
        // createFile would fail on a file left behind, hence the delete.
        Files.deleteIfExists(storageFile);
        Files.createDirectories(storageFile.toAbsolutePath().getParent());
        Files.createFile(storageFile);

        try (OutputStream fos = Files.newOutputStream(storageFile);
             ObjectOutputStream oos = new ObjectOutputStream(fos);
        ) {
            oos.writeObject(incrementalState);
            oos.flush();
        }
    }

}
