/*
 * Forwards clicks on RecyclerView item views to caller-supplied listeners. The constructor
 * registers this object with the adapter through setItemClickSupport. onItemClick and
 * onItemLongClick then find the clicked child's layout position and the adapter's item id for that
 * position, and pass both to the listener. Until a listener is set, a click does nothing and a
 * long click returns false.
 */
package com.free.pro.knife.flippy.bounty.master.base.recycler.itemclick;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.free.pro.knife.flippy.bounty.master.base.recycler.adapter.BaseRecyclerViewAdapter;

public class ItemClickSupport
{

    private RecyclerView mRecyclerView;

    private BaseRecyclerViewAdapter mAdapter;

    private ItemClickSupport.OnItemClickListener mOnItemClickListener;

    private ItemClickSupport.OnItemLongClickListener mOnItemLongClickListener;

    public ItemClickSupport(RecyclerView recyclerView,BaseRecyclerViewAdapter adapter)
    {
        this.mRecyclerView = recyclerView;
        this.mAdapter = adapter;
        mAdapter.setItemClickSupport(this);
    }

    public void onItemClick(View view)
    {
        if (null == mRecyclerView || null == mAdapter || null == mOnItemClickListener)
        {
            return;
        }
        // getChildLayoutPosition expects a direct child of mRecyclerView; for any other view
        // RecyclerView returns NO_POSITION (-1), and that value goes on to getItemId.
        int holderPosition = mRecyclerView.getChildLayoutPosition(view);
        long itemId = mAdapter.getItemId(holderPosition);
        mOnItemClickListener.onItemClick(mRecyclerView, view, holderPosition, itemId);
    }

    public boolean onItemLongClick(View view)
    {
        if (null == mRecyclerView || null == mAdapter || null == mOnItemLongClickListener)
        {
            return false;
        }
        int holderPosition = mRecyclerView.getChildLayoutPosition(view);
        long itemId = mAdapter.getItemId(holderPosition);
        // The listener's boolean goes back to the caller unchanged.
        return mOnItemLongClickListener.onItemLongClick(mRecyclerView, view, holderPosition, itemId);
    }

    public void setOnItemClickListener(ItemClickSupport.OnItemClickListener onItemClickListener)
    {
        // A null argument is ignored, so this setter cannot clear a listener once one is set; the
        // long-click setter behaves the same way.
        if (null != onItemClickListener)
        {
            this.mOnItemClickListener = onItemClickListener;
        }
    }

    public void setOnItemLongClickListener(ItemClickSupport.OnItemLongClickListener onItemLongClickListener)
    {
        if (null != onItemLongClickListener)
        {
            this.mOnItemLongClickListener = onItemLongClickListener;
        }
    }

    public interface OnItemClickListener
    {
        void onItemClick(RecyclerView recyclerView, View view, int position, long id);
    }

    public interface OnItemLongClickListener
    {
        boolean onItemLongClick(RecyclerView recyclerView, View view, int position, long id);
    }

}
