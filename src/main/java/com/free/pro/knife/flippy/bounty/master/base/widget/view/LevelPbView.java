/*
 * A plain View that serves only as a solid fill: a background given in XML is kept, otherwise the
 * lk_pb_fill colour is used.
 */
package com.free.pro.knife.flippy.bounty.master.base.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import free.pro.knife.flippy.bounty.master.R;

/**
 * Level progress fill on the task screen; TaskActivity sets its width.
 */
public class LevelPbView extends View {

    public LevelPbView(Context context) {
        this(context, null);
    }

    public LevelPbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super has already applied any XML background, so the colour is only set when none was
        // given.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.lk_pb_fill));
        }
    }
}
