/*
 * Card type that reports TASK_COM and keeps its TaskBean in its own field, which hides the
 * parent's private one.
 */
package com.free.pro.knife.flippy.bounty.master.base.recycler.taskcard;

import com.free.pro.knife.flippy.bounty.master.base.recycler.taskModule.TaskBean;

public class TaskTypeComCard extends TaskTypeCard
{

    private TaskBean taskBean;

    @Override
    public @TaskTypeComCard.ViewType
    int getViewType()
    {
        return TaskTypeComCard.ViewType.TASK_COM;
    }


    /**
     * Both accessors are overridden to use this field, so the parent's taskBean stays null for
     * these cards.
     */
    @Override
    public TaskBean getTaskBean()
    {
        return taskBean;
    }

    @Override
    public void setTaskBean(TaskBean taskBean)
    {
        this.taskBean = taskBean;
    }
}
