/*
 * Raw RecyclerView adapter whose getItemCount always returns 0. RecyclerView creates and binds
 * holders only for existing positions, so its null-returning create and empty bind methods are not
 * reached while the count stays 0.
 */
package com.evratia.x100app.adpter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseAdapter extends RecyclerView.Adapter {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
