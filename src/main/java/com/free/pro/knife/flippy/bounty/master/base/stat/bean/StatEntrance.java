/*
 * Groups fixed string labels as public constants with no state or methods; each value is its
 * constant's name written in lower case.
 */
package com.free.pro.knife.flippy.bounty.master.base.stat.bean;

public class StatEntrance {

    public static final String LAUNCHER = "launcher";
    public static final String APP = "app";

    public static final String SETTING = "setting";

    public static final String HOME = "home";
    public static final String HOME_PRIZE = "home_prize";

    public static final String WORKOUT_LESSON = "workout_lesson";

    public static final String TRAIN_FINISH = "train_finish";
    public static final String TRAIN_EXIT = "train_exit";


}
