/*
 * Lists the supported UI languages and marks the one saved in MMKV. On a pick it saves that
 * language's id, applies the locale through LocalManageUtil, and relaunches itself in a fresh
 * task. Three parallel arrays, indexed by list position, give each row its title, saved id and
 * action string.
 */
package com.evratia.x100app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evratia.common.LocalManageUtil;
import com.evratia.x100app.BaseActivity;
import com.evratia.x100app.BaseApplication;
import com.evratia.x100app.KeyS;
import com.evratia.x100app.R;
import com.evratia.x100app.adpter.ItemValue;
import com.evratia.x100app.adpter.LanguageAdapter;
import com.evratia.x100app.databinding.ActivityLanguageBinding;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

public class LanguageActivity extends BaseActivity<ActivityLanguageBinding> implements View.OnClickListener {

    private LanguageAdapter mLanguageAdapter;
    private MMKV mmkv = MMKV.defaultMMKV();
    private int mLanguage;
    private boolean isChanged = false;

    /**
     * Row i uses entry i of all three arrays, so they must keep the same length and order. The
     * saved ids are 0 and 2, not positions: picking English at position 1 stores 2.
     */
    private final String[] mLanguageStrArr = {"简体中文", "English"};
    private final int[] mLanguageActionIdArr = {0, 2};
    private final String[] mLanguageActionStrArr = {"chinese", "english"};

    public static Intent newIntent(Context context) {
        return new Intent(context, LanguageActivity.class);
    }

    public static void intentTo(Context context) {
        context.startActivity(newIntent(context));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewBinding.languageBackIv.setOnClickListener(this);

        // Defaults to 0 when nothing is saved, which matches the first row, so Chinese is marked
        // on first run.
        mLanguage = mmkv.decodeInt(KeyS.MMKV_LANGUAGE_TYPE, 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mViewBinding.languageRv.setLayoutManager(linearLayoutManager);
        mLanguageAdapter = new LanguageAdapter();
        mViewBinding.languageRv.setAdapter(mLanguageAdapter);

        getItem();
        initEvent();

    }

    private void initEvent(){
        mLanguageAdapter.setOnItemClickListener(new LanguageAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, ItemValue itemValue) {
                // Relies on adapter positions matching the order in which getItem added the rows;
                // a click whose action does not match does nothing.
                if (itemValue.getAction().equals(mLanguageActionStrArr[position])){
                    mmkv.encode(KeyS.MMKV_LANGUAGE_TYPE, mLanguageActionIdArr[position]);
                    LocalManageUtil.setLocal(BaseApplication.getApplication());
                    Intent intent = new Intent(LanguageActivity.this, LanguageActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every activity in the task, so no screen
                    // built with the old locale stays on the back stack; this screen restarts
                    // alone.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                }
            }
        });
    }

    private void getItem(){
        ArrayList<ItemValue> list = new ArrayList<>();

        for (int i = 0;  i < mLanguageStrArr.length; i ++){
            ItemValue itemValue = new ItemValue();
            itemValue.setTitle(mLanguageStrArr[i]);
            // Only the row whose id equals the saved value is focused, and a saved id matching no
            // row leaves none marked.
            if (mLanguage == mLanguageActionIdArr[i]) {
                itemValue.setFocus(true);
            }
            itemValue.setAction(mLanguageActionStrArr[i]);
            list.add(itemValue);
        }
        mLanguageAdapter.updateData(list);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.language_back_iv:
                // The back icon opens SettingActivity without finishing this screen, which after a
                // language switch is the only one left in the task.
                Intent intent = new Intent(LanguageActivity.this, SettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
