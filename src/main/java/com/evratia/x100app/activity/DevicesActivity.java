/*
 * Shows devices found on the local network and connects to one over TCP, using BackgroundService
 * as the link. When binding completes, the service is switched to its UDP channel and a broadcast
 * is sent. The device list then arrives as DEVICES_LIST events, which replace the adapter's
 * contents. Tapping a device switches the service to TCP and connects to its IP, and
 * CONNECT_SUCCESS then opens LoginActivity on top of this screen. The found devices live in
 * ProcessorManager's shared list, which is cleared on refresh and in onDestroy.
 */
package com.evratia.x100app.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evratia.common.PreventClick;
import com.evratia.eventbus.Event;
import com.evratia.eventbus.EventBus;
import com.evratia.x100app.BaseActivity;
import com.evratia.x100app.BaseApplication;
import com.evratia.x100app.KeyS;
import com.evratia.x100app.R;
import com.evratia.x100app.adpter.DeviceAdapter;
import com.evratia.x100app.adpter.OnItemClickListener;
import com.evratia.x100app.bean.DevicesBean;
import com.evratia.x100app.databinding.ActivityDevicesBinding;
import com.evratia.x100app.entity.ProcessorManager;
import com.evratia.x100app.services.BackgroundService;
import com.evratia.x100app.utils.NetworkEnvironmentUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevicesActivity extends BaseActivity<ActivityDevicesBinding> implements View.OnClickListener {

    private boolean DEBUG = false;
    private String TAG = DevicesActivity.class.getName();

    private DeviceAdapter mDeviceAdapter;

    /**
     * Null until binding completes and after a disconnect; every use checks it first.
     */
    private BackgroundService mService;
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            BackgroundService.ServiceBinder serviceBinder = (BackgroundService.ServiceBinder) iBinder;
            mService = serviceBinder.getService();
            // Discovery starts here rather than in onCreate because sendBroadCast needs the bound
            // service. UDP is initialised and started before the broadcast goes out.
            mService.init(KeyS.FLAG_UDP);
            mService.startConnect(KeyS.FLAG_UDP);
            sendBroadCast();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mService = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before binding puts the subscriber in place before onServiceConnected sends
        // the broadcast.
        EventBus.register(this);
        // init must run before initEvent, because initEvent sets a listener on the adapter that
        // init creates.
        init();
        initEvent();
        Intent intent = new Intent(DevicesActivity.this, BackgroundService.class);
        startService(intent);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void init() {
        mViewBinding.deviceListRv.setLayoutManager(new LinearLayoutManager(this));
        mDeviceAdapter = new DeviceAdapter();
        mViewBinding.deviceListRv.setAdapter(mDeviceAdapter);
    }

    private void initEvent() {
        mViewBinding.deviceListRefreshTv.setOnClickListener(this);
        mViewBinding.deviceListConnectTv.setOnClickListener(new PreventClick() {
            @Override
            protected void preventClick(View v) {
                // Opens manual IP entry on top of this screen without finishing it.
                Intent intent = new Intent(DevicesActivity.this, ConnectActivity.class);
                startActivity(intent);
            }
        });

        mDeviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View v, int position, Object object) {
                DevicesBean devicesBean = (DevicesBean) object;
                // mService is null before onServiceConnected and after a disconnect; a tap then
                // does nothing.
                if (mService == null) {
                    return;
                }
                // Switches the same service from UDP to TCP before connecting. Only the
                // connected-IP key is saved, so the manual IP that ConnectActivity refills stays
                // unchanged.
                mService.init(KeyS.FLAG_TCP);
                mService.startConnect(KeyS.FLAG_TCP, devicesBean.getIp(), KeyS.TCP_PORT);
                MMKV.defaultMMKV().encode(KeyS.PARAMS_TYPE_CONNECTED_IP, devicesBean.getIp());
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Event event) {
        // Only the activity in front handles events, because other screens, and an older device
        // list left behind it, receive them too.
        if (BaseApplication.currentActivity() != this) {
            return;
        }
        switch (event.getEventMsgType()) {
            case DEVICES_LIST:
                // The sender must put an ArrayList of DevicesBean in the content. The cast is
                // unchecked, so a wrong element type fails only when an element is used.
                ArrayList<DevicesBean> devicesBeans = (ArrayList<DevicesBean>) event.getMsgContent();
                mDeviceAdapter.update(devicesBeans);
                break;
            case CONNECT_SUCCESS:
                // Unlike ConnectActivity, this screen stays open, so pressing back on the login
                // screen returns to the list.
                Intent intent = new Intent(DevicesActivity.this, LoginActivity.class);
                startActivity(intent);
                break;
            case CONNECT_FAIL:
                showMessage(getString(R.string.connect_fail), Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_list_refresh_tv:
                // Clears the shared list, shows the list as it stands after clearing, then
                // broadcasts again, so only devices reported after the refresh appear.
                ProcessorManager.getInstance().clearDeviceList();
                mDeviceAdapter.update(ProcessorManager.getInstance().getDevicesList());
                sendBroadCast();
                break;
        }
    }

    private void sendBroadCast() {
        // Without a network, only a log line is written; with a network but no bound service,
        // nothing is sent.
        if (NetworkEnvironmentUtils.isNetworkConnected(this)) {
            if (mService != null) {
                mService.sendCommand(KeyS.FLAG_UDP, KeyS.UDP_BROADCAST, null);
            }
        } else {
            Log.e(TAG, "network disconnect");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the UDP channel on leaving, when the service is bound.
        if (mService != null) {
            mService.stopConnect(KeyS.FLAG_UDP);
        }
        finish();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The device list lives in ProcessorManager's shared instance and outlives this screen, so
        // it is cleared here to keep old devices off the next visit.
        ProcessorManager.getInstance().clearDeviceList();
        unbindService(mServiceConnection);
        EventBus.unregister(this);
    }

}
