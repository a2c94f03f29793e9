/*
 * Adapter for task cards. It creates an LKTaskInfoViewHolder for cards of the TASK_COM view type
 * and passes each holder the shared response listener and the bonus flag.
 */
package com.free.pro.knife.flippy.bounty.master.base.recycler.adapter;

import android.view.ViewGroup;

import com.free.pro.knife.flippy.bounty.master.base.listener.DataResponseListener;
import com.free.pro.knife.flippy.bounty.master.base.recycler.holder.BaseViewHolder;
import com.free.pro.knife.flippy.bounty.master.base.recycler.holder.LKTaskInfoViewHolder;
import com.free.pro.knife.flippy.bounty.master.base.recycler.taskcard.TaskTypeCard;

public class LKTaskItemAdapter extends BaseRecyclerViewAdapter<TaskTypeCard> {
    private DataResponseListener mListener;
    private boolean mIsBonusShow;

    public LKTaskItemAdapter(DataResponseListener listener, Boolean isBonusShow) {
        mListener = listener;
        mIsBonusShow = isBonusShow;
    }

    @Override
    BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // TASK_COM is the only view type that produces a holder; any other type returns null.
        if (viewType == TaskTypeCard.ViewType.TASK_COM) {
            return new LKTaskInfoViewHolder(parent, mListener, mIsBonusShow);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Each card reports its own view type, so the type for each position follows the card
        // stored at that position.
        return mItems.get(position).getViewType();
    }

}
