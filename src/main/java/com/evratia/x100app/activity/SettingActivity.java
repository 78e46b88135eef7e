/*
 * Settings menu that sends taps on its entries to other screens. newIntent and intentTo let any
 * caller open it. onCreate makes the activity the click listener for the back icon and three
 * entries. onClick switches on the view id to decide where to go.
 */
package com.evratia.x100app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evratia.x100app.BaseActivity;
import com.evratia.x100app.R;
import com.evratia.x100app.databinding.ActivitySettingBinding;

public class SettingActivity extends BaseActivity<ActivitySettingBinding> implements View.OnClickListener {
    /**
     * Builds an explicit intent, so callers can add extras or flags before starting it.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    /**
     * Starts the screen from any Context; a non-activity context may need FLAG_ACTIVITY_NEW_TASK,
     * which is not added here.
     */
    public static void intentTo(Context context) {
        context.startActivity(newIntent(context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewBinding.settingBackIv.setOnClickListener(this);
        mViewBinding.settingNomarlTv.setOnClickListener(this);
        mViewBinding.settingLanguageTv.setOnClickListener(this);
        mViewBinding.settingUserTv.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.setting_back_iv:
                // Back opens MainActivity explicitly and then finishes, rather than only
                // finishing.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                this.finish();
                break;
            case R.id.setting_language_tv:
                LanguageActivity.intentTo(this);
                break;
            case R.id.setting_user_tv:
                UserManageActivity.intentTo(this);
                break;
        }
    }
}
