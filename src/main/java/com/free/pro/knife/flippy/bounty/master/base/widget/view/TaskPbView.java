/*
 * A bare View used as a solid bar: it keeps any XML background, or else paints itself with the
 * lk_pb_fill colour.
 */
package com.free.pro.knife.flippy.bounty.master.base.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import free.pro.knife.flippy.bounty.master.R;

/**
 * Progress fill of one task row; LKTaskInfoViewHolder sets its width.
 */
public class TaskPbView extends View {

    public TaskPbView(Context context) {
        this(context, null);
    }

    public TaskPbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML background is applied by super before this check, so it is never overwritten.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.lk_pb_fill));
        }
    }
}
