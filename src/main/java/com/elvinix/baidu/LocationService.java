/*
 * Wraps one Baidu LocationClient set up for GPS, bd09ll coordinates and a fix every 1000 ms. A
 * single internal dispatcher passes each fix to the listeners registered at that moment. Pages can
 * add or remove listeners at any time and call start and stop. If the client cannot be created,
 * start and stop do nothing, but registration still works.
 */
package com.elvinix.baidu;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 百度定位服务（不是 Android Service）。EVIApplication 在用户同意隐私协议后创建一个实例，
 * 各页面通过 registerListener / unregisterListener 挂上自己的监听，再 start / stop 定位。
 * One LocationClient serves all pages: every fix is handed to each listener registered at that
 * moment.
 */
public class LocationService {

    private LocationClient client = null;

    /**
     * Copy-on-write, so the dispatcher iterates over a snapshot. A listener that unregisters
     * inside its own callback causes no ConcurrentModificationException and stops receiving fixes
     * from the next one on.
     */
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();

    private final BDAbstractLocationListener dispatcher = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationService(Context context) {
        try {
            // Any failure is swallowed and client stays null, which leaves the service inert.
            client = new LocationClient(context);
        } catch (Exception e) {
        }
        if (client == null) {
            return;
        }
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        client.setLocOption(option);
        client.registerLocationListener(dispatcher);
    }

    /**
     * 注册监听，同一个监听只注册一次
     */
    public void registerListener(BDAbstractLocationListener listener) {
        // Null is ignored and a listener that is already present is not added again, so each
        // listener receives each fix once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 注销监听
     */
    public void unregisterListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * 开始定位
     */
    public void start() {
        // The isStarted check makes repeated start calls from several pages harmless; stop mirrors
        // it.
        if (client != null && !client.isStarted()) {
            client.start();
        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        if (client != null && client.isStarted()) {
            client.stop();
        }
    }
}
