/*
 * Shows a list of preset items as RecyclerView rows, each drawing its preset's layers through a
 * preview view that receives, per layer, the index of the matching input video in inputVideoList
 * and the matching signal object. A shared set of mode fields (currentState, startCycle,
 * inDeleteEditStatus, inSelectEditStatus) decides which icons each row shows and what a tap or
 * long press does. While a cycle runs, row actions are ignored; in cycle mode with select editing
 * on, taps tick rows and record their positions in selectedItemList; otherwise taps go to the
 * listener and a long press switches every row into delete/edit mode. Callers set the canvas size,
 * input video list and listener before data arrives through update, because binding reads them and
 * the click handlers call the listener directly.
 */
package com.evratia.x100app.adpter;

import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evratia.x100app.KeyS;
import com.evratia.x100app.databinding.ItemPresetLayoutBinding;
import com.evratia.x100app.entity.Preset;
import com.evratia.x100app.entity.VideoSourceSignal;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class PresetAdapter extends RecyclerView.Adapter<PresetAdapter.ViewHolder>{

    /**
     * When this value is the first payload of a partial rebind, only the icon visibility and the
     * focus/selected states are refreshed; the preview and title are left as they are.
     */
    public static final int UPDATE_STATE = 0b0110_0101;

    /**
     * Each ItemValue here must carry a Preset as its data bean, since binding casts it without a
     * check.
     */
    private ArrayList<ItemValue> mPresetList = new ArrayList<>();
    /**
     * Each ItemValue here must carry a VideoSourceSignal; an item's index in this list is the
     * value getVideoPosition reports for a matching layer.
     */
    private ArrayList<ItemValue> inputVideoList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    private int mCanvasWidth = 0;
    private int mCanvasHeight = 0;

    //预设页面包含的状态
    //正常模式
    public static final int PRESET_MODE = 0;
    //预设轮训模式
    public static final int CYCLE_MODE = 1;
    //删除模式
    public static final int DELETE_MODE = 2;
    //编辑模式
    public static final int EDIT_MODE = 3;

    /**
     * These mode flags are read at every bind, so changing them through the setters only shows
     * after the caller notifies the adapter.
     */
    public boolean inDeleteEditStatus = false;
    public boolean inSelectEditStatus = false;
    public int inDeleteAndEditState = DELETE_MODE;
    private int selectedCount = 0 ;

    /**
     * Stays -1 until setFocus is called.
     */
    private int mSelectIndex = -1; //选中的预设位
    private boolean startCycle = false;
    /**
     * Compared with equals: this row never shows the edit icon and its title cannot start an edit.
     */
    private ItemValue customItem;

    private int currentState = PRESET_MODE;
    /**
     * Holds positions in the order they were ticked; unticking removes that position's entry.
     */
    private ArrayList<Integer> selectedItemList = new ArrayList<>();

    private boolean enableInPresetMode = true;

    public void setEnableInPresetMode(boolean enableInPresetMode) {
        this.enableInPresetMode = enableInPresetMode;
    }

    /**
     * 判断当前是否可以点击 item
     */
    private boolean isCanClickOnItem() {
        // Reads the default MMKV instance; when no value is stored it falls back to
        // PRESET_MODE_PRESET_CYCLE, so the result is true unless another mode was saved.
        final int preset_cycle_mode = MMKV.defaultMMKV().decodeInt(KeyS.PRESET_CYCLE_MODE, KeyS.PRESET_MODE_PRESET_CYCLE);

        if (preset_cycle_mode != KeyS.PRESET_MODE_PRESET_CYCLE) {
            return false;
        }

        return true;
    }

    /**
     * Every callback receives the row's ItemValue as value.
     */
    public interface OnItemClickListener{
        void onClick(View v,int position,Object value);
        void onLongClick(View v,int position,Object value);
        void onEdit(View v,int position,Object value);
        void onDelete(View v,int position,Object value);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPresetLayoutBinding binding = ItemPresetLayoutBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ItemValue itemValue = mPresetList.get(position);
        final Preset dataBean = (Preset) itemValue.getDataBean();

        holder.mBinding.itemPresetIv.setCanvasWidth(mCanvasWidth);
        holder.mBinding.itemPresetIv.setCanvasHeight(mCanvasHeight);
        // The position array and signal list are both built in layer key order and have one entry
        // per layer, so the preview can pair them by index.
        holder.mBinding.itemPresetIv.showPreset(dataBean,getPresetLayerVideoPosition(dataBean),getPresetLayerVideoSignal(dataBean));
        holder.mBinding.itemPresetTv.setText(itemValue.getTitle());

        if (itemValue.equals(customItem)) {
            holder.mBinding.itemPresetEditIv.setVisibility(View.GONE);
        } else {
            holder.mBinding.itemPresetEditIv.setVisibility(getVisibility(inDeleteEditStatus));
        }

        holder.mBinding.itemPresetDeleteIv.setVisibility(getVisibility(inDeleteEditStatus));
        holder.mBinding.itemPresetSelectIv.setVisibility(getVisibility(inSelectEditStatus));

        holder.mBinding.itemPresetContainer.setSelected(itemValue.isFocus());
        holder.mBinding.itemPresetSelectIv.setSelected(itemValue.isSelected());

        // Disables the row outside normal preset mode, unless cycle picks are being chosen, and
        // while delete/edit icons are shown.
        holder.mBinding.getRoot().setEnabled((currentState == PRESET_MODE || inSelectEditStatus) && !inDeleteEditStatus);

        holder.mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This whole branch ends in return, so during a running cycle or in cycle mode a
                // row tap never reaches the listener; only when the cycle is not running and
                // select editing is on does the tap flip the tick.
                if (startCycle || currentState == CYCLE_MODE) {
                    if (!startCycle && inSelectEditStatus) {
                        holder.mBinding.itemPresetSelectIv.setSelected(!holder.mBinding.itemPresetSelectIv.isSelected());
                        itemValue.setSelected(holder.mBinding.itemPresetSelectIv.isSelected());

                        if (itemValue.isSelected()) {

                            selectedItemList.add(position);

                        } else {
                            // The index of the matching entry is found first because remove with
                            // an int argument removes by index: if position 3 was stored at index
                            // 0, remove(0) drops it.
                            for (int  i = 0 ; i < selectedItemList.size(); ++i) {
                                if (selectedItemList.get(i).intValue() == position) {
                                     selectedItemList.remove(i);
                                    break;
                                }
                            }
                        }
                    }

                    return;
                }

                if (!inDeleteEditStatus) {
                    mOnItemClickListener.onClick(holder.mBinding.getRoot(),position,itemValue);
                }
            }
        });
        holder.mBinding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // Long presses do nothing in cycle mode or while a cycle runs; otherwise they
                // enter delete/edit mode and turn select editing off.
                if (currentState == CYCLE_MODE) {
                    return false;
                }

                if (startCycle) {
                    return false;
                }

                inDeleteEditStatus = true;
                inSelectEditStatus = false;
                inDeleteAndEditState = DELETE_MODE;

                // Rebinding every row before calling the listener makes all delete/edit icons
                // appear at once. Returning false leaves the long press unconsumed, so a click may
                // follow on release, but that click finds inDeleteEditStatus already true and does
                // not call onClick.
                notifyDataSetChanged();
                mOnItemClickListener.onLongClick(holder.mBinding.getRoot(),position,itemValue);
                return false;
            }
        });
        holder.mBinding.itemPresetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (startCycle) {
                    return;
                }
                // Tapping the title starts an edit only in delete/edit mode, and never for the
                // custom item.
                if (inDeleteEditStatus) {
                    if (!itemValue.equals(customItem)) {
                        mOnItemClickListener.onEdit(holder.mBinding.itemPresetTv,position,itemValue);
                        notifyDataSetChanged();
                    }
                }
            }
        });
        holder.mBinding.itemPresetEditIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (startCycle) {
                    return;
                }
                // No mode check is needed here because the edit icon is GONE outside delete/edit
                // mode and for the custom item.
                mOnItemClickListener.onEdit(holder.mBinding.itemPresetTv,position,itemValue);
                notifyDataSetChanged();
            }
        });
        holder.mBinding.itemPresetDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (startCycle) {
                    return;
                }

                // The listener performs the removal; the adapter only rebinds afterwards.
                mOnItemClickListener.onDelete(holder.mBinding.itemPresetDeleteIv, position,itemValue);
                notifyDataSetChanged();

            }
        });

        holder.mBinding.itemPresetSelectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (startCycle) {
                    return;
                }

                // The tick icon only acts while select editing is on, even though its visibility
                // is also tied to that flag.
                if (!inSelectEditStatus) {
                    return;
                }
                holder.mBinding.itemPresetSelectIv.setSelected(!holder.mBinding.itemPresetSelectIv.isSelected());
                itemValue.setSelected(holder.mBinding.itemPresetSelectIv.isSelected());

                selectedCount++;

                if (itemValue.isSelected()) {

                    selectedItemList.add(position);

                } else {
                    for (int  i = 0 ; i < selectedItemList.size(); ++i) {
                        if (selectedItemList.get(i).intValue() == position) {
                            selectedItemList.remove(i);
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {

        if (payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else {
            // Only the first payload is read and it must be an Integer; any other value leaves the
            // row untouched.
            final int value = (int) payloads.get(0);
            if (value == UPDATE_STATE) {
                final ItemValue itemValue = mPresetList.get(position);
                holder.mBinding.itemPresetDeleteIv.setVisibility(getVisibility(inDeleteEditStatus));
                holder.mBinding.itemPresetSelectIv.setVisibility(getVisibility(inSelectEditStatus));
                holder.mBinding.itemPresetContainer.setSelected(itemValue.isFocus());
                holder.mBinding.itemPresetSelectIv.setSelected(itemValue.isSelected());

                Log.e("PresetAdapter", "onBindViewHolder: " + itemValue.isFocus());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mPresetList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * For each layer in key order, takes the first input signal whose board slot and source index
     * both match, or a new empty VideoSourceSignal when none does, so the list always has one
     * entry per layer.
     */
    private ArrayList<VideoSourceSignal> getPresetLayerVideoSignal(Preset preset) {
        final SparseArray<Preset.ImageLayer> imageLayerList = preset.getImageLayerList();
        final int[] ints = new int[preset.getImageLayerList().size()];
        final ArrayList<VideoSourceSignal> videoSignalList = new ArrayList<>();
        for (int i = 0; i < imageLayerList.size(); i++) {
            int key = imageLayerList.keyAt(i);
            Preset.ImageLayer imageLayer = imageLayerList.get(key);
            VideoSourceSignal videoSourceSignal = null;
            for (int j = 0 ; j < inputVideoList.size() ; j++){
                final VideoSourceSignal sourceSignal = (VideoSourceSignal) inputVideoList.get(j).getDataBean();
                if (sourceSignal.getBoardSlotIndex() == imageLayer.getInputBoardSlotIndex() && sourceSignal.getInputVideoSourceIndex() == imageLayer.getInputVideoSourceIndex()) {
                    videoSourceSignal = sourceSignal;
                    break;
                }
            }
            if (videoSourceSignal == null){
                videoSourceSignal = new VideoSourceSignal();
                videoSignalList.add(videoSourceSignal);
            }else{
                videoSignalList.add(videoSourceSignal);
            }
        }
        return videoSignalList;
    }

    /**
     * Gives each layer's index in inputVideoList, or -1 when no input matches; e.g. with layer
     * keys 2 and 5 and only key 5 matching input item 0, the result is [-1, 0].
     */
    public int[] getPresetLayerVideoPosition(Preset preset) {
        final SparseArray<Preset.ImageLayer> imageLayerList = preset.getImageLayerList();
        final int[] ints = new int[preset.getImageLayerList().size()];
        for (int i = 0; i < imageLayerList.size(); i++) {
            int key = imageLayerList.keyAt(i);
            Preset.ImageLayer imageLayer = imageLayerList.get(key);
            ints[i] = getVideoPosition(imageLayer);
        }
        return ints;
    }

    /**
     * Linear scan; the first match wins when several inputs share the same slot and source index.
     */
    private int getVideoPosition(Preset.ImageLayer imageLayer){
        final ArrayList<ItemValue> inputVideoList = this.inputVideoList;
        for (int i = 0 ; i < inputVideoList.size() ; i++){
            final VideoSourceSignal sourceSignal = (VideoSourceSignal) inputVideoList.get(i).getDataBean();
            if (sourceSignal.getBoardSlotIndex() == imageLayer.getInputBoardSlotIndex() && sourceSignal.getInputVideoSourceIndex() == imageLayer.getInputVideoSourceIndex()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps the caller's list itself, so later changes to it affect the rows after the next
     * notify.
     */
    public void update(ArrayList<ItemValue> itemValues) {

        mPresetList = itemValues;
        notifyDataSetChanged();
    }

    public ArrayList<ItemValue> getItemList() {
        return mPresetList;
    }

    /**
     * Sets focus on one item only and does not notify; an out-of-range index throws from
     * ArrayList.get.
     */
    public void setFocus(boolean mFocus, int selectIndex) {
        mPresetList.get(selectIndex).setFocus(mFocus);
        this.mSelectIndex = selectIndex;
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        ItemPresetLayoutBinding mBinding;
        public ViewHolder(ItemPresetLayoutBinding mBinding){
            super(mBinding.getRoot());
            this.mBinding = mBinding;
        }
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setStartCycle(boolean startCycle) {
        this.startCycle = startCycle;
    }

    public boolean isStartCycle() {
        return startCycle;
    }

    /**
     * Returns the live list, so callers that modify it change the adapter's selection record.
     */
    public ArrayList<Integer> getSelectedItemList() {
        return selectedItemList;
    }

    public void setSelectedItemList(ArrayList<Integer> selectedItemList) {
        // A shallow clone, so later changes to the caller's list do not reach the adapter.
        this.selectedItemList = (ArrayList<Integer>) selectedItemList.clone();
    }

    public ItemValue getCustomItem() {
        return customItem;
    }

    public void setCustomItem(ItemValue customItem) {
        this.customItem = customItem;
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * Like the other setters, this does not notify; rows keep their old enabled state until
     * rebound.
     */
    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public void setInDeleteEditStatus(boolean inDeleteEditStatus) {
        this.inDeleteEditStatus = inDeleteEditStatus;
    }

    public boolean getInDeleteEdit() {
        return this.inDeleteEditStatus;
    }

    public void setInputVideoList(ArrayList<ItemValue> inputVideoList) {
        this.inputVideoList = inputVideoList;
    }

    public void setInDeleteAndEditState(int st) {
        inDeleteAndEditState = st;
    }

    public int getInDeleteAndEditState() {
        return inDeleteAndEditState;
    }

    public void setInSelectEditStatus(boolean inSelectEditStatus) {
        this.inSelectEditStatus = inSelectEditStatus;
    }

    public boolean getInSelectEdit(boolean inSelectEditStatus) {
        return this.inSelectEditStatus;
    }

    /**
     * Takes effect on each row at its next bind.
     */
    public void setCanvasSize(int w, int h) {
        mCanvasHeight = h;
        mCanvasWidth = w;
    }

     private int getVisibility(boolean state) {
         return state ? View.VISIBLE : View.GONE;
     }

}
