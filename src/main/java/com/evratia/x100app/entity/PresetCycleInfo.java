/*
 * Holds preset cycling settings: a mode byte that is either normal or cycle, whether cycling runs,
 * the interval, the current preset index and the list of preset indexes to cycle through. It is
 * Parcelable, writing the list as a count followed by each index.
 */
package com.evratia.x100app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PresetCycleInfo implements android.os.Parcelable {

    public static final byte PRESETMODE_NORMAL = (byte)0;
    public static final byte PRESETMODE_CYCLE = (byte)1;
    private byte mPresetMode = PRESETMODE_NORMAL;    //预设模式
    private boolean mIsPresetCycleRun = false;  //初始状态不运行预设轮巡
    /**
     * Defaults to 10; the unit is set by whoever consumes it.
     */
    private long mPresetCycleInterval = 10;     //预设轮巡的间隔
    private int mCurPresetIndex = 0;            //当前预设索引
    private ArrayList<Integer> mPresetCycleIndexArray;  //预设轮巡索引数组

    public PresetCycleInfo() {
    }

    public void setPresetMode(byte presetMode) {
        mPresetMode = presetMode;
    }

    public byte getPresetMode() {
        return mPresetMode;
    }

    public void setIsPresetCycleRun(boolean isPresetCycleRun) {
        mIsPresetCycleRun = isPresetCycleRun;
    }

    public boolean getIsPresetCycleRun() {
        return mIsPresetCycleRun;
    }

    public void setPresetCycleInterval(long presetCycleInterval) {
        mPresetCycleInterval = presetCycleInterval;
    }

    public long getPresetCycleInterval() {
        return mPresetCycleInterval;
    }

    public void setCurPresetIndex(int index) {
        mCurPresetIndex = index;
    }

    public int getCurPresetIndex() {
        return mCurPresetIndex;
    }

    public void setPresetCycleIndexArray(ArrayList<Integer> cycleIndexArray) {
        // Keeps a shallow copy, so later changes to the caller's list do not reach this object; a
        // null argument throws NullPointerException.
        mPresetCycleIndexArray = (ArrayList<Integer>) cycleIndexArray.clone();
    }

    /**
     * Returns the stored list itself, null until set or read from a parcel.
     */
    public ArrayList<Integer> getPresetCycleIndexArray() {
        return mPresetCycleIndexArray;
    }

    public static final Parcelable.Creator<PresetCycleInfo> CREATOR = new Parcelable.Creator<PresetCycleInfo>() {
        @Override
        public PresetCycleInfo createFromParcel(Parcel in) {
            return new PresetCycleInfo(in);
        }

        @Override
        public PresetCycleInfo[] newArray(int size) {
            return new PresetCycleInfo[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes and always builds a new list, empty when the count
     * is zero.
     */
    public PresetCycleInfo(Parcel in) {
        mPresetMode = in.readByte();
        mIsPresetCycleRun = in.readBoolean();
        mPresetCycleInterval = in.readLong();
        mCurPresetIndex = in.readInt();
        int size = in.readInt();
        mPresetCycleIndexArray = new ArrayList<>();
        for(int i=0;i<size;i++) {
            int index = in.readInt();
            mPresetCycleIndexArray.add(index);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(mPresetMode);
        dest.writeBoolean(mIsPresetCycleRun);
        dest.writeLong(mPresetCycleInterval);
        dest.writeInt(mCurPresetIndex);
        // The list must be set before writing, since its size is read here.
        dest.writeInt(mPresetCycleIndexArray.size());
        for(int i=0;i<mPresetCycleIndexArray.size();i++) {
            dest.writeInt(mPresetCycleIndexArray.get(i));
        }
    }

    @Override
    public String toString() {
        return "PresetCycleInfo{" +
                "mPresetMode=" + mPresetMode +
                ", mIsPresetCycleRun=" + mIsPresetCycleRun +
                ", mPresetCycleInterval=" + mPresetCycleInterval +
                ", mCurPresetIndex=" + mCurPresetIndex +
                ", mPresetCycleIndexArray=" + mPresetCycleIndexArray +
                '}';
    }
}
