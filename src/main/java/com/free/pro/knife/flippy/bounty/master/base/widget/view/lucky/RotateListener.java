package com.free.pro.knife.flippy.bounty.master.base.widget.view.lucky;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface RotateListener {

    /**
     * Receives the wheel image before it starts turning.
     */
    void rotateBefore(ImageView view);

    /**
     * @param position the slot under the pointer, 1..8
     * @param des      short text of that slot ("Prize" / "No prize")
     */
    void rotateEnd(int position, String des);

    /**
     * Called on every animation frame, after the wheel's rotation is set.
     */
    void rotating(ValueAnimator valueAnimator);
}
