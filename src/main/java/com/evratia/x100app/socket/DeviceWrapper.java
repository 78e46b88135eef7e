/*
 * Wraps one TCP client, its retry helper and one UDP helper, and passes each call straight through
 * to them. initTcp must run before startTcp, reConnectSocket or stopReconnectSocket, and initUdp
 * before any UDP call, because those methods use the fields without a null check. Only
 * disconnectTcp and the byte-array sendTcpCommand check for null first.
 */
package com.evratia.x100app.socket;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.evratia.x100app.socket.tcp.ReConnectManager;
import com.evratia.x100app.socket.tcp.SocketManager2;
import com.evratia.x100app.socket.udp.UdpManager;

import java.util.HashMap;

public class DeviceWrapper {
    private static final String TAG = "DeviceWrapper";
    private static final boolean DEBUG = false;
    private boolean isInit = false;

    public static final int UDP = 0;
    public static final int TCP = 1;
    private UdpManager mUdpManager;
    private SocketManager2 mTcpManager2;
    private ReConnectManager mReConnectManager;
    private Handler mResponseHandler;
    private HandlerThread mHandlerThread = new HandlerThread("device_wrapper");

    public DeviceWrapper() {
        mHandlerThread.start();
    }

    /**
     * Only this method sets the init flag, so getInit stays false after initUdp alone.
     */
    public void initTcp() {
        mTcpManager2 = new SocketManager2();
        mReConnectManager = new ReConnectManager();
        isInit = true;
    }

    public boolean getInit() {
        return isInit;
    }

    public void initUdp(Handler mResponseHandler) {
        mUdpManager = new UdpManager(mResponseHandler);
    }

    public void startTcp(String ip, Handler rspHandler) {
        mTcpManager2.connect(ip, rspHandler);
    }

    public void disconnectTcp() {
        if (mTcpManager2 != null) {
            mTcpManager2.disconnect();
        }
    }

    public void startUdpBroadcast() {
        mUdpManager.startBroadcast();
    }

    public void endUdpBroadcast() {
        mUdpManager.endBroadcast();
    }

    /**
     * Reuses the address and response handler stored by the last startTcp. ReConnectManager builds
     * a new thread on every call.
     */
    public void reConnectSocket() {
        mReConnectManager.reConnect(mTcpManager2, mTcpManager2.getIp(), mTcpManager2.getResponseHandler()).start();
    }

    /**
     * Interrupts only the most recently created retry thread. It throws NullPointerException if
     * reConnectSocket has never run.
     */
    public void stopReconnectSocket(){
        mReConnectManager.stop();
    }

    public void sendTcpCommand(int commandType, HashMap<String, Object> paramsHashMap) {

    }

    public void sendUdpCommand(int commandType, byte[] data) {
        mUdpManager.sendUdpBroadcastPacket(data);
    }

    /**
     * 发送tcp指令（发送报文）
     *
     * @param data
     */
    public void sendTcpCommand(byte[] data) {
        // Returns quietly with a log line when initTcp has not run, rather than throwing like the
        // other TCP calls.
        if (mTcpManager2 == null) {
            Log.e(TAG, "sendTcpCommand: mTcpManager2 is null...");
            return;
        }
        mTcpManager2.sendCommand(data);
    }
}
