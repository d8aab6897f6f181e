package com.zalroro.ad.yzz.adapter.quick;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The ad list adapter whose item listeners live beside it.
 */
public abstract class QuickAutoAdapter extends RecyclerView.Adapter<QuickAutoAdapter.MyViewHolder> {
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
