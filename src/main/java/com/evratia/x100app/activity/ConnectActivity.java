/*
 * Lets the user type a device IPv4 address and open a TCP connection to it through
 * BackgroundService, which this screen both starts and binds. A connect click passes through these
 * checks in order: empty input, the IP pattern, a network check that only warns, and a
 * repeat-click filter. The connection starts only when the service is bound. The result arrives
 * later as an Event on the bus: success opens LoginActivity and closes this screen, and failure
 * shows a toast.
 */
package com.evratia.x100app.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evratia.eventbus.Event;
import com.evratia.eventbus.EventBus;
import com.evratia.x100app.BaseActivity;
import com.evratia.x100app.BaseApplication;
import com.evratia.x100app.KeyS;
import com.evratia.x100app.R;
import com.evratia.x100app.databinding.ActivityConnectBinding;
import com.evratia.x100app.services.BackgroundService;
import com.evratia.x100app.utils.NetworkEnvironmentUtils;
import com.evratia.x100app.utils.ToastUtils;
import com.tencent.mmkv.MMKV;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectActivity extends BaseActivity<ActivityConnectBinding> implements View.OnClickListener {

    private static final String TAG = "ConnectActivity";

    private static final String IP_PATTERN_STR = "((25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}"
            + "(25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))";

    private static final Pattern IP_PATTERN = Pattern.compile(IP_PATTERN_STR);

    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected.
     */
    private BackgroundService mBackgroundService;
    /**
     * IP and time of the last connect that actually started, used by the repeat-click filter. They
     * begin as null and 0, so the first click always passes the filter.
     */
    private String mIP;
    private long mLastClickTime;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            BackgroundService.ServiceBinder serviceBinder = (BackgroundService.ServiceBinder) iBinder;
            mBackgroundService = serviceBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBackgroundService = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(this);
        Intent intent = new Intent(this, BackgroundService.class);
        // Starting the service before binding keeps it running after unbindService in onDestroy,
        // so the connection it opens can outlive this screen.
        startService(intent);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);

        mViewBinding.deviceConnectBackIv.setOnClickListener(this);
        mViewBinding.deviceConnectConnectTv.setOnClickListener(this);

        // Refills the field with the IP saved by the last connect click that went through.
        String ip = MMKV.defaultMMKV().decodeString(KeyS.PARAMS_MANUAL_IP);
        mViewBinding.deviceConnectIpEt.setIpString(ip);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Event event) {
        // The bus registration lasts from onCreate to onDestroy, so events also arrive while
        // another screen is in front; those are ignored here.
        if (!(BaseApplication.currentActivity() instanceof ConnectActivity)) {
            return;
        }
        switch (event.getEventMsgType()) {
            case CONNECT_SUCCESS:
                Intent intent = new Intent(ConnectActivity.this, LoginActivity.class);
                startActivity(intent);
                // Finishing here means that pressing back on the login screen does not return to
                // the IP form.
                finish();
                break;
            case CONNECT_FAIL:
                ToastUtils.showMsg(ConnectActivity.this, getString(R.string.connect_fail));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_connect_back_iv:
                finish();
                break;
            case R.id.device_connect_connect_tv:
                String inputIp = mViewBinding.deviceConnectIpEt.getIpString();
                // Read before validation, but stored into mLastClickTime only when a connect
                // starts.
                long curTimeMillis = System.currentTimeMillis();
                if (TextUtils.isEmpty(inputIp)) {
                    showMessage("", Toast.LENGTH_SHORT);
                } else if (!IP_PATTERN.matcher(inputIp).matches()) {
                    showMessage(getString(R.string.ip_format_error), Toast.LENGTH_SHORT);
                } else {
                    // Only warns; the attempt below still runs when there is no network.
                    if (!NetworkEnvironmentUtils.isNetworkConnected(this)) {
                        ToastUtils.showMsg(ConnectActivity.this, getString(R.string.network_not_connect));

                    }
                    // Example: a connect accepted at 10000 ms and a click at 13000 gives 3000, so
                    // the same IP is skipped; a click at 16000 gives 6000, so it connects again.
                    long clickInterval = curTimeMillis - mLastClickTime;
                    // A second click on the same IP within 5000 ms is ignored. A different IP
                    // connects at once. mBackgroundService is null until onServiceConnected runs,
                    // so a click before binding finishes does nothing.
                    if (mIP != null && mIP.equals(inputIp) && clickInterval < 5000) {
                        // 同一 IP 在 5 秒内重复点击时忽略
                    }else if (mBackgroundService != null) {
                        // Updated only when a connect starts, so clicks that are ignored or made
                        // while unbound never extend the 5-second window.
                        mIP = inputIp;
                        mLastClickTime = curTimeMillis;
                        // init with the TCP flag comes before startConnect, the same order
                        // DevicesActivity uses.
                        mBackgroundService.init(KeyS.FLAG_TCP);
                        mBackgroundService.startConnect(KeyS.FLAG_TCP, inputIp, KeyS.TCP_PORT);

                        // The manual-IP key feeds the refill in onCreate, and the connected-IP key
                        // is shared with DevicesActivity.
                        MMKV.defaultMMKV().encode(KeyS.PARAMS_MANUAL_IP, inputIp);
                        MMKV.defaultMMKV().encode(KeyS.PARAMS_TYPE_CONNECTED_IP, inputIp);
                    }
                }

                break;

        }
    }

    private void test(){
        Intent intent = new Intent(ConnectActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding leaves the started service running.
        unbindService(mServiceConnection);
        EventBus.unregister(this);
    }

}
