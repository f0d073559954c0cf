/*
 * Drives one USB device, matched by vendor and product id. It finds the device, gets permission,
 * opens it and claims its interfaces. It then exchanges text over a CDC bulk pair and reads sensor
 * reports from two HID input endpoints. A process-wide singleton holds all USB state: callers set
 * a Context, call requestUsbPermission, and after onCDCConnected use startSensorA, sendCdcData or
 * receiveCdcData, while CDCDetach stops sensor A and releases everything. Starting a sensor sends
 * 15-byte commands by control transfer, then starts a reader thread that keeps one UsbRequest
 * queued, waits for it, parses the bytes into scaled values and hands them to an IImuData
 * callback.
 */
package com.cysavan.mediaengine.imu;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.util.Log;
import android.widget.Toast;

import com.drasarex.usb.IImuData;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeoutException;

/**
 * One instance holds every field below; they are shared by the caller thread, the main-thread
 * connect path and the reader threads.
 */
public class CDC {
    private static final String TAG = "CDC";
    /**
     * Public and static; the permission receiver sets it and CDCDetach clears it. The receiver
     * checks it so that a repeated grant connects only once.
     */
    public static boolean mIsConnected = false;
    private Context mContext;
    private UsbManager usbManager = null;
    private UsbDevice usbDevice = null;
    private UsbDeviceConnection usbConnection = null;
    private UsbInterface usbCdcInterface = null;
    private UsbEndpoint usbCdcEndpointIn = null;
    private UsbEndpoint usbCdcEndpointOut = null;
    /**
     * Upper bound in bytes for one CDC send and for one CDC read; sendCdcData refuses longer
     * encoded strings.
     */
    private final int MAX_SIZE = 260;
    /**
     * Timeout in milliseconds for each CDC bulk transfer.
     */
    private final int INTERVAL = 1000;
    /**
     * requestUsbPermission picks a device only when both this vendor id and PID_IFB match.
     */
    private final int VID_IFB = 0x04B8;
    private final int PID_IFB = 0x0C0F;

    /**
     * These values are passed to getInterface and getEndpoint, which take positions in the
     * device's interface list and in the interface's endpoint list.
     */
    private final int IF_NUM_CDC = 0x02;
    private final int EP_NUM_CDC_IN = 0x01;
    private final int EP_NUM_CDC_OUT = 0x00;

    /**
     * Endpoint A carries the per-sensor frames read by parseSensorData, and endpoint B the frames
     * read by parseRelative.
     */
    private UsbInterface	usbInterfaceHidA = null;
    private UsbEndpoint		usbEndpointHidA = null;
    private UsbInterface	usbInterfaceHidB = null;
    private UsbEndpoint		usbEndpointHidB = null;
    private final int IF_NUM_HID_A = 0x00;
    private final int EP_NUM_HID_A = 0x00;
    private final int IF_NUM_HID_B = 0x03;
    private final int EP_NUM_HID_B = 0x00;

    /**
     * One UsbRequest per HID endpoint. Each is queued with its ByteBuffer, and its completion is
     * matched by identity in fetchSensorDataA or fetchSensorDataB.
     */
    private UsbRequest requestA;
    private UsbRequest requestB;
    ByteBuffer bufferA;
    ByteBuffer bufferB;
    /**
     * Plain copies of the ByteBuffer contents, sized to the endpoint's max packet size, which are
     * handed to the parsers.
     */
    private byte[] dataBufferA;
    private byte[] dataBufferB;
    /**
     * The sensorRunning flags are written by the caller thread and polled by the reader loops, so
     * they are volatile; clearing one ends that loop. The queuing flags mark an outstanding
     * request so that a loop never queues it twice.
     */
    private volatile boolean sensorRunningA = false;
    private volatile boolean queuingA = false;
    private volatile boolean sensorRunningB = false;
    private volatile boolean queuingB = false;
    private UsbRequestThreadA usbRequestThreadA;
    private UsbRequestThreadB usbRequestThreadB;

    /**
     * Receives connect and detach notices; while it is null the notices are skipped.
     */
    private OnCDCListener mListener = null;

    public void setOnCDCListener(OnCDCListener cdcListener)
    {
        this.mListener = cdcListener;
    }

    public interface OnCDCListener {
        void onCDCConnected();
        void onCDCDettached();
    }

    /**
     * Target for parsed values; startSensorA sets it and the reader threads call it.
     */
    private IImuData mImuData;

    /**
     * The nested holder delays creating the instance until getInstance first touches it, and JVM
     * class initialization runs this only once.
     */
    private static final class SingletonHolder {
        private static CDC singletonPlugin = new CDC();
    }

    /**
     * Field initializers, including mHashMapSensor and the command arrays, run before this body,
     * so each SensorCmd can read them. The keys equal the SENSOR_TYPE constants.
     */
    private CDC() {
        mHashMapSensor.put(2, new SensorCmd(2));
        mHashMapSensor.put(4, new SensorCmd(4));
        mHashMapSensor.put(6, new SensorCmd(6));
        mHashMapSensor.put(8, new SensorCmd(8));
        mHashMapSensor.put(12, new SensorCmd(12));
        mHashMapSensor.put(14, new SensorCmd(14));
        mHashMapSensor.put(10, new SensorCmd(10));
    }

    public static CDC getInstance() {
        return SingletonHolder.singletonPlugin;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * This is an inner class, not a static one, so its constructor can read the outer instance's
     * command arrays. It maps a sensor type to its start and stop commands, the factor that scales
     * raw 32-bit readings and a display name; an unknown type falls back to accelerometer
     * settings.
     */
    public class SensorCmd {
        public int mSensorType; //2: Acc, 4: Gyro, 6: Mag, 8: Orientation, 10: Light, 12: Linear acc, 14: Gravity
        public byte[] mSensorStartCmd;
        public byte[] mSensorStopCmd;
        /**
         * parseSensorData multiplies the negated raw integer by this factor. For example, the
         * magnetic factor 1e-5 turns raw 10000 into -0.1.
         */
        public float convertPara;
        public String mSensorName;

        public SensorCmd(int sensorType) {
            mSensorType = sensorType;
            switch (mSensorType) {
                case SENSOR_TYPE_ACC:
                    mSensorStartCmd = ACC_ON;
                    mSensorStopCmd = ACC_OFF;
                    convertPara = (float) (-9.803921568627452 * Math.pow(10, -8));
                    mSensorName = "Accelerometer";
                    break;
                case SENSOR_TYPE_GYRO:
                    mSensorStartCmd = GYRO_ON;
                    mSensorStopCmd = GYRO_OFF;
                    convertPara = (float) (Math.pow(10, -6) * 0.017453225329518318);
                    mSensorName = "Gyroscope";
                    break;
                case SENSOR_TYPE_MAG:
                    mSensorStartCmd = MAG_ON;
                    mSensorStopCmd = MAG_OFF;
                    convertPara = (float) (1 * Math.pow(10, -5));
                    mSensorName = "Magnetic";
                    break;
                case SENSOR_TYPE_ORIEN:
                    mSensorStartCmd = ORIEN_ON;
                    mSensorStopCmd = ORIEN_OFF;
                    convertPara = (float) (Math.pow(10, -8));
                    mSensorName = "Orientation";
                    break;
                case SENSOR_TYPE_LINEAR_ACC:
                    mSensorStartCmd = LINEAR_ACC_ON;
                    mSensorStopCmd = LINEAR_ACC_OFF;
                    convertPara = (float) (9.803921568627452 * Math.pow(10, -8));
                    mSensorName = "Gravity";
                    break;
                case SENSOR_TYPE_GRAVITY:
                    mSensorStartCmd = GRAVITY_ON;
                    mSensorStopCmd = GRAVITY_OFF;
                    convertPara = (float) (9.803921568627452 * Math.pow(10, -8));
                    mSensorName = "Gravity";
                    break;
                case SENSOR_TYPE_LIGHT:
                    mSensorStartCmd = LIGHT_ON;
                    mSensorStopCmd = LIGHT_OFF;
                    convertPara = (float) (1);
                    mSensorName = "Light";
                    break;
                default:
                    mSensorType = SENSOR_TYPE_ACC;
                    mSensorStartCmd = ACC_ON;
                    mSensorStopCmd = ACC_ON;
                    convertPara = (float) (-9.803921568627452 * Math.pow(10, -8));
                    break;
            }
        }
    }

    /*** Sensor Index ***/
    public static final int	SENSOR_TYPE_ACC = 2;
    public static final int	SENSOR_TYPE_GYRO = 4;
    public static final int	SENSOR_TYPE_MAG = 6;
    public static final int	SENSOR_TYPE_ORIEN = 8;
    public static final int	SENSOR_TYPE_LIGHT = 10;
    public static final int	SENSOR_TYPE_LINEAR_ACC = 12;
    public static final int	SENSOR_TYPE_GRAVITY = 14;


    /*** Sensor Init data ***/
    private final byte[] ACC_ON = { 0x01, 0x02, 0x00, 0x02, 0x02, 0x0A, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00 };
    /**
     * Each array is exactly the 15 bytes that controlTransfer sends.
     */
    private final byte[] ACC_OFF = { 0x01, 0x02, 0x00, 0x06, 0x02, 0x0A, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00 };
    private final byte[] GYRO_ON = { 0x03, 0x02, 0x00, 0x02, 0x02, 0x0A, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00 };
    private final byte[] GYRO_OFF = { 0x03, 0x02, 0x00, 0x06, 0x02, 0x0A, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00 };
    private final byte[] MAG_ON = { 0x05, 0x02, 0x00, 0x02, 0x02, 0x0A, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00 };
    private final byte[] MAG_OFF = { 0x05, 0x02, 0x00, 0x06, 0x02, 0x0A, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00 };
    private final byte[] ORIEN_ON = { 0x07, 0x02, 0x00, 0x02, 0x02, 0x0A, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00 };
    private final byte[] ORIEN_OFF = { 0x07, 0x02, 0x00, 0x06, 0x02, 0x0A, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00 };
    private final byte[] LIGHT_ON = { 0x09, 0x02, 0x00, 0x02, 0x02, 0x0A, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00 };
    private final byte[] LIGHT_OFF = { 0x09, 0x02, 0x00, 0x06, 0x02, 0x0A, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00 };
    private final byte[] LINEAR_ACC_ON = { 0x0B, 0x02, 0x00, 0x02, 0x02, 0x0A, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00 };
    private final byte[] LINEAR_ACC_OFF = { 0x0B, 0x02, 0x00, 0x06, 0x02, 0x0A, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00 };
    private final byte[] GRAVITY_ON = { 0x0D, 0x02, 0x00, 0x02, 0x02, 0x0A, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00 };
    private final byte[] GRAVITY_OFF = { 0x0D, 0x02, 0x00, 0x06, 0x02, 0x0A, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00 };

    /*** HashMap to save sensor's init cmd ***/
    public final HashMap<Integer, SensorCmd> mHashMapSensor = new HashMap<>();

    private SensorCmd mCurrentCmd = null;
    /**
     * Holds the types started by the last startSensorA call, so that stopSensorA can send each
     * matching stop command.
     */
    private ArrayList<Integer> mSensorList = new ArrayList<Integer>();

    /**
     * Action of the broadcast that the permission PendingIntent sends back; mUsbReceiver filters
     * on it.
     */
    private final String ACTION_USB_PERMISSION = "com.drasarex.f400.USB_PERMISSION";
    /**
     * requestUsbPermission registers this receiver only when permission still has to be asked for.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                // This locks the anonymous receiver object, not the CDC instance, so it does not
                // exclude the reader threads.
                synchronized (this) {

                    if (intent.getBooleanExtra(
                            UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        // usbDevice is the device picked by the last requestUsbPermission call.
                        // The mIsConnected check stops a second grant broadcast from connecting
                        // again.
                        if (usbDevice != null && !mIsConnected) {
                            mIsConnected = true;
                            // Observable.just(1) emits once, and observeOn moves onNext onto the
                            // main thread, so CDCConnect and its possible Toast calls run there.
                            // Errors and completion are ignored.
                            Observable.just(1).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                                @Override
                                public void onSubscribe(Disposable disposable) {
                                }

                                @Override
                                public void onNext(Integer integer) {
                                    CDCConnect();
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                }

                                @Override
                                public void onComplete() {
                                }
                            });

                        }
                    }
                }
            }
        }
    };

    /*******************
     *     API        *
     *******************/
    /*** CDC ***/
    //Finds the device and connects, requesting usb permission first if needed
    public void requestUsbPermission() {
        // The service is fetched on each call and kept for getUsbEndpoint.
        usbManager = (UsbManager) mContext
                .getSystemService(Context.USB_SERVICE);

        HashMap<String, UsbDevice> devices = usbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = devices.values().iterator();
        // The field is reset first so that a device that has gone away is not reused. If several
        // devices match, the last one iterated wins.
        usbDevice = null;

        while (deviceIterator.hasNext()) {
            UsbDevice device = deviceIterator.next();
            if (device.getProductId() == PID_IFB && device.getVendorId() == VID_IFB) {
                usbDevice = device;
            }
        }

        // With no match the call ends with no callback.
        if (usbDevice == null) {
            return;
        }
        // If permission is already held, the connection is made on the calling thread. Otherwise
        // it happens later in mUsbReceiver, once the user grants access.
        if(usbManager.hasPermission(usbDevice)){
            CDCConnect();
        }
        else {
            Intent permissionIntent = new Intent(ACTION_USB_PERMISSION);
            PushAutoTrackHelper.hookIntentGetBroadcast(mContext, 0, permissionIntent, 0);
            PendingIntent mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, permissionIntent, 0);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(mPermissionIntent, mContext, 0, permissionIntent, 0);
            usbManager.requestPermission(usbDevice, mPermissionIntent);

            IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
            mContext.registerReceiver(mUsbReceiver, filter);

        }
    }

    /**
     * onCDCConnected fires even when getUsbEndpoint returned early; in that case startSensorA
     * returns false.
     */
    private void CDCConnect(){
        getUsbEndpoint();
        if(mListener != null){
            mListener.onCDCConnected();
        }
    }

    /**
     * The order matters. Stop commands for sensor A go out while the connection is still open. The
     * pause then gives reader thread A, which rechecks sensorRunningA after each wait, time to
     * leave its loop before releaseUsbEndpoint closes the connection and the requests.
     */
    public void CDCDetach() {
        mIsConnected = false;
        if(mListener != null){
            mListener.onCDCDettached();
        }
        stopSensorA();
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        releaseUsbEndpoint();
    }

    //Get usb endpoints
    private void getUsbEndpoint() {
        // openDevice returns null on failure, and then none of the fields below are set.
        usbConnection = usbManager.openDevice(usbDevice);
        if (usbConnection == null) {
            return;
        }

        // The CDC endpoints are looked up here, but sendCdcData and receiveCdcData claim the
        // interface on each transfer.
        usbCdcInterface = usbDevice.getInterface(IF_NUM_CDC);
        usbCdcEndpointOut = usbCdcInterface.getEndpoint(EP_NUM_CDC_OUT);
        usbCdcEndpointIn = usbCdcInterface.getEndpoint(EP_NUM_CDC_IN);

        usbInterfaceHidA = usbDevice.getInterface(IF_NUM_HID_A);
        usbEndpointHidA = usbInterfaceHidA.getEndpoint(EP_NUM_HID_A);
        // An early return here also leaves the HID B fields null.
        if(usbEndpointHidA == null){
            Toast.makeText(mContext, "usbEndpointHidA is null", Toast.LENGTH_SHORT).show();
            return;
        }
        // force is true, so a kernel driver that holds the interface is detached.
        usbConnection.claimInterface(usbInterfaceHidA, true);

        usbInterfaceHidB = usbDevice.getInterface(IF_NUM_HID_B);
        usbEndpointHidB = usbInterfaceHidB.getEndpoint(EP_NUM_HID_B);
        if(usbEndpointHidB == null){
            Toast.makeText(mContext, "usbEndpointHidB is null", Toast.LENGTH_SHORT).show();
            return;
        }
        usbConnection.claimInterface(usbInterfaceHidB, true);

    }

    /**
     * Returns true only when the connection and CDC endpoints exist, the encoded string fits
     * MAX_SIZE, the interface can be claimed and bulkTransfer returns a byte count that is not
     * negative.
     */
    public boolean sendCdcData(String sendData) {
        Log.d(TAG, "send " + sendData);
        if (usbConnection == null || usbCdcEndpointOut == null || usbCdcInterface == null) {
            return false;
        }

        // getBytes uses the platform default charset, so the 260-byte limit applies to encoded
        // bytes, not to characters.
        byte[] sendBuff = sendData.getBytes();
        if (sendBuff.length > MAX_SIZE) {
            return false;
        }

        boolean isClaimed = usbConnection.claimInterface(usbCdcInterface, true);
        if (!isClaimed) {
            return false;
        }
        // This blocks the calling thread for up to INTERVAL ms.
        int nRet = usbConnection.bulkTransfer(usbCdcEndpointOut,
                sendBuff, sendBuff.length, INTERVAL);
        if (nRet < 0) {
            return false;
        }

        Log.d(TAG, "send OK");
        return true;
    }

    /**
     * Makes two bulk reads in a row into result.data[0] and result.data[1], each of up to MAX_SIZE
     * bytes decoded as UTF-8. A slot whose read fails or times out keeps its previous value.
     */
    public void receiveCdcData(ReceiveResult result) {
        if (usbConnection == null || usbCdcEndpointIn == null) {
            return;
        }
        if (result == null) {
            result = new ReceiveResult();
        }

        for (int i = 0; i < 2; i++) {
            // The array has one byte beyond MAX_SIZE, but only MAX_SIZE bytes are requested and
            // only nRet of them are decoded.
            byte[] buff = new byte[MAX_SIZE + 1];
            int nRet = -1;
            if (usbConnection.claimInterface(usbCdcInterface, true)) {
                nRet = usbConnection.bulkTransfer(usbCdcEndpointIn, buff,
                        MAX_SIZE, INTERVAL);
            }
            if (nRet >= 0) {
                try {
                    result.data[i] = new String(buff, 0, nRet, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*** Extend HID ***/
    //Release endpoints and close usb connection
    private void releaseUsbEndpoint() {
        // Interfaces are released before the connection closes. The requests are closed afterwards
        // whether or not a connection existed.
        if (usbDevice != null && usbConnection != null) {
            usbConnection.releaseInterface(usbCdcInterface);
            usbConnection.releaseInterface(usbInterfaceHidA);
            usbConnection.releaseInterface(usbInterfaceHidB);
            usbConnection.close();
            usbInterfaceHidA = null;
            usbEndpointHidA = null;
            usbInterfaceHidB = null;
            usbEndpointHidB = null;
            usbConnection = null;
        }

        if (requestA != null)
            requestA.close();
        if (requestB != null)
            requestB.close();
        requestA = null;
        requestB = null;
    }

    //Enable imu sensor
    public boolean startSensorA(int[] sensorTypeList, IImuData imuData){
        // The callback is stored even when the call fails below.
        mImuData = imuData;
        if(usbEndpointHidA == null){
            return false;
        }
        // Each type is added before its command is sent, so after a failure the list also holds
        // the failed type and stopSensorA will send its stop command.
        mSensorList.clear();
        int result = 0;
        for(int i = 0; i < sensorTypeList.length; i++){
            mSensorList.add(sensorTypeList[i]);
            // Each type must be a key of mHashMapSensor (the even numbers 2 to 14). Any other
            // value yields null and a NullPointerException. The 15 is the command length and 2000
            // the timeout in ms.
            result = usbConnection.controlTransfer(0x21, 0x9, 0x0301, 0, mHashMapSensor.get(sensorTypeList[i]).mSensorStartCmd, 15, 2000);
            // A failure returns at once; sensors earlier in the list stay started and no reader
            // thread runs.
            if (result < 0) {
                Log.e(TAG, "startImu controlTransfer() is failure");
                return false;
            }
        }
        // Sized from the endpoint so one completed request fills dataBufferA. parseSensorData
        // reads up to index 14, so a packet must hold at least 15 bytes.
        dataBufferA = new byte[usbEndpointHidA.getMaxPacketSize()];
        bufferA = ByteBuffer.allocate(dataBufferA.length);

        requestA = new UsbRequest();
        requestA.initialize(usbConnection, usbEndpointHidA);

        usbRequestThreadA = new UsbRequestThreadA();
        // Set before start so that the new thread's loop condition is already true.
        sensorRunningA = true;
        usbRequestThreadA.start();
        return true;
    }

    /**
     * Clears sensorRunningA first so the reader loop ends, then sends the stop command for each
     * type recorded by startSensorA. A failed stop is logged and the rest are still sent, and the
     * list is not cleared.
     */
    public void stopSensorA(){
        if(!sensorRunningA){
            return;
        }
        if( usbEndpointHidA == null){
            Toast.makeText(mContext, "usbEndpointHidA is null", Toast.LENGTH_SHORT).show();
            return;
        }

        sensorRunningA = false;

        int result = 0;
        if(mSensorList.size() <= 0){
            return;
        }
        for(int i = 0; i < mSensorList.size(); i++){
            result = usbConnection.controlTransfer(0x21, 0x9, 0x0301, 0, mHashMapSensor.get(mSensorList.get(i)).mSensorStopCmd, 15, 2000);
            if (result < 0) {
                Log.e(TAG, "stopImu controlTransfer() is failure");
            }
        }
    }

    /**
     * Follows the same steps as startSensorA, but for the HID B endpoint, with one fixed command;
     * the frames go to parseRelative.
     */
    private void startRelative(){
        byte[] relativeData = { 0x0F, 0x02, 0x00, 0x02, 0x02, 0x0A, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00 };
        if(usbEndpointHidB == null){
            Toast.makeText(mContext, "usbEndpointHidB is null", Toast.LENGTH_SHORT).show();
            return;
        }
        int result = usbConnection.controlTransfer(0x21, 0x9, 0x0301, 0, relativeData, 15, 2000);
        if (result < 0) {
            Log.e(TAG, "startRelative controlTransfer() is failure");
            return;
        }

        dataBufferB = new byte[usbEndpointHidB.getMaxPacketSize()];
        bufferB = ByteBuffer.allocate(dataBufferB.length);

        requestB = new UsbRequest();
        requestB.initialize(usbConnection, usbEndpointHidB);

        usbRequestThreadB = new UsbRequestThreadB();
        sensorRunningB = true;
        usbRequestThreadB.start();
    }

    /**
     * Unlike stopSensorA, this does not check sensorRunningB first.
     */
    private void stopRelative(){
        byte[] relativeOffData = { 0x0F, 0x02, 0x00, 0x06, 0x02, 0x0A, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00 };
        int result = 0;

        if(usbEndpointHidB == null){
            Toast.makeText(mContext, "usbEndpointHidB is null", Toast.LENGTH_SHORT).show();
            return;
        }

        sensorRunningB = false;

        result = usbConnection.controlTransfer(0x21, 0x9, 0x0301, 0, relativeOffData, 15, 2000);
        if (result < 0) {
            Log.e(TAG, "stopRelative controlTransfer() is failure");
            return;
        }
    }

    /**
     * Byte 0 gives the sensor type. Example: x bytes 3..6 of 10 27 00 00 (hex) assemble to 0x2710
     * = 10000, and the magnetic factor 1e-5 makes that -0.1. Unknown types leave the values at
     * zero.
     */
    void parseSensorData(byte[] sensorFrame) {
        int maData = 0;
        float []values = new float[3];

        // Light frames carry one value in bytes 4..7, which is not scaled.
        if(sensorFrame[0] == SENSOR_TYPE_LIGHT){
            //Light
            maData = (int) ((sensorFrame[4]&0xFF) | ((sensorFrame[5]<<8)&0xFF00) | ((sensorFrame[6]<<16)&0xFF0000) | ((sensorFrame[7]<<24)&0xFF000000));
            values[0] = maData;
        } else {
            //Little-endian 32-bit x, y, z values
            int x = (int) ((sensorFrame[3] & 0xff) | ((sensorFrame[4]<<8) & 0x0000ff00) | ((sensorFrame[5]<<16) & 0x00ff0000) | ((sensorFrame[6]<<24) & 0xff000000));
            // Each byte is masked after the shift so sign extension of a negative byte cannot set
            // higher bits; the top byte supplies the int's sign.
            int y = (int) ((sensorFrame[7] & 0xff) | ((sensorFrame[8]<<8) & 0x0000ff00) | ((sensorFrame[9]<<16) & 0x00ff0000) | ((sensorFrame[10]<<24) & 0xff000000));
            int z = (int) ((sensorFrame[11] & 0xff) | ((sensorFrame[12]<<8) & 0x0000ff00) | ((sensorFrame[13]<<16) & 0x00ff0000) | ((sensorFrame[14]<<24) & 0xff000000));


            // Byte 0 is widened to int to look up the SensorCmd, which supplies convertPara.
            SensorCmd sensorCmd = mHashMapSensor.get((int)sensorFrame[0]);
            if(sensorCmd != null){
                values[0]= -x * sensorCmd.convertPara;
                values[1]= -y * sensorCmd.convertPara;
                values[2] = -z * sensorCmd.convertPara;

                // For orientation, each scaled component is treated as a cosine and turned into
                // degrees: raw -100000000 scales to 1.0, giving 0 degrees, and raw 0 gives 90
                // degrees. Values outside -1..1 give NaN.
                if(sensorFrame[0] == 8) {
                    values[0] = (float) Math.toDegrees(Math.acos(values[0]));
                    values[1] = (float) Math.toDegrees(Math.acos(values[1]));
                    values[2] = (float) Math.toDegrees(Math.acos(values[2]));
                }
            }
        }
        // Accelerometer, gyroscope and magnetic frames share onImuData, along with a wall-clock
        // timestamp and the type byte. Light, gravity and linear acceleration each have their own
        // callback, and other types are not passed on.
        if(mImuData != null) {
            if (sensorFrame[0] == SENSOR_TYPE_ACC  ||
                    sensorFrame[0] == SENSOR_TYPE_GYRO ||
                    sensorFrame[0] == SENSOR_TYPE_MAG) {
                mImuData.onImuData(values, System.currentTimeMillis(), sensorFrame[0]);
            } else if(sensorFrame[0] == SENSOR_TYPE_LIGHT){
                mImuData.onLightSensorData(values[0]);
            }else if(sensorFrame[0] == SENSOR_TYPE_GRAVITY){
                mImuData.onGravityData(values);
            }else if(sensorFrame[0] == SENSOR_TYPE_LINEAR_ACC){
                mImuData.onLinearAccData(values);
            }
        }
    }

    /**
     * Reads three little-endian 32-bit ints at bytes 3..14 and scales each by 1e-8 into a double;
     * raw 150000000 gives 1.5. The frame must hold at least 19 bytes, because bytes 15..18 are
     * also read.
     */
    void parseRelative(byte []relative){
        int x = (int) ((relative[3] & 0xff) | ((relative[4]<<8) & 0x0000ff00) | ((relative[5]<<16) & 0x00ff0000) | ((relative[6]<<24) & 0xff000000));
        int y = (int) ((relative[7] & 0xff) | ((relative[8]<<8) & 0x0000ff00) | ((relative[9]<<16) & 0x00ff0000) | ((relative[10]<<24) & 0xff000000));
        int z = (int) ((relative[11] & 0xff) | ((relative[12]<<8) & 0x0000ff00) | ((relative[13]<<16) & 0x00ff0000) | ((relative[14]<<24) & 0xff000000));
        double xf,yf,zf;

        byte xa=relative[15];
        byte xb=relative[16];
        byte ya=relative[17];
        byte yb=relative[18];

        xf = x * Math.pow(10,-8);
        yf = y * Math.pow(10,-8);
        zf = z * Math.pow(10,-8);

        double []values = {xf, yf, zf};

        if(mImuData != null) {
            mImuData.onRelativeData(values);
        }
    }

    /**
     * Runs under the CDC monitor so a buffer is never cleared or queued again while a fetch method
     * copies from it. If queue returns false, the loop tries again on its next pass.
     */
    boolean queueRequest(ByteBuffer buffer, UsbRequest usbRequest){
        synchronized (this){
            buffer.clear();
            return usbRequest.queue(buffer);
        }
    }

    /**
     * Lock for requestWait. Both reader threads wait on the same connection, and each wait returns
     * whichever request completed, so the waits take turns.
     */
    private final Object mObjReadUsb = new Object();

    /**
     * Waits up to timeoutMillis for a completed request. A TimeoutException returns and leaves
     * queuingA true, so the loop waits again without queuing again. Only a completion of requestA
     * is copied and parsed; queuingA then becomes false and the next pass queues a fresh read.
     */
    private void fetchSensorDataA(long timeoutMillis) {
        UsbRequest request = null;
        synchronized (mObjReadUsb){
            try {
                request = usbConnection.requestWait(timeoutMillis);
            } catch (TimeoutException e) {
                return;
            }
        }

        synchronized (this) {
            // Compares by identity; a completion that belongs to another request is ignored here.
            if (request != null && request == requestA) {
                // The request filled the buffer, so rewinding to 0 and reading dataBufferA.length
                // bytes copies the whole packet.
                bufferA.position(0);
                bufferA.get(dataBufferA);
                parseSensorData(dataBufferA);
                queuingA = false;
            }
        }
    }

    /**
     * Works like fetchSensorDataA, but for requestB, with parseRelative as the consumer.
     */
    private void fetchSensorDataB(long timeoutMillis) {
        UsbRequest request = null;
        synchronized (mObjReadUsb){
            try {
                request = usbConnection.requestWait(timeoutMillis);
            } catch (TimeoutException e) {
                return;
            }
        }

        synchronized (this) {
            if (request != null && request == requestB) {
                bufferB.position(0);
                bufferB.get(dataBufferB);
                parseRelative(dataBufferB);
                queuingB = false;
            }
        }
    }

    /**
     * Loops, queuing and waiting in turn, with the endpoint's getInterval value as the wait
     * timeout. On exit it clears queuingA and its own reference.
     */
    class UsbRequestThreadA extends Thread {
        public void run() {
            while (sensorRunningA) {
                if (!queuingA && requestA != null) {
                    queuingA = queueRequest(bufferA, requestA);
                }
                if (queuingA && usbEndpointHidA != null) {
                    fetchSensorDataA(usbEndpointHidA.getInterval());
                }
            }
            queuingA = false;
            usbRequestThreadA = null;
        }
    }

    /**
     * Mirrors UsbRequestThreadA for endpoint B and stops when sensorRunningB is cleared.
     */
    class UsbRequestThreadB extends Thread {
        public void run() {
            while (sensorRunningB) {
                if (!queuingB && requestB != null) {
                    queuingB = queueRequest(bufferB, requestB);
                }
                if (queuingB && usbEndpointHidB != null) {
                    fetchSensorDataB(usbEndpointHidB.getInterval());
                }
            }
            queuingB = false;
            usbRequestThreadB = null;
        }
    }
}
