/*
 * Loads the MYWeb WebView SDK into the process, configures it from remote and developer settings,
 * and creates WebViews once loading has succeeded. init leads to initInternal, which runs under
 * the class lock. It checks an optional installed-state checker, finds the SDK native library with
 * getLibFile, builds MYWebViewSetupSettings with createSetupSettings, and hands them to
 * MYWebViewSdkLoader. It then records the outcome, a consecutive-failure count in
 * SharedPreferences, and a log record. createWebViewInternal waits on a one-shot latch that
 * initInternal releases, and builds MYWebView only after a successful load. getJsiEngineSoPath
 * builds versioned symlinks to the JSI and webview libraries. Static state such as sProcessMode,
 * sProcessModeWhy and sPreUnzipEnalbed is written while settings are built and read later for
 * crash headers, logging and isMultiProcess.
 */
package com.alipay.mobile.nebulamyweb.sdk_shell;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.system.Os;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.fgbg.ProcessFgBgWatcher;
import com.alipay.mobile.common.logging.CrashBridge;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.util.ExtSchemeJudge;
import com.alipay.mobile.common.logging.util.LoggingUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.liteprocess.LiteProcessApi;
import com.alipay.mobile.nebula.appcenter.util.H5AppUtil;
import com.alipay.mobile.nebula.dev.H5DevConfig;
import com.alipay.mobile.nebula.log.H5LogData;
import com.alipay.mobile.nebula.log.H5LogUtil;
import com.alipay.mobile.nebula.provider.H5FallbackStreamProvider;
import com.alipay.mobile.nebula.provider.H5UCProvider;
import com.alipay.mobile.nebula.util.H5FileUtil;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebulacore.Nebula;
import com.alipay.mobile.nebulamyweb.engine.api.mywebview.MYWebViewPreSetup;
import com.alipay.mobile.nebulamyweb.engine.webview.mywebview.MYWebViewUtils;
import com.alipay.mobile.nebulamyweb.myweb.MYWebStatesHandler;
import com.alipay.mobile.nebulamyweb.myweb.MYWebViewSwitch;
import com.alipay.mobile.nebulamyweb.provider.H5UCProviderImpl;
import com.alipay.mobile.nebulamyweb.provider.UCFallbackStreamProvider;
import com.alipay.mobile.nebulamyweb.sdk_shell.multiprocess.MYWebMultiProcess;
import com.alipay.mobile.nebulamyweb.sdk_shell.multiprocess.WebViewManager;
import com.alipay.mobile.nebulamyweb.sdk_shell.util.DumpFilesManager;
import com.alipay.mobile.nebulamyweb.sdk_shell.util.LogHelper;
import com.alipay.mobile.nebulamyweb.sdk_shell.util.MYWebBundleUtil;
import com.alipay.mobile.nebulamyweb.sdk_shell.util.MYWebConfigUtil;
import com.alipay.mobile.nebulamyweb.sdk_shell.util.MYWebEvent;
import com.alipay.mobile.nebulamyweb.sdk_shell.util.MYWebPreUnzipUtil;
import com.alipay.mobile.nebulamyweb.sdk_shell.util.MapParser;
import com.alipay.mobile.nebulamyweb.util.H5ConfigUtil;
import com.alipay.mobile.nebulax.common.utils.ExecutorUtils;
import com.alipay.mobile.nebulax.common.utils.ProcessUtils;
import com.alipay.mobile.quinox.utils.ContextHolder;
import com.alipay.mywebview.sdk.extension.ConfigService;
import com.alipay.mywebview.sdk.extension.ICrashHandler;
import com.alipay.mywebview.sdk.extension.LifecycleProvider;
import com.alipay.mywebview.sdk.extension.OnNoRespondingListener;
import com.alipay.mywebview.sdk.extension.OnTraceEventListener;
import com.alipay.mywebview.sdk.setup.ClassLoaderPatcher;
import com.alipay.mywebview.sdk.setup.MYWebViewInitException;
import com.alipay.mywebview.sdk.setup.MYWebViewLog;
import com.alipay.mywebview.sdk.setup.MYWebViewSdkLoader;
import com.alipay.mywebview.sdk.setup.MYWebViewSetupSettings;
import com.alipay.mywebview.sdk.setup.SdkVersionConstants;
import com.mpaas.myweb.api.SDKInstalledState;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Holds only static, per-process state and static entry points; the private constructor keeps it
 * from being instantiated.
 */
public final class MYWebViewInit {

    public static final String LIB_ALIPAY_WEBVIEW = "libalipaywebview.so";

    /**
     * Name of the second link that getJsiEngineSoPath builds beside the JSI link. In debug mode,
     * findAndCreateJsiSymlink points a link path containing this name at the copied
     * libalipaywebview.so.
     */
    public static final String LIB_WEBVIEWUC = "libwebviewuc.so";

    public static final String LIB_JSI = "libjsi.so";

    /**
     * Cached result of getJsiEngineSoPath, guarded by JSI_ENGINE_SO_PATH_LOCK. It stays null until
     * a webview link is created, so a call that fails to find a library is tried again on the next
     * call.
     */
    private static String sJsiEngineSoPath;

    private static final String TAG = "MYWebViewInit";

    /**
     * Manifest meta-data key whose string value is the class name of an SDKInstalledState
     * implementation; checkSDKInstallState instantiates that class by reflection.
     */
    private static final String SDK_STATE_CHECKER = "myweb_state";


    /**
     * SharedPreferences file that holds the failure counter and the force-unzip flag; only
     * main-process runs of initInternal read them.
     */
    private static final String MYWEB_SP_NAME = "myweb_sp_name";
    /**
     * Number of consecutive failed inits in the main process for the primary user. It goes up by
     * one per failure and is reset to 0 by the first success.
     */
    private static final String CONTINUOUS_INIT_FAIL_COUNT = "continuous_init_fail_count";

    /**
     * One-shot flag written by markForceUnzipInit. The next main-process initInternal clears it
     * before loading and passes forceUnzip=true to createSetupSettings.
     */
    private static final String FORCE_UNZIP_INIT = "force_unzip_init";

    /**
     * Values of sProcessMode: NONE pairs with PROCESS_TYPE 0, NORMAL with 1 and ISOLATE with 2 in
     * setupRenderProcess.
     */
    public static final int WEBVIEW_MULTI_PROCESS_NONE = 0;

    public static final int WEBVIEW_MULTI_PROCESS_NORMAL = 1;

    public static final int WEBVIEW_MULTI_PROCESS_ISOLATE = 2;

    /**
     * A reason code for sProcessModeWhy, alongside the DEGRADE_* and ISOLATE_* codes, and not a
     * value of sProcessMode.
     */
    public static final int MULTI_PROCESS_NORMAL = 5;


    /**
     * Created at most once from the manifest checker class. It stays null when no checker is
     * configured or creating it fails, and the SDK then counts as installed.
     */
    private static SDKInstalledState sSdkInstalledState;

    /**
     * Passed by reference as ACTIVATION_CODE in createSetupSettings. readKernelAuthKey adds the
     * manifest key, and because this is a set, a repeated read adds no duplicate.
     */
    private static HashSet<String> ACTIVATION_CODES = new HashSet<>();

    /**
     * Written by setupRenderProcess during createSetupSettings. It gates setupGpuProcess,
     * setupMWRenderProcess and isMultiProcess, and is reported as a crash header.
     */
    public static int sProcessMode = WEBVIEW_MULTI_PROCESS_NONE;

    /**
     * -1 means no reason recorded yet. A reason set earlier in setupRenderProcess, such as
     * DEGRADE_UC_MAIN_RENDER, survives a multi-process result, because the NORMAL code is only
     * filled in when this is still -1.
     */
    public static int sProcessModeWhy = -1;

    /**
     * On API 35 and above, a Build.MODEL that contains any entry as a case-sensitive substring
     * gets the Vulkan features disabled in createSetupSettings.
     */
    public static String[] models = {"24129PN74C", "2410DPN6CC", "24122RKC7C", "24117RK2CC", "23100RN82L", "23106RN0DA",
            "23108RN04Y", "23053RN02A", "CPH2599", "2310FPCA4G", "23053RN02Y", "2303CRA44A", "2409BRN2CC", "MOTO G15",
            "24049RN28L", "2404ARN45A", "CPH2603", "23053RN02L", "23030RAC7Y", "24076RP19G", "MOTO G15 POWER",
            "2303ERA42L", "2311DRN14I", "2312DRAABG", "2312DRAABI", "2311FRAFDC", "K6781V1_64", "2312DRAABC",
            "2312FRAFDI", "2310FPCA4I", "TB330FU", "24129RT7CC", "24127RK2CC", "25010PN30C", "K6853V1_64", "CPH2531",
            "CPH2577", "2404APC5FG", "24040RN64Y", "RMX3771", "RMX3686", "A401OP", "23053RN02I", "24075RP89G", "T626K",
            "M2012K10C", "RMX3867", "TB305XU", "TB305FU", "WP300", "MOTO G05", "SH-M27", "25078RA3EY"};

    public static final int DEGRADE_UC_MAIN_RENDER = 0;

    public static final int DEGRADE_SCENE_SCHEME_LAUNCH = 1;

    public static final int DEGRADE_DEV_RENDER_CONFIG_0 = 2;

    public static final int DEGRADE_FOR_SYSTEM_TOO_LOW = 3;

    public static final int ISOLATE_DEV_RENDER_CONFIG_2 = 4;

    public static final int DEGRADE_BUNDLE_LOCATION_NULL = 6;

    /**
     * Milliseconds from the start of initInternal to onUnzipDone. It stays 0 when the loader
     * reports no unzip, and it is logged as unzipCost.
     */
    private static long sUnzipCost;

    /**
     * Count of 1 that is never reset: it is released in the finally of the first full initInternal
     * run, so every later await returns at once.
     */
    private static CountDownLatch sCountDownLatch = new CountDownLatch(1);

    /**
     * Last init failure, from the loader's onException or wrapped from any Throwable. The finally
     * block reads it to build the error code, message and stack for logging.
     */
    private static MYWebViewInitException sInitException = null;

    private MYWebViewInit() {
    }

    public static boolean sConfigMYRenderMode;

    public static boolean isInited() {
        return MYWebViewUtils.isInited();
    }

    public static boolean getInitResult() {
        return MYWebViewUtils.getInitResult();
    }

    /**
     * Computed when the class is loaded, so loading this class needs a live
     * LauncherApplicationAgent. Debuggable builds look in this directory for side-loaded SDK
     * libraries.
     */
    public static final String LOCAL_LIB_PATH = "/sdcard/Android/data/" + LauncherApplicationAgent.getInstance().getPackageName() + "/myweb/";

    /**
     * Set by getLibFile from the app's debuggable flag. findAndCreateJsiSymlink reads it together
     * with sLocalSoDir to redirect links to copied libraries.
     */
    private static boolean sIsDebugger = false;

    /**
     * Set only after local libraries were copied into files/alipay_webview and ClassLoaderPatcher
     * accepted them; stays null otherwise.
     */
    private static String sLocalSoDir = null;

    /**
     * Resolves the SDK library file. In a debuggable app where LOCAL_LIB_PATH/libmyweb_sdk.so
     * exists and the storage permission is granted, that file is returned. Otherwise the versioned
     * name is looked up in nativeLibraryDir, then in app_plugins_lib next to the files directory.
     * The fallback path is returned even when it is missing, and initInternal checks exists().
     */
    public static File getLibFile(final Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Refreshed on every call, so sIsDebugger reflects the last context passed in.
        sIsDebugger = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (sIsDebugger) {
            File localSo = new File(LOCAL_LIB_PATH + "libmyweb_sdk.so");
            // Without the permission, only a toast is shown and the code falls through to the
            // packaged library lookup below.
            if (localSo.exists() && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ExecutorUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "please grant read and write right if use local so", Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (localSo.exists()) {
                ExecutorUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "load MYWeb so from sdcard", Toast.LENGTH_SHORT).show();
                    }
                });

                // The optional webview and JSI libraries are copied into app-private
                // files/alipay_webview. This only happens when libalipaywebview.so is present, and
                // libjsi.so is copied only if it also exists.
                File libWebapp = new File(LOCAL_LIB_PATH, LIB_ALIPAY_WEBVIEW);
                File libJsi = new File(LOCAL_LIB_PATH, LIB_JSI);
                if (libWebapp.exists()) {
                    List<File> sources = new ArrayList<>();
                    // Parallel lists: copyLibrary pairs source i with destination i, so both adds
                    // must stay in the same order.
                    List<File> dests = new ArrayList<>();
                    sources.add(libWebapp);
                    File zipPathFile = new File(context.getFilesDir(), "alipay_webview");
                    if (!zipPathFile.exists()) {
                        H5FileUtil.mkdirs(zipPathFile.getAbsolutePath(), false);
                    }
                    File dest = new File(zipPathFile, LIB_ALIPAY_WEBVIEW);
                    dests.add(dest);
                    if (libJsi.exists()) {
                        sources.add(libJsi);
                        dests.add(new File(zipPathFile, LIB_JSI));
                    }
                    // A failed copy is logged and swallowed. In that case neither useLocalSo nor
                    // sLocalSoDir is set, but the side-loaded libmyweb_sdk.so is still returned.
                    try {
                        copyLibrary(sources, dests);
                        ClassLoaderPatcher.useLocalSo(dest.getAbsolutePath());
                        sLocalSoDir = zipPathFile.getAbsolutePath();
                    } catch (Throwable throwable) {
                        LoggerFactory.getTraceLogger().error(TAG, "catch exception", throwable);
                    }
                }
                H5Log.d(TAG, "load MYWeb so from " + LOCAL_LIB_PATH);
                return localSo;
            }
        }
        // For a product version V the name is libmyweb_sdk_V.so, so each SDK version looks for its
        // own library file.
        String soName = "libmyweb_sdk_" + SdkVersionConstants.PRODUCT_VERSION + ".so";
        File libFile = new File(applicationInfo.nativeLibraryDir, soName);
        if (!libFile.exists()) {
            File soParentDir = new File(context.getFilesDir().getParent(), "app_plugins_lib");
            libFile = new File(soParentDir, soName);
        }
        return libFile;
    }

    /**
     * Copies only while a copy_flag marker file exists in LOCAL_LIB_PATH, and deletes the marker
     * afterwards, so each marker dropped in triggers one copy. Without it, copies made earlier are
     * kept as they are.
     */
    private static void copyLibrary(List<File> sources, List<File> dests) throws IOException {
        File copyFlag = new File(LOCAL_LIB_PATH, "copy_flag");
        if (H5FileUtil.exists(copyFlag)) {
            for (int i = 0; i < sources.size(); i++) {
                File source = sources.get(i);
                File dest = dests.get(i);
                // Files.copy without options throws if the target already exists, so any previous
                // copy is deleted first.
                if (H5FileUtil.exists(dest)) {
                    H5FileUtil.delete(dest);
                    H5Log.d(TAG, "Done delete old file " + dest.toString());
                }
                // Files.copy and File.toPath need API 26. Below that nothing is copied, yet the
                // marker is still deleted at the end.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Files.copy(source.toPath(), dest.toPath());
                    H5Log.d(TAG, "Done copy " + source.toString() + " to " + dest.toString());
                }
            }
            H5FileUtil.delete(copyFlag);
        } else {
            H5Log.d(TAG, "No need to copy " + sources.toString() + " to " + dests.toString());
        }
    }

    /**
     * Always installs the log proxy and verbose logging; every other setting is applied only when
     * xriverSupport is true. Order inside that branch matters: setupRenderProcess sets
     * sProcessMode, which setupGpuProcess and setupMWRenderProcess read, and enable-gpu-process
     * must already be in the switch map for the SyncWindowDestruction check.
     */
    public static MYWebViewSetupSettings createSetupSettings(boolean xriverSupport, boolean forceUnzip, File libFile) {
        MYWebViewSetupSettings setupSettings = new MYWebViewSetupSettings();
        // Routes SDK log calls to the trace logger. v, d and i drop the Throwable, and wtf is
        // reported at error level.
        setupSettings.LOG_PROXY = new MYWebViewLog.Proxy() {

            @Override
            public boolean isLoggable(String tag, int level) {
                // Level checks use android.util.Log, not the trace logger's own settings.
                return Log.isLoggable(tag, level);
            }

            @Override
            public void v(String tag, String msg, Throwable tr) {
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
                    LoggerFactory.getTraceLogger().error(tag, msg);
                } else {
                    LoggerFactory.getTraceLogger().error(tag, msg, tr);
                }
            }
        };
        // All SDK output reaches the proxy above, which decides per call how it is logged.
        setupSettings.LOG_VERBOSE = true;
        if (xriverSupport) {
            Set<String> enableFeatureList = new HashSet<>();
            Set<String> disableFeatureList = new HashSet<>();
            setupSettings.XRIVER_SUPPORT = true;


            // One handler instance serves both as crash handler and as no-responding listener.
            // updateConfiguration registers the foreground/background callback and loads the ANR
            // config before the SDK can call back.
            MYCrashHandler crashHandler = new MYCrashHandler();
            crashHandler.updateConfiguration();
            setupSettings.CRASH_HANDLER = crashHandler;
            setupSettings.ON_NO_RESPONDING_LISTENER = crashHandler;
            MYWebStatesHandler.clearMYWebStates();
            setupSettings.TRACE_EVENT_LISTENER = new MYTraceEvenHandler();
            // readKernelAuthKey runs before this in initInternal, so the manifest key is already
            // in the set when it is handed over.
            setupSettings.ACTIVATION_CODE = ACTIVATION_CODES;
            setupSettings.APPLICATION = LauncherApplicationAgent.getInstance().getApplicationContext();
            setupSettings.FORCE_UNZIP_SO = forceUnzip;
            // In the main process, this exact product version forces the unzip regardless of the
            // forceUnzip argument.
            if (TextUtils.equals(SdkVersionConstants.PRODUCT_VERSION, "9.9.9.9")
                    && ProcessUtils.isMainProcess()) {
                setupSettings.FORCE_UNZIP_SO = true;
                LoggerFactory.getTraceLogger().debug(TAG, "FORCE_UNZIP because local package version");
            }
            // Must run before setupGpuProcess and setupMWRenderProcess, because both return early
            // while sProcessMode is NONE.
            setupRenderProcess(setupSettings, libFile);
            // Each lite process id gets its own data directory prefix, so different lite processes
            // do not share one SDK data directory.
            setupSettings.DATA_DIRECTORY_PREFIX = "mywebview_" + LiteProcessApi.getLpid();
            // Keys are SDK command-line switch names; an empty value marks a plain flag, and other
            // values are passed as the switch argument.
            Map<String, String> cmdLineSwitch = new HashMap<>();
            cmdLineSwitch.put("disable-break-pad", "");
            cmdLineSwitch.put("xriver-reuse-render-process-support", "");
            cmdLineSwitch.put("fallback-to-single-process","");

            // Yields cookie_system except in debug builds whose dev setting selects cookie_my.
            cmdLineSwitch.put("cookie-store-type", getCookieType());

            cmdLineSwitch.put("http-only-cookie-block-list", getHttpOnlyCookieBlockList());

            // Both this flag and script-focus-show-keyboard below are added unless their config is
            // explicitly false.
            if (MYWebConfigUtil.getConfigBoolean("myweb_switch_java_bridge", true)) {
                cmdLineSwitch.put("call-java-bridge-at-sub-thread", "");
            }

            // 脚本focus元素导致键盘弹起
            if (MYWebConfigUtil.getConfigBoolean("myweb_script_focus_show_keyboard", true)) {
                cmdLineSwitch.put("script-focus-show-keyboard", "");
            }

            // Defaults to newembedbase,input when the config is absent.
            cmdLineSwitch.put("embed-surface-top-types", MYWebConfigUtil.getConfig("myweb_switch_top_embed_type", "newembedbase,input"));

            // Falls back to h5_ucEmbedSurfaceEnableList, then to an empty string.
            cmdLineSwitch.put("embed-surface-types", MYWebConfigUtil.getConfig("myweb_embed_surface_list", MYWebConfigUtil.getConfig("h5_ucEmbedSurfaceEnableList", "")));

            // With config present its JSON text is passed. Without it, API levels below 26 get an
            // empty JSON object, and 26 and above omit the switch.
            JSONObject mapConfig = MYWebConfigUtil.getConfigJSONObject("ta_map_use_map_view");
            if (null != mapConfig) {
                cmdLineSwitch.put("embed-map-use-map-view-appid", mapConfig.toJSONString());
            } else if (Build.VERSION.SDK_INT < 26) {
                cmdLineSwitch.put("embed-map-use-map-view-appid", "{}");
            }

            // Enabled unless the config is explicitly false.
            if (MYWebConfigUtil.getConfigBoolean("myweb_enable_warmup_render_process_host", true)) {
                cmdLineSwitch.put("enable-warmup-render-process-host", "");
            }

            setupGpuProcess(cmdLineSwitch);

            // The switch carries the value 1 and is only added when the config is turned on, since
            // it defaults to false.
            if (MYWebConfigUtil.getConfigBoolean("myweb_disable_activation_v2", false)) {
                cmdLineSwitch.put("disable-myweb-sdk-activation", "1");
            }

            // Default "native"; "none" in any letter case omits the switch, and any other value is
            // passed through as is.
            String anrEnableDumpStack = MYWebConfigUtil.getConfig("myweb_anr_enable_dump", "native");
            if (!"none".equalsIgnoreCase(anrEnableDumpStack)) {
                cmdLineSwitch.put("anr-enable-dump-stack", anrEnableDumpStack);
            }

            //lib内存优化
            if (MYWebConfigUtil.getConfigBoolean("myweb_enable_memory_optimization", true)) {
                cmdLineSwitch.put("enable-memory-optimization", "");
            }

            //支持网页自动强开深色模式
            if (MYWebConfigUtil.getConfigBoolean("myweb_enable_darkmode", false)) {
                cmdLineSwitch.put("enable-dark-mode", "");
            }

            setupMWRenderProcess(cmdLineSwitch);

            // Refreshed only inside the xriver branch. initInternal reads it right after this
            // method returns to decide whether to try pre-unzipped files.
            sPreUnzipEnalbed = MYWebConfigUtil.getConfigBoolean("myweb_pre_unzip_bundle", false);

            // SyncWindowDestruction is disabled only if three things hold: compareVersion reports
            // the bundle version above the given literal, setupGpuProcess added
            // enable-gpu-process, and the config is not false.
            if (H5AppUtil.compareVersion(MYWebViewSwitch.getBundleVersion(), "0.11.0.231011223830") > 0
                    && cmdLineSwitch.containsKey("enable-gpu-process")
                    && MYWebConfigUtil.getConfigBoolean("myweb_surface_destroy_async", true)) {
                disableFeatureList.add("SyncWindowDestruction");
            }

            // When present, the three timeout strings are copied into switches, and a
            // LifecycleProvider is installed that reports foreground state from
            // ProcessFgBgWatcher. Without this config, neither happens.
            JSONObject multiConfig = MYWebConfigUtil.getConfigJSONObject("myweb_multiprocess_cfg");
            if (multiConfig != null) {
                cmdLineSwitch.put("bind-service-timeout-fg", multiConfig.getString("timeout_bind_fg"));
                cmdLineSwitch.put("bind-service-timeout-bg", multiConfig.getString("timeout_bind_bg"));
                cmdLineSwitch.put("setup-connection-timeout", multiConfig.getString("timeout_setup_conn"));
                LifecycleProvider.setProvider(new LifecycleProvider.Provider() {
                    @Override
                    public boolean isForeground() {
                        return ProcessFgBgWatcher.getInstance().isProcessForeground(ContextHolder.getContext());
                    }
                });
            }

            // Added on every xriver setup, independent of any config.
            cmdLineSwitch.put("disable-kill-after-bad-ipc-inprocess","");

            // Debug-only mock of the child-process fallback. The reason switch is only added when
            // a non-"0" fallback is also set.
            if (Nebula.DEBUG) {
                String fallbackSetting = H5DevConfig.getStringConfig("mywebview_dev_multiprocess_fallback_setting", "0");
                if (fallbackSetting != null && !"0".equals(fallbackSetting)) {
                    cmdLineSwitch.put("child-process-fallback-for-mock", fallbackSetting);

                    String reason = H5DevConfig.getStringConfig("mywebview_dev_multiprocess_fallback_reason_setting", "0");
                    if (reason != null && !"0".equals(reason)) {
                        cmdLineSwitch.put("child-process-fallback-reason-for-mock", reason);
                    }
                }
            }

            setupSettings.CMD_LINE_SWITCH = cmdLineSwitch;
            // The WebXR flags are added as one group and are off by default.
            if (MYWebConfigUtil.getConfigBoolean("myweb_enable_webxr_features", false)) {
                enableFeatureList.add("WebXR");
                enableFeatureList.add("WebXRARModule");
                enableFeatureList.add("WebXRCameraAccess");
                enableFeatureList.add("WebXRDepth");
                enableFeatureList.add("WebXRAnchors");
                enableFeatureList.add("WebXRHitTest");
                enableFeatureList.add("WebXRPlaneDetection");
                enableFeatureList.add("WebXRIncubations");
                enableFeatureList.add("WebXRHandInput");
                enableFeatureList.add("WebXRHitTestEntityTypes");
                enableFeatureList.add("WebXRImageTracking");
                enableFeatureList.add("WebXRLightEstimation");
            }

            // Each feature list is read in its own try block, so a bad config for one list does
            // not stop the other. Empty entries are skipped, and on failure the entries already
            // added stay.
            try {
                JSONArray disableFeatureJsonArray = MYWebConfigUtil.getConfigJSONArray("myweb_disable_features");
                if (disableFeatureJsonArray != null && !disableFeatureJsonArray.isEmpty()) {
                    for (int i = 0; i < disableFeatureJsonArray.size(); i++) {
                        String value = disableFeatureJsonArray.getString(i);
                        if (!TextUtils.isEmpty(value)) {
                            disableFeatureList.add(value);
                        }
                    }
                }
            } catch (Throwable th) {
                LoggerFactory.getTraceLogger().error(TAG, "createSetupSettings myweb_disable_features failed: ", th);
            }

            // 命中机型列表时关闭 Vulkan
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                // Example: a model string containing CPH2599 matches that entry, adds both Vulkan
                // names and stops at the first match.
                String switchKeys = Build.MODEL;
                if (!TextUtils.isEmpty(switchKeys)) {
                    String[] tmpNames = models;
                    for (String name : tmpNames) {
                        if (switchKeys.contains(name)) {
                            disableFeatureList.add("Vulkan");
                            disableFeatureList.add("WebViewVulkan");
                            LoggerFactory.getTraceLogger().debug(TAG, "add disableFeature");
                            break;
                        }
                    }
                }
            }

            // Entries from this config join any WebXR names added above; duplicates collapse
            // because the list is a set.
            try {
                JSONArray enableFeatureJsonArray = MYWebConfigUtil.getConfigJSONArray("myweb_enable_features");
                if (enableFeatureJsonArray != null && !enableFeatureJsonArray.isEmpty()) {
                    for (int i = 0; i < enableFeatureJsonArray.size(); i++) {
                        String value = enableFeatureJsonArray.getString(i);
                        if (!TextUtils.isEmpty(value)) {
                            enableFeatureList.add(value);
                        }
                    }
                }
            } catch (Throwable th) {
                LoggerFactory.getTraceLogger().error(TAG, "createSetupSettings myweb_enable_features failed: ", th);
            }

            // Each list is assigned only when non-empty, leaving the settings' own defaults in
            // place otherwise.
            if(!enableFeatureList.isEmpty()){
                setupSettings.ENABLED_FEATURE_LIST = enableFeatureList;
            }

            if (!disableFeatureList.isEmpty()) {
                setupSettings.DISABLE_FEATURE_LIST = disableFeatureList;
            }
        }
        LoggerFactory.getTraceLogger().debug(TAG, "createSetupSettings result: " + setupSettings);
        return setupSettings;
    }

    /**
     * Picks the SDK process type and records it in sProcessMode and sProcessModeWhy. UC main
     * render together with the single-process config gives type 0. A non-main process, or API
     * below 26 without myweb_multiprocess_version, also gives 0. Missing bundle locations give 0
     * as well. Otherwise a debug override may choose 0 or 2, and the default is 1.
     */
    private static void setupRenderProcess(final MYWebViewSetupSettings setupSettings, File libFile) {
        // The reason is recorded even when the single-process config is off; multi-process setup
        // then continues with this reason kept unless a later branch replaces it.
        if (ExtSchemeJudge.getInstance().isUcMainRender()) {
            sProcessModeWhy = DEGRADE_UC_MAIN_RENDER;
            if (MYWebConfigUtil.shouldRunWithSingleProcess()) {
                setupSettings.PROCESS_TYPE = 0;
                sProcessMode = WEBVIEW_MULTI_PROCESS_NONE;
                LoggerFactory.getTraceLogger().warn(TAG, "degrade to PROCESS_TYPE_BROWSER because ExtSchemeJudge.getInstance().isUcMainRender()");
                return;
            }
        }

        // Example: the main process on API 24 with myweb_multiprocess_version false stays
        // single-process, while the same device with the config true continues to multi-process
        // setup.
        if (!ProcessUtils.isMainProcess()
                || (!MYWebConfigUtil.getConfigBoolean("myweb_multiprocess_version", false) && (Build.VERSION.SDK_INT < 26))) {
            setupSettings.PROCESS_TYPE = 0;
            sProcessMode = WEBVIEW_MULTI_PROCESS_NONE;
            sProcessModeWhy = DEGRADE_FOR_SYSTEM_TOO_LOW;
        } else {
            // The Bundle is attached to the settings before it is filled, so the later puts still
            // reach the settings through the same object. On the degrade path below, the service
            // names stay set but the bundle stays empty.
            Bundle bundle = new Bundle();
            String bundleLocation = MYWebBundleUtil.getMYWebBundleLocation();
            String coreBundleLocation = MYWebBundleUtil.getCoreBundleLocation();

            setupSettings.SANDBOXED_PRIVILEGED_SERVICES_NAME = "com.alipay.mywebview.sdk_shell.service.export.MYWebViewPrivilegedService$Main_";
            setupSettings.SANDBOXED_SERVICES_NAME = "com.alipay.mywebview.sdk_shell.service.export.MYWebViewSandboxedService$Main_";
            setupSettings.BIND_SERVICE_BUNDLE = bundle;
            
            // Both bundle locations are required for the child services; if either is empty, the
            // browser process type is used.
            if (TextUtils.isEmpty(bundleLocation) || TextUtils.isEmpty(coreBundleLocation)) {
                setupSettings.PROCESS_TYPE = 0;
                sProcessMode = WEBVIEW_MULTI_PROCESS_NONE;
                sProcessModeWhy = DEGRADE_BUNDLE_LOCATION_NULL;
                LoggerFactory.getTraceLogger().warn(TAG, "degrade to PROCESS_TYPE_BROWSER because bundleLocation null!!!");
                return;
            }

            if (!TextUtils.isEmpty(bundleLocation)) {
                bundle.putString("bundle_location", bundleLocation);
            }

            if (!TextUtils.isEmpty(coreBundleLocation)) {
                bundle.putString("core_bundle_location", coreBundleLocation);
            }

            // The library path is passed only when the file exists, so children are never handed a
            // missing path.
            if (null != libFile && libFile.exists()) {
                bundle.putString("lib_file_location", libFile.getAbsolutePath());
            }

            // Dev setting 0 forces single-process and 2 forces isolated mode. Any other value,
            // including the default 1, falls through to normal multi-process.
            if (Nebula.DEBUG) {
                String mockSetting = H5DevConfig.getStringConfig("mywebview_dev_render_setting", "1");
                if ("0".equals(mockSetting)) {
                    setupSettings.PROCESS_TYPE = 0;
                    sProcessMode = WEBVIEW_MULTI_PROCESS_NONE;
                    sProcessModeWhy = DEGRADE_DEV_RENDER_CONFIG_0;
                    return;
                }
                if ("2".equals(mockSetting)) {
                    setupSettings.PROCESS_TYPE = 2;
                    sProcessMode = WEBVIEW_MULTI_PROCESS_ISOLATE;
                    sProcessModeWhy = ISOLATE_DEV_RENDER_CONFIG_2;
                    return;
                }
            }

            // NORMAL mode pairs with PROCESS_TYPE 1.
            sProcessMode = WEBVIEW_MULTI_PROCESS_NORMAL;
            if (sProcessModeWhy == -1) {
                sProcessModeWhy = MULTI_PROCESS_NORMAL;
            }
            setupSettings.PROCESS_TYPE = 1;
        }
    }

    /**
     * Adds the GPU-process switches, and only for the multi-process main process. The GPU process
     * is on by default. A config object turns it off when its enable flag is false or absent,
     * because fastjson's getBooleanValue yields false for a missing key. In debug builds the dev
     * setting has the last word.
     */
    private static void setupGpuProcess(Map<String, String> cmdLineSwitch) {
        if (!ProcessUtils.isMainProcess() || sProcessMode == WEBVIEW_MULTI_PROCESS_NONE) {
            H5Log.d(TAG, "skip setupGpuProcess");
            return;
        }

        boolean enableGpu = true;
        boolean useSurfaceView = false;
        boolean useTextureView = false;

        // Without this config, the GPU stays enabled and warmup stays off.
        JSONObject gpuCfgJson = MYWebConfigUtil.getConfigJSONObject("myweb_enable_gpu");
        if (gpuCfgJson != null) {
            enableGpu = gpuCfgJson.getBooleanValue("enable");
        }

        // The dev default 1 forces TextureView, so debug builds use it unless the setting is
        // changed.
        if (Nebula.DEBUG) {
            String tempValue = H5DevConfig.getStringConfig("mywebview_dev_gpu_setting", "1");
            // Example: dev value 2 gives enable-gpu-process without enable-gpu-texture-view.
            if ("0".equals(tempValue)) {
                enableGpu = false;
            } else if ("1".equals(tempValue)) {
                LoggerFactory.getTraceLogger().debug(TAG, "use GPU TextureView by devconfig");
                enableGpu = true;
                useSurfaceView = false;
                useTextureView = true;
            } else if ("2".equals(tempValue)) {
                enableGpu = true;
                useSurfaceView = true;
            }
        }

        // When the GPU is disabled, no GPU switches are added at all, including warmup and texture
        // view.
        if (enableGpu) {
            cmdLineSwitch.put("enable-gpu-process", "");
        } else {
            return;
        }

        boolean warmupGpu = false;
        if (gpuCfgJson != null) {
            warmupGpu = gpuCfgJson.getBooleanValue("warmup_gpu");
        }
        if (warmupGpu) {
            cmdLineSwitch.put("enable-gpu-process-warmup", "");
        }

        // A forced SurfaceView skips the texture switch. Otherwise TextureView is used when dev
        // forces it or use_texture_view is not false, with true as the default passed to
        // H5Utils.getBoolean.
        if (useSurfaceView) {
            LoggerFactory.getTraceLogger().debug(TAG, "force GPU SurfaceView by devconfig");
        } else if (useTextureView || H5Utils.getBoolean(gpuCfgJson, "use_texture_view", true)) {
            cmdLineSwitch.put("enable-gpu-texture-view", "");
        }
    }

    /**
     * Written both by createSetupSettings and by preUnzipMYWebBundle from the same config key.
     */
    public static boolean sPreUnzipEnalbed;

    /**
     * Enables MW render in the multi-process main process. Either the enable or the enable_all
     * config flag turns it on, and num sets the process count, which defaults to 5. Example:
     * {"enable":true,"num":3} yields mw-render-process-num 3. Debug dev settings can override both
     * values.
     */
    private static void setupMWRenderProcess(Map<String, String> cmdLineSwitch) {

        if (!ProcessUtils.isMainProcess() || sProcessMode == WEBVIEW_MULTI_PROCESS_NONE) {
            H5Log.d(TAG, "skip setupMWRenderProcess");
            return;
        }

        // Defaults used when no config is present: MW render off, with 5 processes if a dev
        // setting turns it on.
        boolean enableMWRender = false;
        int processNum = 5;

        JSONObject myRenderConfig = MYWebConfigUtil.getConfigJSONObject("ta_myrender_cfg");
        if (null != myRenderConfig) {
            enableMWRender = myRenderConfig.getBooleanValue("enable") || myRenderConfig.getBooleanValue("enable_all");
            if (myRenderConfig.containsKey("num")) {
                processNum = myRenderConfig.getIntValue("num");
            }
        }

        if (Nebula.DEBUG) {
            String devSetting = H5DevConfig.getStringConfig("mywebview_dev_mw_render_setting", "-1");
            // -1 leaves the config as it is. -2 returns before any switch is added, even if the
            // config enabled it. 0 enables with the current count, and any other value is parsed
            // as the count.
            if (!"-1".equals(devSetting)) {
                //"-2"表示关闭，0表示只是开启但是不指定数量
                if ("-2".equals(devSetting)) {
                    // Integer.parseInt throws on a non-numeric value, so such a setting ends in
                    // initInternal's catch as an init failure.
                    return;
                } else if (!"0".equals(devSetting)) {
                    processNum = Integer.parseInt(devSetting);
                }
                enableMWRender = true;
            }
            if (enableMWRender) {
                LoggerFactory.getTraceLogger().debug(TAG, "use MWRender by devconfig num=" + processNum);
            }
        }

        // Nothing is changed unless enabled, so sConfigMYRenderMode stays at its previous value.
        if (!enableMWRender) {
            return;
        }

        sConfigMYRenderMode = true;
        cmdLineSwitch.put("enable-mw-render", "");
        cmdLineSwitch.put("mw-render-process-num", String.valueOf(processNum));
        cmdLineSwitch.put("process-per-site", "");
    }

    /**
     * Returns cookie_system unless a debug build sets the dev cookie setting to 2.
     */
    private static String getCookieType() {
        if (Nebula.DEBUG) {
            String mockSetting = H5DevConfig.getStringConfig("mywebview_dev_mw_cookie_setting", "0");
            if ("2".equals(mockSetting)) {
                return "cookie_my";
            }
        }

        return "cookie_system";
    }

    /**
     * Passes the config array as JSON text, or an empty string when it is absent.
     */
    private static String getHttpOnlyCookieBlockList() {
        JSONArray jsonArray = H5ConfigUtil.getConfigJSONArray("h5_httpOnlyCookieBlockList");
        if (jsonArray != null) {
            return jsonArray.toJSONString();
        }

        return "";
    }

    /**
     * Uses the ICU data file in the SDK asset directory as the sign that SDK assets are unpacked.
     */
    private static boolean isIcuFileExist() {
        String unzipPath = MYWebViewUtils.getAssetDir();
        File icuFile = new File(unzipPath, "assets/mw_cr/icudtl.dat");
        LoggerFactory.getTraceLogger().warn(TAG, "getJsiEngineSoPath icu file: " + icuFile + " exists: " + icuFile.exists());
        return icuFile.exists();
    }

    /**
     * Reads the flag by reflection so builds without BuildFlags still work; any lookup or cast
     * failure yields false.
     */
    private static boolean isMYWebComponentBuild() {
        boolean isMYWebComponentBuild = false;
        try {
            Class<?> buildFlagsClass = Class.forName("com.alipay.mywebview.sdk.BuildFlags");
            Field field = buildFlagsClass.getField("MYWEB_COMPONENT_BUILD");
            isMYWebComponentBuild = (boolean) field.get(null);
        } catch (Throwable throwable) {
            //NO-OP
        }
        return isMYWebComponentBuild;
    }

    /**
     * Builds links once per process under JSI_ENGINE_SO_PATH_LOCK. It first ensures ICU data
     * exists, calling init if it does not. Links live at
     * files/myweb_jsi_link/version/abi/libjsi.so and libwebviewuc.so and are reused when both
     * resolve. Otherwise the whole myweb_jsi_link tree is deleted and rebuilt. The returned path
     * is the libwebviewuc.so link, not the JSI link.
     */
    public static String getJsiEngineSoPath() {
        synchronized (JSI_ENGINE_SO_PATH_LOCK) {
            if (sJsiEngineSoPath == null) {
                Context context = ContextHolder.getContext();

                // If ICU data is still missing after init, this returns the cached value without
                // building any links, leaving the next call to try again.
                if(!isIcuFileExist()){
                    init(context);
                    if(!isIcuFileExist()){
                        return sJsiEngineSoPath;
                    }
                }

                // init above runs while this lock is held, so this lock is taken before the class
                // lock on this path.
                File jsiLinkDir = new File(context.getFilesDir(), "myweb_jsi_link");
                // ABI comes from ClassLoaderPatcher.is64Bit: arm64-v8a for 64-bit, armeabi-v7a
                // otherwise.
                String abi = "armeabi-v7a";
                if (ClassLoaderPatcher.is64Bit()) {
                    abi = "arm64-v8a";
                }

                //按版本和 abi 建目录，版本更新时链接会在新目录中重建
                File soParentDir = new File(jsiLinkDir, SdkVersionConstants.PRODUCT_VERSION + "/" + abi);
                File libJsiLinkPath = new File(soParentDir, LIB_JSI);
                File libWebViewUCPath = new File(soParentDir, LIB_WEBVIEWUC);
                LoggerFactory.getTraceLogger().warn(TAG, "getJsiEngineSoPath libJsiLinkPath: " + libJsiLinkPath + " libWebViewUCPath: " + libWebViewUCPath);
                //symlink 已经存在时无需重新构造
                if (libJsiLinkPath.exists() && libWebViewUCPath.exists()) {
                    // File.exists follows symlinks, so a link whose target is gone counts as
                    // missing and sends the code to the rebuild branch.
                    try {
                        LoggerFactory.getTraceLogger().info(TAG, "getJsiEngineSoPath exist, linked target: " + libWebViewUCPath.getCanonicalPath());
                    } catch (Throwable throwable) {
                        //NO-OP
                    }
                    sJsiEngineSoPath = libWebViewUCPath.getAbsolutePath();
                } else {
                    LoggerFactory.getTraceLogger().warn(TAG, "getJsiEngineSoPath not exist, need create. delete jsi soParentDir: " + jsiLinkDir);
                    //之前产生的链接可能已经不指向最新版本了，所以删除重建
                    H5FileUtil.delete(jsiLinkDir);

                    // Fallback directory for libraries delivered outside nativeLibraryDir, the
                    // same one getLibFile uses.
                    File pluginsLibDir = new File(context.getFilesDir().getParent(), "app_plugins_lib");

                    // The JSI link is tried in nativeLibraryDir first, then in app_plugins_lib.
                    // Its result is not stored; only the webview link becomes sJsiEngineSoPath.
                    if (TextUtils.isEmpty(findAndCreateJsiSymlink(context.getApplicationInfo().nativeLibraryDir, SdkVersionConstants.VERSIONED_JSI_SO_NAME, libJsiLinkPath))) {
                        findAndCreateJsiSymlink(pluginsLibDir.getAbsolutePath(), SdkVersionConstants.VERSIONED_JSI_SO_NAME, libJsiLinkPath);
                    }

                    String webViewName;
                    // Component builds link to the library named mybase; other builds use the
                    // versioned webview name.
                    if (isMYWebComponentBuild()) {
                        webViewName = "mybase";
                    } else {
                        webViewName = SdkVersionConstants.VERSIONED_ALIPAY_WEBVIEW_SO_NAME;
                    }

                    // The same two-directory order as the JSI link. An empty result on both leaves
                    // sJsiEngineSoPath null, so the next call rebuilds again.
                    sJsiEngineSoPath = findAndCreateJsiSymlink(context.getApplicationInfo().nativeLibraryDir, webViewName, libWebViewUCPath);
                    if (TextUtils.isEmpty(sJsiEngineSoPath)) {
                        sJsiEngineSoPath = findAndCreateJsiSymlink(pluginsLibDir.getAbsolutePath(), webViewName, libWebViewUCPath);
                    }
                }
                LoggerFactory.getTraceLogger().warn(TAG, "getJsiEngineSoPath done  jsEngineSoPath: " + sJsiEngineSoPath);
            }
            return sJsiEngineSoPath;
        }
    }

    private static final Object JSI_ENGINE_SO_PATH_LOCK = new Object();

    private static Boolean sInitWaitUIStatus;

    /**
     * Public entry that runs initInternal; returns the load result, or false when the SDK is not
     * installed.
     */
    public static boolean init(Context context) {
        return initInternal(context);
    }

    /**
     * volatile so a flag written by one thread is seen by calls on other threads.
     */
    private static volatile boolean sHasCheckFallbackInputProvider = false;
    /**
     * Registers the UC fallback stream provider and the H5UCProvider only where none is
     * registered, keeping any provider already set. Once this call has installed the fallback
     * stream provider, later calls return immediately.
     */
    public static void checkFallbackProvider() {
        if (sHasCheckFallbackInputProvider) {
            return;
        }
        H5FallbackStreamProvider fallbackStreamProvider =
                (H5FallbackStreamProvider) H5Utils.getProvider(H5FallbackStreamProvider.class.getName());
        if (fallbackStreamProvider == null) {
            H5Utils.setProvider(H5FallbackStreamProvider.class.getName(),
                    new UCFallbackStreamProvider());
            sHasCheckFallbackInputProvider = true;
        }

        H5UCProvider h5UCProvider = (H5UCProvider) H5Utils.getProvider(H5UCProvider.class.getName());
        if (h5UCProvider == null) {
            H5Utils.setProvider(H5UCProvider.class.getName(),
                    new H5UCProviderImpl());
        }
    }

    /**
     * Runs the load at most once per process under the class lock. A second call returns the
     * stored result. When the SDK is not installed, it returns false without marking inited, so a
     * later call tries again. Otherwise it marks inited, loads, and always finishes in the finally
     * block, which releases the latch, logs, updates the failure counter and cleans dump files.
     */
    private static boolean initInternal(Context context) {
        synchronized (MYWebViewInit.class) {
            if (MYWebViewUtils.isInited()) {
                LoggerFactory.getTraceLogger().debug(TAG, "init but already inited, result: " + MYWebViewUtils.getInitResult());
                return MYWebViewUtils.getInitResult();
            }
            if (!checkSDKInstallState(context)) {
                LoggerFactory.getTraceLogger().debug(TAG, "not ready to inited, sdk not installed");
                return false;
            }
            int initFailCount = 0;
            SharedPreferences sp = context.getSharedPreferences(MYWEB_SP_NAME, Context.MODE_PRIVATE);
            boolean forceUnzip = false;
            boolean mainProcess = H5Utils.isMainProcess();
            // Only the main process reads the failure counter and the force-unzip flag. The flag
            // is cleared before loading, so it is used up once even if this load crashes the
            // process.
            if (mainProcess) {
                initFailCount = sp.getInt(CONTINUOUS_INIT_FAIL_COUNT, 0);
                forceUnzip = sp.getBoolean(FORCE_UNZIP_INIT, false);
                if (forceUnzip) {
                    sp.edit().putBoolean(FORCE_UNZIP_INIT, false).apply();
                }
            }

            // Marked before loading, so any later call, including one on this thread while the
            // load runs, returns the stored result instead of loading again.
            MYWebViewUtils.markInited();
            // The RuntimeException is never thrown; it only captures the calling stack in the log.
            LoggerFactory.getTraceLogger().warn(TAG, "init triggered", new RuntimeException("Just Print!!!"));
            final long start = SystemClock.elapsedRealtime();
            MYWebViewSdkLoader loader = new MYWebViewSdkLoader(context.getApplicationContext());
            String initMessage = null;
            boolean initSuccess = false;
            boolean usePreUnzipFile = false;
            try {
                File libFile = getLibFile(context);
                if (libFile.exists()) {
                    H5Log.d(TAG, "init mywebview with libFile:" + libFile);
                    readKernelAuthKey(context);
                    // The activation code must be in ACTIVATION_CODES before the settings take a
                    // reference to it.
                    MYWebViewSetupSettings setupSettings = createSetupSettings(true, forceUnzip, libFile);
                    // Pre-unzipped files are tried only when enabled and no forced unzip is
                    // pending.
                    if (sPreUnzipEnalbed && !forceUnzip) {
                        usePreUnzipFile = MYWebPreUnzipUtil.tryUsePreUnzipFile(context);
                    }
                    H5Log.d(TAG, "forceUnzip " + forceUnzip + ", sPreUnzipEnalbed " + sPreUnzipEnalbed + ", usePreUnzipFile " + usePreUnzipFile);
                    // Lets the SDK read the same remote config values through MYWebConfigUtil.
                    ConfigService.setProxy(new ConfigService.Proxy() {
                        @Override
                        public String getConfig(String configName, String defaultValue) {
                            return MYWebConfigUtil.getConfig(configName, defaultValue);
                        }

                        @Override
                        public boolean getConfigBoolean(String configName, boolean defaultValue) {
                            return MYWebConfigUtil.getConfigBoolean(configName, defaultValue);
                        }
                    });

                    // Callbacks set the result. onLoadDone caches myweb_init_wait_ui once per
                    // process and, when it is set, fetches the user agent between the two wait-UI
                    // events before marking success. onException stores the exception, marks
                    // failure and degrades.
                    loader.load(libFile, setupSettings, new MYWebViewSdkLoader.LoadCallback() {
                        @Override
                        public void onLoadDone() {
                            if (sInitWaitUIStatus == null) {
                                sInitWaitUIStatus = MYWebConfigUtil.getConfigBoolean("myweb_init_wait_ui", false);
                            }
                            if (Boolean.TRUE.equals(sInitWaitUIStatus)) {
                                MYWebEvent.MYWEBVIEW_WAIT_UI_BEFORE.stub();
                                String userAgent = MYWebConfigUtil.getMYWebUserAgent(context, true);
                                MYWebEvent.MYWEBVIEW_WAIT_UI_AFTER.stub();
                                H5Log.d(TAG, "userAgent: " + userAgent);
                            }
                            MYWebViewUtils.setInitResult(true);
                            H5Log.w(TAG, "onLoadDone!");
                        }

                        @Override
                        public void onUnzipDone(File unzipDir, File oldDir) {
                            H5Log.w(TAG, "onUnzipDone unzipDir: " + unzipDir);
                            sUnzipCost = SystemClock.elapsedRealtime() - start;
                        }

                        @Override
                        public void onException(MYWebViewInitException e) {
                            H5Log.w(TAG, "init error with MYWebViewInitException!", e);
                            sInitException = e;
                            MYWebViewUtils.setInitResult(false);
                            MYWebViewSwitch.markDegrade();
                        }
                    });

                    // These headers are added once load returns without throwing, whatever the
                    // callbacks reported. initSuccess therefore means the library file existed and
                    // load returned, not that the SDK loaded.
                    CrashBridge.addCrashHeadInfo("mywebview_version", SdkVersionConstants.PRODUCT_VERSION);
                    CrashBridge.addCrashHeadInfo("mywebview_revision", "ed6e5a0350598673d0753a4f202e70677387679f");
                    CrashBridge.addCrashHeadInfo("mywebview_process_mode", String.valueOf(sProcessMode));
                    CrashBridge.addCrashHeadInfo("mywebview_process_mode_why", String.valueOf(sProcessModeWhy));

                    initSuccess = true;
                } else {
                    // initSuccess stays false here, so the failure message later becomes File Not
                    // Exist.
                    H5Log.d(TAG, "libFile not exist!" + libFile);
                    MYWebViewUtils.setInitResult(false);
                    MYWebViewSwitch.markDegrade();
                }
            } catch (Throwable throwable) {
                H5Log.w(TAG, "init error with other Exception!", throwable);
                // Any other failure is wrapped with code -1, so the finally block reports it like
                // a loader exception.
                sInitException = new MYWebViewInitException(-1, throwable.getMessage(), throwable);
                MYWebViewUtils.setInitResult(false);
                MYWebViewSwitch.markDegrade();
            } finally {
                // The latch is released on every path that got past the installed check, so
                // waiting createWebView callers are not held until their timeout.
                sCountDownLatch.countDown();
                long cost = SystemClock.elapsedRealtime() - start;
                boolean unzipDir = loader.isUnzipDir();
                if (unzipDir) {
                    setInitScenarioUnzip();
                }
                H5Log.d(TAG, "MYWebView init cost: " + cost + "ms");
                H5LogData logData = H5LogData.seedId("MYWEBVIEW_INIT_RESULT")
                        .param1()
                        .add("sdk_version", SdkVersionConstants.PRODUCT_VERSION)
                        .add("cost", cost)
                        .add("unzipDir", unzipDir)
                        .add("usePreUnzipFile", usePreUnzipFile)
                        .add("preUnzipCost", MYWebPreUnzipUtil.sTryUsePreUnzipCost)
                        .add("mainProcess", mainProcess)
                        .add("unzipCost", sUnzipCost)
                        .add("diffBundle", MYWebBundleUtil.checkIfDiffBundle())
                        .add("mainProcess", mainProcess)
                        .add("localVersion", MYWebViewUtils.getBundleVersion())
                        .add("configVersion", MYWebViewPreSetup.getMYWebConfigBundleVersion())
                        .add("success", MYWebViewUtils.getInitResult() ? "1" : "0");

                // On failure, the message is the exception's message, else File Not Exist when the
                // library was missing. The counter goes up only in the main process for the
                // primary user. Example: a stored count of 2 becomes 3 and is passed to
                // handleInitException.
                if (!MYWebViewUtils.getInitResult()) {
                    String stackInfo = sInitException != null ? Log.getStackTraceString(sInitException) : "";
                    int errorCode = sInitException != null ? sInitException.getCode() : 0;
                    initMessage = sInitException != null ? sInitException.getMessage() : (!initSuccess ? "File Not Exist" : "");
                    initMessage = getRealErrorMessage(initMessage, stackInfo);
                    // Compares the app's uid with this process's uid; only when they match does a
                    // failure update the counter and call handleInitException.
                    boolean isPrimaryUser = context.getApplicationInfo().uid == Process.myUid();
                    if (mainProcess && isPrimaryUser) {
                        sp.edit().putInt(CONTINUOUS_INIT_FAIL_COUNT, ++initFailCount).apply();
                        MYWebBundleUtil.handleInitException(initMessage, usePreUnzipFile, initFailCount);
                    }
                    logData.param3()
                            .add("initFailCount", initFailCount)
                            .add("isPrimaryUser", isPrimaryUser)
                            .add("errc", errorCode)
                            .add("message", initMessage);

                    logData.param4().add("stack", stackInfo);
                } else if (mainProcess && initFailCount != 0) {
                    sp.edit().putInt(CONTINUOUS_INIT_FAIL_COUNT, 0).apply();//初始化一次成功就直接重置数值
                }
                // Pre-creation with the 5000 argument happens only after a successful
                // multi-process init when single-kernel mode is on.
                if (MYWebViewUtils.getInitResult() && isMultiProcess() && MYWebViewSwitch.useSingleKernel()) {
                    MYWebView.preCreateForMultiProcess(5000);
                }
                H5LogUtil.logNebulaTech(logData);
                LoggerFactory.getTraceLogger().debug(TAG, "init done, result: " + MYWebViewUtils.getInitResult() + ", unzip " + unzipDir);
                DumpFilesManager.cleanUpDumpFiles(context);
            }
            return MYWebViewUtils.getInitResult();
        }
    }

    /**
     * Reads the MPKernelAuthKey manifest meta-data; any value type is taken through toString.
     * Missing meta-data throws and is caught here, so a missing key only logs a warning.
     */
    private static void readKernelAuthKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData.get("MPKernelAuthKey");
            String mpKernelAuthKey = value != null ? value.toString() : "";
            if (!TextUtils.isEmpty(mpKernelAuthKey)) {
                LoggerFactory.getTraceLogger().debug(TAG, "[MPKernelAuthKey] MPKernelAuthKey loaded");
                ACTIVATION_CODES.add(mpKernelAuthKey);
            } else {
                LoggerFactory.getTraceLogger().warn(TAG, "[MPKernelAuthKey] MPKernelAuthKey empty");
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn("MpaasPropertiesUtil", "MPKernelAuthKey get fail", e);
        }
    }


    /**
     * 由 Manifest metaData 配置的检查类判断 SDK 是否已安装，未配置时默认返回 true
     */
    private static boolean checkSDKInstallState(Context context) {
        // When the meta-data key is absent or creation fails, the field stays null and the
        // manifest is read again on the next call.
        if (sSdkInstalledState == null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                if (null != info && null != info.metaData && info.metaData.containsKey(SDK_STATE_CHECKER)) {
                    Class<?> sdkStateChecker = Class.forName(info.metaData.getString(SDK_STATE_CHECKER));
                    LoggerFactory.getTraceLogger().debug(TAG, "got Manifest class from metaData: " + sdkStateChecker);
                    sSdkInstalledState = (SDKInstalledState) sdkStateChecker.newInstance();
                }
            } catch (Throwable throwable) {
                LoggerFactory.getTraceLogger().debug("MYWebViewInit", "getStringValueFromMetaData!" + Log.getStackTraceString(throwable));
            }
        }
        if (null != sSdkInstalledState) {
            return sSdkInstalledState.isInstalled();
        } else {
            return true;
        }
    }

    /**
     * When the message contains = and a stack is available, returns the text after the last Caused
     * by: in the stack instead. Example: a stack ending in Caused by: java.io.IOException: x gives
     * " java.io.IOException: x" with its leading space. A null message becomes an empty string.
     */
    private static String getRealErrorMessage(String initMessage, String stackInfo) {
        if (initMessage != null && initMessage.contains("=")
                && !TextUtils.isEmpty(stackInfo)) {
            // The index must be above 0, so a marker at the very start of the stack is not used.
            int causeIndex = stackInfo.lastIndexOf("Caused by:");
            if (causeIndex > 0) {
                return stackInfo.substring(causeIndex + "Caused by:".length());
            }
        }
        return initMessage == null ? "" : initMessage;
    }

    /**
     * Finds a library and links symlinkPath to it. It first tries ClassLoader.findLibrary by
     * reflection, since that method is protected, and then libPath joined with
     * System.mapLibraryName, so foo becomes libfoo.so. In debug mode, copied local libraries take
     * precedence. Returns the link path, or null when no existing file was found or linking
     * failed.
     */
    public static String findAndCreateJsiSymlink(String libPath, String soName, File symlinkPath) {
        ClassLoader clzLoader = MYWebViewInit.class.getClassLoader();
        String tmpPath = null;
        try {
            Method method = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
            method.setAccessible(true);
            tmpPath = (String) method.invoke(clzLoader, soName);
            LoggerFactory.getTraceLogger().debug(TAG, "getZipPathFromLibDir from reflect " + tmpPath);
        } catch (Throwable throwable) {
            LoggerFactory.getTraceLogger().error(TAG, "catch exception", throwable);
        }

        if (TextUtils.isEmpty(tmpPath)) {
            // The fallback only runs when the class loader found nothing, which makes the libPath
            // argument matter only in that case.
            String tmpSoName = System.mapLibraryName(soName);
            File tmpFile = new File(libPath, tmpSoName);
            if (tmpFile.exists()) {
                LoggerFactory.getTraceLogger().debug(TAG, "getZipPathFromLibDir from android api " + tmpPath);
                tmpPath = tmpFile.getAbsolutePath();
            }
        }
        // Local copies replace the resolved library only when they exist. The choice is made by a
        // substring of the link path: the JSI link uses the copied libjsi.so, and the webviewuc
        // link uses the copied libalipaywebview.so.
        if (sIsDebugger && sLocalSoDir != null) {
            File tmpFile = null;
            if (symlinkPath.toString().contains(LIB_JSI)) {
                tmpFile = new File(sLocalSoDir, LIB_JSI);
            } else if (symlinkPath.toString().contains(LIB_WEBVIEWUC)) {
                tmpFile = new File(sLocalSoDir, LIB_ALIPAY_WEBVIEW); //fake for webviewuc
            }
            if (null != tmpFile && tmpFile.exists()) {
                tmpPath = tmpFile.getAbsolutePath();
            }
            LoggerFactory.getTraceLogger().debug(TAG, "debugger use so at " + tmpPath);
        }
        if (null == tmpPath) {
            return null;
        }
        File tmpFile = new File(tmpPath);
        if (!tmpFile.exists()) {
            LoggerFactory.getTraceLogger().warn(TAG, "link " + tmpPath + " but not exist!");
            return null;
        } else if (createJsiSymlink(tmpFile, symlinkPath)) {
            return symlinkPath.getAbsolutePath();
        }
        return null;

    }

    /**
     * An existing link that resolves returns true unchanged. Otherwise parent directories are
     * created, any leftover entry is removed, and a new symlink is made. The result is false when
     * the path has no parent or Os.symlink fails.
     */
    public static boolean createJsiSymlink(File soFile, File symlinkPath) {
        boolean symlinkResult = symlinkPath.exists();
        if (!symlinkResult) {
            File targetFolder = symlinkPath.getParentFile();
            if (targetFolder == null) {
                return false;
            }

            // Directories are created when the parent is a directory or absent; when the parent
            // exists as a regular file, mkdirs is skipped.
            if (targetFolder.isDirectory() || !targetFolder.exists()) {
                boolean mkdirResult = H5FileUtil.mkdirs(targetFolder.getAbsolutePath(), false);
                LoggerFactory.getTraceLogger().debug(TAG, "createJsiSymlink targetFolder " + targetFolder.getAbsolutePath() + ", mkdirResult: " + mkdirResult);
            }

            // File.exists is false for a dangling link, yet Os.symlink fails with EEXIST if any
            // entry remains, so the path is cleared first.
            symlinkPath.delete();
            symlinkResult = createSymLink(symlinkPath.getAbsolutePath(), soFile.getAbsolutePath());
        }

        LoggerFactory.getTraceLogger().debug(TAG, "link " + soFile + " -> " + symlinkPath + ", " + symlinkPath + " mock result " + symlinkResult + ", exists: " + symlinkPath.exists());
        return symlinkResult;
    }

    /**
     * Parameters are link then target, while Os.symlink takes target then link. Any Exception,
     * including ErrnoException, yields false.
     */
    public static boolean createSymLink(String linkPath, String filePath) {
        try {
            Os.symlink(filePath, linkPath);
            return true;
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().warn(TAG, "createSymLink for " + linkPath + " failed. " + e.getMessage());
            return false;
        }
    }

    public static void onSavedMemory() {
        MYWebView.onSavedMemory();
    }

    /**
     * Pre-unzips the configured bundle ahead of init, in the main process only, when enabled and a
     * config bundle version is known. It is skipped when the loader's unzip flag file already
     * exists under files/mywebview_sdk_tmp/version. The work runs under the class lock, so it
     * never overlaps initInternal.
     */
    public static void preUnzipMYWebBundle(Context context) {
        sPreUnzipEnalbed = MYWebConfigUtil.getConfigBoolean("myweb_pre_unzip_bundle", false);
        if (!sPreUnzipEnalbed) {
            return;
        }

        if (!H5Utils.isMainProcess()) {
            return;
        }


        MYWebPreUnzipUtil.ensureInitBundleVersion();
        if (null == MYWebPreUnzipUtil.sConfigBundleVersion) {
            H5Log.d(TAG, "sConfigBundleVersion is null");
            return;
        }

        File mywebConfigDir = new File(context.getFilesDir(), "mywebview_sdk_tmp");
        File verifyFile = MYWebViewSdkLoader.getUnzipFlagFile(new File(mywebConfigDir, MYWebPreUnzipUtil.sConfigBundleVersion));
        if (verifyFile.exists()) {
            H5Log.d(TAG, "pre unzip file already exist");
            return;
        }

        synchronized (MYWebViewInit.class) {
            MYWebPreUnzipUtil.preUnzipMYWebBundle(context);
            H5Log.d(TAG, "preUnzipMYWebBundle result " + MYWebPreUnzipUtil.sPreUnzipState + ", preUnzipCost " + MYWebPreUnzipUtil.sPreUnzipCost);
            H5LogUtil.logNebulaTech(H5LogData.seedId("MYWEBVIEW_PRE_UNZIP")
                    .param3()
                    .add("preUnzipResult", MYWebPreUnzipUtil.sPreUnzipState)
                    .add("preUnzipCost", MYWebPreUnzipUtil.sPreUnzipCost)
                    .add("bundleVersion", MYWebViewPreSetup.getMYWebConfigBundleVersion()));
        }
    }

    /**
     * Before createSetupSettings has run, sProcessMode is still NONE, so this returns false.
     */
    public static boolean isMultiProcess() {
        return H5Utils.isMainProcess() && sProcessMode != WEBVIEW_MULTI_PROCESS_NONE;
    }

    public static APWebView createWebView(Context context, H5Page h5Page) {
        return createWebView(context, h5Page, null);
    }

    /**
     * The config value is read once per process and cached in sDumpCreateWebViewStatus; both
     * outcomes lead to createWebViewInternal.
     */
    public static APWebView createWebView(Context context, H5Page h5Page, Bundle bundle) {
        if (sDumpCreateWebViewStatus== null) {
            sDumpCreateWebViewStatus = MYWebConfigUtil.getConfigBoolean("myweb_dump_create_webview", true);
        }

        if (Boolean.FALSE.equals(sDumpCreateWebViewStatus)) {
            return createWebViewInternal(context, h5Page, bundle);
        }
        return createWebViewInternal(context, h5Page, bundle);
    }

    private static void setInitScenarioUnzip() {
    }

    private static Boolean sDumpCreateWebViewStatus;

    /**
     * When inited, waits up to 5 seconds on the latch, then builds a MYWebView only if init
     * succeeded. A constructor failure marks degrade and returns null. When not inited, it calls
     * init and recurses once; if init left the SDK not installed, it returns null instead.
     */
    private static APWebView createWebViewInternal(Context context, H5Page h5Page, Bundle bundle) {
        if (MYWebViewUtils.isInited()) {
            if (sCountDownLatch.getCount() > 0) {
                final long awaitStartTime = SystemClock.elapsedRealtime();
                // The latch is needed because this path does not take the class lock, so a caller
                // can see inited while another thread is still loading. A timed-out wait falls
                // through to the result check with whatever result is set by then.
                try {
                    //还在初始化的过程中，等待初始化完成
                    sCountDownLatch.await(5, TimeUnit.SECONDS);
                } catch (Throwable throwable) {
                    H5Log.w(TAG, "MYWebView init await sCountDownLatch error!", throwable);
                }
                H5Log.d(TAG, "wait init cost: " + (SystemClock.elapsedRealtime() - awaitStartTime) + "ms");
            }
            if (!MYWebViewUtils.getInitResult()) {
                H5Log.d(TAG, "createWebView error (init failed)");
                return null;
            }

            try {
                return new MYWebView(context, h5Page, bundle, false);
            } catch (Throwable throwable) {
                H5Log.w("MYWebView", "createWebView error!", throwable);
                MYWebViewSwitch.markDegrade();
                return null;
            }
        } else {
            //未初始化时先初始化
            init(context);
            if (!MYWebViewUtils.isInited()) {
                H5Log.d(TAG, "createWebView error (sdk not installed)");
                return null;
            }
            return createWebViewInternal(context, h5Page, bundle);
        }
    }

    /**
     * Persists the flag with apply; the next main-process initInternal forces an unzip. Trace
     * event code 0 calls this.
     */
    public static void markForceUnzipInit() {
        H5Utils.getContext().getSharedPreferences(MYWEB_SP_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(FORCE_UNZIP_INIT, true).apply();
    }

    /**
     * Receives SDK crash and no-responding callbacks. Its static ANR settings come from
     * myweb_renderer_anr_config through updateConfiguration and are shared by every instance.
     */
    private static class MYCrashHandler implements ICrashHandler, OnNoRespondingListener {

        private static final String TAG = "MYCrashHandler";

        private static boolean sEnableForceRenderReset;

        /**
         * Delay in milliseconds before an unresolved renderer ANR triggers the render-process
         * kill.
         */
        private static long sForceRenderResetTime = 15000;

        private static String sMonitorAnrState = "anr";

        private static String sMonitorAnrType = "javascript";

        /**
         * Sampling percentage for ANR records: 100 records every event and 0 records none.
         */
        private static int sRecordAnrRandom = 100;

        private static String sRecordAnrType = "javascript";

        /**
         * True while a kill check is scheduled, so repeated ANR reports schedule at most one
         * pending kill.
         */
        private static boolean sWaitingForRenderReset;

        /**
         * Forwards process foreground and background changes to MYWebMultiProcess, which tracks
         * the foreground state used by the ANR reset check.
         */
        private static void registerAppFgAndBgListener() {
            ProcessFgBgWatcher.getInstance().registerCallback(new ProcessFgBgWatcher.FgBgCallback() {

                @Override
                public void onMoveToForeground(String s) {
                    H5Log.d(TAG, "application move to foreground");
                    MYWebMultiProcess.updateMoveToForeground();
                }

                @Override
                public void onMoveToBackground(String s) {
                    H5Log.d(TAG, "application move to background");
                    MYWebMultiProcess.updateMoveToBackground();
                }
            });
        }

        /**
         * A missing config leaves the defaults, and a parse failure keeps any values already set.
         * Every call registers another foreground/background callback.
         */
        public void updateConfiguration() {
            registerAppFgAndBgListener();
            try {
                JSONObject configJson = MYWebConfigUtil.getConfigJSONObject("myweb_renderer_anr_config");
                if (null != configJson) {
                    // Only yes, in any letter case, enables the forced reset; any other value
                    // disables it.
                    sEnableForceRenderReset = "yes".equalsIgnoreCase(H5Utils.getString(configJson, "forceRenderReset", "no"));
                    sForceRenderResetTime = H5Utils.getInt(configJson, "forceRenderResetTime", 15000);
                    sRecordAnrRandom = H5Utils.getInt(configJson, "recordRandom", 100);
                    sRecordAnrType = H5Utils.getString(configJson, "recordTypes", "javascript");
                    sMonitorAnrType = H5Utils.getString(configJson, "monitorTypes", "javascript");
                    sMonitorAnrState = H5Utils.getString(configJson, "monitorStates", "anr");
                    H5Log.d(TAG, "renderAnrConfig: sEnableForceRenderReset = " + sEnableForceRenderReset
                            + ", sForceRenderResetTime = " + sForceRenderResetTime
                            + ", sRecordAnrRandom = " + sRecordAnrRandom
                            + ", sRecordAnrType = " + sRecordAnrType
                            + ", sMonitorAnrType = " + sMonitorAnrType
                            + ", sMonitorAnrState = " + sMonitorAnrState);
                } else {
                    H5Log.d(TAG, "renderAnrConfig is empty");
                }
            } catch (Throwable throwable) {
                H5Log.e(TAG, " process anr config error : " + throwable.getMessage());
            }
        }

        /**
         * Logs a fixed message through the trace logger and LoggingUtil when the SDK reports a
         * native crash.
         */
        @Override
        public void onTraceNativeCrash(String s, String s1) {
            LoggerFactory.getLogContext();
            Thread.currentThread().getName();
            LoggerFactory.getTraceLogger().error(TAG, "handleNativeCrashByAppendDirectly: ");
            LoggingUtil.reflectErrorLog("handleNativeCrashByAppendDirectly: ", false);
        }


        /**
         * Turns a watchdog report into a log line and sampled ANR record. In the record, pid
         * becomes a flag for whether the report came from this process, tid carries the thread
         * name, and an empty url is replaced by the last committed URL. A resume reports how long
         * the ANR lasted. A foreground renderer-main ANR schedules a forced reset, and renderer
         * threads update MYWebMultiProcess render state.
         */
        @Override
        public void onNoResponding(Map<String, Object> map) {
            if (null == map) {
                return;
            }

            try {
                MapParser parser = new MapParser(map);
                int pid = parser.getInt("pid", -1);
                String threadName = parser.getString("threadName");
                String state = parser.getString("state");
                String url = parser.getString("url");
                int tid = parser.getInt("tid", -1);
                String type = parser.getString("type");
                String taskInfo = parser.getString("taskInfo");
                String elapseInMs = parser.getString("elapseInMs");
                String stack = parser.getString("stack");
                StringBuilder sb = new StringBuilder();
                sb.append("ThreadWatchdog ANR detected. pid: ").append(pid)
                        .append(", tid: ").append(tid).append(", threadName: ").append(threadName)
                        .append(", type: ").append(type).append(", url: ").append(url)
                        .append(", taskInfo: ").append(taskInfo).append(", elapseInMs: ").append(elapseInMs)
                        .append(", state: ").append(state).append(", stack: ").append(stack);
                Map<String, Object> extPrams = new HashMap<>();
                extPrams.put("ext0", stack);
                Map<String, Object> tlogParams = new HashMap<>();
                tlogParams.put("pid", pid == Process.myPid());
                tlogParams.put("state", state);
                tlogParams.put("url", TextUtils.isEmpty(url) ? WebViewManager.getInstance().getLastCommittedUrl() : url);
                tlogParams.put("type", type);
                tlogParams.put("elapseInMs", elapseInMs);
                tlogParams.put("tid", threadName);
                tlogParams.put("stillCount", 0);
                // A value in [0, 100), recorded when below sRecordAnrRandom. Example: a setting of
                // 30 records about three in ten reports.
                double random = 100 * Math.random();
                // Resume duration comes from resumeInMs when the report has it, else from
                // sRenderAnrStamp, which was set when the reset was scheduled.
                if ("resume".equalsIgnoreCase(state)) {
                    String resumeInMs = parser.getString("resumeInMs");
                    if (TextUtils.isEmpty(resumeInMs)) {
                        long renderAnrResumeElapse = System.currentTimeMillis() - MYWebMultiProcess.sRenderAnrStamp;
                        sb.append(", renderAnrResumeElapse: ").append(renderAnrResumeElapse);
                        tlogParams.put("renderAnrResumeElapse", renderAnrResumeElapse);
                    } else {
                        sb.append(", renderResumeInMs: ").append(resumeInMs);
                        tlogParams.put("renderResumeInMs", resumeInMs);
                    }

                    long anrBackgroundTime = MYWebMultiProcess.getAnrBackgroundTime();
                    sb.append(", renderAnrBgTime: ").append(anrBackgroundTime);
                    tlogParams.put("renderAnrBgTime", anrBackgroundTime);
                    MYWebMultiProcess.updateAnrResumed();
                }

                // 前台渲染线程 ANR 时，延时后仍未恢复则杀掉渲染进程
                if ("anr".equalsIgnoreCase(state) && "CrRendererMain".equalsIgnoreCase(threadName) && !sWaitingForRenderReset
                        && sEnableForceRenderReset && MYWebMultiProcess.sAppForeground) {
                    // After sForceRenderResetTime ms, default 15000, the flag is cleared and the
                    // kill is requested. The argument is 1 when the recorded background time is 0,
                    // and 0 otherwise.
                    H5Log.d(TAG, "ThreadWatchdog ANR detected, check if render resumed after " + sForceRenderResetTime);
                    sWaitingForRenderReset = true;
                    MYWebMultiProcess.sRenderAnrStamp = System.currentTimeMillis();
                    ExecutorUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            sWaitingForRenderReset = false;
                            MYWebMultiProcess.killAnrRenderProcess(MYWebMultiProcess.getAnrBackgroundTime() == 0 ? 1 : 0);
                        }
                    }, sForceRenderResetTime);
                }

                H5Log.e(TAG, sb.toString());
                if (random < sRecordAnrRandom) {
                    LogHelper.logANR(tlogParams, extPrams);
                }

                if (threadName.equalsIgnoreCase("Chrome_InProcRendererThread")
                        || threadName.equalsIgnoreCase("CrRendererMain")) {
                    MYWebMultiProcess.changeRenderState(pid, tid, state, url);
                    H5Log.d(TAG, "kill render process id : " + pid + " main processId : " + Process.myPid());
                }
            } catch (Throwable throwable) {
                H5Log.e(TAG, "get MYWeb thread anr error: " + throwable.getMessage());
            }
        }

        /**
         * Only logs the alarm as key=value pairs, each followed by a comma.
         */
        @Override
        public void onRenderAnrAlarm(Map<String, Object> map) {
            StringBuilder sb = new StringBuilder();
            if (null != map) {
                for (String key : map.keySet()) {
                    sb.append(key).append("=").append(map.get(key)).append(",");
                }
            }
            H5Log.d(TAG, "MYWeb onRenderAnrAlarm: " + sb.toString());
        }
    }

    /**
     * Receives SDK trace events. Code 0 forces an unzip on the next init and marks degrade. Codes
     * 1 to 3 are passed to MYWebStatesHandler, and every event is logged with the config bundle
     * version and the SDK version.
     */
    private static class MYTraceEvenHandler implements OnTraceEventListener {

        @Override
        public void onTraceEvent(int eventCode, String message) {
            H5Log.w(TAG, "MYTraceEvenHandler code " + eventCode + ", message " + message);
            switch (eventCode) {
                case 0:
                    H5Log.d(TAG, "Android webview main pak load failed, mark MYWeb degrade");
                    markForceUnzipInit();
                    MYWebViewSwitch.markDegrade();
                    break;
                // 1 到 3 依次贯穿，编号越小上报次数越多
                case 1:
                    MYWebStatesHandler.onErrorEventHandler(eventCode, message);
                case 2:
                    MYWebStatesHandler.onErrorEventHandler(eventCode, message);
                case 3:
                    MYWebStatesHandler.onErrorEventHandler(eventCode, message);
                    break;
                default:
                    break;
            }

            H5LogUtil.logNebulaTech(H5LogData.seedId("MYWEBVIEW_TRACE_EVENT")
                    .param3().add("eventCode", eventCode)
                    .add("message", message)
                    .add("configBundleVersion", MYWebViewPreSetup.getMYWebConfigBundleVersion())
                    .add("webViewVersion", SdkVersionConstants.PRODUCT_VERSION));
        }

        /**
         * The map overload only logs the event code, without the extra info or any degrade
         * handling.
         */
        @Override
        public void onTraceEvent(int eventCode, Map<String, String> additionalInfo) {
            H5Log.w(TAG, "MYTraceEvenHandler code " + eventCode);
        }

        /**
         * Message-channel events are accepted and ignored.
         */
        @Override
        public void OnWebviewMessageChannel(int cmd, long timestamp, String logInfo) {
        }
    }
}
