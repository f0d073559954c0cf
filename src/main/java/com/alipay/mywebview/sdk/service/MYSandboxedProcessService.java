/*
 * Base for a child-process Service wrapper that forwards onCreate, onBind and onDestroy by
 * reflection to a Chromium ChildProcessService built by a factory from a separately loaded SDK. In
 * a normal process, onCreate loads the SDK from getLibFile. In an isolated process, loading waits
 * until the first onBind, which pulls dex and native library descriptors over a pre-connection
 * binder from the intent, loads them in memory and reports success or failure back.
 * mInnerServiceClz, mTraceEventHostClz and mInnerService hold the loaded classes and instance
 * across these calls, so onCreate must run before onBind. Subclasses supply the Service, context,
 * settings and library file.
 */
package com.alipay.mywebview.sdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.system.Os;
import android.system.OsConstants;

import com.alipay.mywebview.sdk.setup.ClassLoaderPatcher;
import com.alipay.mywebview.sdk.setup.MYWebViewLog;
import com.alipay.mywebview.sdk.setup.MYWebViewSdkLoader;
import com.alipay.mywebview.sdk.setup.MYWebViewSetupSettings;

import dalvik.system.InMemoryDexClassLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public abstract class MYSandboxedProcessService {
    private static final String TAG = "MYSandboxedProcessService";
    public static final String EXTRA_SDK_BUNDLE = "org.chromium.base.process_launcher.extra.sdkBundle";
    /**
     * Intent extra holding the binder that serves dex descriptors, library descriptors, library
     * names and the load-status report.
     */
    private static final String EXTRA_BIND_TO_PRE_CONNECTION = "org.chromium.base.process_launcher.extra.pre_connection";
    /**
     * Transaction codes for the pre-connection binder, used in this order: dex descriptors,
     * library descriptors, library names, then the status.
     */
    private static final int PRE_CONNECTION_CODE_DEX_FD = 0;
    private static final int PRE_CONNECTION_CODE_SO_FD = 1;
    private static final int PRE_CONNECTION_CODE_SO_PATH = 2;
    private static final int PRE_CONNECTION_CODE_LOAD_LIB_STATUS = 3;
    /**
     * Values written into the status transaction.
     */
    private static final int LOAD_LIB_FAILED = 0;
    private static final int LOAD_LIB_SUCCESS = 1;

    private Class<?> mInnerServiceClz;
    private Class<?> mTraceEventHostClz;
    /**
     * Stays null until the factory creates the inner service; onBind and onDestroy forward calls
     * only while it is non-null.
     */
    private Object mInnerService;
    private MYWebViewSetupSettings mSetupSettings;
    /**
     * Decides whether the SDK is loaded in onCreate or deferred to onBind.
     */
    private boolean mIsIsolate;

    public void onCreate() {
        mIsIsolate = IsolateUtils.isIsolate();
        // Settings are created first because the log proxy comes from them and the factory needs
        // them later.
        mSetupSettings = createSetupSettings();
        MYWebViewLog.setProxy(mSetupSettings.LOG_PROXY);
        MYWebViewLog.d(TAG, "onCreate " + getClass().getName() + " isIsolate " + mIsIsolate);
        // In an isolated process nothing is loaded here; onBind fetches the code over the
        // pre-connection binder instead.
        if (!mIsIsolate) {
            MYWebViewSdkLoader loader = new MYWebViewSdkLoader(getApplicationContext());
            File libFile = getLibFile();
            try {
                ClassLoader cl = loader.loadInChildProcess(libFile, mSetupSettings);
                mInnerServiceClz = cl.loadClass("org.chromium.base.process_launcher.ChildProcessService");
                Class<?> childProcessServiceFactory = cl
                        .loadClass("com.alipay.mywebview.core.service.ChildProcessServiceFactory");
                mTraceEventHostClz = cl.loadClass("org.chromium.base.trace_event.MYWebTraceEventHost");
                Method create = childProcessServiceFactory.getMethod("create", Service.class, Context.class,
                        MYWebViewSetupSettings.class);
                // The factory wraps the real Service and application context, and the inner
                // onCreate is then invoked to pass the lifecycle on.
                mInnerService = create.invoke(null, getService(), getApplicationContext(), mSetupSettings);
                Method m = mInnerServiceClz.getDeclaredMethod("onCreate");
                m.invoke(mInnerService);
                MYWebViewLog.d(TAG, "onCreateInner create Service Result: " + mInnerService);
            } catch (Throwable e) {
                MYWebViewLog.e(TAG, "onCreateInner exception", e);
            }
        }
    }

    public void onDestroy() {
        MYWebViewLog.d(TAG, "onDestroy " + getClass().getName());
        try {
            if (mInnerService != null) {
                Method m = mInnerServiceClz.getDeclaredMethod("onDestroy");
                m.invoke(mInnerService);
                // Cleared so that a repeated onDestroy forwards nothing.
                mInnerService = null;
            }
            MYWebViewLog.d(TAG, "onDestroy " + getClass().getName() + ", handle over");
        } catch (Throwable e) {
            MYWebViewLog.e(TAG, "onDestroy exception", e);
        }
    }

    public IBinder onBind(Intent intent) {
        MYWebViewLog.d(TAG, "onBind " + getClass().getName());
        // Only a bind that finds no inner service loads the code, so later binds reuse it and a
        // failed load is retried on the next bind.
        if (mIsIsolate && (mInnerService == null)) {
            loadMYDexAndLibrary(intent);
        }
        try {
            // If loading failed before this class was resolved, the call throws and is caught
            // below, so onBind returns null.
            Method initBinder = mTraceEventHostClz.getMethod("initBinder", Intent.class);
            initBinder.invoke(null, intent);
            if (mInnerService != null) {
                Method m = mInnerServiceClz.getDeclaredMethod("onBind", Intent.class);
                Object binder = m.invoke(mInnerService, intent);
                MYWebViewLog.d(TAG, "onBind return binder: " + binder);
                return (IBinder) binder;
            }

            MYWebViewLog.w(TAG, "onBind mInnerService nullptr!!!");
        } catch (Throwable e) {
            MYWebViewLog.e(TAG, "onBind exception", e);
        }

        return null;
    }

    private void loadMYDexAndLibrary(Intent intent) {
        final Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        final IBinder pre_connection = extras.getBinder(EXTRA_BIND_TO_PRE_CONNECTION);
        // The same cmd and reply parcels serve every transaction; cmd stays empty until the final
        // status int is written.
        final Parcel cmd = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        long beginMillis = System.currentTimeMillis();
        try {
            pre_connection.transact(PRE_CONNECTION_CODE_DEX_FD, cmd, reply, 0);
            // The reply carries one ParcelFileDescriptor per dex file, in the order they are
            // loaded.
            Parcelable[] receivedParcelable = reply.readParcelableArray(getClass().getClassLoader());
            ParcelFileDescriptor[] dexFds = new ParcelFileDescriptor[receivedParcelable.length];
            for (int i = 0; i < receivedParcelable.length; i++) {
                dexFds[i] = (ParcelFileDescriptor) receivedParcelable[i];
            }
            // Rewind each received descriptor to offset 0 before reading
            for (int i = 0; i < dexFds.length; i++) {
                Os.lseek(dexFds[i].getFileDescriptor(), 0, OsConstants.SEEK_SET);
            }
            FileInputStream[] dexFileInputStreams = new FileInputStream[dexFds.length];
            for (int i = 0; i < dexFds.length; i++) {
                dexFileInputStreams[i] = new ParcelFileDescriptor.AutoCloseInputStream(dexFds[i]);
            }
            // Each dex file is read fully into heap memory because InMemoryDexClassLoader takes
            // ByteBuffers, not paths.
            ByteBuffer[] bufferArray = readBufferFromDexFiles(dexFileInputStreams);
            MYWebViewLog.d(TAG, "create, Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
            ClassLoader parentClassLoader = MYSandboxedProcessService.class.getClassLoader();
            ClassLoader myLoader = parentClassLoader;
            String nativeLibraryDirString = getApplicationContext().getApplicationInfo().nativeLibraryDir;

            // On API 29 and later the constructor takes the native library directory directly; on
            // API 27 and 28 the multi-buffer constructor has no such parameter, so the path is
            // patched in afterwards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                myLoader = new InMemoryDexClassLoader(bufferArray, nativeLibraryDirString, parentClassLoader);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                myLoader = new InMemoryDexClassLoader(bufferArray, parentClassLoader);
                ClassLoaderPatcher.addNativeLibrarySearchPath(myLoader, new File(nativeLibraryDirString));
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                // Each dex gets its own loader, chained onto the previous one
                for (ByteBuffer bufferItem : bufferArray) {
                    myLoader = new InMemoryDexClassLoader(bufferItem, myLoader);
                    ClassLoaderPatcher.addNativeLibrarySearchPath(myLoader, new File(nativeLibraryDirString));
                    MYWebViewLog.i(TAG, "create cl: " + myLoader);
                }
            } else {
                // Below API 26 InMemoryDexClassLoader does not exist; this error is caught below
                // and reported as LOAD_LIB_FAILED.
                throw new AssertionError("Api level under 26");
            }
            MYWebViewLog.i(TAG, "isolate process load dex result cl: " + myLoader + " cost: "
                    + (System.currentTimeMillis() - beginMillis));
            final long before_load_so = System.currentTimeMillis();
            pre_connection.transact(PRE_CONNECTION_CODE_SO_FD, cmd, reply, 0);
            Parcelable[] receivedSoParcelable = reply.readParcelableArray(getClass().getClassLoader());
            ParcelFileDescriptor[] libFds = new ParcelFileDescriptor[receivedSoParcelable.length];
            for (int i = 0; i < receivedSoParcelable.length; i++) {
                libFds[i] = (ParcelFileDescriptor) receivedSoParcelable[i];
            }
            for (int i = 0; i < libFds.length; i++) {
                Os.lseek(libFds[i].getFileDescriptor(), 0, OsConstants.SEEK_SET);
            }
            pre_connection.transact(PRE_CONNECTION_CODE_SO_PATH, cmd, reply, 0);
            // Names pair with libFds by index and are loaded in array order, so the sender must
            // return both arrays in matching order.
            String[] sortedLibNames = reply.createStringArray();

            mInnerServiceClz = myLoader.loadClass("org.chromium.base.process_launcher.ChildProcessService");
            Class<?> childProcessServiceFactory = myLoader
                    .loadClass("com.alipay.mywebview.core.service.ChildProcessServiceFactory");
            mTraceEventHostClz = myLoader.loadClass("org.chromium.base.trace_event.MYWebTraceEventHost");
            Method loadLibraryMethod = childProcessServiceFactory.getDeclaredMethod("loadLibraryByFd", String.class,
                    int.class);
            for (int i = 0; i < sortedLibNames.length; i++) {
                long beginLoadLib = System.currentTimeMillis();
                // detachFd gives the raw descriptor to the loader, so the ParcelFileDescriptor no
                // longer owns or closes it.
                loadLibraryMethod.invoke(null, sortedLibNames[i], libFds[i].detachFd());
                MYWebViewLog.i(TAG, "create, load native library:" + sortedLibNames[i] + ", costTime:"
                        + (System.currentTimeMillis() - beginLoadLib));
            }
            long finish_load_so = System.currentTimeMillis();
            MYWebViewLog.i(TAG, "isolate process load native library cost:" + (finish_load_so - before_load_so));

            // The same factory create and onCreate sequence as the non-isolated path, but using
            // classes from the in-memory loader.
            Method create = childProcessServiceFactory.getMethod("create", Service.class, Context.class,
                    MYWebViewSetupSettings.class);
            mInnerService = create.invoke(null, getService(), getApplicationContext(), mSetupSettings);
            Method m = mInnerServiceClz.getDeclaredMethod("onCreate");
            m.invoke(mInnerService);
            MYWebViewLog.d(TAG, "onCreateInner create Service Result: " + mInnerService);
            long end = System.currentTimeMillis();
            MYWebViewLog.i(TAG, "isolate process create cost: " + (end - beginMillis));

            // Success is reported only after the inner onCreate returns; any Throwable earlier
            // reports LOAD_LIB_FAILED instead.
            cmd.writeInt(LOAD_LIB_SUCCESS);
            pre_connection.transact(PRE_CONNECTION_CODE_LOAD_LIB_STATUS, cmd, reply, 0);
        } catch (Throwable e) {
            MYWebViewLog.e(TAG, "onBind exception", e);
            try {
                cmd.writeInt(LOAD_LIB_FAILED);
                pre_connection.transact(PRE_CONNECTION_CODE_LOAD_LIB_STATUS, cmd, reply, 0);
            } catch (Throwable e2) {
                MYWebViewLog.e(TAG, "onBind exception:", e2);
            }
        }
        long end = System.currentTimeMillis();
        MYWebViewLog.i(TAG, "isolate process create cost: " + (end - beginMillis));
    }

    /**
     * Reads each stream to its end in 1 KB chunks and wraps the bytes in one ByteBuffer per
     * stream, keeping input order. For example, a 2500-byte dex reads 1024, 1024 and 452 bytes,
     * then gets -1, giving a 2500-byte buffer.
     */
    private static ByteBuffer[] readBufferFromDexFiles(FileInputStream[] dexFileInputStreams)
            throws IOException {
        ArrayList<ByteBuffer> bufferList = new ArrayList<ByteBuffer>();
        for (FileInputStream fis : dexFileInputStreams) {
            MYWebViewLog.i(TAG, "readBufferFromDexFiles, fd:" + fis.getFD());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int len = fis.read(buffer);
                if (len == -1) {
                    break;
                }
                baos.write(buffer, 0, len);
            }
            bufferList.add(ByteBuffer.wrap(baos.toByteArray()));
        }
        ByteBuffer[] buffers = new ByteBuffer[bufferList.size()];
        bufferList.toArray(buffers);
        return buffers;
    }

    /**
     * The Service passed to the factory as the host of the inner service.
     */
    public abstract Service getService();

    public abstract Context getApplicationContext();

    /**
     * Called once in onCreate; its log proxy is installed before any logging.
     */
    public abstract MYWebViewSetupSettings createSetupSettings();

    /**
     * The SDK file loaded in onCreate in a non-isolated process; the isolated path does not use
     * it.
     */
    public abstract File getLibFile();
}
