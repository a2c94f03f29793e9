/*
 * Base type for list entries: each subclass reports one view type from the ViewType set and
 * carries a TaskBean through the getter and setter.
 */
package com.free.pro.knife.flippy.bounty.master.base.recycler.taskcard;

import androidx.annotation.IntDef;

import com.free.pro.knife.flippy.bounty.master.base.recycler.taskModule.TaskBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 列表数据模型的抽象类
 */
public abstract class TaskTypeCard
{
    /**
     * SOURCE retention means the annotation lets tools check that getViewType returns a listed
     * value and then disappears; TASK_COM is the only value.
     */
    @IntDef({ViewType.TASK_COM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType
    {
        int TASK_COM = 1;
    }
    private TaskBean taskBean;
    public abstract @TaskTypeCard.ViewType int getViewType();

    public TaskBean getTaskBean()
    {
        return taskBean;
    }

    public void setTaskBean(TaskBean taskBean)
    {
        this.taskBean = taskBean;
    }
}
