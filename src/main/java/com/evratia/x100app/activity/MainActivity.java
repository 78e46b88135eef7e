/*
 * Binds BackgroundService and, once it connects, builds the two colour panels and starts the
 * service's cycle task. The service posts Events that onReceiveEvent turns into the input list,
 * the preset rows, the canvas and a local copy of the cycle state. Clicks, adapter callbacks and
 * dialogs turn into commands sent through the service. mInputList positions are shared by the
 * input adapter, the picture picker, renames and the layer-to-input lookup. Handlers that use
 * mService or the colour panels rely on the service having connected first.
 */
package com.evratia.x100app.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evratia.eventbus.Event;
import com.evratia.eventbus.EventBus;
import com.evratia.x100app.BaseActivity;
import com.evratia.x100app.KeyS;
import com.evratia.x100app.R;
import com.evratia.x100app.adpter.InputSourceAdapter;
import com.evratia.x100app.adpter.ItemValue;
import com.evratia.x100app.adpter.PresetAdapter;
import com.evratia.x100app.adpter.ToolAdapter;
import com.evratia.x100app.databinding.ActivityMainBinding;
import com.evratia.x100app.db.PictureDatabase;
import com.evratia.x100app.entity.BoardInfo;
import com.evratia.x100app.entity.Preset;
import com.evratia.x100app.entity.PresetCycleInfo;
import com.evratia.x100app.entity.ScreenGroupInfo;
import com.evratia.x100app.entity.VideoSourceSignal;
import com.evratia.x100app.services.BackgroundService;
import com.evratia.x100app.view.AlertEditDialog;
import com.evratia.x100app.view.ColorAndLightView;
import com.evratia.x100app.view.CycleAlertTimeDialog;
import com.evratia.x100app.view.LayerView;
import com.evratia.x100app.view.LayerViewLayout;
import com.evratia.x100app.view.LockViewControl;
import com.evratia.x100app.view.SignalColorAndLightView;
import com.tencent.mmkv.MMKV;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: live view of the processor's inputs, presets and canvas, polled by the bound
 * BackgroundService, and the controls that send its commands.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> implements View.OnClickListener {
    /**
     * Bytes per SET_SIGNAL_PIC_CONTENT message; a 10000-byte picture goes as 4096, 4096 and 1808
     * bytes at offsets 0, 4096 and 8192.
     */
    private static final int PICTURE_CHUNK = 4096;

    /**
     * Null until the connection callback runs, and null again after a disconnect.
     */
    private BackgroundService mService;
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mService = ((BackgroundService.ServiceBinder) iBinder).getService();
            // The panels take the service, so they are created here rather than in onCreate, and
            // stay null until the service connects.
            mColorView = new ColorAndLightView(MainActivity.this, mViewBinding.mainContainer, mService);
            mSignalView = new SignalColorAndLightView(MainActivity.this, mViewBinding.mainContainer, mService);
            // Passes the same 0 that the start/stop checkbox sends when the cycle is stopped.
            mService.startCycleTask(0);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mService = null;
        }
    };

    private final ToolAdapter mToolAdapter = new ToolAdapter(this);
    private final PresetAdapter mPresetAdapter = new PresetAdapter();
    private final InputSourceAdapter mInputAdapter = new InputSourceAdapter();
    /**
     * One row per input of each qualifying board, in board order and then signal order; a row's
     * position is the index used by mSignalIndex, the rename and picture events, and layerSignals.
     */
    private final ArrayList<ItemValue> mInputList = new ArrayList<>();
    private final LockViewControl mLockView = new LockViewControl();
    private ColorAndLightView mColorView;
    private SignalColorAndLightView mSignalView;
    /**
     * Position of the input whose signal panel was opened last; onActivityResult attaches the
     * picked picture to it.
     */
    private int mSignalIndex;
    /**
     * Local mirror of the device's cycle state. PRESET_CYCLE_INFO overwrites it, and clicks edit
     * it before sendCycle sends it.
     */
    private PresetCycleInfo mCycleInfo = new PresetCycleInfo();
    /**
     * The unsaved split row shown first in the preset list, or null when there is none.
     */
    private ItemValue mCustomItem;
    /**
     * Presets keyed by preset index, as last received in PRESET_SENSE.
     */
    private SparseArray<Preset> mPresets = new SparseArray<>();
    /**
     * Both start at 0, so the first canvas size reported with a nonzero side is applied.
     */
    private int mCanvasWidth, mCanvasHeight;
    /**
     * Signature from layersOf of the layers last drawn; setting it to "" makes the next
     * current-preset poll redraw.
     */
    private String mShownLayers = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate inflates the binding, so mViewBinding is usable from here on.
        super.onCreate(savedInstanceState);
        EventBus.register(this);
        mViewBinding.mainUserTv.setText(MMKV.defaultMMKV().decodeString(KeyS.PARAMS_TYPE_USER_NAME));

        mViewBinding.mainToolbarRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mToolAdapter.initItem();
        mViewBinding.mainToolbarRv.setAdapter(mToolAdapter);
        mViewBinding.mainInputSourceRv.setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.mainInputSourceRv.setAdapter(mInputAdapter);
        mViewBinding.mainPresetRv.setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.mainPresetRv.setAdapter(mPresetAdapter);
        initEvent();
        // 1 is the value onClick stores while the lock is shown, so the lock comes back after a
        // restart.
        if (MMKV.defaultMMKV().decodeInt(KeyS.PARAMS_LOCK, 0) == 1) {
            mLockView.showLock(this, mViewBinding.mainContainer, mViewBinding.mainScreenContainerBg);
        }

        // The bind comes last; mService stays null until onServiceConnected.
        bindService(new Intent(this, BackgroundService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void initEvent() {
        // Each of these views is handled by the id switch in onClick.
        View[] clickable = {mViewBinding.mainFrozenIv, mViewBinding.mainBlackIv, mViewBinding.mainLockIv,
                mViewBinding.mainLightIv, mViewBinding.mainSettingTv, mViewBinding.mainToolbarExpand,
                mViewBinding.mainPresetDeleteFinishBt, mViewBinding.mainPresetRb, mViewBinding.mainCycleRb,
                mViewBinding.mainPresetStartEndCb, mViewBinding.mainTimeTv};
        for (View view : clickable) {
            view.setOnClickListener(this);
        }

        mToolAdapter.setOnItemClickListener(new ToolAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position, Object value) {
                if (position <= 4) {
                    // Split the canvas 1/2/4/6/9 into empty cells that inputs are dropped on.
                    Preset preset = new Preset();
                    mViewBinding.mainScreenContainer.setCount(position, preset);
                    mViewBinding.mainScreenContainer.setMode(LayerViewLayout.LOAD_MODE_INITIAL);
                    // The custom row is created once; later splits reuse it and only replace its
                    // preset.
                    if (mCustomItem == null) {
                        mCustomItem = new ItemValue();
                        mCustomItem.setTitle(getString(R.string.custom));
                        mPresetAdapter.setCustomItem(mCustomItem);
                    }
                    mCustomItem.setDataBean(preset);
                    showPresets(mPresets);
                } else if (position == 5) {
                    // Clears the canvas: sends layer index 255, for which the
                    // DELETE_CURRENT_PRESET_LAYER case also removes no single view. The canvas is
                    // emptied locally, and mShownLayers is reset so the next poll redraws.
                    sendCommand(KeyS.DELETE_CURRENT_PRESET, "imageLayerIndex", 255);
                    mViewBinding.mainScreenContainer.setMode(LayerViewLayout.LOAD_PRESET);
                    mViewBinding.mainScreenContainer.setLayers(new Preset());
                    mShownLayers = "";
                } else {
                    // Any position above 5 saves the canvas as a preset.
                    savePreset();
                }
            }
        });

        mInputAdapter.setOnItemClickListener(new InputSourceAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position, Object data) {
                ItemValue itemValue = (ItemValue) data;
                VideoSourceSignal signal = (VideoSourceSignal) itemValue.getDataBean();
                // Ignored before the service connects or while the panel is already open.
                if (mSignalView == null || mSignalView.isShowing()) {
                    return;
                }
                mSignalIndex = position;
                mSignalView.show(signal, itemValue.getBitmap(), position);
                HashMap<String, Object> map = new HashMap<>();
                map.put("boardSlotIndex", signal.getBoardSlotIndex());
                map.put("boardModel", signal.getInputBoardModel());
                map.put("boardIndex", signal.getInputBoardIndex());
                map.put("videoIndex", signal.getInputVideoSourceIndex());
                // The reply comes back as SIGNAL_COLOR_BRIGHTNESS, which is applied only while
                // this panel shows.
                mService.sendCommand(KeyS.FLAG_TCP, KeyS.GET_SIGNAL_BRIGHTNESS_COLOR, map);
            }

            @Override
            public void onLongClick(View v, int position, Object data) {
            }
        });

        mPresetAdapter.setOnItemClickListener(new PresetAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position, Object value) {
                ItemValue itemValue = (ItemValue) value;
                // The custom row loads locally without a command. Another row switches the canvas
                // to LOAD_PRESET, so the device's next PRESET_CURRENT_SENSE redraws it.
                if (itemValue.equals(mCustomItem)) {
                    mViewBinding.mainScreenContainer.loadCustomPreset((Preset) itemValue.getDataBean());
                } else {
                    mViewBinding.mainScreenContainer.setMode(LayerViewLayout.LOAD_PRESET);
                    sendCommand(KeyS.SET_PRESET, "presetIndex", ((Preset) itemValue.getDataBean()).getPresetIndex());
                }
                // Highlights at once; the next PRESET_CYCLE_INFO moves the highlight to the
                // device's current preset.
                focus(position);
            }

            @Override
            public void onLongClick(View v, int position, Object value) {
                // The finish button's click in onClick turns the delete status off and hides the
                // button again.
                mViewBinding.mainPresetDeleteFinishBt.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEdit(View v, int position, Object value) {
                ItemValue itemValue = (ItemValue) value;
                // false: a rename only sends the new name, never a save.
                editName(getString(R.string.rename_preset), itemValue.getTitle(), ((Preset) itemValue.getDataBean()).getPresetIndex(), false);
            }

            @Override
            public void onDelete(View v, int position, Object value) {
                ItemValue itemValue = (ItemValue) value;
                // The custom row exists only here, so it is dropped locally. Device presets are
                // asked to be deleted, and the rows change only when PRESET_SENSE arrives.
                if (itemValue.equals(mCustomItem)) {
                    mCustomItem = null;
                    mPresetAdapter.setCustomItem(null);
                    showPresets(mPresets);
                } else {
                    sendCommand(KeyS.DELETE_PRESET, "presetIndex", ((Preset) itemValue.getDataBean()).getPresetIndex());
                }
            }
        });
    }

    /**
     * Wraps a single key and value in a map and sends it with the TCP flag.
     */
    private void sendCommand(int cmd, String key, int value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        mService.sendCommand(KeyS.FLAG_TCP, cmd, map);
    }

    private void sendCycle(int cmd) {
        // The map is keyed by the command number itself and carries the whole mCycleInfo object,
        // so callers set its fields before calling.
        HashMap<Object, Object> map = new HashMap<>();
        map.put(cmd, mCycleInfo);
        mService.sendCommand(KeyS.FLAG_TCP, cmd, map);
    }

    /** Saves the canvas as the first free preset index under a name asked for. */
    private void savePreset() {
        // Finds the lowest free index: with presets at 0, 1 and 3 the loop stops at 2; with none
        // it is 0.
        int index = 0;
        while (mPresets.get(index) != null) {
            index++;
        }
        editName(getString(R.string.save_preset), "", index, true);
    }

    private void editName(String title, String name, int presetIndex, boolean save) {
        AlertEditDialog dialog = new AlertEditDialog(this, title, name, getString(R.string.confirm), getString(R.string.cancel));
        dialog.show();
        dialog.setDismissClickListener(v -> dialog.dismiss());
        dialog.setConfirmClickListener(v -> {
            String newName = dialog.getEditContent();
            // When saving, SAVE_CURRENT_PRESET goes first with the same index, so the name change
            // applies to the preset just stored; the name is sent as typed, even if empty.
            if (save) {
                sendCommand(KeyS.SAVE_CURRENT_PRESET, "presetIndex", presetIndex);
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("presetIndex", presetIndex);
            map.put("presetName", newName);
            mService.sendCommand(KeyS.FLAG_TCP, KeyS.CHANGE_CURRENT_PRESET_NAME, map);
            dialog.dismiss();
        });
    }

    /**
     * Clears every row's focus, then sets focus on the given position; -1 leaves no row focused.
     */
    private void focus(int position) {
        for (ItemValue itemValue : mPresetAdapter.getItemList()) {
            itemValue.setFocus(false);
        }
        if (position >= 0) {
            mPresetAdapter.setFocus(true, position);
        }
        // The UPDATE_STATE payload lets rows rebind only their state rather than the whole row.
        mPresetAdapter.notifyItemRangeChanged(0, mPresetAdapter.getItemCount(), PresetAdapter.UPDATE_STATE);
    }

    /** Rebuilds the preset rows, keeping the rows chosen for cycling and the custom row. */
    private void showPresets(SparseArray<Preset> presets) {
        // Chosen indices are read before the rebuild because the old ItemValue objects are
        // replaced.
        ArrayList<Integer> chosen = new ArrayList<>();
        for (ItemValue itemValue : mPresetAdapter.getItemList()) {
            if (itemValue.isSelected() && itemValue != mCustomItem) {
                chosen.add(((Preset) itemValue.getDataBean()).getPresetIndex());
            }
        }
        ArrayList<ItemValue> list = new ArrayList<>();
        if (mCustomItem != null) {
            list.add(mCustomItem);
        }
        // Rows follow the SparseArray's ascending preset-index order, after the custom row when
        // there is one.
        for (int i = 0; i < presets.size(); i++) {
            Preset preset = presets.valueAt(i);
            ItemValue itemValue = new ItemValue();
            itemValue.setTitle(preset.getPresetName());
            itemValue.setDataBean(preset);
            // Example: with presets 1 and 4 chosen, and rows custom, 0, 1, 4, positions 2 and 3
            // come out selected and select() hands them to the adapter.
            itemValue.setSelected(chosen.contains(preset.getPresetIndex()));
            list.add(itemValue);
        }
        mPresetAdapter.update(list);
        select(chosen);
        focusCurrent();
    }

    /** Marks the rows of the given preset indices as chosen for cycling. */
    private void select(ArrayList<Integer> presetIndices) {
        ArrayList<Integer> positions = new ArrayList<>();
        ArrayList<ItemValue> list = mPresetAdapter.getItemList();
        for (int i = 0; i < list.size(); i++) {
            ItemValue itemValue = list.get(i);
            // Rows not in the given indices are cleared, and the custom row is never selected, so
            // the positions sent to the adapter always match the list.
            itemValue.setSelected(itemValue != mCustomItem && presetIndices.contains(((Preset) itemValue.getDataBean()).getPresetIndex()));
            if (itemValue.isSelected()) {
                positions.add(i);
            }
        }
        mPresetAdapter.setSelectedItemList(positions);
    }

    private void focusCurrent() {
        ArrayList<ItemValue> list = mPresetAdapter.getItemList();
        for (int i = 0; i < list.size(); i++) {
            // Focuses the first non-custom row whose preset index equals the device's current one;
            // if none matches, focus is cleared.
            if (list.get(i) != mCustomItem && ((Preset) list.get(i).getDataBean()).getPresetIndex() == mCycleInfo.getCurPresetIndex()) {
                focus(i);
                return;
            }
        }
        focus(-1);
    }

    private void setCycleMode(boolean cycle) {
        // Reads mCycleInfo, so callers update it first.
        MMKV.defaultMMKV().encode(KeyS.PRESET_CYCLE_MODE, cycle ? KeyS.PRESET_MODE_PRESET_CYCLE : KeyS.PRESET_MODE_PRESET_NORMAL);
        mViewBinding.mainPresetRb.setChecked(!cycle);
        mViewBinding.mainCycleRb.setChecked(cycle);
        mPresetAdapter.setCurrentState(cycle ? PresetAdapter.CYCLE_MODE : PresetAdapter.PRESET_MODE);
        // Rows can be chosen only in cycle mode while no cycle runs.
        mPresetAdapter.setInSelectEditStatus(cycle && !mCycleInfo.getIsPresetCycleRun());
        mPresetAdapter.setStartCycle(mCycleInfo.getIsPresetCycleRun());
        mViewBinding.mainPresetStartEndCb.setChecked(mCycleInfo.getIsPresetCycleRun());
        // The start/stop box mirrors the run state but can be used only in cycle mode.
        mViewBinding.mainPresetStartEndCb.setEnabled(cycle);
        mViewBinding.mainTimeTv.setText(String.valueOf(mCycleInfo.getPresetCycleInterval()));
        mPresetAdapter.notifyDataSetChanged();
    }

    /** The pictures that stand for the inputs feeding each layer, one per layer in key order. */
    private ArrayList<VideoSourceSignal> layerSignals(Preset preset) {
        ArrayList<VideoSourceSignal> signals = new ArrayList<>();
        // The adapter maps each layer to an mInputList position. A negative position adds null, so
        // the list stays aligned one-to-one with the layers.
        for (int position : mPresetAdapter.getPresetLayerVideoPosition(preset)) {
            signals.add(position < 0 ? null : (VideoSourceSignal) mInputList.get(position).getDataBean());
        }
        return signals;
    }

    /**
     * Builds a signature by concatenating each layer's index, source slot, source index, name,
     * position and size. A layer 1 from slot 2 source 0 named Cam at 0,0 sized 960x540 gives "[1,
     * 2, 0, Cam, 0, 0, 960, 540]", and any change in these fields gives a different string.
     */
    private static String layersOf(Preset preset) {
        StringBuilder builder = new StringBuilder();
        SparseArray<Preset.ImageLayer> layers = preset.getImageLayerList();
        for (int i = 0; i < layers.size(); i++) {
            Preset.ImageLayer layer = layers.valueAt(i);
            builder.append(Arrays.toString(new Object[]{layer.getImageLayerIndex(), layer.getInputBoardSlotIndex(),
                    layer.getInputVideoSourceIndex(), layer.getInputVideoName(), layer.getX(), layer.getY(), layer.getWidth(), layer.getHeight()}));
        }
        return builder.toString();
    }

    private void refreshLayerTitles() {
        // Every child is cast to LayerView; titles are reread from each layer's input name.
        for (int i = 0; i < mViewBinding.mainScreenContainer.getChildCount(); i++) {
            LayerView layerView = (LayerView) mViewBinding.mainScreenContainer.getChildAt(i);
            layerView.setTitleText(layerView.getImageLayer().getInputVideoName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Event event) {
        switch (event.getEventMsgType()) {
            case INPUT_SIGNAL_SOURCE: {
                SparseArray<BoardInfo> boards = (SparseArray<BoardInfo>) event.getMsgContent();
                // The list is rebuilt from scratch on each report.
                mInputList.clear();
                for (int i = 0; i < boards.size(); i++) {
                    BoardInfo board = boards.valueAt(i);
                    // Only boards with flag 4 and slot-has-board 1 add inputs; others are skipped
                    // whole.
                    if (board.getFlag() != 4 || board.getSlotHasBoard() != 1) {
                        continue;
                    }
                    SparseArray<VideoSourceSignal> signals = board.getVideoSourceSignalSparseArray();
                    for (int k = 0; k < signals.size(); k++) {
                        VideoSourceSignal signal = signals.valueAt(k);
                        ItemValue itemValue = new ItemValue();
                        itemValue.setTitle(signal.getInputVideoSourceName());
                        itemValue.setDataBean(signal);
                        // Pictures are stored under "slot_source", for example "3_1" for slot 3
                        // source 1, the same key onActivityResult writes.
                        itemValue.setBitmap(PictureDatabase.getInstance(this).queryPicture(signal.getBoardSlotIndex() + "_" + signal.getInputVideoSourceIndex()));
                        mInputList.add(itemValue);
                        mViewBinding.mainScreenContainer.updateImage(signal, 0);
                    }
                }
                // The input adapter gets a new list holding the current rows.
                mInputAdapter.update(new ArrayList<>(mInputList));
                mPresetAdapter.setInputVideoList(mInputList);
                break;
            }
            case PRESET_SENSE:
                mPresets = (SparseArray<Preset>) event.getMsgContent();
                // Rebuilds the rows but keeps the presets chosen for cycling.
                showPresets(mPresets);
                break;
            case SCREEN_CANVAS_SIZE: {
                ScreenGroupInfo info = (ScreenGroupInfo) event.getMsgContent();
                // Runs only when the size changes. The canvas is refitted inside its background's
                // current size, and the preset thumbnails get the new size.
                if (info.getCanvasWidth() != mCanvasWidth || info.getCanvasHeight() != mCanvasHeight) {
                    mCanvasWidth = info.getCanvasWidth();
                    mCanvasHeight = info.getCanvasHeight();
                    mViewBinding.mainScreenContainer.setMaxSize(mViewBinding.mainScreenContainerBg.getWidth(), mViewBinding.mainScreenContainerBg.getHeight());
                    mViewBinding.mainScreenContainer.setCanvasSize(mCanvasWidth, mCanvasHeight, mViewBinding.mainScreenContainerBg);
                    mPresetAdapter.setCanvasSize(mCanvasWidth, mCanvasHeight);
                    mPresetAdapter.notifyDataSetChanged();
                    // Forces the next current-preset poll to redraw at the new scale.
                    mShownLayers = "";
                }
                break;
            }
            case PRESET_CURRENT_SENSE: {
                Preset preset = (Preset) event.getMsgContent();
                // The canvas is redrawn only when the processor's layers changed and no split is
                // being filled, so a layer being moved is not taken away under the finger.
                if (mViewBinding.mainScreenContainer.getMode() == LayerViewLayout.LOAD_PRESET && !layersOf(preset).equals(mShownLayers)) {
                    // The signature is stored before the redraw, so the same layers arriving again
                    // are skipped.
                    mShownLayers = layersOf(preset);
                    mViewBinding.mainScreenContainer.setLayers(preset, null, layerSignals(preset));
                }
                break;
            }
            case PRESET_CYCLE_INFO: {
                // The cycle state arrives inside a ScreenGroupInfo.
                PresetCycleInfo cycleInfo = ((ScreenGroupInfo) event.getMsgContent()).getCycleInfo();
                // Compared before the copy below overwrites mCycleInfo.
                boolean changed = cycleInfo.getIsPresetCycleRun() != mCycleInfo.getIsPresetCycleRun()
                        || cycleInfo.getPresetMode() != mCycleInfo.getPresetMode();
                mCycleInfo.setPresetMode(cycleInfo.getPresetMode());
                mCycleInfo.setIsPresetCycleRun(cycleInfo.getIsPresetCycleRun());
                mCycleInfo.setPresetCycleInterval(cycleInfo.getPresetCycleInterval());
                mCycleInfo.setCurPresetIndex(cycleInfo.getCurPresetIndex());
                mCycleInfo.setPresetCycleIndexArray(cycleInfo.getPresetCycleIndexArray());
                // Applied on every poll, so the radio buttons, checkbox and interval always follow
                // the device.
                setCycleMode(cycleInfo.getPresetMode() == PresetCycleInfo.PRESETMODE_CYCLE);
                // The processor's choice of presets is shown when the mode or the run changes,
                // so a choice being made is not undone by the next poll.
                if (changed) {
                    select(mCycleInfo.getPresetCycleIndexArray());
                }
                focusCurrent();
                break;
            }
            case SCREEN_GROUP_STATUS: {
                ScreenGroupInfo info = (ScreenGroupInfo) event.getMsgContent();
                // 1 means on. onClick reads this selected state to decide whether to send 0 or 1,
                // so the icons change only when the device reports back.
                mViewBinding.mainFrozenIv.setSelected(info.isFrozenScreen() == 1);
                mViewBinding.mainBlackIv.setSelected(info.isBlackScreen() == 1);
                break;
            }
            case SCREEN_GROUP_COLOR_BRIGHTNESS:
                // Replies are applied only while the panel is open; otherwise they are dropped.
                if (mColorView.isShowing()) {
                    mColorView.setValue((ScreenGroupInfo) event.getMsgContent());
                }
                break;
            case SIGNAL_COLOR_BRIGHTNESS:
                if (mSignalView.isShowing()) {
                    mSignalView.setValue((VideoSourceSignal) event.getMsgContent());
                }
                break;
            case CHANGE_CURRENT_PRESET_LAYER_INPUT_SOURCE:
                // The canvas's layer edits are forwarded to the device, each wrapped under
                // "imageLayer".
                sendLayer(KeyS.SET_CURRENT_PRESET_VIDEO_SOURCE, event.getMsgContent());
                break;
            case ADD_CURRENT_PRESET_LAYER:
                sendLayer(KeyS.ADD_PRESET_LAYER, event.getMsgContent());
                break;
            case SET_CURRENT_PRESET_LAYER_POSITION:
                sendLayer(KeyS.SET_CURRENT_PRESET_POSITION_SIZE, event.getMsgContent());
                break;
            case SET_CURRENT_PRESET_LAYER_RESTORE_POSITION:
                sendLayer(KeyS.SET_CURRENT_PRESET_RESTORE_POSITION, event.getMsgContent());
                break;
            case DELETE_CURRENT_PRESET_LAYER: {
                int index = (int) event.getMsgContent();
                sendCommand(KeyS.DELETE_CURRENT_PRESET, "imageLayerIndex", index);
                // A real index removes the layer view at once; 255 sends the command and leaves
                // the views alone.
                if (index != 255) {
                    mViewBinding.mainScreenContainer.deleteImageLayer(index);
                }
                break;
            }
            case SET_MUCH_OPERATE:
                mService.sendCommand(KeyS.FLAG_TCP, KeyS.MUCH_OPERATE, null);
                break;
            case SAVE:
                mService.sendCommand(KeyS.FLAG_TCP, KeyS.SAVE, null);
                break;
            case REFRESH_CUSTOM_PRESET:
                if (mCustomItem != null) {
                    // Without a custom row the content is ignored, but the rows are still
                    // refreshed.
                    mCustomItem.setDataBean(event.getMsgContent());
                }
                mPresetAdapter.notifyDataSetChanged();
                break;
            case REFRESH_MAIN:
                mPresetAdapter.notifyDataSetChanged();
                break;
            case REFRESH_INPUT_VIDEO_LIST_NAME: {
                // "index" is a position in mInputList and "name" is the new name.
                HashMap<String, Object> params = (HashMap<String, Object>) event.getMsgContent();
                ItemValue itemValue = mInputList.get((int) params.get("index"));
                String name = (String) params.get("name");
                VideoSourceSignal signal = (VideoSourceSignal) itemValue.getDataBean();
                itemValue.setTitle(name);
                signal.setInputVideoSourceName(name);
                // The name is written to the row, the signal object and the canvas views showing
                // that signal before the titles are reread.
                mViewBinding.mainScreenContainer.updateName(name, signal);
                refreshLayerTitles();
                mInputAdapter.notifyDataSetChanged();
                mPresetAdapter.notifyDataSetChanged();
                break;
            }
            case REFRESH_INPUT_VIDEO_LIST_IMAGE:
                // The content is an mInputList position; passing null removes that input's
                // picture.
                showPicture((int) event.getMsgContent(), null);
                break;
            case DISCONNECT:
                // The service posts it for the loss and again for the close that follows.
                if (isFinishing()) {
                    break;
                }
                mService.stopCycleTask();
                showMessage(getString(R.string.disconnect), Toast.LENGTH_SHORT);
                startActivity(new Intent(this, DevicesActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Wraps a layer object under "imageLayer" and sends it with the given command.
     */
    private void sendLayer(int cmd, Object imageLayer) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("imageLayer", imageLayer);
        mService.sendCommand(KeyS.FLAG_TCP, cmd, map);
    }

    /** Shows an input's picture, or none, on its row, the layers it feeds and the thumbnails. */
    private void showPicture(int index, Bitmap bitmap) {
        ItemValue itemValue = mInputList.get(index);
        VideoSourceSignal signal = (VideoSourceSignal) itemValue.getDataBean();
        itemValue.setBitmap(bitmap);
        for (int i = 0; i < mViewBinding.mainScreenContainer.getChildCount(); i++) {
            LayerView layerView = (LayerView) mViewBinding.mainScreenContainer.getChildAt(i);
            Preset.ImageLayer layer = layerView.getImageLayer();
            // Layers are matched to the input by slot and source index, not by name.
            if (layer.getInputBoardSlotIndex() == signal.getBoardSlotIndex() && layer.getInputVideoSourceIndex() == signal.getInputVideoSourceIndex()) {
                layerView.setImage(bitmap);
            }
        }
        mInputAdapter.notifyDataSetChanged();
        mPresetAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once permission for RC_CHOOSE_PHOTO is granted, the picker is opened with the same code,
        // so its result reaches onActivityResult.
        if (requestCode == SignalColorAndLightView.RC_CHOOSE_PHOTO && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, SignalColorAndLightView.RC_CHOOSE_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancel or a missing result are ignored.
        if (requestCode != SignalColorAndLightView.RC_CHOOSE_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap;
        try {
            // A stream that cannot be opened, or data that does not decode, ends the method
            // without a message.
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
        } catch (IOException e) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compressed as JPEG at quality 80; these bytes are both stored locally and sent.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        byte[] bytes = out.toByteArray();
        VideoSourceSignal signal = (VideoSourceSignal) mInputList.get(mSignalIndex).getDataBean();
        // Stored under the same "slot_source" key that INPUT_SIGNAL_SOURCE reads, so the picture
        // comes back after the next input report.
        PictureDatabase.getInstance(this).replacePicture(signal.getBoardSlotIndex() + "_" + signal.getInputVideoSourceIndex(), bytes);
        mSignalView.setImage(bitmap);
        showPicture(mSignalIndex, bitmap);

        HashMap<String, Object> map = new HashMap<>();
        map.put("boardSlotIndex", signal.getBoardSlotIndex());
        map.put("boardModel", signal.getInputBoardModel());
        map.put("boardIndex", signal.getInputBoardIndex());
        map.put("videoType", signal.getInputVideoSourceType());
        map.put("videoIndex", signal.getInputVideoSourceIndex());
        map.put("fileLength", bytes.length);
        // The total length goes first, then the chunks in offset order. For an empty byte array
        // only the length is sent.
        mService.sendCommand(KeyS.FLAG_TCP, KeyS.SET_SIGNAL_PIC_LEN, map);
        for (int offset = 0; offset < bytes.length; offset += PICTURE_CHUNK) {
            byte[] content = Arrays.copyOfRange(bytes, offset, Math.min(bytes.length, offset + PICTURE_CHUNK));
            // Each chunk repeats the board and video fields along with the total length.
            HashMap<String, Object> chunk = new HashMap<>(map);
            chunk.put("contentLength", content.length);
            // 1 only on the last chunk: for 10000 bytes, offset 8192 plus 1808 reaches the end.
            chunk.put("finished", offset + content.length >= bytes.length ? 1 : 0);
            chunk.put("offset", offset);
            chunk.put("content", content);
            mService.sendCommand(KeyS.FLAG_TCP, KeyS.SET_SIGNAL_PIC_CONTENT, chunk);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_frozen_iv:
                // Sends the opposite of the current selected state, which only SCREEN_GROUP_STATUS
                // sets.
                sendCommand(KeyS.SET_FROZEN, "value", v.isSelected() ? 0 : 1);
                break;
            case R.id.main_black_iv:
                sendCommand(KeyS.SET_BLACK, "value", v.isSelected() ? 0 : 1);
                break;
            case R.id.main_lock_iv:
                if (mLockView.isShowing()) {
                    mLockView.dismissLock();
                } else {
                    mLockView.showLock(this, mViewBinding.mainContainer, mViewBinding.mainScreenContainerBg);
                }
                // Stores 1 or 0, which onCreate reads back.
                MMKV.defaultMMKV().encode(KeyS.PARAMS_LOCK, mLockView.isShowing() ? 1 : 0);
                break;
            case R.id.main_light_iv:
                if (!mColorView.isShowing()) {
                    mColorView.show();
                    // The current values arrive later as SCREEN_GROUP_COLOR_BRIGHTNESS.
                    mService.sendCommand(KeyS.FLAG_TCP, KeyS.GET_SCREEN_BRIGHTNESS_COLOR, null);
                }
                break;
            case R.id.main_setting_tv:
                SettingActivity.intentTo(this);
                // This screen closes when settings open.
                finish();
                break;
            case R.id.main_toolbar_expand:
                mViewBinding.mainToolbarRv.setVisibility(mViewBinding.mainToolbarRv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.main_preset_delete_finish_bt:
                mPresetAdapter.setInDeleteEditStatus(false);
                mPresetAdapter.notifyDataSetChanged();
                v.setVisibility(View.GONE);
                break;
            case R.id.main_preset_rb:
            case R.id.main_cycle_rb: {
                boolean cycle = v.getId() == R.id.main_cycle_rb;
                // The mode is set in mCycleInfo first, because sendCycle sends the whole object.
                mCycleInfo.setPresetMode(cycle ? PresetCycleInfo.PRESETMODE_CYCLE : PresetCycleInfo.PRESETMODE_NORMAL);
                sendCycle(KeyS.SET_PRESET_CYCLE_MODE);
                setCycleMode(cycle);
                // Shows the presets the device last reported as chosen for the cycle.
                select(mCycleInfo.getPresetCycleIndexArray());
                break;
            }
            case R.id.main_preset_start_end_cb: {
                boolean start = mViewBinding.mainPresetStartEndCb.isChecked();
                if (start) {
                    // On start, the chosen non-custom presets are sent as the cycle list before
                    // the start command.
                    ArrayList<Integer> chosen = new ArrayList<>();
                    for (ItemValue itemValue : mPresetAdapter.getItemList()) {
                        if (itemValue.isSelected() && itemValue != mCustomItem) {
                            chosen.add(((Preset) itemValue.getDataBean()).getPresetIndex());
                        }
                    }
                    mCycleInfo.setPresetCycleIndexArray(chosen);
                    sendCycle(KeyS.SET_PRESET_CYCLE_INDEX);
                }
                mCycleInfo.setIsPresetCycleRun(start);
                sendCycle(KeyS.SET_PRESET_CYCLE_START);
                // Passes 1 while the cycle runs and 0 once it stops.
                mService.startCycleTask(start ? 1 : 0);
                setCycleMode(true);
                break;
            }
            case R.id.main_time_tv: {
                CycleAlertTimeDialog dialog = new CycleAlertTimeDialog(this, getString(R.string.cycle_time),
                        mViewBinding.mainTimeTv.getText().toString(), getString(R.string.confirm), getString(R.string.cancel));
                dialog.show();
                dialog.setDismissClickListener(view -> dialog.dismiss());
                dialog.setConfirmClickListener(view -> {
                    // An empty entry leaves the dialog open and sends nothing.
                    if (TextUtils.isEmpty(dialog.getTime())) {
                        return;
                    }
                    mCycleInfo.setPresetCycleInterval(Long.parseLong(dialog.getTime()));
                    sendCycle(KeyS.SET_PRESET_CYCLE_INTERVAL);
                    // The interval is stored and shown as typed, and sent as a number.
                    MMKV.defaultMMKV().encode(KeyS.PRESET_CYCLE_TIME, dialog.getTime());
                    mViewBinding.mainTimeTv.setText(dialog.getTime());
                    dialog.dismiss();
                });
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters and unbinds so that no events or service callbacks reach a destroyed screen.
        EventBus.unregister(this);
        unbindService(mServiceConnection);
    }
}
