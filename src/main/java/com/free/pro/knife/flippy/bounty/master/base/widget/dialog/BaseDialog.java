/*
 * Base for the layout-driven dialogs: the constructor applies the BaseDialog style, inflates the
 * subclass layout without a parent, sets it as content, then calls initView, which therefore runs
 * before any subclass field is assigned.
 */
package com.free.pro.knife.flippy.bounty.master.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import free.pro.knife.flippy.bounty.master.R;

public abstract class BaseDialog extends Dialog {
    public Context mContext;

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);
        this.mContext = context;
        View v = initLayout(LayoutInflater.from(mContext));
        setContentView(v);
        initView();
    }

    private View initLayout(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(getLayoutResources(), null);
    }

    protected abstract int getLayoutResources();

    protected abstract void initView();
}
