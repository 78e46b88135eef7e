/*
 * An in-layout panel of six bars for brightness, red, green, blue, tone and saturation that sends
 * picture changes while they are dragged. show inflates the panel over the parent
 * ConstraintLayout. It sets each bar from the last ScreenGroupInfo given to setValue, or from
 * fixed starting values. Every change or reset of a bar is scaled back to raw units and sent
 * through BackgroundService as a TCP command chosen by the bar's id. Raw values are divided by
 * 100, or by 1024 for tone, when shown, and multiplied by the same factor when sent.
 */
package com.evratia.x100app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evratia.common.view.seekbar.X100SeekBar;
import com.evratia.x100app.KeyS;
import com.evratia.x100app.R;
import com.evratia.x100app.databinding.PopMainColorLightBinding;
import com.evratia.x100app.entity.ScreenGroupInfo;
import com.evratia.x100app.services.BackgroundService;

import java.util.HashMap;

/**
 * @describe : 画面颜色调整弹窗
 */
public class ColorAndLightView implements View.OnClickListener {

    private static final String TAG = "ColorAndLightView";
    private static final boolean DEBUG = false;

    private Context mContext;
    private ConstraintLayout mParentView;
    private PopMainColorLightBinding mBinding;

    private boolean isShowing = false;
    /**
     * Last values from setValue; read only in init, so they decide where the bars start on the
     * next show.
     */
    private ScreenGroupInfo screenGroupInfo;
    private BackgroundService mBackgroundService;

    public ColorAndLightView(Context context, @NonNull ConstraintLayout parentView, BackgroundService backgroundService) {
        this.mContext = context;
        this.mParentView = parentView;
        this.mBackgroundService = backgroundService;
    }

    public void show() {
        init();
        initEvent();
    }

    public void dismiss() {
        mParentView.removeView(mBinding.getRoot());
        isShowing = false;
    }

    private void init() {
        mBinding = PopMainColorLightBinding.inflate(LayoutInflater.from(mContext), null, false);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
        layoutParams.leftToLeft = mParentView.getId();
        layoutParams.rightToRight = mParentView.getId();
        layoutParams.bottomToBottom = mParentView.getId();
        layoutParams.topToTop = mParentView.getId();
        mParentView.addView(mBinding.getRoot(), layoutParams);
        isShowing = true;

        // Without stored values, the same calls take literal starting values instead: 100 for
        // brightness and the colours, 0 for tone and 200 for saturation.
        if(screenGroupInfo != null){
            mBinding.mainLightSeekbar.initSeekBar(screenGroupInfo.getLight() / 100, 100, 0, 100, 1);
            mBinding.mainRedSeekbar.initSeekBar(screenGroupInfo.getRed() / 100, 100, 0, 100, 1);
            mBinding.mainGreenSeekbar.initSeekBar(screenGroupInfo.getGreen() / 100, 100, 0, 100, 1);
            mBinding.mainBlueSeekbar.initSeekBar(screenGroupInfo.getBlue() / 100, 100, 0, 100, 1);
            // Tone uses float division, so fractional values are kept: a raw 512 gives 0.5.
            mBinding.mainToneSeekbar.initSeekBar(screenGroupInfo.getTone() / 1024f, 0, -30, 30, 0.25f);
            mBinding.mainSaturationSeekbar.initSeekBar(screenGroupInfo.getSaturation() / 100, 100, 0, 200, 1);
        } else {
            mBinding.mainLightSeekbar.initSeekBar(100, 100, 0, 100, 1);
            mBinding.mainRedSeekbar.initSeekBar(100, 100, 0, 100, 1);
            mBinding.mainGreenSeekbar.initSeekBar(100, 100, 0, 100, 1);
            mBinding.mainBlueSeekbar.initSeekBar(100, 100, 0, 100, 1);
            mBinding.mainToneSeekbar.initSeekBar(0, 0, -30, 30, 0.25f);
            mBinding.mainSaturationSeekbar.initSeekBar(200, 100, 0, 200, 1);
        }
    }

    private void initEvent() {
        mBinding.mainColorLightCloseIv.setOnClickListener(this);
        mBinding.mainResetTv.setOnClickListener(this);
        mBinding.mainLightSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        mBinding.mainRedSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        mBinding.mainGreenSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        mBinding.mainBlueSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        mBinding.mainToneSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        mBinding.mainSaturationSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    /**
     * One listener serves all six bars; the bar's id picks both the scale and the command.
     */
    private final X100SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new X100SeekBar.OnSeekBarChangeListener() {

        @Override
        public void reset(X100SeekBar seekBar, int progress) {
            int maxProgress = 100;
            if(seekBar.getId() == R.id.main_tone_seekbar) maxProgress = 1024;
            // Sends the current value the same way onChange does, so a reset also reaches the
            // device.
            sendCommand(seekBar.getId(), (int)(seekBar.getProgressValue() * maxProgress));
        }

        // Left empty: values go out on every change, not only when a drag ends.
        @Override
        public void onStop(X100SeekBar seekBar, int progress) {

        }

        @Override
        public void onChange(X100SeekBar seekBar, int progress) {
            int maxProgress = 100;
            if(seekBar.getId() == R.id.main_tone_seekbar) maxProgress = 1024;
            // Reverses the division done in init, truncated by the int cast: a brightness of 42.0
            // sends 4200, and a tone of 2.25 sends 2304.
            sendCommand(seekBar.getId(), (int)(seekBar.getProgressValue() * maxProgress));
        }
    };

    private void sendCommand(int sourceId, int value){
        HashMap<String, Object> parameters = new HashMap<>();
        // The value travels under the key "value"; command stays 0 for an id not in the switch.
        parameters.put("value", value);
        int command = 0;
        switch (sourceId){
            case R.id.main_light_seekbar: command = KeyS.SET_BRIGHTNESS;
                break;
            case R.id.main_red_seekbar: command = KeyS.SET_RED;
                break;
            case R.id.main_green_seekbar: command = KeyS.SET_GREEN;
                break;
            case R.id.main_blue_seekbar: command = KeyS.SET_BLUE;
                break;
            case R.id.main_tone_seekbar: command = KeyS.SET_TONE;
                break;
            case R.id.main_saturation_seekbar: command = KeyS.SET_SATURATION;
                break;
        }
        // One command goes out per bar event; this code does no throttling.
        mBackgroundService.sendCommand(KeyS.FLAG_TCP, command, parameters);
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setValue(ScreenGroupInfo screenGroupInfo) {
        this.screenGroupInfo = screenGroupInfo;
        // Needs a prior show, since mBinding is set in init. The info is also stored, so the next
        // show starts from it. Each value is divided as in init and turned into a bar position
        // with getProgress.
        mBinding.mainLightSeekbar.setProgress(mBinding.mainToneSeekbar.getProgress(screenGroupInfo.getLight() / 100, 0, 1));
        mBinding.mainRedSeekbar.setProgress(mBinding.mainToneSeekbar.getProgress(screenGroupInfo.getRed() / 100, 0, 1));
        mBinding.mainGreenSeekbar.setProgress(mBinding.mainToneSeekbar.getProgress(screenGroupInfo.getGreen() / 100, 0, 1));
        mBinding.mainBlueSeekbar.setProgress(mBinding.mainToneSeekbar.getProgress(screenGroupInfo.getBlue() / 100, 0, 1));
        mBinding.mainToneSeekbar.setProgress(mBinding.mainToneSeekbar.getProgress(screenGroupInfo.getTone() / 1024f, -30, 0.25f));
        mBinding.mainSaturationSeekbar.setProgress(mBinding.mainToneSeekbar.getProgress(screenGroupInfo.getSaturation() / 100, 0, 1));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_color_light_close_iv:
                if (isShowing) {
                    dismiss();
                }
                break;
            case R.id.main_reset_tv:
                // Resets all six bars; the panel stays open until the close button is tapped.
                mBinding.mainLightSeekbar.resetSeekBar();
                mBinding.mainRedSeekbar.resetSeekBar();
                mBinding.mainGreenSeekbar.resetSeekBar();
                mBinding.mainBlueSeekbar.resetSeekBar();
                mBinding.mainToneSeekbar.resetSeekBar();
                mBinding.mainSaturationSeekbar.resetSeekBar();
                break;
        }
    }

    public interface ISendCommand{
        void send(int id, int value);
    }

    private ISendCommand iSendCommand;

    public void setISendCommand(ISendCommand iSendCommand){
        this.iSendCommand = iSendCommand;
    }

}
