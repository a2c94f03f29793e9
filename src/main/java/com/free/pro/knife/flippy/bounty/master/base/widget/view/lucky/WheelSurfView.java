/*
 * Lays the wheel image over the whole view and adds a thin pointer bar centred at the top; only
 * the image rotates. startRotate animates the rotation from the current angle modulo 360 to five
 * full turns plus the target offset, slowing down over three seconds. Along the way it calls the
 * listener before starting, on every frame and at the end with the slot and its text.
 */
package com.free.pro.knife.flippy.bounty.master.base.widget.view.lucky;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.free.pro.knife.flippy.bounty.master.base.stat.util.DisplayUtils;
import com.free.pro.knife.flippy.bounty.master.base.unity.UnityTool;

import free.pro.knife.flippy.bounty.master.R;

/**
 * Lucky wheel of 8 slots, numbered 1..8 clockwise from the fixed pointer at the top; even slots
 * win. startRotate turns the wheel several times and stops with the given slot under the pointer.
 */
public class WheelSurfView extends FrameLayout {

    /**
     * Each of the 8 slots spans 45 degrees.
     */
    private static final float SLOT_ANGLE = 360f / 8;
    private static final int TURNS = 5;
    private static final long DURATION = 3000;

    private ImageView mWheel;
    private RotateListener mRotateListener;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWheel = new ImageView(context);
        mWheel.setImageResource(R.drawable.lk_wheel);
        addView(mWheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View pointer = new View(context);
        pointer.setBackgroundColor(getResources().getColor(R.color.lk_wheel_pointer));
        addView(pointer, new LayoutParams(DisplayUtils.dip2px(context, 8), DisplayUtils.dip2px(context, 32),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setRotateListener(RotateListener listener) {
        mRotateListener = listener;
    }

    public boolean isBonusShowLK() {
        return UnityTool.isBonusShowLK();
    }

    /**
     * @param position slot 1..8 to stop under the pointer
     */
    public void startRotate(final int position) {
        if (mRotateListener != null) {
            // The listener receives the wheel image before the animator is built or started.
            mRotateListener.rotateBefore(mWheel);
        }
        // A clockwise turn of r brings the slot at angle (position - 1) * 45 to 360 - that angle.
        float end = 360 * TURNS + (360 - (position - 1) * SLOT_ANGLE) % 360;
        // Starting from the angle modulo 360 keeps the values bounded across spins and looks the
        // same on screen. Travel is always between 4 and 6 turns, since the start is in [0, 360)
        // and the end in [1800, 2160).
        ValueAnimator animator = ValueAnimator.ofFloat(mWheel.getRotation() % 360, end);
        animator.setDuration(DURATION);
        // A factor of 2 makes the slowdown toward the end steeper than the default of 1.
        animator.setInterpolator(new DecelerateInterpolator(2f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mWheel.setRotation((Float) animation.getAnimatedValue());
                if (mRotateListener != null) {
                    mRotateListener.rotating(animation);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mRotateListener != null) {
                    // Only the text depends on parity here: even slots get lk_slot_prize and odd
                    // slots lk_slot_none.
                    mRotateListener.rotateEnd(position, getResources().getString(
                            position % 2 == 0 ? R.string.lk_slot_prize : R.string.lk_slot_none));
                }
            }
        });
        animator.start();
    }
}
