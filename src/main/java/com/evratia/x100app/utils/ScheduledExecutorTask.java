/*
 * Runs a callback repeatedly on a java.util.Timer thread every duringTime milliseconds, at once or
 * after a delay, until stopTimer.
 */
package com.evratia.x100app.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A TimerTask can be scheduled only once, so each start schedules a fresh one that runs
 * timerTask; a start while running stops the earlier Timer first.
 */
public class ScheduledExecutorTask {
    private final ITimerTask iTimerTask;
    private final long duringTime;

    private Timer timer;

    public ScheduledExecutorTask(ITimerTask iTimerTask, long duringTime) {
        this.iTimerTask = iTimerTask;
        this.duringTime = duringTime;
    }

    private final TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // A null callback turns each run into a no-op.
            if (iTimerTask == null) {
                return;
            }
            iTimerTask.doTask();
        }
    };


    private TimerTask newTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                timerTask.run();
            }
        };
    }

    /**
     * duringTime must be positive; Timer.schedule throws IllegalArgumentException for a period of
     * zero or less.
     */
    public void startTimer(){
        stopTimer();
        timer = new Timer();
        timer.schedule(newTimerTask(),0,duringTime);
    }

    /**
     * delay is in milliseconds; a negative value throws IllegalArgumentException.
     */
    public void startTimer(int delay) {
        stopTimer();
        timer = new Timer();
        timer.schedule(newTimerTask(), delay, duringTime);
    }

    /**
     * cancel lets a run already in progress finish but starts no more; does nothing when no timer
     * exists.
     */
    public void stopTimer(){
        if (timer!=null){
            timer.cancel();
            timer = null;
        }
    }


    public interface ITimerTask {
        void doTask();
    }

}
