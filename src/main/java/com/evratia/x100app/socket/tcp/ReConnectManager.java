/*
 * Retries a SocketManager2 connection from a background thread until it reports connected or the
 * thread is interrupted. reConnect stores the target and builds a fresh thread, then returns
 * itself so start can be chained. stop interrupts whichever thread was built last.
 */
package com.evratia.x100app.socket.tcp;

import android.os.Handler;

public class ReConnectManager {
    private static final String TAG = "ReConnectManager";
    private static final boolean DEBUG = false;
    private int reConnectCount = 0;

    private ReConnectThread mReConnectThread;
    private SocketManager2 mSocketManager2;
    private String mIp;
    private Handler handler;

    /**
     * Each call replaces the thread reference, so an earlier thread that was started keeps running
     * and can no longer be stopped through this object.
     */
    public ReConnectManager reConnect(SocketManager2 socketManager2, String ip, Handler handler) {
        reConnectCount++;
        mSocketManager2 = socketManager2;
        mIp = ip;
        this.handler = handler;
        mReConnectThread = new ReConnectThread();
        return this;
    }

    public void start() {
        mReConnectThread.start();
    }

    /**
     * Throws NullPointerException if reConnect has never been called.
     */
    public void stop() {
        mReConnectThread.interrupt();
    }

    public class ReConnectThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Calls connect once a second, as SocketManager2 spaces its own retries, until
            // interrupted or connected.
            while (!isInterrupted() && !mSocketManager2.isConnected()) {
                try {
                    sleep(1000);
                    // Each call resets SocketManager2's retry count, closes any socket it holds
                    // and starts a new connect thread.
                    mSocketManager2.connect(mIp, handler);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // 被 stop() 中断时退出循环
                    break;
                }
            }
        }
    }
}
