package com.elvinix.homemenu.forum2020.home.bean;

/**
 * One daily task of the community (post/dailyTask): how many times it must be done, how many
 * times it was done today and what it earns.
 */
public class TaskBean {

    private String taskName;              // 任务名称
    private int    taskNum;               // 任务次数
    private int    completedTaskNum;      // 已完成次数
    private int    taskIntegral;          // 奖励积分
    private int    taskExperience;        // 奖励经验

    public String getTaskName() {
        return taskName;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public int getCompletedTaskNum() {
        return completedTaskNum;
    }

    public int getTaskIntegral() {
        return taskIntegral;
    }

    public int getTaskExperience() {
        return taskExperience;
    }
}
