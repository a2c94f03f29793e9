/*
 * Loading dialog over layout_loading that ignores outside touches and, on Back, notifies an
 * optional listener and closes itself.
 */
package com.free.pro.knife.flippy.bounty.master.base.widget.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import com.free.pro.knife.flippy.bounty.master.base.listener.LoadingDialogListener;

import free.pro.knife.flippy.bounty.master.R;

public class LKLoadingDialog extends BaseDialog {

    private LoadingDialogListener mListener;

    private LKLoadingDialog(Context context) {
        super(context);
    }

    /**
     * This is the only public constructor, and the listener is set only after initView has already
     * run, so it may still be null there.
     */
    public LKLoadingDialog(Context context, LoadingDialogListener listener) {
        this(context);
        this.mListener = listener;
    }

    @Override
    protected int getLayoutResources() {
        return R.layout.layout_loading;
    }

    @Override
    protected void initView() {
        setCanceledOnTouchOutside(false);
        ProgressBar pb = findViewById(R.id.progressBar);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, after the listener's finish and the dismissal; any
        // other key falls through to Dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mListener != null) {
                mListener.finish();
            }
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
