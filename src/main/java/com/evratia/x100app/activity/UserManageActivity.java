/*
 * Screen for switching the device user or logging out, using two pop-up windows and the bound
 * BackgroundService. onCreate wires the back, change and new-user buttons. It builds both pop-ups
 * on the root view, gives them one shared listener and binds the service. A change sends
 * SET_USER_INFO with the new name and password. A logout stops the TCP connection. Both then open
 * DevicesActivity and close this screen.
 */
package com.evratia.x100app.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import com.evratia.x100app.BaseActivity;
import com.evratia.x100app.KeyS;
import com.evratia.x100app.R;
import com.evratia.x100app.databinding.ActivityUserManageBinding;
import com.evratia.x100app.services.BackgroundService;
import com.evratia.x100app.view.ChangeUserPopWindow;
import com.evratia.x100app.view.LogoutUserPopWindow;

import java.util.HashMap;

public class UserManageActivity extends BaseActivity<ActivityUserManageBinding> implements View.OnClickListener {
    private ChangeUserPopWindow mChangePopWindow;
    private LogoutUserPopWindow mLogoutPopWindow;
    /**
     * Null until onServiceConnected runs. mOnChangeListener calls it directly, so a pop-up result
     * must arrive after the service has connected.
     */
    private BackgroundService mBackgroundService;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BackgroundService.ServiceBinder binder = (BackgroundService.ServiceBinder) service;
            // Unlike the login screen, nothing is sent on connect; the service is used only when a
            // pop-up reports a choice.
            mBackgroundService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBackgroundService = null;
        }
    };

    public static Intent newIntent(Context context) {
        return new Intent(context, UserManageActivity.class);
    }

    public static void intentTo(Context context) {
        context.startActivity(newIntent(context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewBinding.userManagerBackIv.setOnClickListener(this);
        mViewBinding.userManagerChangeTv.setOnClickListener(this);
        mViewBinding.userManagerNewTv.setOnClickListener(this);

        // Both pop-ups are built once per activity and reused on every tap of their button.
        mLogoutPopWindow = new LogoutUserPopWindow(this, mViewBinding.userManagerRoot);
        mChangePopWindow = new ChangeUserPopWindow(this, mViewBinding.userManagerRoot);

        // One listener is given to both pop-ups, so either may call onChange or onLogout.
        mLogoutPopWindow.setOnChangeListener(mOnChangeListener);
        mChangePopWindow.setOnChangeListener(mOnChangeListener);

        //绑定服务
        Intent startIntent = new Intent(UserManageActivity.this, BackgroundService.class);
        // Unbound in onDestroy.
        bindService(startIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }



    /**
     * A field initializer, so it runs at construction, before onCreate hands it to the pop-ups.
     */
    private OnChangeListener mOnChangeListener = new OnChangeListener() {
        @Override
        public void onChange(String username, String pw) {
            HashMap<String, Object> param = new HashMap<>();
            // Keys are "userName" and "password", not the "user_name" and "user_password" that
            // login sends.
            param.put("userName", username);
            param.put("password", pw);
            mBackgroundService.sendCommand(KeyS.FLAG_TCP, KeyS.SET_USER_INFO, param);
            // Moves to DevicesActivity right after sending, without waiting for any reply to the
            // command.
            Intent intent = new Intent(UserManageActivity.this, DevicesActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void onLogout() {
            // Stops the TCP connection instead of sending a command, then takes the same route to
            // DevicesActivity.
            mBackgroundService.stopConnect(KeyS.FLAG_TCP);
            Intent intent = new Intent(UserManageActivity.this, DevicesActivity.class);
            startActivity(intent);
            finish();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_manager_back_iv:
                // Back only finishes, returning to whichever screen opened this one.
                this.finish();
                break;

            case R.id.user_manager_change_tv: //用户切换
                mChangePopWindow.show();
                break;

            case R.id.user_manager_new_tv: //用户注销
                mLogoutPopWindow.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the bindService in onCreate.
        unbindService(serviceConnection);
    }

    public interface OnChangeListener {
        public void onLogout();

        public void onChange(String name, String password);
    }


}
