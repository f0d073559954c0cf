/*
 * Adapts MYSandboxedProcessService to its host by returning a Service, an application context and
 * a native library file from overridden getters. bindService and setLibFile must be called before
 * those getters are used, because the fields stay null until then. createSetupSettings builds new
 * settings whose log proxy sends SDK log calls to the app's trace logger. For warnings and errors,
 * the proxy uses the overload that takes a throwable only when one is present.
 */
package com.alipay.mobile.nebulamyweb.sdk_shell.service;

import android.app.Service;
import android.content.Context;
import android.util.Log;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mywebview.sdk.service.MYSandboxedProcessService;
import com.alipay.mywebview.sdk.setup.MYWebViewLog;
import com.alipay.mywebview.sdk.setup.MYWebViewSetupSettings;

import java.io.File;

class BaseMYWebViewService extends MYSandboxedProcessService {
    /**
     * Set only by bindService, which fills in both this field and mService.
     */
    private Context mApplicationContext;
    private Service mService;

    /**
     * Stays null until setLibFile runs; getLibFile returns it unchanged.
     */
    private File mLibFile;

    public void bindService(Service service, Context appContext) {
        mService = service;
        mApplicationContext = appContext;
    }

    public void setLibFile(String libPath) {
        LoggerFactory.getTraceLogger().debug(BaseMYWebViewService.class.getSimpleName(), "setLibFile " + libPath);
        // The path is wrapped as given, with no check that it exists.
        mLibFile = new File(libPath);
    }

    @Override
    public File getLibFile() {
        return mLibFile;
    }

    @Override
    public MYWebViewSetupSettings createSetupSettings() {
        MYWebViewSetupSettings result = new MYWebViewSetupSettings();
        result.LOG_PROXY = new MYWebViewLog.Proxy() {
            @Override
            public boolean isLoggable(String tag, int level) {
                // Filtering follows Android's per-tag log settings, not the trace logger's own
                // level.
                return Log.isLoggable(tag, level);
            }

            @Override
            public void v(String tag, String msg, Throwable tr) {
                // For verbose, debug and info, any throwable passed in is dropped.
                LoggerFactory.getTraceLogger().verbose(tag, msg);
            }

            @Override
            public void d(String tag, String msg, Throwable tr) {
                LoggerFactory.getTraceLogger().debug(tag, msg);
            }

            @Override
            public void i(String tag, String msg, Throwable tr) {
                LoggerFactory.getTraceLogger().info(tag, msg);
            }

            @Override
            public void w(String tag, String msg, Throwable tr) {
                // The null check chooses the two-argument warn so that no null throwable is
                // forwarded.
                if (tr == null) {
                    LoggerFactory.getTraceLogger().warn(tag, msg);
                } else {
                    LoggerFactory.getTraceLogger().warn(tag, msg, tr);
                }
            }

            @Override
            public void e(String tag, String msg, Throwable tr) {
                if (tr == null) {
                    LoggerFactory.getTraceLogger().error(tag, msg);
                } else {
                    LoggerFactory.getTraceLogger().error(tag, msg, tr);
                }
            }

            @Override
            public void wtf(String tag, String msg, Throwable tr) {
                if (tr == null) {
                    // The trace logger has no separate wtf level, so these calls are recorded as
                    // errors.
                    LoggerFactory.getTraceLogger().error(tag, msg);
                } else {
                    LoggerFactory.getTraceLogger().error(tag, msg, tr);
                }
            }
        };

        result.LOG_VERBOSE = false;

        LoggerFactory.getTraceLogger().debug(BaseMYWebViewService.class.getSimpleName(), "createSetupSettings result: " + result);

        return result;
    }

    @Override
    public Service getService() {
        return mService;
    }

    @Override
    public Context getApplicationContext() {
        return mApplicationContext;
    }
}
