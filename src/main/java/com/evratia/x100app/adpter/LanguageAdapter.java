/*
 * Single-choice language list in which the chosen row has a purple background and the others
 * black. A tap first marks only that row as focused, then redraws all rows, then passes the
 * position and item to the listener. The focus flag is stored on the ItemValue objects, so it
 * stays in the caller's list between binds.
 */
package com.evratia.x100app.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evratia.x100app.R;
import com.evratia.x100app.databinding.ItemLanguageItemBinding;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {
    /**
     * Null until updateData; getItemCount treats null as zero rows, so nothing is bound before
     * data arrives.
     */
    private List<ItemValue> mLanguageList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Taken from the parent in onCreateViewHolder, which always runs before a holder is bound, so
     * checkItem can look up colours.
     */
    private Context mContext;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        ItemLanguageItemBinding binding = ItemLanguageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.setData(mLanguageList.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus changes before the callback, so the listener sees the tapped item already
                // marked. A listener must be set first.
                updateItem(position);
                mOnItemClickListener.onClick(position, mLanguageList.get(position));
            }
        });
    }

    public void updateData(List<ItemValue> list) {
        // Keeps the caller's list object; focus changes made by updateItem write into it.
        mLanguageList = list;
        notifyDataSetChanged();
    }

    /**
     * Sets exactly one item focused; for three items and index 1 the flags become false, true,
     * false. An index outside the range clears them all. A full notify is used because two rows
     * change.
     */
    public void updateItem(int index) {
        for (int i = 0; i < mLanguageList.size(); i++) {
            mLanguageList.get(i).setFocus(i == index);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mLanguageList == null ? 0 : mLanguageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemValue itemValue;
        int position;
        private ItemLanguageItemBinding mBinding;

        public ViewHolder(ItemLanguageItemBinding itemLanguageItemBinding) {
            super(itemLanguageItemBinding.getRoot());
            mBinding = itemLanguageItemBinding;
        }

        /**
         * Shows the item's title, then applies the focus colour for this item.
         */
        public void setData(ItemValue itemValue, int pos) {
            this.itemValue = itemValue;
            this.position = pos;
            mBinding.itemLanguageCb.setText(itemValue.getTitle());
            checkItem();
        }

        /**
         * Purple when the item is focused, black background otherwise; runs on every bind, so
         * reused rows never keep an old colour.
         */
        public void checkItem() {
            if (itemValue.isFocus()) {
                mBinding.itemLanguageCb.setBackgroundColor(ContextCompat.getColor(mContext, R.color.purple));
            } else {
                mBinding.itemLanguageCb.setBackgroundColor(ContextCompat.getColor(mContext,R.color.black_bg));
            }
        }
    }

    public static interface OnItemClickListener {
        public void onClick(int position, ItemValue value);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
