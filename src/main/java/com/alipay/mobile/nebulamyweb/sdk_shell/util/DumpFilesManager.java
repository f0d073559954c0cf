package com.alipay.mobile.nebulamyweb.sdk_shell.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulamyweb.util.H5ConfigUtil;
import com.alipay.mobile.nebulax.common.utils.ProcessUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Deletes crash and ANR dump files from app-private directories, with the number of deletions
 * capped per run.
 */
public final class DumpFilesManager {
    private static final String TAG = "DumpFilesManager";
    private static final String CRASH_DUMP_DIR = "myweb_crash";
    private static final String ANR_DUMP_DIR = "myweb_anr";
    private static final int MAX_DELETE_FILES = 100;

    /**
     * One shared task. Each cleanup call empties its queue and resets its limit before submitting
     * it again.
     */
    private static CleanUpTask cleanUpTask = new CleanUpTask();

    public static void cleanUpDumpFiles(Context context) {
        // A null context, or one with no application context, ends the call without cleaning.
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) {
            H5Log.e(TAG, "applicationContext == null");
            return;
        }
        // Other processes never start this cleanup.
        if (!ProcessUtils.isMainProcess()) {
            H5Log.e(TAG, "only main process can cleanup!!!");
            return;
        }
        JSONObject config = H5ConfigUtil.getConfigJSONObject("myweb_dump_files_clean");
        boolean enabled = H5Utils.getBoolean(config, "enabled", false);
        if (!enabled) {
            H5Log.e(TAG, "myweb_dump_files_clean is not enabled");
            return;
        }
        // Drops directories queued by an earlier call before adding new ones. A run already in
        // progress iterates the same queue.
        cleanUpTask.cancel();
        // The config value "max" overrides the default of 100.
        cleanUpTask.setMaxDeleteFiles(H5Utils.getInt(config, "max", MAX_DELETE_FILES));
        // getDir creates a missing directory, so cleanDirectory's existence check passes.
        cleanUpTask.putFile(applicationContext.getDir(CRASH_DUMP_DIR, Context.MODE_PRIVATE).getAbsoluteFile());
        cleanUpTask.putFile(applicationContext.getDir(ANR_DUMP_DIR, Context.MODE_PRIVATE).getAbsoluteFile());
        H5Utils.getExecutor("NORMAL").execute(cleanUpTask);
    }

    private static final class CleanUpTask implements Runnable {
        private final ConcurrentLinkedQueue<File> targets = new ConcurrentLinkedQueue<>();
        private final AtomicInteger maxDeleteCount = new AtomicInteger(MAX_DELETE_FILES);

        public void setMaxDeleteFiles(int max) {
            maxDeleteCount.set(max);
        }

        public void putFile(File file) {
            targets.add(file);
        }

        void cancel() {
            targets.clear();
        }

        /**
         * Shares one limit across the queued directories in order. For example, with max 100, if
         * the crash directory yields 30, the ANR directory gets 70.
         */
        @Override
        public void run() {
            try {
                int max = maxDeleteCount.get();
                for (File file : targets) {
                    try {
                        int deletedCount = cleanDirectory(file, max);
                        H5Log.d(TAG, "Deleted dump files count: " + deletedCount + ", in " + file.getCanonicalPath());
                        // When a directory reaches the limit, the loop breaks before removing it.
                        // It stays queued and is rerun later with the full limit.
                        if (deletedCount < max || deletedCount == 0) {
                            max -= deletedCount;
                        } else {
                            break;
                        }
                    } catch (Throwable t) {
                        H5Log.e(TAG, "delete failed: " + t.getMessage());
                    }
                    // Also reached after a failure, so a directory that throws is dropped, not
                    // retried.
                    targets.remove(file);
                }
                // remaining targets are handled in a later run
                if (!targets.isEmpty()) {
                    H5Utils.getExecutor("RPC").execute(this);
                }
            } catch (Throwable t) {
                H5Log.e(TAG, "unexpected error: ", t.fillInStackTrace());
            }
        }
    }

    /**
     * Deletes a directory recursively.
     *
     * @param directory directory to delete
     * @param max maximum number of files to delete
     * @return count
     * @throws IOException in case deletion is unsuccessful
     */
    private static int deleteDirectory(File directory, int max) throws IOException {
        // A missing directory counts as zero deletions, not an error.
        if (!directory.exists()) {
            return 0;
        }

        // Contents go first because File.delete fails on a non-empty directory. If max stops the
        // cleaning early, the delete below fails and throws. The directory itself is never
        // counted.
        int count = cleanDirectory(directory, max);

        if (!directory.delete()) {
            String message =
                    "Unable to delete directory " + directory + ".";
            throw new IOException(message);
        }

        return count;
    }

    /**
     * Deletes a file. If file is a directory, delete it and all sub-directories.
     * <p>
     * The difference between File.delete() and this method are:
     * </p>
     * <ul>
     * <li>A directory to be deleted does not have to be empty.</li>
     * <li>You get exceptions when a file or directory cannot be deleted.
     *      (java.io.File methods returns a boolean)</li>
     * </ul>
     *
     * @param file  file or directory to delete, must not be {@code null}
     * @param max maximum number of files to delete
     * @return count
     * @throws NullPointerException if the directory is {@code null}
     * @throws FileNotFoundException if the file was not found
     * @throws IOException in case deletion is unsuccessful
     */
    private static int forceDelete(File file, int max) throws IOException {
        int count = 0;
        if (file.isDirectory()) {
            count += deleteDirectory(file, max);
        } else {
            // Checked before deleting so the failure can be classified. A file that was missing
            // gives FileNotFoundException, otherwise IOException.
            boolean filePresent = file.exists();
            if (!file.delete()) {
                if (!filePresent){
                    throw new FileNotFoundException("File does not exist: " + file);
                }
                String message =
                        "Unable to delete file: " + file;
                throw new IOException(message);
            } else {
                count += 1;
            }
        }
        return count;
    }

    /**
     * Cleans a directory without deleting it.
     *
     * @param directory directory to clean
     * @param max maximum number of files to delete
     * @return count
     * @throws IOException in case cleaning is unsuccessful
     */
    private static int cleanDirectory(File directory, int max) throws IOException {
        File[] files;

        // Bad targets throw IllegalArgumentException, not IOException. run's Throwable catch
        // handles both.
        if (!directory.exists()) {
            String message = directory + " does not exist";
            throw new IllegalArgumentException(message);
        }

        if (!directory.isDirectory()) {
            String message = directory + " is not a directory";
            throw new IllegalArgumentException(message);
        }

        files = directory.listFiles();
        // listFiles returns null on an I/O error.
        if (files == null) {
            throw new IOException("Failed to list contents of " + directory);
        }

        IOException exception = null;
        int totalDeletedFiles = 0;
        // No new entry is started once max deletions are reached.
        for (int i = 0; i < files.length && totalDeletedFiles < max; i++) {
            File file = files[i];
            try {
                totalDeletedFiles += forceDelete(file, max);
            } catch (IOException ioe) {
                exception = ioe;
            }
        }

        if (null != exception) {
            throw exception;
        }
        return totalDeletedFiles;
    }

}
