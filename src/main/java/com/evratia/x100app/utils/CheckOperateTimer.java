/*
 * A countdown timer that runs a supplied task once when it finishes and ignores ticks. getInstance
 * keeps one shared instance, so duration and interval come from the first call and later arguments
 * are ignored. The task lives on that instance, so each setTask replaces the previous one for
 * every caller.
 */
package com.evratia.x100app.utils;

import android.os.CountDownTimer;

/**
 * 检查是否完成操作的定时器
 *
 */
public class CheckOperateTimer extends CountDownTimer{


    public static CheckOperateTimer instance;

    public static CheckOperateTimer getInstance(long millisInFuture, long countDownInterval){
        if (instance==null){
            synchronized (CheckOperateTimer.class){
                if (instance == null){
                    instance = new CheckOperateTimer(millisInFuture,countDownInterval);
                }
            }
        }
        return instance;
    }

    private ITask iTask;

    public void setTask(ITask iTask) {
        this.iTask = iTask;
    }

    public CheckOperateTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        if (iTask != null) {
            iTask.doTask();
        }
    }

    public interface ITask {
        void doTask();
    }
}
