/*
 * Fills a RecyclerView with a fixed set of tool actions, each row showing a title with an icon
 * above it. initItem builds the items from two parallel resource arrays and hands them to update,
 * which swaps the list and rebinds everything. A tap on a row passes its position and ItemValue to
 * the listener, which must be set before rows can be tapped because the handler calls it directly.
 * The Context given at construction resolves both the strings and the drawables.
 */
package com.evratia.x100app.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evratia.x100app.R;
import com.evratia.x100app.databinding.ItemToolActionBinding;

import java.util.ArrayList;

public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ViewHolder>{

    private Context mContext;
    private ArrayList<ItemValue> mActionList;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Paired by index with mActionString; initItem loops over this array's length, so the string
     * array must be at least as long.
     */
    private int[] mActionDrawableId = { R.drawable.ic_screen_full, R.drawable.ic_screen_two, R.drawable.ic_screen_four, R.drawable.ic_screen_six, R.drawable.ic_screen_nine,
                                        R.drawable.ic_screen_clear, R.drawable.ic_screen_save};
    private int[] mActionString = { R.string.main_screen_full,
                                    R.string.main_screen_two,
                                    R.string.main_screen_four,
                                    R.string.main_screen_six,
                                    R.string.main_screen_nine,
                                    R.string.main_screen_clear,
                                    R.string.main_screen_save};

    public ToolAdapter(Context context){
        mContext = context;
        mActionList = new ArrayList<>();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ItemToolActionBinding mBinding;

        public ViewHolder(ItemToolActionBinding mBinding){
            super(mBinding.getRoot());
            this.mBinding = mBinding;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemToolActionBinding binding = ItemToolActionBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ItemValue itemValue = mActionList.get(position);
        holder.mBinding.itemToolActionTv.setText(itemValue.getTitle());
        // The drawable goes in the top slot, placing the icon above the title at its intrinsic
        // size.
        holder.mBinding.itemToolActionTv.setCompoundDrawablesWithIntrinsicBounds(null, ActivityCompat.getDrawable(mContext,itemValue.getDrawableId()),null,null);
        holder.mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onClick(holder.mBinding.getRoot(),position,itemValue);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mActionList.size();
    }

    @Override
    public int getItemViewType(int position) { return super.getItemViewType(position); }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public void update(ArrayList<ItemValue> actionValues){
        mActionList = actionValues;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void onClick(View v, int position, Object value);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Builds one item per drawable, e.g. index 0 pairs the first drawable with the first string,
     * then replaces the current list through update.
     */
    public void initItem(){
        ArrayList<ItemValue> itemValues = new ArrayList<>();
        for (int i = 0 ; i < mActionDrawableId.length;i++){
            ItemValue itemValue = new ItemValue();
            itemValue.setTitle(mContext.getString(mActionString[i]));
            itemValue.setDrawableId(mActionDrawableId[i]);
            itemValues.add(itemValue);
        }
        update(itemValues);
    }
}
