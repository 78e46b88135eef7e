/*
 * Runs the login screen for a device reached through BackgroundService, which it binds to and then
 * sends TCP commands through. onCreate registers this activity with the event bus, binds the
 * service and fills the account field from stored settings. Replies come back as bus events to
 * onReceiveEvent. A PROCESSOR_INFO reply overwrites the account field. A LOGIN_RESPONSE of 0 opens
 * MainActivity and closes this screen, and any other value shows a failure toast. onDestroy undoes
 * both the binding and the registration.
 */
package com.evratia.x100app.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evratia.eventbus.Event;
import com.evratia.eventbus.EventBus;
import com.evratia.x100app.BaseActivity;
import com.evratia.x100app.KeyS;
import com.evratia.x100app.R;
import com.evratia.x100app.databinding.ActivityLoginBinding;
import com.evratia.x100app.entity.ProcessorInfo;
import com.evratia.x100app.services.BackgroundService;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {
    /**
     * Set only in onServiceConnected and cleared in onServiceDisconnected; both login paths check
     * it before sending.
     */
    private BackgroundService mBackgroundService;
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast expects BackgroundService to hand back its own ServiceBinder; any other
            // IBinder type would throw ClassCastException here.
            BackgroundService.ServiceBinder binder = (BackgroundService.ServiceBinder) iBinder;
            mBackgroundService = binder.getService();
            // Asks for processor info as soon as the service is bound. The reply reaches
            // onReceiveEvent as PROCESSOR_INFO and replaces whatever account name was prefilled.
            mBackgroundService.sendCommand(KeyS.FLAG_TCP, KeyS.GET_PROCESSOR_INFO, new HashMap<>());
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBackgroundService = null;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onReceiveEvent gets events only while this
        // activity exists.
        EventBus.register(this);

        //绑定后台服务
        bindService(new Intent(this, BackgroundService.class), mServiceConnection, BIND_AUTO_CREATE);
        // A name saved in MMKV under PARAMS_TYPE_USER_NAME wins; the ProcessorInfo user name is
        // used only when no value is stored.
        String localUserName = MMKV.defaultMMKV().decodeString(KeyS.PARAMS_TYPE_USER_NAME, ProcessorInfo.getInstance().getUserName());
        mViewBinding.deviceLoginAccountEt.setText(localUserName);

        initEvent();
    }

    private void initEvent() {
        //登录事件
        mViewBinding.deviceLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are read without checks, so empty boxes are sent as empty strings.
                String account = mViewBinding.deviceLoginAccountEt.getText().toString();
                String password = mViewBinding.deviceLoginPasswordEt.getText().toString();
                HashMap<String, Object> param = new HashMap<>();
                // These key names are repeated in onEditorAction; both login paths must send the
                // same keys.
                param.put("user_name", account);
                param.put("user_password", password);
                // mBackgroundService is null until onServiceConnected runs and again after a
                // disconnect; a tap then does nothing.
                if (mBackgroundService == null) {
                    return;
                }
                mBackgroundService.sendCommand(KeyS.FLAG_TCP, KeyS.LOGIN, param);
                // Sent right after LOGIN, in this order, so the account field is refreshed from
                // the device's reply.
                mBackgroundService.sendCommand(KeyS.FLAG_TCP, KeyS.GET_PROCESSOR_INFO, new HashMap<>());
            }
        });

        EditTextWatcher accountWatcher = new EditTextWatcher(mViewBinding.deviceLoginAccountEt);
        EditTextWatcher passwordWatcher = new EditTextWatcher(mViewBinding.deviceLoginPasswordEt);
        mViewBinding.deviceLoginAccountEt.addTextChangedListener(accountWatcher);
        mViewBinding.deviceLoginPasswordEt.addTextChangedListener(passwordWatcher);
        mViewBinding.deviceLoginPasswordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action on the password field sends only LOGIN, without the
                // follow-up processor-info request the button sends.
                if (actionId == EditorInfo.IME_ACTION_DONE && mBackgroundService != null) {
                    String account = mViewBinding.deviceLoginAccountEt.getText().toString();
                    String password = mViewBinding.deviceLoginPasswordEt.getText().toString();
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("user_name", account);
                    param.put("user_password", password);
                    mBackgroundService.sendCommand(KeyS.FLAG_TCP, KeyS.LOGIN, param);
                }
                // Returning false leaves the action unconsumed, so the system's default Done
                // handling still runs.
                return false;
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Event event) {
        // Only two message types are handled; every other type falls to default and is ignored.
        switch (event.getEventMsgType()) {
            case LOGIN_RESPONSE:
                // The content must be an Integer; a different type throws ClassCastException, and
                // null throws on unboxing.
                int result = (int) event.getMsgContent();
                if (result == 0) {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing removes the login screen, so going back from MainActivity does not
                    // return here.
                    finish();
                } else {
                    showMessage(getString(R.string.login_fail), Toast.LENGTH_LONG);
                }
                break;

            case PROCESSOR_INFO:
                // Unchecked cast to a string map. If "user_name" is absent, get returns null and
                // setText(null) leaves the field empty.
                HashMap<String, String> processorInfo = (HashMap<String, String>) event.getMsgContent();
                mViewBinding.deviceLoginAccountEt.setText(processorInfo.get("user_name"));
                break;

            default:
                break;
        }
    }

    private class EditTextWatcher implements TextWatcher {
        private EditText mEditText;

        public EditTextWatcher(EditText editText) {
            this.mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the bindService call in onCreate; the service is bound once per activity
        // instance.
        unbindService(mServiceConnection);
        EventBus.unregister(this);
    }
}
