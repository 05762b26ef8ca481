/*
 * Repaints a MapView about ten times a second until stop clears its flag.
 */
package com.miretec.romanticwallpaper.views;

/**
 * 地图场景线程循环类
 */
public class MapViewThread implements Runnable {

    private MapView mapView;
    /**
     * Volatile so the loop thread sees a stop called from another thread.
     */
    private volatile boolean flag = true;
    private static final int THREAD_SPAN = 100;

    public MapViewThread(MapView mapView) {
        super();
        this.mapView = mapView;
    }

    /**
     * Redraws every 100 ms until stop() is called.
     */
    public void run() {
        while (flag) {
            mapView.drawMe();
            try {
                Thread.sleep(THREAD_SPAN);
            } catch (InterruptedException e) {
                // An interrupt is only logged; the loop keeps running until the flag is cleared.
                e.printStackTrace();
            }
        }
    }

    // 通知停止MapViewThread线程
    public void stop() {
        this.flag = false;
    }
}
