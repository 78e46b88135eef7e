package com.evratia.x100app.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The same TimerTask instance is reused, and a TimerTask can be scheduled only once. Calling start
 * again, even after stopTimer, throws IllegalStateException.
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
            if (iTimerTask == null) {
                return;
            }
            iTimerTask.doTask();
        }
    };


    public void startTimer(){
        timer = new Timer();
        // The first run is immediate, then it repeats every duringTime ms on the Timer's own
        // background thread.
        timer.schedule(timerTask,0,duringTime);
    }

    public void startTimer(int delay) {
        timer = new Timer();
        timer.schedule(timerTask, delay, duringTime);
    }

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
