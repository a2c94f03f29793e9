/*
 * Shows a task page with five cash-reward milestones at levels 5, 15, 25, 35 and 50, a progress
 * bar scaled to the stored level out of 50, and a list of six tasks with their stored progress
 * counts. onCreate reads the saved level and the bonus flag. initView then wires the views and
 * sets the milestone states through loadTaskData, and loadData reads the counts, sizes the bar and
 * fills the RecyclerView. All progress is read from SharedPreferencesDataManager keys, and no
 * shown code writes them. Milestone events arrive through onLayoutAction, which either opens the
 * reward dialog or re-reads storage and rebuilds everything, while showDiffStatus leaves the page.
 */
package com.free.pro.knife.flippy.bounty.master.base.ad.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.free.pro.knife.flippy.bounty.master.base.listener.DataResponseListener;
import com.free.pro.knife.flippy.bounty.master.base.recycler.adapter.LKTaskItemAdapter;
import com.free.pro.knife.flippy.bounty.master.base.recycler.constants.LevelCashConst;
import com.free.pro.knife.flippy.bounty.master.base.recycler.constants.TaskGoConst;
import com.free.pro.knife.flippy.bounty.master.base.recycler.constants.TaskInfoConst;
import com.free.pro.knife.flippy.bounty.master.base.recycler.taskModule.TaskBean;
import com.free.pro.knife.flippy.bounty.master.base.recycler.taskcard.TaskTypeCard;
import com.free.pro.knife.flippy.bounty.master.base.recycler.taskcard.TaskTypeComCard;
import com.free.pro.knife.flippy.bounty.master.base.reward.LKRewardBean;
import com.free.pro.knife.flippy.bounty.master.base.reward.RewardManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.StatisticsManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.util.DisplayUtils;
import com.free.pro.knife.flippy.bounty.master.base.unity.UnityTool;
import com.free.pro.knife.flippy.bounty.master.base.util.ToolUtil;
import com.free.pro.knife.flippy.bounty.master.base.widget.dialog.LKRewardDialog;
import com.free.pro.knife.flippy.bounty.master.base.widget.view.LevelCashView;
import com.free.pro.knife.flippy.bounty.master.base.widget.view.LevelPbView;

import free.pro.knife.flippy.bounty.master.R;

import java.util.ArrayList;
import java.util.List;

public class TaskActivity extends Activity implements
        DataResponseListener, LevelCashView.onClickListener, View.OnClickListener {

    /**
     * Progress for the six tasks, indexed in the same order as the TaskBean entries built in
     * loadData; refilled from storage by getLevelData on every loadData call.
     */
    private int[] completedCounts = new int[]{0, 0, 0,
            0, 0, 0};

    private ImageView mBack;


    private RecyclerView taskRcyView;
    private List<TaskBean> taskBeanList;
    private LKTaskItemAdapter taskItemAdapter;
    /**
     * Highest completed level read from "key_level"; clamped to ALL_LEVEL in onCreate but not on
     * the refresh path, where loadTaskData and initPbView still treat values above 50 as full.
     */
    private int completeLevel = 0;
    private final int ALL_LEVEL = 50;
    private LevelCashView levelCashView1, levelCashView2, levelCashView3, levelCashView4, levelCashView5;
    private TextView level5, level15, level25, level35, level50;
    private LevelPbView levelPbView;
    /**
     * Read once in onCreate and handed to the adapter, the cash views and the task reward lookup,
     * so it does not change while the page is open.
     */
    private boolean isBonusShow = false;
    private LKRewardDialog mLKRewardDialog;
    private Typeface mTypeFace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        mTypeFace = ToolUtil.getTypeFaceSwiss(this);
        isBonusShow = UnityTool.isBonusShowLK();
        RewardManager.getInstance();
        RewardManager.checkStoreData();
        completeLevel = SharedPreferencesDataManager.getInstance().getInt("key_level", 0);
        // A stored level of, say, 62 becomes 50 here, so every milestone is checked and the bar is
        // drawn at full width.
        if (completeLevel > ALL_LEVEL) {
            completeLevel = ALL_LEVEL;
        }

        initView();
        loadData();

        StatisticsManager.setStatWithInfo("task_page_show");
    }

    private void initView() {
        mBack = findViewById(R.id.iv_back);
        mBack.setOnClickListener(this);
        taskRcyView = findViewById(R.id.task_rcyview);
        taskRcyView.setLayoutManager(new LinearLayoutManager(this));
        taskItemAdapter = new LKTaskItemAdapter(this, isBonusShow);

        levelCashView1 = findViewById(R.id.cash_view_1);
        levelCashView2 = findViewById(R.id.cash_view_2);
        levelCashView3 = findViewById(R.id.cash_view_3);
        levelCashView4 = findViewById(R.id.cash_view_4);
        levelCashView5 = findViewById(R.id.cash_view_5);
        levelPbView = findViewById(R.id.level_pb);
        level5 = findViewById(R.id.level5);
        level15 = findViewById(R.id.level15);
        level25 = findViewById(R.id.level25);
        level35 = findViewById(R.id.level35);
        level50 = findViewById(R.id.level50);
        level5.setTypeface(mTypeFace);
        level15.setTypeface(mTypeFace);
        level25.setTypeface(mTypeFace);
        level35.setTypeface(mTypeFace);
        level50.setTypeface(mTypeFace);

        loadTaskData(completeLevel);
    }

    // Status 2 marks a cash level that has not been reached yet
    private void loadTaskData(int completeLevel) {
        // Each milestone threshold reached sends its view through checkStatus and the rest stay at
        // status 2; for example level 20 passes 5 and 15, so views 1 and 2 are checked with
        // indexes 0 and 1 while views 3 to 5 stay unreached.
        if (completeLevel < 5) {
            // The second argument is the milestone index 0 to 4, the same index checkStatus puts
            // into its storage keys.
            levelCashView1.setStatus(2, 0, false, this, isBonusShow);
            levelCashView2.setStatus(2, 1, false, this, isBonusShow);
            levelCashView3.setStatus(2, 2, false, this, isBonusShow);
            levelCashView4.setStatus(2, 3, false, this, isBonusShow);
            levelCashView5.setStatus(2, 4, false, this, isBonusShow);
        } else if (completeLevel >= 5 && completeLevel < 15) {
            checkStatus(levelCashView1, 0);
            levelCashView2.setStatus(2, 1, false, this, isBonusShow);
            levelCashView3.setStatus(2, 2, false, this, isBonusShow);
            levelCashView4.setStatus(2, 3, false, this, isBonusShow);
            levelCashView5.setStatus(2, 4, false, this, isBonusShow);
        } else if (completeLevel >= 15 && completeLevel < 25) {
            checkStatus(levelCashView1, 0);
            checkStatus(levelCashView2, 1);
            levelCashView3.setStatus(2, 2, false, this, isBonusShow);
            levelCashView4.setStatus(2, 3, false, this, isBonusShow);
            levelCashView5.setStatus(2, 4, false, this, isBonusShow);
        } else if (completeLevel >= 25 && completeLevel < 35) {
            checkStatus(levelCashView1, 0);
            checkStatus(levelCashView2, 1);
            checkStatus(levelCashView3, 2);
            levelCashView4.setStatus(2, 3, false, this, isBonusShow);
            levelCashView5.setStatus(2, 4, false, this, isBonusShow);
        } else if (completeLevel >= 35 && completeLevel < 50) {
            checkStatus(levelCashView1, 0);
            checkStatus(levelCashView2, 1);
            checkStatus(levelCashView3, 2);
            checkStatus(levelCashView4, 3);
            levelCashView5.setStatus(2, 4, false, this);
        } else if (completeLevel >= 50) {
            checkStatus(levelCashView1, 0);
            checkStatus(levelCashView2, 1);
            checkStatus(levelCashView3, 2);
            checkStatus(levelCashView4, 3);
            checkStatus(levelCashView5, 4);
        }
    }

    // Status 3 when the level reward was already taken, otherwise 1
    private void checkStatus(LevelCashView levelCashView, int level) {
        // The claimed flag is stored per milestone index, e.g. "key_task_reward_level_2" for the
        // level 25 milestone.
        boolean hasGot = SharedPreferencesDataManager.getInstance().getBoolean(
                "key_task_reward_level_" + level, false);
        boolean isCurrent = false;
        // The default -1 matches no index from 0 to 4, so with nothing stored no view is marked
        // current.
        int hasGotLevel = SharedPreferencesDataManager.getInstance().getInt(
                "key_cash_has_got_index", -1);
        if (level == hasGotLevel) {
            isCurrent = true;
        }
        if (hasGot) {
            levelCashView.setStatus(3, level, isCurrent, this, isBonusShow);
        } else {
            levelCashView.setStatus(1, level, isCurrent, this, isBonusShow);
        }
    }

    private void loadData() {
        // Must run before the list is built, because each TaskBean takes its count from
        // completedCounts at construction.
        getLevelData();
        initPbView();
        // A new list is built on each call, so a refresh replaces the tasks instead of appending
        // to the old list.
        taskBeanList = new ArrayList<>();
        taskBeanList.add(new TaskBean(TaskInfoConst.WinBossFight,
                getString(R.string.win_boss_fight), R.drawable.task_icon, completedCounts[0]));
        taskBeanList.add(new TaskBean(TaskInfoConst.ReviveThreeTimes,
                getString(R.string.revive_three_times), R.drawable.task_icon, completedCounts[1]));
        taskBeanList.add(new TaskBean(TaskInfoConst.CompleteTenLevels,
                getString(R.string.complete_ten_levels), R.drawable.task_icon, completedCounts[2]));
        taskBeanList.add(new TaskBean(TaskInfoConst.CompleteTwoCashLevel,
                getString(R.string.complete_two_cash_level), R.drawable.task_icon, completedCounts[3]));
        taskBeanList.add(new TaskBean(TaskInfoConst.CompleteTwentyLevel,
                getString(R.string.complete_twenty_level), R.drawable.task_icon, completedCounts[4]));
        taskBeanList.add(new TaskBean(TaskInfoConst.LuckySpinTenTimes,
                getString(R.string.lucky_spin_ten_times), R.drawable.task_icon, completedCounts[5]));

        changeView();
    }

    private void initPbView() {
        ViewGroup.LayoutParams layoutParams = levelPbView.getLayoutParams();
        float maxWidth = DisplayUtils.dip2px(this, 318.0f);
        // Width is the share of 50 levels times 318dp, e.g. level 10 gives 10 / 50 × 318 = 63.6dp
        // converted to pixels.
        float mWidth = ((float) completeLevel / ALL_LEVEL) * maxWidth;
        // Level 0 hides the bar; the width is still set to 0 below.
        if (mWidth == 0) {
            levelPbView.setVisibility(View.GONE);
        } else if (mWidth < DisplayUtils.dip2px(this, 14.0f)) {
            mWidth = DisplayUtils.dip2px(this, 14.0f);
            levelPbView.setVisibility(View.VISIBLE);
        } else if (mWidth >= maxWidth) {
            mWidth = maxWidth;
            levelPbView.setVisibility(View.VISIBLE);
        } else {
            levelPbView.setVisibility(View.VISIBLE);
        }

        // The cast drops any fractional pixel from the computed width.
        layoutParams.width = (int) mWidth;
        levelPbView.setLayoutParams(layoutParams);
    }

    private void checkTaskData() {

    }

    private void getLevelData() {
        completedCounts[0] = SharedPreferencesDataManager.getInstance().getInt("key_boss_level", 0);
        completedCounts[1] = SharedPreferencesDataManager.getInstance().getInt("key_revive_level", 0);
        // The ten-level and twenty-level tasks both take the same "key_level" value; each TaskBean
        // pairs it with its own task id.
        completedCounts[2] = SharedPreferencesDataManager.getInstance().getInt("key_level", 0);
        completedCounts[3] = SharedPreferencesDataManager.getInstance().getInt("key_cash_level", 0);
        completedCounts[4] = SharedPreferencesDataManager.getInstance().getInt("key_level", 0);
        completedCounts[5] = SharedPreferencesDataManager.getInstance().getInt("key_lucky_reward_times", 0);
    }

    private void changeView() {
        showTaskRcy(taskBeanList);
    }

    private void showDialog() {
        // The reward is looked up again on each click and a new dialog is created each time,
        // replacing the reference held in mLKRewardDialog.
        LKRewardBean rewardBean = RewardManager.getInstance().getTaskReward(isBonusShow);
        mLKRewardDialog = new LKRewardDialog(this, rewardBean);
        mLKRewardDialog.show();
    }

    /**
     * Each TaskBean is wrapped in a TaskTypeComCard; the adapter receives the new card list and is
     * reattached to the RecyclerView, which also happens on each refresh.
     */
    private void showTaskRcy(List<TaskBean> taskBeanList) {
        List<TaskTypeCard> typeCardBeanList = new ArrayList<>();
        for (TaskBean bean : taskBeanList) {
            TaskTypeComCard card = new TaskTypeComCard();
            card.setTaskBean(bean);
            typeCardBeanList.add(card);
        }

        taskItemAdapter.setDatas(typeCardBeanList);
        taskRcyView.setAdapter(taskItemAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onLayoutAction(int eventCode) {
        switch (eventCode) {
            // A cash click only opens the reward dialog; storage is not re-read until a
            // CASH_REFRESH event arrives.
            case LevelCashConst.CASH_CLICK:
                showDialog();
                break;
            case LevelCashConst.CASH_REFRESH:
                // Re-reads storage in the same order as onCreate: checkStoreData, then the level,
                // then the milestones and the task list, so views, counts and bar match the stored
                // values.
                RewardManager.checkStoreData();
                completeLevel = SharedPreferencesDataManager.getInstance().getInt("key_level", 0);
                loadTaskData(completeLevel);
                loadData();
                break;
        }
    }

    @Override
    public void showDiffStatus(int status) {
        switch (status) {
            case TaskGoConst.GO_TO_LUCKY:
                // This activity finishes after starting LKLuckyActivity, so pressing back there
                // does not return to the task page.
                Intent intent = new Intent(TaskActivity.this, LKLuckyActivity.class);
                startActivity(intent);
                finish();
                break;
            case TaskGoConst.GO_TO_HOME:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each cash view is null-checked because the fields are only assigned in initView.
        if (levelCashView1 != null) {
            levelCashView1.removeClickListener();
        }
        if (levelCashView2 != null) {
            levelCashView2.removeClickListener();
        }
        if (levelCashView3 != null) {
            levelCashView3.removeClickListener();
        }
        if (levelCashView4 != null) {
            levelCashView4.removeClickListener();
        }
        if (levelCashView5 != null) {
            levelCashView5.removeClickListener();
        }
    }
}
