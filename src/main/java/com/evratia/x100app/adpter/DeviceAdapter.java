/*
 * Shows a list of DevicesBean rows, each with the model and IP text, and reports row taps to a
 * listener. update swaps in a new list and redraws every row. Each bind attaches a click listener
 * that passes the row view, position and bean to the callback.
 */
package com.evratia.x100app.adpter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evratia.x100app.bean.DevicesBean;
import com.evratia.x100app.databinding.ItemDeviceLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 before update. update then replaces this with the
     * caller's own list object.
     */
    private ArrayList<DevicesBean> mDeviceList = new ArrayList();
    private OnItemClickListener mOnItemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDeviceLayoutBinding binding = ItemDeviceLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DevicesBean devicesBean = mDeviceList.get(position);
        // Model, two spaces, then "IP:" and the address in one string; the string is built in
        // code, so no translation applies.
        String deviceMIp = devicesBean.getDeviceModel() + "  " + "IP:" + devicesBean.getIp();
        holder.mBinding.itemDeviceIpTv.setText(deviceMIp);

        holder.mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs setOnItemClickListener called before any tap, or this throws
                // NullPointerException. The position and bean are captured when the row is bound.
                mOnItemClickListener.onClick(holder.mBinding.getRoot(), position, devicesBean);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return mDeviceList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void update(ArrayList<DevicesBean> deviceList) {
        // Stores the given list itself, so later changes the caller makes show only after another
        // update or notify.
        mDeviceList = deviceList;
        notifyDataSetChanged();
    }

    /**
     * item点击
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Holds the row binding so bind can reach the text view without findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ItemDeviceLayoutBinding mBinding;

        public ViewHolder(@NonNull ItemDeviceLayoutBinding itemDeviceLayoutBinding) {
            super(itemDeviceLayoutBinding.getRoot());
            mBinding = itemDeviceLayoutBinding;
        }
    }


}
