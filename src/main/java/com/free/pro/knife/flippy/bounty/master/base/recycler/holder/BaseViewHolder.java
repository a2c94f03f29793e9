/*
 * Base holder that inflates a layout without attaching it to the parent. It calls initViews once,
 * during construction, so subclasses can look up their child views, and subclasses refresh those
 * views for each item in updateViews.
 */
package com.free.pro.knife.flippy.bounty.master.base.recycler.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected abstract void initViews();

    public BaseViewHolder(View itemView) {
        super(itemView);
        // initViews runs inside the superclass constructor, before the subclass's field
        // initializers and constructor body. Fields assigned here must not have initializers in
        // the subclass, or those initializers will overwrite them.
        initViews();
    }

    public BaseViewHolder(ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    protected <K extends View> K findViewById(int viewId) {
        // The cast is unchecked, so the caller's expected type must match the actual view, or a
        // ClassCastException surfaces at the assignment.
        return (K) itemView.findViewById(viewId);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    public abstract void updateViews(T t, int position);

}
