/*
 * Records a playback segment as a duration and a speed, and converts segments to real elapsed time
 * by dividing duration by speed.
 */
package com.ss.android.auto.ugc.video.model;

import java.util.LinkedList;

/**
 * 播放器的播放时间和播放速度构建的实体类
 */
public class TimeSpeedModel {
    int duration;
    double speed;

    public TimeSpeedModel(int duration, double speed) {
        this.duration = duration;
        this.speed = speed;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Each segment is truncated before summing. For example, 1000 at speed 2.0 gives 500 and 900
     * at 1.5 gives 600, for a total of 1100. A null or empty list gives 0.
     */
    public static int calculateRealTime(LinkedList<TimeSpeedModel> mSpeedList){
        int realTime=0;
        if(mSpeedList!=null &&mSpeedList.size()>0){
            for(TimeSpeedModel timeSpeedModel:mSpeedList){
                realTime+=calculateRealTime(timeSpeedModel.duration,timeSpeedModel.speed);
            }
            return realTime;
        }
        return 0;
    }

    /**
     * A speed of 0 divides to infinity, which the int cast turns into Integer.MAX_VALUE.
     */
    public static int calculateRealTime(int duration, double speed) {
        return (int) (1d * duration / speed);
    }

    public static long calculateRealTime(long duration, double speed) {
        return (long) (1d * duration / speed);
    }
}
