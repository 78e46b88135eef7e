package com.evratia.common.utils;

import java.util.Timer;
import java.util.TimerTask;

public class ScheduledExecutorTask {
    private final ITimerTask iTimerTask;
    private final long duringTime;
    private Timer timer;

    public ScheduledExecutorTask(ITimerTask iTimerTask, long duringTime) {
        this.iTimerTask = iTimerTask;
        this.duringTime = duringTime;
    }

    /**
     * A TimerTask can be scheduled only once, so each start schedules a fresh one that runs this.
     */
    private final TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (iTimerTask == null) return;
            iTimerTask.doTask();
        }
    };

    public void startTimer() {
        // A start while running stops the earlier Timer first.
        stopTimer();
        timer = new Timer();
        // Runs immediately, then every duringTime ms on the Timer's own background thread, not the
        // UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timerTask.run();
            }
        }, 0, duringTime);
    }

    public void stopTimer() {
        if (timer != null) {
            // Cancelling discards the Timer; a running doTask call still finishes.
            timer.cancel();
            timer = null;
        }
    }

    public interface ITimerTask {
        void doTask();
    }
}
