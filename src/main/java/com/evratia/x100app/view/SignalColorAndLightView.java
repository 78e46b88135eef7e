/*
 * Builds a full-screen panel on top of a given ConstraintLayout for editing one video input
 * signal: its name, brightness, red, green and blue gains, tone, saturation and stored picture.
 * show() stores the signal, bitmap and list index, inflates and attaches the panel, fills the six
 * seek bars from the signal and then wires the listeners. setValue, setImage, showCursor and
 * dismiss all use the binding that show() creates, so they need show() to have run first. Each
 * seek bar change is scaled back to an integer and sent over TCP through the background service,
 * tagged with the signal's board and source identifiers. Closing sends a rename only when the name
 * changed, the hide button deletes the picture both locally and on the device, and event bus posts
 * tell the input list to refresh.
 */
package com.evratia.x100app.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evratia.common.view.seekbar.X100SeekBar;
import com.evratia.eventbus.Event;
import com.evratia.eventbus.EventBus;
import com.evratia.eventbus.MsgType;
import com.evratia.x100app.KeyS;
import com.evratia.x100app.R;
import com.evratia.x100app.databinding.PopSignalColorLightBinding;
import com.evratia.x100app.db.PictureDatabase;
import com.evratia.x100app.entity.VideoSourceSignal;
import com.evratia.x100app.services.BackgroundService;

import java.util.HashMap;

public class SignalColorAndLightView implements View.OnClickListener {
    private static final String TAG = "SignalColorAndLightView";
    private PopSignalColorLightBinding mBinding;
    private ConstraintLayout mParentView;
    private Context mContext;
    /**
     * Every command this panel produces goes out through this service.
     */
    private BackgroundService mBackgroundService;
    /**
     * Set by show(). It supplies the identifiers for every command and the original name that the
     * close handler compares against.
     */
    private VideoSourceSignal videoSourceSignal;
    /**
     * 是否显示
     */
    private boolean isShowing = false;
    /**
     * This one code is used both for the storage permission request and for the image picker's
     * startActivityForResult, so the host activity sees it in both callbacks.
     */
    public static final int RC_CHOOSE_PHOTO = 9000;
    private Activity activity;
    /**
     * This is the picture currently shown, with null meaning none. It decides whether the hide
     * button is visible and, on close, the deleteSignalIv flag.
     */
    private Bitmap bitmap;
    /**
     * This is the caller-supplied position of the signal, sent as "index" with a rename and posted
     * with the image refresh event.
     */
    private int index;

    public SignalColorAndLightView(Context context, ConstraintLayout mainLayout, BackgroundService backgroundService) {
        this.mContext = context;
        // The context must be an Activity, or this cast throws during construction.
        this.activity = (Activity) context;
        this.mParentView = mainLayout;
        this.mBackgroundService = backgroundService;
    }

    /**
     * Each call inflates a fresh binding and adds it to the parent. dismiss() removes only the
     * root of the latest binding.
     */
    public void show(VideoSourceSignal videoSourceSignal, Bitmap bitmap, int index) {
        this.videoSourceSignal = videoSourceSignal;
        this.bitmap = bitmap;
        this.index = index;
        init(videoSourceSignal);
        initEvent();
    }

    public void dismiss() {
        mParentView.removeView(mBinding.getRoot());
        isShowing = false;
    }

    private void init(VideoSourceSignal videoSourceSignal) {
        mBinding = PopSignalColorLightBinding.inflate(LayoutInflater.from(mContext), null, false);
        // A size of 0 with all four sides constrained to the parent means match constraints, so
        // the panel stretches to cover the whole parent.
        ConstraintLayout.LayoutParams topParams = new ConstraintLayout.LayoutParams(0, 0);
        //左侧约束
        topParams.leftToLeft = mParentView.getId();
        topParams.rightToRight = mParentView.getId();
        topParams.bottomToBottom = mParentView.getId();
        topParams.topToTop = mParentView.getId();
        mParentView.addView(mBinding.getRoot(), topParams);
        isShowing = true;
        mBinding.mainSignalNameTv.setText(videoSourceSignal.getInputVideoSourceName());
        // With a picture, the hide button is offered. Without one, it stays INVISIBLE, so it still
        // takes up its layout space.
        if (bitmap != null) {
            mBinding.mainSignalIv.setImageBitmap(bitmap);
            mBinding.mainSignalHideIv.setVisibility(View.VISIBLE);
        } else {
            mBinding.mainSignalHideIv.setVisibility(View.INVISIBLE);
        }
        // Brightness, the color gains and saturation are held at a hundredfold scale, so 5000
        // shows as 50. onChange multiplies by 100 again when sending.
        mBinding.mainSignalLightSeekbar.initSeekBar(videoSourceSignal.getBrightness() / 100, 100,
                0, 100, 1);
        mBinding.mainSignalRedSeekbar.initSeekBar(videoSourceSignal.getRed() / 100, 100,
                0, 100, 1);
        mBinding.mainSignalGreenSeekbar.initSeekBar(videoSourceSignal.getGreen() / 100, 100,
                0, 100, 1);
        mBinding.mainSignalBlueSeekbar.initSeekBar(videoSourceSignal.getBlue() / 100, 100,
                0, 100, 1);
        // Tone uses 1024 units per step of the bar, so -2048 shows as -2.0 and a 0.25 step equals
        // 256 device units.
        mBinding.mainSignalToneSeekbar.initSeekBar(videoSourceSignal.getTone() / 1024.0F, 0,
                -30, 30, 0.25f);
        mBinding.mainSignalSaturationSeekbar.initSeekBar(videoSourceSignal.getSaturation() / 100, 100,
                0, 200, 1);
    }

    /**
     * Converts dp to pixels with the display metrics. At a density of 2.0, 10dp gives 20px.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private void initEvent() {
        mBinding.getRoot().setOnClickListener(this);
        mBinding.mainSignalCloseIv.setOnClickListener(this);
        mBinding.mainSignalResetTv.setOnClickListener(this);
        mBinding.mainSignalFileTv.setOnClickListener(this);
        mBinding.mainSignalHideIv.setOnClickListener(this);
        // The name is limited by bytes rather than characters, at 64 bytes.
        mBinding.mainSignalNameTv.setFilters(new InputFilter[]{new TextInputFilter(64)});
        mBinding.mainSignalLightSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        mBinding.mainSignalRedSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        mBinding.mainSignalGreenSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        mBinding.mainSignalBlueSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        mBinding.mainSignalToneSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        mBinding.mainSignalSaturationSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);

    }

    /**
     * All six bars share this listener. onStop does nothing, so a command goes out on every change
     * rather than only on release.
     */
    private X100SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new X100SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStop(X100SeekBar seekBar, int id) {

        }

        @Override
        public void onChange(X100SeekBar seekBar, int id) {
            // For example, tone progress 1.5 is sent as 1536 and brightness 42.0 as 4200. The int
            // cast truncates toward zero.
            int multiple = 100;
            if (seekBar.getId() == R.id.main_signal_tone_seekbar) {
                multiple = 1024;
            }
            sendCommand(seekBar.getId(), (int) (seekBar.getProgressValue() * multiple));
        }

        @Override
        public void reset(X100SeekBar seekBar, int id) {
            int multiple = 100;
            if (seekBar.getId() == R.id.main_signal_tone_seekbar) {
                multiple = 1024;
            }
            sendCommand(seekBar.getId(), (int) (seekBar.getProgressValue() * multiple));
        }
    };

    private void sendCommand(int id, int value) {
        // cmd stays 0 for any id other than the six bars.
        int cmd = 0;
        switch (id) {
            case R.id.main_signal_light_seekbar:
                cmd = KeyS.SET_SIGNAL_BRIGHTNESS;
                break;
            case R.id.main_signal_red_seekbar:
                cmd = KeyS.SET_SIGNAL_RED;
                break;
            case R.id.main_signal_blue_seekbar:
                cmd = KeyS.SET_SIGNAL_BLUE;
                break;
            case R.id.main_signal_green_seekbar:
                cmd = KeyS.SET_SIGNAL_GREEN;
                break;
            case R.id.main_signal_tone_seekbar:
                cmd = KeyS.SET_SIGNAL_TONE;
                break;
            case R.id.main_signal_saturation_seekbar:
                cmd = KeyS.SET_SIGNAL_SATURATION;
                break;
        }
        // These are the same identifying keys that the rename and picture-delete commands send,
        // taken from the signal passed to show().
        HashMap<String, Object> params = new HashMap<>();
        params.put("boardSlotIndex", videoSourceSignal.getBoardSlotIndex());
        params.put("boardModel", videoSourceSignal.getInputBoardModel());
        params.put("boardIndex", videoSourceSignal.getInputBoardIndex());
        params.put("videoIndex", videoSourceSignal.getInputVideoSourceIndex());
        params.put("videoType", videoSourceSignal.getInputVideoSourceType());
        params.put("value", value);
        mBackgroundService.sendCommand(KeyS.FLAG_TCP, cmd, params);
    }

    /**
     * Moves the bars to a new signal's values without rebuilding the panel. The stored
     * videoSourceSignal is not replaced, so later commands still address the signal from show().
     * Tone is converted with its own offset of -30 and step of 0.25.
     */
    public void setValue(VideoSourceSignal videoSourceSignal) {
        mBinding.mainSignalLightSeekbar.setProgress(mBinding.mainSignalLightSeekbar.getProgress(videoSourceSignal.getBrightness() / 100, 0, 1));
        mBinding.mainSignalRedSeekbar.setProgress(mBinding.mainSignalRedSeekbar.getProgress(videoSourceSignal.getRed() / 100, 0, 1));
        mBinding.mainSignalBlueSeekbar.setProgress(mBinding.mainSignalBlueSeekbar.getProgress(videoSourceSignal.getBlue() / 100, 0, 1));
        mBinding.mainSignalGreenSeekbar.setProgress(mBinding.mainSignalGreenSeekbar.getProgress(videoSourceSignal.getGreen() / 100, 0, 1));
        mBinding.mainSignalToneSeekbar.setProgress(mBinding.mainSignalToneSeekbar.getProgress(videoSourceSignal.getTone() / 1024.0F, -30, 0.25f));
        mBinding.mainSignalSaturationSeekbar.setProgress(mBinding.mainSignalSaturationSeekbar.getProgress(videoSourceSignal.getSaturation() / 100, 0, 1));
    }

    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_signal_close_iv: {
                // The rename is sent only when the text differs from the name the signal came
                // with. Closing without edits sends nothing.
                String name = mBinding.mainSignalNameTv.getText().toString();
                if (!name.equals(videoSourceSignal.getInputVideoSourceName())) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("boardSlotIndex", videoSourceSignal.getBoardSlotIndex());
                    params.put("boardModel", videoSourceSignal.getInputBoardModel());
                    params.put("boardIndex", videoSourceSignal.getInputBoardIndex());
                    params.put("videoIndex", videoSourceSignal.getInputVideoSourceIndex());
                    params.put("videoType", videoSourceSignal.getInputVideoSourceType());
                    params.put("name", name);
                    params.put("index", index);
                    // The rename carries value -1, and deleteSignalIv is true when no picture is
                    // held at close time.
                    params.put("value", -1);
                    params.put("deleteSignalIv", bitmap == null);
                    mBackgroundService.sendCommand(KeyS.FLAG_TCP, KeyS.SET_SIGNAL_NAME, params);
                    // A main info request is scheduled on the main looper 200 ms after the rename
                    // is sent.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mBackgroundService.sendCommand(KeyS.FLAG_TCP, KeyS.GET_MAIN_INFO, null);
                        }
                    }, 200);
                    // The input list receives the same params map that the rename sent, including
                    // the new name and index.
                    EventBus.post(new Event(MsgType.REFRESH_INPUT_VIDEO_LIST_NAME, params));
                }
                // The keyboard is hidden before the panel is removed.
                hideInput();
                dismiss();
                break;
            }
            case R.id.main_signal_reset_tv:
                mBinding.mainSignalLightSeekbar.resetSeekBar();
                mBinding.mainSignalRedSeekbar.resetSeekBar();
                mBinding.mainSignalGreenSeekbar.resetSeekBar();
                mBinding.mainSignalBlueSeekbar.resetSeekBar();
                mBinding.mainSignalToneSeekbar.resetSeekBar();
                mBinding.mainSignalSaturationSeekbar.resetSeekBar();
                break;
            case R.id.main_signal_file_tv:
                // Without the read permission, only the request is made and the picker does not
                // open on this tap. The picker opens only when the permission is already granted.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, RC_CHOOSE_PHOTO);
                } else {
                    choosePhoto();
                }
                break;
            case R.id.main_signal_hide_iv: {
                // The picture key joins the slot index and video source index with "_".
                String id = videoSourceSignal.getBoardSlotIndex() + "_" + videoSourceSignal.getInputVideoSourceIndex();
                // The picture is cleared in the local database and on screen first, then the list
                // is told to refresh, and then the device is told to delete its copy.
                PictureDatabase.getInstance(mContext).deletePicture(id);
                mBinding.mainSignalIv.setImageBitmap(null);
                bitmap = null;
                mBinding.mainSignalHideIv.setVisibility(View.INVISIBLE);
                EventBus.post(new Event(MsgType.REFRESH_INPUT_VIDEO_LIST_IMAGE, index));
                HashMap<String, Object> params = new HashMap<>();
                params.put("boardSlotIndex", videoSourceSignal.getBoardSlotIndex());
                params.put("boardModel", videoSourceSignal.getInputBoardModel());
                params.put("boardIndex", videoSourceSignal.getInputBoardIndex());
                params.put("videoType", videoSourceSignal.getInputVideoSourceType());
                params.put("videoIndex", videoSourceSignal.getInputVideoSourceIndex());
                mBackgroundService.sendCommand(KeyS.FLAG_TCP, KeyS.SET_DELETE_SIGNAL_PIC, params);
                break;
            }
            default:
                break;
        }
    }

    protected void hideInput() {
        InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor yet, and then nothing is hidden.
        View localView = ((Activity) mContext).getWindow().peekDecorView();
        if (null != localView) {
            manager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    /**
     * Rejects an edit whose resulting text would pass limitLength bytes, so a paste cannot go past
     * the limit either. Returning "" rejects the edit; returning null keeps it as typed. getBytes()
     * uses the platform default charset, so a character outside ASCII counts as several bytes.
     */
    public static class TextInputFilter implements InputFilter {
        // 最大字节数
        int limitLength;

        TextInputFilter(int limitLength) {
            this.limitLength = limitLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String destString = dest.toString();
            // This builds the text as it would look after the edit. With dest "abc", dstart 1,
            // dend 2 and source "X", it gives "aXc".
            String result = destString.substring(0, dstart) + source.subSequence(start, end) + destString.substring(dend);
            // For example, with 62 bytes already typed, a character that encodes to 3 bytes makes
            // 65, which is over 64, so the edit is rejected.
            if (result.getBytes().length > limitLength) {
                return "";
            }
            return null;
        }
    }

    private void choosePhoto() {
        // The picker lists images on external storage. Its result comes back to the activity under
        // RC_CHOOSE_PHOTO.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        activity.startActivityForResult(intent, RC_CHOOSE_PHOTO);
    }


    /**
     * Shows the picked image and keeps it for the close handler. A null bitmap clears the image
     * but leaves the hide button as it was.
     */
    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        mBinding.mainSignalIv.setImageBitmap(bitmap);
        if (bitmap != null) {
            mBinding.mainSignalHideIv.setVisibility(View.VISIBLE);
        }
    }

    private ISendCommand iSendCommand;

    public void setISendCommand(ISendCommand iSendCommand) {
        this.iSendCommand = iSendCommand;
    }

    /**
     * Shows or hides the cursor in the name field of the current binding.
     */
    public void showCursor(boolean show) {
        mBinding.mainSignalNameTv.setCursorVisible(show);
    }

    /**
     * This callback carries an id and a command. An implementation is supplied through
     * setISendCommand.
     */
    public interface ISendCommand {

        void send(int id, int cmd);

    }
}
