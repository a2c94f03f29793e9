/*
 * Low-rating feedback dialog: five tappable rows each toggle a checkbox, and Submit sends the five
 * checked states with the encrypted device info through a Retrofit stat service. Cancel, Back and
 * a successful submit each call the listener's finish(true) when one is set, and dismiss only
 * while the owning context is still usable. The constructor body runs after BaseDialog has
 * inflated the layout and run initView, so its view lookups rely on that content already being
 * set. A show event is logged from initView, and cancel, back and submit events are logged later.
 */
package com.free.pro.knife.flippy.bounty.master.base.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.free.pro.knife.flippy.bounty.master.base.listener.RateDialogListener;
import com.free.pro.knife.flippy.bounty.master.base.stat.StatisticsManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.bean.Mobile;
import com.free.pro.knife.flippy.bounty.master.base.stat.bean.ResponseDTO;
import com.free.pro.knife.flippy.bounty.master.base.stat.retrofit.BaseRetrofit;
import com.free.pro.knife.flippy.bounty.master.base.stat.retrofit.encrypt.DESUtils;
import com.free.pro.knife.flippy.bounty.master.base.stat.retrofit.service.StatService;
import com.free.pro.knife.flippy.bounty.master.base.stat.util.DisplayUtils;
import com.free.pro.knife.flippy.bounty.master.base.util.ToastUtils;
import com.google.gson.Gson;

import free.pro.knife.flippy.bounty.master.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LKRateFeedbackDialog extends BaseDialog implements View.OnClickListener {

    private CheckBox mChx1;
    private CheckBox mChx2;
    private CheckBox mChx3;
    private CheckBox mChx4;
    private CheckBox mChx5;
    private RateDialogListener mListener;

    public LKRateFeedbackDialog(Context context) {
        super(context);
        ConstraintLayout cl = findViewById(R.id.dialog_all);
        int width = DisplayUtils.getScreenWidth(mContext);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cl.getLayoutParams();
        // The root width becomes the screen width minus the pixel value dip2px returns for 20dp;
        // the cast assumes the root's parent supplies FrameLayout params.
        layoutParams.width = width - DisplayUtils.dip2px(mContext, 20f);

        // All five rows reuse the same inner ids, so content and checkbox are looked up inside
        // each row rather than from the dialog root, where only the first match would be found.
        RelativeLayout rl1 = findViewById(R.id.feedback_item1);
        RelativeLayout rl2 = findViewById(R.id.feedback_item2);
        RelativeLayout rl3 = findViewById(R.id.feedback_item3);
        RelativeLayout rl4 = findViewById(R.id.feedback_item4);
        RelativeLayout rl5 = findViewById(R.id.feedback_item5);

        TextView subContent1 = rl1.findViewById(R.id.content);
        TextView subContent2 = rl2.findViewById(R.id.content);
        TextView subContent3 = rl3.findViewById(R.id.content);
        TextView subContent4 = rl4.findViewById(R.id.content);
        TextView subContent5 = rl5.findViewById(R.id.content);

        mChx1 = rl1.findViewById(R.id.checkbox);
        mChx2 = rl2.findViewById(R.id.checkbox);
        mChx3 = rl3.findViewById(R.id.checkbox);
        mChx4 = rl4.findViewById(R.id.checkbox);
        mChx5 = rl5.findViewById(R.id.checkbox);

        subContent1.setText(R.string.rate_feedback_sub_content1);
        subContent2.setText(R.string.rate_feedback_sub_content2);
        subContent3.setText(R.string.rate_feedback_sub_content3);
        subContent4.setText(R.string.rate_feedback_sub_content4);
        subContent5.setText(R.string.rate_feedback_sub_content5);


        // The rows, not the checkboxes, carry the click listener; onClick maps each row id to its
        // checkbox and flips its state.
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);
        rl5.setOnClickListener(this);

        findViewById(R.id.dialog_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_submit).setOnClickListener(this);

    }

    /**
     * The listener is assigned after the whole construction chain, so it is still null inside
     * initView; callers that want finish callbacks must use this overload.
     */
    public LKRateFeedbackDialog(Context context, RateDialogListener listener) {
        this(context);
        this.mListener = listener;
    }


    @Override
    protected int getLayoutResources() {
        return R.layout.dialog_rate_feedback;
    }

    @Override
    protected void initView() {
        setCanceledOnTouchOutside(false);
        StatisticsManager.setStatWithInfo("rate_feedback_dialog_show");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_cancel:
                // The cancel event is logged only when a listener exists, unlike the back event,
                // which is logged every time.
                if (mListener != null) {
                    StatisticsManager.setStatWithInfo("rate_feedback_dialog_cancel");
                    mListener.finish(true);
                }
                // Dismissing over an Activity that is finishing or destroyed can throw, so
                // dismissal is guarded by isInvalidContext.
                if (!isInvalidContext()) {
                    dismiss();
                }

                break;
            case R.id.dialog_submit:
                submitFeedBack();
                break;
            case R.id.feedback_item1:
                mChx1.setChecked(!mChx1.isChecked());
                break;
            case R.id.feedback_item2:
                mChx2.setChecked(!mChx2.isChecked());
                break;
            case R.id.feedback_item3:
                mChx3.setChecked(!mChx3.isChecked());
                break;
            case R.id.feedback_item4:
                mChx4.setChecked(!mChx4.isChecked());
                break;
            case R.id.feedback_item5:
                mChx5.setChecked(!mChx5.isChecked());
                break;
            default:
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            StatisticsManager.setStatWithInfo("rate_feedback_dialog_back");
            if (mListener != null) {
                mListener.finish(true);
            }
            if (!isInvalidContext()) {
                dismiss();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The service is built from the shared statistics Retrofit, and the current Mobile is
     * serialised to JSON and passed through DESUtils.encrypt along with the five checkbox states.
     * enqueue is asynchronous, so the closing stat is logged before any response arrives.
     */
    private void submitFeedBack() {
        StatService service = BaseRetrofit.getStatisticsRetrofit().create(StatService.class);
        Mobile mobile = StatisticsManager.getInstance().getmMobile();
        String gson = new Gson().toJson(mobile);
        service.feedbackFromRate(DESUtils.encrypt(gson), mChx1.isChecked(), mChx2.isChecked(), mChx3.isChecked(),
                        mChx4.isChecked(), mChx5.isChecked())
                .enqueue(new Callback<ResponseDTO>() {
                    @Override
                    public void onFailure(Call<ResponseDTO> call, Throwable t) {
                        ToastUtils.showBottomShortToast(
                                LKRateFeedbackDialog.this.getContext().getString(R.string.feedback_no_word_tips));
                    }

                    @Override
                    public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                        // Anything other than HTTP 200 with a non-null body whose isSuccess is
                        // true goes to onFailure with a null Throwable, so onFailure must not read
                        // t; the dialog stays open after the failure toast.
                        if (response.code() != 200 || response.body() == null || !response.body().isSuccess()) {
                            onFailure(call, null);
                            return;
                        }
                        // On success the listener is told first, then the dialog is closed if its
                        // context is usable, then the success toast is built from the dialog's
                        // context.
                        if (mListener != null) {
                            mListener.finish(true);
                        }

                        if (!isInvalidContext()) {
                            dismiss();
                        }
                        ToastUtils.showBottomShortToast(
                                LKRateFeedbackDialog.this.getContext().getString(R.string.feedback_submit_succ_tips));
                    }
                });
        // The logged value lists the numbers of the unchecked rows, e.g. rows 1 and 3 checked
        // gives "245", and all rows checked gives an empty string.
        StatisticsManager.setStatWithInfo("rate_feedback_dialog_sure",
                (mChx1.isChecked() ? "" : "1") + (mChx2.isChecked() ? "" : "2") + (mChx3.isChecked() ? "" : "3") +
                        (mChx4.isChecked() ? "" : "4") + (mChx5.isChecked() ? "" : "5"));
    }

    /**
     * A null context counts as invalid, and an Activity is invalid once destroyed or finishing.
     * Any other context is valid only if it is a ContextThemeWrapper, so an application context
     * makes this return true.
     */
    private boolean isInvalidContext() {
        if (null != mContext) {
            if (mContext instanceof Activity) {
                return ((Activity) mContext).isDestroyed() || ((Activity) mContext).isFinishing();
            } else {
                return !(mContext instanceof ContextThemeWrapper);
            }
        } else {
            return true;
        }
    }
}
