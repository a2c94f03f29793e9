/*
 * Two scheduler string constants: an upload-stat-info action name and a task key name.
 */
package com.free.pro.knife.flippy.bounty.master.base.task.scheduler;

public interface ISchedulerConstants {

    String SCHEDULER_ACTION_UPLOAD_STAT_INFO = "scheduler_action_upload_stat_info";


    String KEY_SCHEDULER_TASK = "key_scheduler_task";

}
