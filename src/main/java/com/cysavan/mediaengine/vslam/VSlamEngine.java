/*
 * Drives the AlgWrapper SLAM tracker over a camera's preview frames, keeping the scene's markers
 * and planes in arData and each frame's results in slamInfo. startSlam makes the folder for this
 * scene, starts a background HandlerThread, and builds the wrapper once. For the two USB camera
 * types it also copies the vocabulary file and routes IMU samples to the wrapper under algLock.
 * process is then called once per frame: it runs the tracker and, while tracking, refreshes marker
 * and plane geometry, records each new map with a snapshot, and turns runs of tracking or lost
 * frames into a UI state for the listener. addMarker and removeMarker edit the wrapper and arData
 * together, and stopSlam posts the save-or-delete of the folder and the wrapper teardown onto the
 * background thread.
 */
package com.cysavan.mediaengine.vslam;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drasarex.sdk.vslam.AlgWrapper;
import com.cysavan.mediaengine.MediaEngineConstant;
import com.cysavan.mediaengine.R;
import com.cysavan.mediaengine.api.ICameraEngine;
import com.cysavan.mediaengine.engines.A928USBCameraEngine;
import com.cysavan.mediaengine.engines.F400USBCameraEngine;
import com.cysavan.mediaengine.entity.SlamMarkNotify;
import com.cysavan.mediaengine.imu.CDC;
import com.cysavan.mediaengine.utils.BitmapUtils;
import com.cysavan.mediaengine.utils.FileHelper;
import com.cysavan.mediaengine.utils.FileUtils;
import com.cysavan.mediaengine.utils.ManifestUtils;
import com.cysavan.mediaengine.utils.YUVUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs visual SLAM on camera frames and keeps the markers and planes placed in the scene.
 */
public class VSlamEngine {
    private final String TAG = getClass().getSimpleName();

    /**
     * Number of tracking frames in a row needed before uiState becomes 1; it starts at 60 and
     * drops to 3 once that first happens, so later recoveries show up sooner.
     */
    private int STATE_CHANGE = 60;
    /**
     * More than this many lost frames in a row switch uiState to 2.
     */
    private final int LOST_STATE_CHANGE = 3;
    /**
     * Signed run length: positive counts tracking frames in a row, negative counts lost frames in
     * a row, and other states leave it unchanged.
     */
    private int stateCount = 0;

    private final Context mContext;
    private final String vocFilePath;
    private final String rootDir;
    private String currentDir;
    /**
     * Shared sample buffers that the IMU callbacks overwrite before each push.
     */
    private final float[] mGyroValue = new float[3];
    private final float[] mAccValue = new float[3];
    /**
     * 4x4 camera pose filled by ProcessFrame and then converted into slamInfo.mvMatrix.
     */
    private final float[] matRT = new float[16];

    public SlamInfo slamInfo = new SlamInfo();
    public ARData arData = new ARData();
    private TrackingStateListener trackingStateListener;

    private AlgWrapper algWrapper;
    /**
     * Result of Supported(); any nonzero value makes process report uiState 3 and skip tracking.
     */
    private int support = 0;
    private int initType = INIT_TYPE_DOUBLE_FRAME;
    private int logCount = 0;

    /**
     * single_frame initialization.
     */
    public static final int INIT_TYPE_SINGLE_FRAME = 0;
    /**
     * Init type passed to Create; only INIT_TYPE_DOUBLE_FRAME turns on automatic new maps when
     * tracking is lost, and INIT_TYPE_MODEL stops map snapshots from being recorded.
     */
    public static final int INIT_TYPE_IDENTIFY_FIGURE = 1;
    public static final int INIT_TYPE_REGION_DESCRIPTION = 2;
    public static final int INIT_TYPE_DOUBLE_FRAME = 3;

    public static final int INIT_TYPE_MODEL = 4;

    /**
     * Set only after Create succeeds, and cleared as soon as stopSlam is called, so process and
     * addMarker stop at once even though teardown runs later on the handler thread.
     */
    private final AtomicBoolean hasStarted = new AtomicBoolean(false);

    /**
     * Preview size taken at startSlam; normalized marker positions are scaled by it, and snapshots
     * are decoded at this size.
     */
    private int frameWidth = 0;
    private int frameHeight = 0;

    /**
     * A fresh thread and handler are made on each startSlam call; the task posted by stopSlam
     * clears the queue and quits the thread.
     */
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    /**
     * Guards the wrapper null check and IMU pushes against Destroy in stopSlam, because the IMU
     * callbacks do not hold the engine's monitor.
     */
    private final Object algLock = new Object();


    public VSlamEngine(Context context, String rootDir) {
        mContext = context;
        // requireNonNull throws if the app's external files directory is not available, so
        // construction fails in that case.
        vocFilePath = Objects.requireNonNull(context.getExternalFilesDir(null)).getPath() + File.separator + "HiARVoc.dat";
        this.rootDir = rootDir;
        arData.version = "1.0";
        arData.appVersion = ManifestUtils.getVersionName(context);
        arData.deviceInfo = Build.MODEL;
    }

    public void release() {
        // Passing false means the current scene folder is deleted rather than saved.
        stopSlam(false);
        CDC.getInstance().CDCDetach();
    }

    public void setTrackingStateListener(TrackingStateListener listener) {
        this.trackingStateListener = listener;
    }

    public String getCurrentDirPath() {
        return currentDir;
    }

    public String getCurrentDirName() {
        // Returns the text after the last '/', for example "/root/scene" gives "scene"; currentDir
        // must already be set by startSlam or setCurrentDirName.
        int start = currentDir.lastIndexOf("/");
        return currentDir.substring(start + 1);
    }

    /**
     * Unlike startSlam, this only sets the path and does not create the folder.
     */
    public void setCurrentDirName(String dir) {
        currentDir = rootDir + File.separator + dir;
    }

    public synchronized boolean startSlam(ICameraEngine engine) {
        return startSlam(engine, INIT_TYPE_DOUBLE_FRAME, null);
    }


    public synchronized boolean startSlam(ICameraEngine engine, String destDir) {
        return startSlam(engine, INIT_TYPE_DOUBLE_FRAME, null, destDir);
    }

    public synchronized boolean startSlam(ICameraEngine engine, int initType, String filePath) {
        return startSlam(engine, initType, filePath, null);
    }

    /**
     * Returns true only when a new wrapper is built here and Create returns 0; if a wrapper still
     * exists, for example because the teardown posted by stopSlam has not run yet, it returns
     * false.
     */
    public synchronized boolean startSlam(ICameraEngine engine, int initType, String filePath, String destDir) {
        this.initType = initType;
        long timestamp = System.currentTimeMillis();
        arData.createTime = ARDataParser.convertTimestamp2Date(timestamp, "yyyy-MM-dd HH:mm:ss");

        // Uses destDir as the folder name when given, otherwise the localized scene_map string.
        if (!TextUtils.isEmpty(destDir)) {
            currentDir = rootDir + File.separator + destDir;
        } else {
            currentDir = rootDir + File.separator + mContext.getResources().getString(R.string.scene_map);
        }
        // currentDir takes whatever path createFolder returns, and all later saves go to that
        // path.
        currentDir = FileUtils.createFolder(currentDir, 0);

        frameWidth = engine.getPreViewWidth();
        frameHeight = engine.getPreViewHeight();

        mHandlerThread = new HandlerThread("AR_Thread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());

        if (algWrapper == null) {
            algWrapper = new AlgWrapper();

            // GetVersion runs before the version fields are read below, and the preferred
            // intrinsics are asked for at the preview size before Supported() is called.
            algWrapper.GetVersion();
            algWrapper.GetPreferredSystemCameraIntrinsics(frameWidth, frameHeight);
            support = algWrapper.Supported();

            // Each part is cast to int, so major 1, minor 2 and patch 3 give "1.2.3".
            String version = (int) algWrapper.version.major + "." + (int) algWrapper.version.minor + "."
                    + (int) algWrapper.version.patch;
            arData.slamVersion = version;

            // The intrinsics size is set to the real preview size after the preferred intrinsics
            // have been fetched.
            algWrapper.intrinsics.width = frameWidth;
            algWrapper.intrinsics.height = frameHeight;

            try {
                // If opening or copying the asset throws, SetVocFilePath and the IMU wiring below
                // are skipped and the exception is only printed, but Create still runs.
                FileHelper.CopyAssets2Sdcard(mContext.getAssets().open("slam_res/HiARVoc.dat"), vocFilePath);
                algWrapper.SetVocFilePath(vocFilePath);

                // F400 cameras are declared as G210 and A928 cameras as A928; any other engine
                // gets no UVC device and no IMU feed.
                if (engine instanceof F400USBCameraEngine) {
                    algWrapper.SetUVCDevice(AlgWrapper.UVCDevice.G210);

                    ((F400USBCameraEngine) engine).setImuDataCallback(new ImuDataCallback() {
                        @Override
                        public void onAccelerometerChanged(double xAxis, double yAxis, double zAxis) {
                            // Each sample is stamped with elapsedRealtimeNanos at the moment the
                            // callback runs, not with a time from the sensor.
                            mAccValue[0] = (float) xAxis;
                            mAccValue[1] = (float) yAxis;
                            mAccValue[2] = (float) zAxis;
                            synchronized (algLock) {
                                // Samples are dropped until AlgWrapper.bInit is set and after
                                // teardown has nulled the wrapper.
                                if (algWrapper == null || !AlgWrapper.bInit) {
                                    return;
                                }

                                algWrapper.PushImuAccData(SystemClock.elapsedRealtimeNanos(), mAccValue);
                            }
                        }

                        @Override
                        public void onGyroscopeChanged(double xAxis, double yAxis, double zAxis) {
                            mGyroValue[0] = (float) xAxis;
                            mGyroValue[1] = (float) yAxis;
                            mGyroValue[2] = (float) zAxis;
                            synchronized (algLock) {
                                if (algWrapper == null || !AlgWrapper.bInit) {
                                    return;
                                }

                                int n = logCount++ % 50;

                                algWrapper.PushImuGyrData(SystemClock.elapsedRealtimeNanos(), mGyroValue);
                            }
                        }
                    });
                } else if (engine instanceof A928USBCameraEngine) {
                    // Same forwarding as the F400 branch, with the wrapper set for the A928
                    // device.
                    algWrapper.SetUVCDevice(AlgWrapper.UVCDevice.A928);
                    ((A928USBCameraEngine) engine).setImuDataCallback(new ImuDataCallback() {
                        @Override
                        public void onAccelerometerChanged(double xAxis, double yAxis, double zAxis) {
                            mAccValue[0] = (float) xAxis;
                            mAccValue[1] = (float) yAxis;
                            mAccValue[2] = (float) zAxis;
                            synchronized (algLock) {
                                if (algWrapper == null || !AlgWrapper.bInit) {
                                    return;
                                }

                                algWrapper.PushImuAccData(SystemClock.elapsedRealtimeNanos(), mAccValue);
                            }
                        }

                        @Override
                        public void onGyroscopeChanged(double xAxis, double yAxis, double zAxis) {
                            mGyroValue[0] = (float) xAxis;
                            mGyroValue[1] = (float) yAxis;
                            mGyroValue[2] = (float) zAxis;
                            synchronized (algLock) {
                                if (algWrapper == null || !AlgWrapper.bInit) {
                                    return;
                                }

                                int n = logCount++ % 50;

                                algWrapper.PushImuGyrData(SystemClock.elapsedRealtimeNanos(), mGyroValue);
                            }
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // UI state and the run counter are reset before Create, so the debouncing in process
            // starts from zero.
            slamInfo.uiState = 0;
            stateCount = 0;

            // A return value of 0 means success; filePath is null when one of the shorter
            // overloads was used.
            int ret = algWrapper.Create(this.initType, filePath, 3);
            if (ret == 0) {
                // Fills slamInfo.projectMatrix from the intrinsics, using the engine's near and
                // far planes.
                algWrapper.ConvertCameraIntrinsicsToGL(MediaEngineConstant.PROJECT_MATRIX_NEAR, MediaEngineConstant.PROJECT_MATRIX_FAR, slamInfo.projectMatrix);
                if (initType == INIT_TYPE_DOUBLE_FRAME) {
                    algWrapper.SetAutoNewMapWhenLost(true);
                }
                hasStarted.set(true);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns true only when the wrapper accepted the point or marker; failed placements are
     * queued in slamInfo.failedMarkers.
     */
    public synchronized boolean addMarker(SlamMarkNotify mark) {
        if (!hasStarted.get()) return false;
        // Negative types and types above the MarkType count are rejected.
        if (mark.getMarkType() > MarkerInfo.MarkType.values().length || mark.getMarkType() < 0) return false;
        if (mark.getMarkType() != MarkerInfo.MarkType.MARK_BRUSH.ordinal()) {
        }
        if (algWrapper != null) {
            // Brush strokes share a tag. The first ACTION_DOWN with a new tag creates a plane, and
            // later points with that tag are added to it. A point with an unknown tag that is not
            // ACTION_DOWN is dropped, returns false and is not listed as failed.
            if (mark.getMarkType() == MarkerInfo.MarkType.MARK_BRUSH.ordinal()) {
                PlaneInfo planeInfo = null;
                if (arData.planeMap.containsKey(mark.getTag())) {
                    planeInfo = arData.planeMap.get(mark.getTag());
                } else {
                    if (mark.getAction() == MarkerInfo.MarkAction.ACTION_DOWN.ordinal()) {
                        int[] ids = new int[1];
                        int ret = algWrapper.AddPlane(ids);

                        if (ret == 0) {
                            planeInfo = new PlaneInfo();
                            planeInfo.planeId = ids[0];
                            arData.planeMap.put(mark.getTag(), planeInfo);
                        } else {
                            // Keeps the normalized tap position; process counts these entries down
                            // and removes them.
                            FailedInfo failedInfo = new FailedInfo();
                            failedInfo.x = mark.getPosX();
                            failedInfo.y = mark.getPosY();
                            slamInfo.failedMarkers.add(failedInfo);
                        }
                    }
                }
                if (planeInfo != null) {
                    // Normalized positions become pixels, for example posX 0.5 on a 1280-wide
                    // preview gives 640.
                    float[] points = {mark.getPosX() * frameWidth, mark.getPosY() * frameHeight};
                    int ret = algWrapper.AddPointInPlane(planeInfo.planeId, points);
                    if (ret == 0) {
                        planeInfo.color = mark.getColour();
                        // Every accepted brush point adds its own MarkerInfo with no markerId, and
                        // removeMarker later uses its tag to undo the whole stroke.
                        MarkerInfo markerInfo = new MarkerInfo();
                        genMarker(mark, markerInfo, mark.getControlUserId());
                        return true;
                    }
                }
            } else {
                // Each non-brush mark becomes one wrapper marker whose id is kept for later
                // lookups and removal.
                int[] ids = new int[1];
                int ret = algWrapper.AddMarker(new float[]{mark.getPosX() * frameWidth,
                        mark.getPosY() * frameHeight}, ids);

                if (ret == 0) {
                    MarkerInfo info = new MarkerInfo();
                    info.markerId = ids[0];
                    genMarker(mark, info, mark.getControlUserId());
                    return true;
                } else {
                    FailedInfo failedInfo = new FailedInfo();
                    failedInfo.x = mark.getPosX();
                    failedInfo.y = mark.getPosY();
                    slamInfo.failedMarkers.add(failedInfo);
                }
            }
        }
        return false;
    }

    /**
     * Copies the mark's fields and appends them to the list for that user, creating the
     * synchronized list the first time; a null user id falls back to "1".
     */
    private void genMarker(SlamMarkNotify mark, MarkerInfo info, String controlUserId) {
        info.tag = mark.getTag();
        info.action = mark.getAction();
        info.color = mark.getColour();
        info.radius = mark.getRadius();
        info.imgPath = mark.getImgPath();
        info.textureWidth = mark.getTextureWidth();
        info.textureHeight = mark.getTextureHeight();
        info.textureIndex = mark.getTextureIndex();
        info.textureRotation = mark.getTextureRotation();
        info.type = mark.getMarkType();
        if (controlUserId == null) {
            controlUserId = "1";
        }
        List<MarkerInfo> markerList;
        if (arData.markerMap.containsKey(controlUserId)) {
            markerList = arData.markerMap.get(controlUserId);
        } else {
            markerList = Collections.synchronizedList(new ArrayList<>());
            arData.markerMap.put(controlUserId,  markerList);
        }
        markerList.add(info);
    }

    /**
     * Either clears every marker and plane, or undoes the last entry added for one user.
     */
    public synchronized void removeMarker(String controlUser, boolean removeAll) {
        if (removeAll) {
            if (algWrapper != null) {
                // Only non-brush entries own wrapper markers; brush strokes are removed through
                // their planes below.
                List<Integer> ids = new ArrayList<>();
                for (List<MarkerInfo> markerInfoList : arData.markerMap.values()) {
                    for (MarkerInfo markerInfo : markerInfoList) {
                        if (markerInfo.type != MarkerInfo.MarkType.MARK_BRUSH.ordinal()) {
                            ids.add(markerInfo.markerId);
                        }
                    }
                }
                if (ids.size() > 0) {
                    int[] intIds = new int[ids.size()];
                    int i = 0;
                    for (Integer id : ids) {
                        intIds[i] = id;
                        i++;
                    }
                    algWrapper.RemoveMarkers(intIds);
                }
                ids.clear();

                for (PlaneInfo info : arData.planeMap.values()) {
                    ids.add(info.planeId);
                }
                if (ids.size() > 0) {
                    int[] intIds = new int[ids.size()];
                    int i = 0;
                    for (Integer id : ids) {
                        intIds[i] = id;
                        i++;
                    }
                    algWrapper.RemovePlanes(intIds);
                }
            }
            // The local maps are cleared even when no wrapper exists.
            arData.planeMap.clear();
            arData.markerMap.clear();
        } else {
            if (arData.markerMap.containsKey(controlUser)) {
                List<MarkerInfo> markerInfoList = arData.markerMap.get(controlUser);
                if (markerInfoList.size() > 0 && algWrapper != null) {
                    // Undo of a brush entry removes the whole stroke. For a list [t1 brush,
                    // circle, t1 brush, t1 brush], the last entry is taken, plane t1 is removed,
                    // then the remaining t1 entries go, leaving only the circle.
                    MarkerInfo info = markerInfoList.remove(markerInfoList.size() - 1 );
                    if (info.type == MarkerInfo.MarkType.MARK_BRUSH.ordinal()) {
                        if (arData.planeMap.containsKey(info.tag)) {
                            PlaneInfo planeInfo = arData.planeMap.remove(info.tag);
                            int[] ids = {planeInfo.planeId};
                            algWrapper.RemovePlanes(ids);
                        }

                        for (int i = 0; i < markerInfoList.size(); i++) {
                            if (markerInfoList.get(i).tag.equals(info.tag)) {
                                markerInfoList.remove(i);
                                // Steps back so the element shifted into index i is checked too.
                                i--;
                            }
                        }

                    } else {
                        int[] ids = {info.markerId};
                        algWrapper.RemoveMarkers(ids);
                    }
                }
            }
        }
    }

    /**
     * Does nothing if no wrapper exists. dir, handler and thread are copied into locals so the
     * posted task works on this session even if a later startSlam replaces the fields.
     */
    public synchronized void stopSlam(boolean createARFile) {
        if (algWrapper != null) {
            hasStarted.set(false);
            final String dir = currentDir;
            final Handler handler = mHandler;
            final HandlerThread thread = mHandlerThread;
            mHandler.post(() -> {

                // A save happens only if it was asked for and at least one map was recorded; it
                // writes the atlas and res.json, then broadcasts ACTION_SAVE_AR. Otherwise the
                // folder is deleted.
                if (createARFile && arData.mapInfoMap.size() > 0) {
                    algWrapper.SaveAtlas(dir + File.separator + "hileia.atlas");
                    FileHelper.saveStringToSDCard(ARDataParser.arDataToString(arData), dir + File.separator + "res.json");

                    Intent intent = new Intent();
                    intent.setAction(MediaEngineConstant.ACTION_SAVE_AR);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                } else {
                    FileUtils.deleteFolder(dir);
                }

                // Destroy runs under algLock so an IMU push cannot happen during or after it.
                synchronized (algLock) {
                    if (algWrapper != null) {
                        algWrapper.Destroy();
                        algWrapper = null;
                    }
                }

                arData.markerMap.clear();
                arData.planeMap.clear();
                arData.mapInfoMap.clear();
                slamInfo.markers.clear();
                slamInfo.failedMarkers.clear();
                // -1 in both fields marks the engine as stopped for anyone still reading slamInfo.
                slamInfo.state[0] = -1;
                slamInfo.uiState = -1;
                // Drops anything queued after this task, then quitSafely ends the looper.
                handler.removeCallbacksAndMessages(null);
                thread.quitSafely();
            });
        }
    }

    /**
     * Slam entrance
     *
     * @param y_data     camera frame in YUV420sp layout
     * @param notSupport when true the frame is reported as not supported without processing
     */
    public synchronized void process(byte[] y_data, boolean notSupport) {
        // The marker and plane lists are rebuilt on every frame, so they are cleared first.
        if (!hasStarted.get()) return;
        slamInfo.markers.clear();
        slamInfo.plans.clear();

        if (algWrapper == null) {
            slamInfo.state[0] = -1;
            slamInfo.uiState = -1;
            return;
        }

        // An unsupported device or a caller's notSupport flag reports uiState 3 to the listener
        // and skips tracking for this frame.
        if (support != 0 || notSupport) {
            slamInfo.state[0] = -1;
            // not supported
            slamInfo.uiState = 3;
            if (trackingStateListener != null) {
                trackingStateListener.onTrackingState(slamInfo.uiState);
            }
            return;
        }

        // state[0] gets the tracker state (2 tracking, 3 lost), and matRT gets the pose when ret
        // is 0.
        int ret = algWrapper.ProcessFrame(y_data, 1, matRT, slamInfo.state);

        // state 2: tracking
        if (ret == 0 && slamInfo.state[0] == 2) {

            ret = algWrapper.ConvertCameraExtrinsicsToGL(matRT, slamInfo.mvMatrix);

            slamInfo.points = algWrapper.GetPointCloudPoints();

            // Arrows get 3D world points and scale, while other non-brush markers get screen
            // points, ratio and angle.
            for (List<MarkerInfo> markerInfoList : arData.markerMap.values()) {
                for (MarkerInfo info : markerInfoList) {
                    if (info.type == MarkerInfo.MarkType.MARK_ARROW.ordinal()) {
                        ret = algWrapper.GetMarker3DInfo(info.markerId, info.worldPoints, info.scale);
                    } else if (info.type != MarkerInfo.MarkType.MARK_BRUSH.ordinal()) {
                        ret = algWrapper.GetMarkerInfo(info.markerId, info.screenPoints, info.ratio, info.angle);
                    }
                    info.preWidth = frameWidth;
                    info.preHeight = frameHeight;
                    if (ret == 0) {
                        slamInfo.markers.add(info);
                    } else {
                        // If the lookup fails, only circles and arrows stay in this frame's list,
                        // with screen x set to -1000 and world z set to 10; other types are left
                        // out.
                        if (info.type == MarkerInfo.MarkType.MARK_CIRCLE.ordinal() || info.type == MarkerInfo.MarkType.MARK_ARROW.ordinal()) {
                            info.screenPoints[0] = -1000;
                            info.worldPoints[2] = 10;
                            slamInfo.markers.add(info);
                        }
                    }
                }
            }
            // Ordered by MarkerInfo's own natural ordering.
            Collections.sort(slamInfo.markers);

            for (PlaneInfo planeInfo : arData.planeMap.values()) {
                ret = algWrapper.GetPointCountInPlane(planeInfo.planeId, planeInfo.pointCount);
                if (ret == 0) {
                    // The array is reallocated every frame with three floats (x, y, z) per point,
                    // so 5 points give 15 floats.
                    planeInfo.worldPoints = new float[3 * planeInfo.pointCount[0]];
                    ret = algWrapper.GetPointsInPlane(planeInfo.planeId, planeInfo.pointCount[0], planeInfo.worldPoints);
                    if (ret == 0) {
                        slamInfo.plans.add(planeInfo);
                    }
                }
            }

        } else {
            algWrapper.GetInitState();
        }

        // Example: after start, the 61st tracking frame in a row sets uiState 1 and lowers the
        // threshold to 3; then a 4th lost frame in a row sets uiState 2. The listener is called on
        // every frame, even when the value has not changed.
        if (slamInfo.state[0] == 2) {
            getCurrentMapInfo(y_data);
            if (stateCount < 0) {
                stateCount = 0;
            }
            stateCount++;
        } else if (slamInfo.state[0] == 3) {
            // state 3: lost
            if (stateCount > 0) {
                stateCount = 0;
            }
            stateCount--;
        }
        if (stateCount > STATE_CHANGE) {
            STATE_CHANGE = 3;
            slamInfo.uiState = 1;
        } else if (stateCount < -LOST_STATE_CHANGE){
            slamInfo.uiState = 2;
        }
        if (trackingStateListener != null) {
            trackingStateListener.onTrackingState(slamInfo.uiState);
        }


        // Each failed entry loses one count per frame and is removed once the count goes below
        // zero; i-- keeps the shifted element from being skipped.
        for (int i = 0; i < slamInfo.failedMarkers.size(); i++) {
            FailedInfo info = slamInfo.failedMarkers.get(i);
            info.count --;
            if (info.count < 0) {
                slamInfo.failedMarkers.remove(info);
                i--;
            }
        }

    }

    /**
     * Runs on tracking frames only. It returns true when the tracker reports a map id not seen
     * before, which it records together with a JPEG snapshot.
     */
    private boolean getCurrentMapInfo(byte[] y_data) {

        if (initType == INIT_TYPE_MODEL) {
            return false;
        }

        int[] size = new int[3];
        if (algWrapper == null) {
            return false;
        }
        int ret = algWrapper.GetCurrentMapInfo(size);
        // size[0] is used as the map key, so each map is stored once; a non-empty mapInfoMap is
        // what allows stopSlam to save.
        if (ret == 0 && !arData.mapInfoMap.containsKey(size[0])) {
            arData.mapInfoMap.put(size[0], size);
            // The snapshot is named after the map key, for example 2 gives "2_.jpg", and is
            // written at JPEG quality 80 on the background thread.
            String picPath = currentDir + File.separator + size[0] + "_.jpg";
            mHandler.post(() -> {
                //save the image of each map (screenshot of tracking picture)
                BitmapUtils.saveBitmapToSDCard(YUVUtil.yuv420spToBitmap(y_data.clone(), frameWidth, frameHeight),
                        picPath, Bitmap.CompressFormat.JPEG, 80);
            });
            return true;
        } else {
            return false;
        }
    }


    /**
     * Receives slamInfo.uiState: 0 after start, 1 tracking, 2 lost, 3 unsupported. It is called on
     * the thread that calls process.
     */
    public interface TrackingStateListener {
        void onTrackingState(int state);
    }
}
