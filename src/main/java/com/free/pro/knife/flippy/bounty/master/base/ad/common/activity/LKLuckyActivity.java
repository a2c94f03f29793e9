/*
 * Runs the lucky-wheel screen. A tap spins the wheel, either straight away or after an
 * interstitial or rewarded ad. When the spin ends, the spin count kept in shared preferences goes
 * up by one. The count then drives four milestone boxes and a progress bar. createPosition decides
 * in advance whether a spin wins and picks the matching wheel slot. rotateEnd later uses that same
 * decision to show a reward dialog or a no-reward toast. The isAnni flag is set while the wheel
 * turns and blocks new spins, ad requests and the limit toast until rotateEnd or the reward-ad
 * close clears it.
 */
package com.free.pro.knife.flippy.bounty.master.base.ad.common.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.free.pro.knife.flippy.bounty.master.base.ad.common.adListener.AdCloseListener;
import com.free.pro.knife.flippy.bounty.master.base.ad.common.adListener.RewardAdCloseListener;
import com.free.pro.knife.flippy.bounty.master.base.recycler.constants.LevelCashConst;
import com.free.pro.knife.flippy.bounty.master.base.reward.LKRewardBean;
import com.free.pro.knife.flippy.bounty.master.base.reward.RewardManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.StatisticsManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.util.DisplayUtils;
import com.free.pro.knife.flippy.bounty.master.base.unity.UnityTool;
import com.free.pro.knife.flippy.bounty.master.base.util.ToastUtils;
import com.free.pro.knife.flippy.bounty.master.base.widget.dialog.LKRewardDialog;
import com.free.pro.knife.flippy.bounty.master.base.widget.view.LKLuckyStartView;
import com.free.pro.knife.flippy.bounty.master.base.widget.view.NoRewardToast;
import com.free.pro.knife.flippy.bounty.master.base.widget.view.SpinTimesBoxView;
import com.free.pro.knife.flippy.bounty.master.base.widget.view.lucky.RotateListener;
import com.free.pro.knife.flippy.bounty.master.base.widget.view.lucky.WheelSurfView;

import free.pro.knife.flippy.bounty.master.R;

import java.util.Random;

public class LKLuckyActivity extends Activity implements LKLuckyStartView.LuckyClickListener, RotateListener,
        SpinTimesBoxView.onClickListener, RewardAdCloseListener, View.OnClickListener, AdCloseListener {

    private WheelSurfView wheelSurfView;
    /**
     * True from luckyGo until rotateEnd, or until the rewarded ad closes, and used as the guard
     * against overlapping spins.
     */
    private boolean isAnni = false;
    /**
     * Written by createPosition before the spin starts and read by showReward after it ends, so
     * both must refer to the same spin.
     */
    private boolean gotPrize = false;
    private SpinTimesBoxView spinBox1;
    private SpinTimesBoxView spinBox2;
    private SpinTimesBoxView spinBox3;
    private SpinTimesBoxView spinBox4;
    private LKLuckyStartView luckyStartView;
    private int mLuckyTimes;
    private ImageView close;
    private View pbBg;
    private View pbFg;
    private Random random;
    /**
     * Wheel slots that count as wins. The no-reward slots below are the odd ones in between, four
     * of each.
     */
    private int[] rewardPosition = {2, 4, 6, 8};

    private int[] noRewardPosition = {1,3,5,7};
    private int mPos = 0;
    private LKRewardDialog mLKRewardDialog;
    private ViewGroup.LayoutParams pbFgParams;
    /**
     * Smallest visible progress width, 6dp in pixels, so that a small non-zero count still shows.
     */
    private float minPbW;
    /**
     * Progress track width: screen width minus 38dp of margin on each side.
     */
    private float mPbBgW;

    private void changePbView() {
        // The bar fills in 20 steps of one spin each. Example: with a 1000px track and 5 spins,
        // the width is 1000*5/20 = 250px. With 0 spins the width is 0, so the bar is hidden. If
        // the computed width is below minPbW, it is raised to minPbW.
        float pbFgW=mPbBgW*mLuckyTimes/20;
        if (pbFgW==0){
            pbFg.setVisibility(View.GONE);
            return;
        }else{
            pbFg.setVisibility(View.VISIBLE);
            if (pbFgW<minPbW){
                pbFgW=minPbW;
            }
        }
        pbFgParams.width=(int) pbFgW;
        pbFg.setLayoutParams(pbFgParams);
    }

    private void changeView() {
        // Re-reads the count from preferences rather than trusting the field, because other
        // screens or the refresh action may have changed it.
        mLuckyTimes = SharedPreferencesDataManager.getInstance().getInt("key_lucky_reward_times", 0);
        loadTaskData(mLuckyTimes);
    }

    /**
     * A box shows status 3 when its level flag key_lucky_reward_level_<index> is set, and status 1
     * otherwise. It is marked as the bonus box only when its index equals the stored
     * key_lucky_has_got_index. The default of -1 matches no box.
     */
    private void checkStatus(SpinTimesBoxView view, int index) {
        boolean isFinished = SharedPreferencesDataManager.getInstance().getBoolean("key_lucky_reward_level_" + index, false);
        boolean isBonus;
        if (index == SharedPreferencesDataManager.getInstance().getInt("key_lucky_has_got_index", -1)) {
            isBonus = true;
        } else {
            isBonus = false;
        }
        if (isFinished) {
            view.setStatus(3, index, isBonus, this);
        } else {
            view.setStatus(1, index, isBonus, this);
        }
    }

    /**
     * 创建位置信息
     *
     * @return position
     */
    private int createPosition() {
        // pd is uniform in 1..100, so values up to 60 give a 60% chance of a prize. Example: pd 60
        // wins and pd 61 does not.
        int pd = random.nextInt(100) + 1;
        if (pd <= 60) {
            gotPrize = true;
        } else {
            gotPrize = false;
        }
        // The same index 0..3 picks from either array, so each winning slot and each losing slot
        // is equally likely within its group.
        int index = random.nextInt(4);
        if (gotPrize) {
            return rewardPosition[index];
        } else {
            return noRewardPosition[index];
        }
    }

    /**
     * 获取是否弹出bonus页面
     *
     * @return boolean
     */
    private boolean getIsBonusShow() {
        return wheelSurfView != null && wheelSurfView.isBonusShowLK();
    }

    /**
     * Each box unlocks after five more spins. Locked boxes get status 2, and unlocked ones are
     * resolved by checkStatus. Example: 12 spins is in the 10..14 band, so boxes 0 and 1 are
     * checked and boxes 2 and 3 stay locked. A negative count falls into the first branch.
     */
    private void loadTaskData(int luckyTimes) {
        if (luckyTimes < 5) {
            spinBox1.setStatus(2, 0, false, this);
            spinBox2.setStatus(2, 1, false, this);
            spinBox3.setStatus(2, 2, false, this);
            spinBox4.setStatus(2, 3, false, this);
        } else if (luckyTimes >= 5 && luckyTimes < 10) {
            checkStatus(spinBox1, 0);
            spinBox2.setStatus(2, 1, false, this);
            spinBox3.setStatus(2, 2, false, this);
            spinBox4.setStatus(2, 3, false, this);
        } else if (luckyTimes >= 10 && luckyTimes < 15) {
            checkStatus(spinBox1, 0);
            checkStatus(spinBox2, 1);
            spinBox3.setStatus(2, 2, false, this);
            spinBox4.setStatus(2, 3, false, this);
        } else if (luckyTimes >= 15 && luckyTimes < 20) {
            checkStatus(spinBox1, 0);
            checkStatus(spinBox2, 1);
            checkStatus(spinBox3, 2);
            spinBox4.setStatus(2, 3, false, this);
        } else if (luckyTimes >= 20) {
            checkStatus(spinBox1, 0);
            checkStatus(spinBox2, 1);
            checkStatus(spinBox3, 2);
            checkStatus(spinBox4, 3);
        }
    }

    private void showReward() {
        if (gotPrize) {
            // Even a winning spin can give no reward when RewardManager returns null, and in that
            // case the same toast as for a loss is shown.
            LKRewardBean bean = RewardManager.getInstance().getLuckyReward(getIsBonusShow());
            if (bean != null) {
                mLKRewardDialog = new LKRewardDialog(LKLuckyActivity.this, bean);
                mLKRewardDialog.show();
            } else {
                NoRewardToast.showNoReward(LKLuckyActivity.this);
            }
        } else {
            NoRewardToast.showNoReward(LKLuckyActivity.this);
        }
    }

    @Override
    public void adClose(boolean isFinish) {
        luckyGo();
    }

    @Override
    public void adClose(boolean isFinish, int coins) {
        // A rewarded-ad close clears the spin guard. The start button is refreshed only when the
        // ad finished and paid a positive number of coins.
        isAnni = false;
        if (isFinish && coins > 0) {
            luckyStartView.refreshView(true);
        }
    }

    @Override
    public void goToInterAd() {
        // If no interstitial is ready, the spin starts at once, so the user is never blocked.
        if (UnityTool.isInterReadyLK(this, false, "inter_type_lucky_wheel")) {
            UnityTool.showInterADLK(this, "inter_type_lucky_wheel", false, this);
        } else {

            luckyGo();
        }
    }

    @Override
    public void goToWatchAd() {
        // During a spin this is ignored. If no rewarded ad is ready, nothing happens.
        if (isAnni) {
            return;
        }
        if (UnityTool.isRewardReadyLK(this, false, "reward_type_lucky_wheel")) {
            UnityTool.showRewardADLK(this, "reward_type_lucky_wheel", false, this);
        }
    }

    @Override
    public void luckyGo() {
        if (isAnni) {
            return;
        }
        // Setting the guard before starting the rotation makes repeated taps do nothing until
        // rotateEnd clears it.
        isAnni = true;
        mPos = createPosition();
        wheelSurfView.startRotate(mPos);
        StatisticsManager.setStatWithInfo("lucky_start_click");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky);
        close = findViewById(R.id.close);
        close.setOnClickListener(this);
        wheelSurfView = findViewById(R.id.wheelSurfView);
        wheelSurfView.setRotateListener(this);
        luckyStartView = findViewById(R.id.lucky_btn_all);
        luckyStartView.setClickListener(this);
        spinBox1 = findViewById(R.id.spin_box1);
        spinBox2 = findViewById(R.id.spin_box2);
        spinBox3 = findViewById(R.id.spin_box3);
        spinBox4 = findViewById(R.id.spin_box4);
        pbBg=findViewById(R.id.lucky_spin_pb_bg);
        pbFg=findViewById(R.id.lucky_spin_pb_fg);
        // changeView must run after the spin boxes are looked up, and pbFgParams and both widths
        // must be set before changePbView uses them.
        random = new Random();
        changeView();
        pbFgParams=pbFg.getLayoutParams();
        minPbW=DisplayUtils.dip2px(this,6.0F);
        mPbBgW=DisplayUtils.getScreenWidth(this)-DisplayUtils.dip2px(this,38.0F)*2;
        changePbView();
        StatisticsManager.setStatWithInfo("lucky_page_show");
        UnityTool.isInterReadyLK(this,false,"inter_type_lucky_wheel");
        UnityTool.isRewardReadyLK(this,false,"reward_type_lucky_wheel");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wheelSurfView != null) {
            wheelSurfView.setRotateListener(null);
        }
        if (spinBox1!=null){
            spinBox1.removeClickListener();
        }
        if (spinBox2!=null){
            spinBox2.removeClickListener();
        }
        if (spinBox3!=null){
            spinBox3.removeClickListener();
        }
        if (spinBox4!=null){
            spinBox4.removeClickListener();
        }
        if (mLKRewardDialog!=null){
            mLKRewardDialog.dismiss();
        }
        StatisticsManager.setStatWithInfo("lucky_page_close");
    }

    @Override
    public void onLayoutAction(int type) {
        switch (type){
            case LevelCashConst.CASH_CLICK:
                // Any open reward dialog is dismissed and cleared first, so only one dialog is
                // shown at a time and a fresh one is always created.
                LKRewardBean bean = RewardManager.getInstance().getLuckyReward(getIsBonusShow());
                if (mLKRewardDialog!=null){
                    mLKRewardDialog.dismiss();
                    mLKRewardDialog=null;
                }
                if (mLKRewardDialog == null){
                    mLKRewardDialog = new LKRewardDialog(LKLuckyActivity.this, bean);
                    mLKRewardDialog.show();
                }
                break;
            case LevelCashConst.CASH_REFRESH:
                // Reloads the stored data, then rebuilds the boxes, the progress bar and the start
                // button from the stored count.
                RewardManager.checkStoreData();
                changeView();
                changePbView();
                luckyStartView.refreshView(false);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void rotateBefore(ImageView view) {

    }

    @Override
    public void rotateEnd(int position, String des) {
        // The count is re-read from preferences, incremented and written back before the views are
        // rebuilt. Example: a stored 9 becomes 10, which unlocks box 1 and sets the bar to half
        // the track.
        mLuckyTimes = SharedPreferencesDataManager.getInstance().getInt("key_lucky_reward_times", 0);
        mLuckyTimes++;
        SharedPreferencesDataManager.getInstance().putInt("key_lucky_reward_times", mLuckyTimes);
        luckyStartView.refreshView(false);
        // The guard is cleared before the reward is shown, so a new spin can start while the
        // reward dialog or toast is still up.
        isAnni = false;
        loadTaskData(mLuckyTimes);
        showReward();
        changePbView();
    }

    @Override
    public void rotating(ValueAnimator valueAnimator) {

    }

    @Override
    public void todayLuckyDeplete() {
        // While the wheel is turning, the daily-limit toast is suppressed.
        if (isAnni) {
            return;
        }
        ToastUtils.showBottomLongToast(getResources().getString(R.string.reward_limit));
    }
}
