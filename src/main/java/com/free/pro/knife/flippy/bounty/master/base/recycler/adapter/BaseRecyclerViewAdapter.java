/*
 * Generic RecyclerView adapter that holds items of type T in one list. It binds each position by
 * handing the item to BaseViewHolder.updateViews. It sends item clicks and long clicks to an
 * optional ItemClickSupport through two shared listeners. Subclasses supply holders through
 * getViewHolder.
 */
package com.free.pro.knife.flippy.bounty.master.base.recycler.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.free.pro.knife.flippy.bounty.master.base.recycler.holder.BaseViewHolder;
import com.free.pro.knife.flippy.bounty.master.base.recycler.itemclick.ItemClickSupport;
import com.free.pro.knife.flippy.bounty.master.base.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * This list is never reassigned, and getDatas hands out this same list. Changing it directly
     * skips the notify calls that the add, remove and setDatas methods make.
     */
    protected List<T> mItems = new ArrayList<>(0);

    private ItemClickSupport mItemClickSupport;
    /**
     * One listener instance is shared by every holder, and it passes the clicked item view to the
     * support object.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mItemClickSupport != null) {
                mItemClickSupport.onItemClick(v);
            }
        }
    };

    private View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            // A long click is consumed only when a support object exists and its handler returns
            // true.
            return (mItemClickSupport != null) && mItemClickSupport.onItemLongClick(view);
        }
    };

    public void add(int position, T item) {
        mItems.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * 添加数据并调用notifyDataSetChanged更新列表
     */
    public void addAndNotifyDataSetChanged(int position, T item) {
        mItems.add(position, item);
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mItems;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isListEmpty(mItems) ? 0 : mItems.size();
    }


    /**
     * This method is package-private, so every subclass must live in this package.
     */
    abstract BaseViewHolder getViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // This guard keeps a bind request for a position past the end of the list from throwing.
        if (CollectionUtils.isListEmpty(mItems) || mItems.size() <= position) {
            return;
        }
        holder.updateViews(mItems.get(position), position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = getViewHolder(parent, viewType);
        // Listeners are attached only if the support object was set before this holder was
        // created. Setting it later leaves existing holders without click handling.
        if (mItemClickSupport != null) {
            viewHolder.itemView.setOnClickListener(mClickListener);
            viewHolder.itemView.setOnLongClickListener(mLongClickListener);
        }
        return viewHolder;
    }

    public void remove(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    public void setDatas(List<T> datas) {
        // The list is cleared and refilled in place rather than replaced, so references from
        // getDatas stay valid.
        mItems.clear();
        mItems.addAll(datas);
        notifyDataSetChanged();
    }

    public void setItemClickSupport(ItemClickSupport itemClickSupport) {
        mItemClickSupport = itemClickSupport;
    }

}
