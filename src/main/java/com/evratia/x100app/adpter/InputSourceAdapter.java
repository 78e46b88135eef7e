/*
 * Shows video input sources, each with a preview bitmap and format when connected or a no-signal
 * label otherwise. Rows support tap and long-press drag. Both gestures are blocked while the
 * preset-cycle mode stored in MMKV is active. A long press starts a drag-and-drop that carries the
 * ItemValue and its row view as local state, after stamping the item's position. update replaces
 * the whole list and redraws it.
 */
package com.evratia.x100app.adpter;

import android.content.ClipData;
import android.content.ClipDescription;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evratia.common.PreventClick;
import com.evratia.x100app.KeyS;
import com.evratia.x100app.databinding.ItemInputSourceLayoutBinding;
import com.evratia.x100app.entity.VideoSourceSignal;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

public class InputSourceAdapter extends RecyclerView.Adapter<InputSourceAdapter.ViewHolder> {
    private ArrayList<ItemValue> mInputList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemInputSourceLayoutBinding binding = ItemInputSourceLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemValue itemValue = mInputList.get(position);
        // Each ItemValue here must carry a VideoSourceSignal, or this cast throws.
        VideoSourceSignal videoSourceSignal = (VideoSourceSignal) itemValue.getDataBean();
        // getIsConnect 0 shows only the no-signal label and 1 only the preview. Any other value
        // hides both. INVISIBLE keeps their space so the row does not change size.
        holder.mBinding.itemInputNoSignalTv.setVisibility(getVisibility(videoSourceSignal.getIsConnect() == 0));
        holder.mBinding.itemInputSourceIv.setVisibility(getVisibility(videoSourceSignal.getIsConnect() == 1));
        holder.mBinding.itemInputSourceIv.setSelected(videoSourceSignal.getIsConnect() == 1);
        holder.mBinding.itemInputSourceTv.setSelected(videoSourceSignal.getIsConnect() == 1);

        if (videoSourceSignal.getIsConnect() == 1) {
            holder.mBinding.itemInputSourceIv.setImageBitmap(itemValue.getBitmap());
            String format = videoSourceSignal.getRealTimeWidth() + "*" + videoSourceSignal.getRealTimeHeight() + "@" + (float) videoSourceSignal.getRealTimeFrameRate() / 100;
            holder.mBinding.itemInputSourceFormatTv.setText(format);
        } else {
            // Cleared so a rebound holder does not keep an old format when the source has
            // disconnected.
            holder.mBinding.itemInputSourceFormatTv.setText("");
        }

        holder.mBinding.itemInputSourceTv.setText(itemValue.getTitle());

        holder.mBinding.getRoot().setOnClickListener(new PreventClick() {
            @Override
            protected void preventClick(View v) {
                // The mode is read from MMKV on every tap, so a mode change applies without
                // rebinding.
                if (!isCanClickOnItem()) {
                    return;
                }
                // Needs the listener set before any tap; position and item are those captured when
                // this row was bound.
                mOnItemClickListener.onClick(holder.mBinding.getRoot(), position, itemValue);
            }
        });

        //长按
        holder.mBinding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (! isCanClickOnItem()) {
                    // Returning true consumes the long press while blocked, so no drag starts and
                    // no further long-click handling follows.
                    return true;
                }
                //用于表示拖放数据的项目
                ClipData.Item item = new ClipData.Item("dragview");
                //描述
                String[] msp = new String[1];
                msp[0] = ClipDescription.MIMETYPE_TEXT_PLAIN;
                // The clip holds only the fixed text "dragview" under a plain-text MIME type; the
                // useful payload travels in localState.
                ClipData data = new ClipData("drag", msp, item);
                //拖动的view
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                // Stores the source position on the item itself, so whoever reads localState
                // during the drag knows where it came from.
                itemValue.setIndex(position);
                Object localState = new Object[]{itemValue, holder.mBinding.getRoot()};
                //拖动事件开始
                v.startDragAndDrop(data, shadowBuilder, localState, 0);
                // Reports the long click as unhandled once the drag has started, unlike the
                // blocked case above.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mInputList.size();
    }

    // 预设轮循模式下，不能拖拽或点击
    private boolean isCanClickOnItem() {
        // When no mode is stored, the default is PRESET_MODE_PRESET_CYCLE, so items stay blocked
        // until another mode is saved.
        boolean isPresetCycle = MMKV.defaultMMKV().decodeInt(KeyS.PRESET_CYCLE_MODE, KeyS.PRESET_MODE_PRESET_CYCLE) == KeyS.PRESET_MODE_PRESET_CYCLE;
        return !isPresetCycle;
    }

    public void update(ArrayList<ItemValue> list) {
        // Keeps the caller's list object; getmInputList returns that same object, not a copy.
        mInputList = list;
        notifyDataSetChanged();
    }

    public ArrayList<ItemValue> getmInputList() {
        return mInputList;
    }

    /**
     * item点击
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private int getVisibility(boolean isShow) {
        if (isShow) {
            return View.VISIBLE;
        } else {
            return View.INVISIBLE;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a recycled holder is reused only at the
        // position it was made for.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemInputSourceLayoutBinding mBinding;

        public ViewHolder(@NonNull ItemInputSourceLayoutBinding inputSourceLayoutBinding) {
            super(inputSourceLayoutBinding.getRoot());
            mBinding = inputSourceLayoutBinding;
        }
    }

    public interface OnItemClickListener {
        void onClick(View v, int position, Object data);

        void onLongClick(View v, int position, Object data);
    }
}
