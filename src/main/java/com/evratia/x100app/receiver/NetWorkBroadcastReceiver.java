/*
 * Turns connectivity-change broadcasts into Handler messages. On each CONNECTIVITY_ACTION it asks
 * ConnectivityManager for the active network. It posts MSG_NETWORK_CONNECT when that network is
 * connected, and MSG_NETWORK_DISCONNECT when there is none or it is not connected. The owner
 * injects the Handler through setStateHandler and reads Message.what on the handler's thread;
 * without a handler, messages are dropped after a log line.
 */
package com.evratia.x100app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

public class NetWorkBroadcastReceiver extends BroadcastReceiver {

    private final String TAG = "NetWorkBroadcastReceiver";
    /**
     * Values placed in Message.what. Code on the handler side tells connect from disconnect by
     * comparing against these.
     */
    public static int MSG_NETWORK_CONNECT = 11001;
    public static int MSG_NETWORK_DISCONNECT = 11002;
    private NetWorkChangeListener mNetWorkChangeListener;

    // 以下是用handler发送消息
    private Handler mStateHandler;

    /**
     * Must be called before broadcasts arrive for any message to be delivered. Replacing the
     * handler redirects only later messages.
     */
    public void setStateHandler(Handler handler) {
        this.mStateHandler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Every other action is ignored. The state is decided from the active network, not from
        // the broadcast's extras.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager is handled like having no active network, which leads
            // to a disconnect message.
            NetworkInfo localNetworkInfo = manager == null ? null : manager.getActiveNetworkInfo();

            // No toast is shown on this path, unlike the not-connected branch below.
            if (localNetworkInfo == null) {
                Log.e(TAG, " localNetworkInfo is null, MSG_NETWORK................DISCONNECT......");
                sendDisconnectMessage();
            } else {
                if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                    Log.e("TAG", "wifiState:" + wifiState);
                }

                // Only the disconnect branch shows a toast. The toast appears even when no handler
                // is set, because sendDisconnectMessage returns early only from its own body.
                if (localNetworkInfo.isConnected()) {
                    Log.d(TAG, "  MSG_NETWORK..................CONNECT......");
                    sendConnectMessage();
                } else {
                    Log.d(TAG, "  MSG_NETWORK................DISCONNECT......");
                    sendDisconnectMessage();
                    Toast.makeText(context, "网络连接断开", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    private void sendConnectMessage() {
        if (mStateHandler == null) {
            Log.e(TAG, "sendConnectMessage: handler is null");
            return;
        }
        // obtainMessage takes a pooled Message already targeted at this handler. sendMessage
        // queues it on the handler's looper, so the handling code runs later, not inside
        // onReceive.
        Message message = mStateHandler.obtainMessage();
        message.what = MSG_NETWORK_CONNECT;
        mStateHandler.sendMessage(message);
    }

    private void sendDisconnectMessage() {
        if (mStateHandler == null) {
            Log.e(TAG, "sendConnectMessage: handler is null");
            return;
        }
        Message message = mStateHandler.obtainMessage();
        message.what = MSG_NETWORK_DISCONNECT;
        mStateHandler.sendMessage(message);
    }

    private void listenNetWorkChange(Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.e("TAG", "wifiState:" + wifiState);
        }

        // 监听wifi是否完全连接上，仅当wifi已经连接但是并没有真正联上网络时，
        // 当wifi真正连接上了网络或者从联网状态切换为无网络连接状态时都会收到这个广播
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                NetworkInfo.State state = networkInfo.getState();
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                Log.e("TAG", "isConnected:" + isConnected);
                if (!isConnected) {
                    Log.d("TAG", "onReceive: 连接上网络了");

                }
            }
        }

        // 监听网络连接，包括wifi和移动数据的打开和关闭,
        // 和wifi连接上一个没有连接互联网的wifi时也需要监听。
        // 这个包括wifi和移动数据的状态改变
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        Log.e("TAG", getConnectionType(info.getType()) + "连上（wifi）");
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Log.e("TAG", getConnectionType(info.getType()) + "连上（3g）");
                    }
                } else {
                    Log.e("TAG", getConnectionType(info.getType()) + "断开");
                }
            }
        }
    }


    public interface NetWorkChangeListener {
        /**
         * 网络状态改变结果回调
         *
         * @param netState 状态
         */
        void onNetStateChange(int netState);
    }

    /**
     * Maps the two type constants to labels for log lines. Every other type yields an empty
     * string.
     */
    private String getConnectionType(int type) {
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "WIFI网络";
        }
        return connType;
    }

}
