/*
 * Detects shakes from the accelerometer through one process-wide instance. Each event at least 70
 * ms after the last accepted one is compared with the previous accepted sample. The size of the
 * change, divided by the elapsed milliseconds and scaled by 10000, fires onShake when it reaches
 * the threshold. The last sample and its time live in fields shared across events, and bind/unbind
 * switch sensor registration along with the callback.
 */
package com.elvinix.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：监听加速度传感器，摇动速度超过阈值时回调
 */
public class ShakeUtils implements SensorEventListener {

    /**
     * 速度阈值：两次采样间加速度变化量除以间隔，乘 10000
     */
    private static final int SPEED_THRESHOLD = 3000;
    /**
     * 两次采样的最小间隔(ms)
     */
    private static final int UPDATE_INTERVAL_TIME = 70;

    /**
     * Created once by getInstance under its lock, and never cleared.
     */
    private static ShakeUtils instance;

    private final SensorManager sensorManager;
    private final Sensor sensor;
    private OnShakeListener mOnShakeListener;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;

    private ShakeUtils(Context context) {
        // The singleton keeps this manager, so it is taken from the application context rather
        // than from the caller's.
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer the sensor is null, nothing registers and onShake never fires.
        if (sensor != null) {
            // Listening starts here, before any callback is bound; until one is bound, events only
            // update the last sample.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * 第一次调用时开始监听传感器
     */
    public static synchronized ShakeUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ShakeUtils(context);
        }
        return instance;
    }

    /**
     * 设置摇一摇回调，后设置的替换先设置的；传 null 时停止监听传感器
     */
    public void bindShakeListener(OnShakeListener listener) {
        mOnShakeListener = listener;
        if (listener == null) {
            // Stops every sensor registered for this instance.
            sensorManager.unregisterListener(this);
        } else if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * 移除该回调（仍是当前回调时）并停止监听传感器，再次 bindShakeListener 时恢复监听
     */
    public void unbindShakeListener(OnShakeListener listener) {
        // The check compares by reference, so unbinding a listener that was already replaced does
        // nothing.
        if (mOnShakeListener == listener) {
            bindShakeListener(null);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        // On the first event lastUpdateTime is 0, so the interval is the whole clock value and the
        // speed is near zero; that event only seeds the last sample.
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // Events inside the window are dropped without touching the stored sample.
        if (timeInterval < UPDATE_INTERVAL_TIME) {
            return;
        }
        lastUpdateTime = currentUpdateTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;

        // Example: a change of (6, 8, 0) over 70 ms has magnitude 10, giving 10 / 70 * 10000 ≈
        // 1429, which is below 3000. At 70 ms a magnitude of 21 is needed.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
        if (speed >= SPEED_THRESHOLD && mOnShakeListener != null) {
            mOnShakeListener.onShake(speed);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake(double speed);
    }
}
