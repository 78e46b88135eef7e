/*
 * Holds the settings of one screen group: picture adjustments such as brightness, contrast and
 * colour, the freeze and black-screen states, the test mode, its presets keyed by index, the
 * current preset and preset cycling. The picture setters raise isDataChanged only when the value
 * differs, which lets callers detect edits and then clear the flag with resetDataChangeFlag. It
 * crosses process boundaries as a Parcelable, written by writeToParcel and read back in the same
 * order by the Parcel constructor. Canvas size, the current preset and the change flag are left
 * out of the Parcel, so they come back at their defaults.
 */
package com.evratia.x100app.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public class ScreenGroupInfo implements Parcelable {
    /**
     * 画布宽
     */
    private int canvasWidth;
    /**
     * 画布高
     */
    private int canvasHeight;
    /**
     * 组索引
     */
    private int groupIndex;
    /**
     * 预设列表
     */
    private SparseArray<Preset> presetSparseArray = new SparseArray<>(2);
    /**
     * 冻结画面
     */
    private int frozenScreen;
    /**
     * 黑场
     */
    private int blackScreen;
    /**
     * 整体亮度
     */
    private int light;
    /**
     * 对比度
     */
    private int contrast;
    /**
     * 亮度补偿
     */
    private int luminanceCompensation;
    /**
     * 色温使用方式
     */
    private int colorTemperatureUsed;
    /**
     * 色温
     */
    private int colorTemperature;
    /**
     * 红色亮度
     */
    private int red;
    /**
     * 绿色亮度
     */
    private int green;
    /**
     * 蓝色亮度
     */
    private int blue;
    /**
     * 色调
     */
    private int tone;
    /**
     * 饱和度
     */
    private int saturation;
    /**
     * 测试模式
     */
    private int testMode;
    /**
     * 当前预设
     */
    private Preset currentPreset = new Preset();
    /**
     * 预设循环信息
     */
    PresetCycleInfo presetCycleInfo = new PresetCycleInfo();
    /**
     * 是否修改过数据
     */
    private boolean isDataChanged;


    /**
     * Field initializers give every new group an empty preset map, a blank current preset and a
     * cycle info object; all ints start at 0.
     */
    public ScreenGroupInfo() {
    }


    public ScreenGroupInfo(Parcel in) {
        // Field initializers have already run, so presetSparseArray exists and can be filled here;
        // reads follow writeToParcel's order field by field.
        this.groupIndex = in.readInt();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            Preset item = (Preset) in.readValue(Preset.class.getClassLoader());
            // Each preset is keyed by its own getPresetIndex, so a preset stored under a different
            // key through addPresetArrayList comes back under its own index.
            this.presetSparseArray.put(item.getPresetIndex(), item);
        }
        this.frozenScreen = in.readInt();
        this.blackScreen = in.readInt();
        this.light = in.readInt();
        this.contrast = in.readInt();
        this.luminanceCompensation = in.readInt();
        this.colorTemperatureUsed = in.readInt();
        this.colorTemperature = in.readInt();
        this.red = in.readInt();
        this.green = in.readInt();
        this.blue = in.readInt();
        this.tone = in.readInt();
        this.saturation = in.readInt();
        this.testMode = in.readInt();
        // Replaces the initial PresetCycleInfo; the result is null if null was written.
        this.presetCycleInfo = (PresetCycleInfo) in.readValue(PresetCycleInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<ScreenGroupInfo> CREATOR = new Parcelable.Creator<ScreenGroupInfo>() {
        @Override
        public ScreenGroupInfo createFromParcel(Parcel source) {
            return new ScreenGroupInfo(source);
        }

        @Override
        public ScreenGroupInfo[] newArray(int size) {
            return new ScreenGroupInfo[size];
        }
    };


    /**
     * Despite the is- prefix, this returns the stored int, and this class treats it as a plain
     * number.
     */
    public int isFrozenScreen() {
        return frozenScreen;
    }

    public void setFrozenScreen(int frozenScreen) {
        // As in every picture setter here, the flag is raised only when the value actually
        // changes, so repeating the current value does not mark the group as edited.
        if (this.frozenScreen != frozenScreen) {
            this.isDataChanged = true;
            this.frozenScreen = frozenScreen;
        }
    }

    public int isBlackScreen() {
        return blackScreen;
    }

    public void setBlackScreen(int blackScreen) {
        if (this.blackScreen != blackScreen) {
            this.isDataChanged = true;
            this.blackScreen = blackScreen;
        }
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        if (this.light != light) {
            this.isDataChanged = true;
            this.light = light;
        }
    }

    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        if (this.saturation != saturation) {
            this.isDataChanged = true;
            this.saturation = saturation;
        }
    }

    public int getTestMode() {
        return testMode;
    }

    public void setTestMode(int testMode) {
        if (this.testMode != testMode) {
            // Here the value is assigned before the flag is raised; both happen inside the check,
            // so the result matches the other setters.
            this.testMode = testMode;
            this.isDataChanged = true;
        }
    }

    public Preset getPreset(int index) {
        // The null check covers a map that was never created; field initialization builds one for
        // every new object.
        if (presetSparseArray == null) return null;
        return presetSparseArray.get(index, null);
    }

    public SparseArray<Preset> getPreset() {
        // Returns the live preset map; changes made through it are not tracked by isDataChanged.
        return presetSparseArray;
    }

    public void addPresetArrayList(int index, Preset preset) {
        if (this.presetSparseArray == null) {
            this.presetSparseArray = new SparseArray<>(1);
        }
        // put replaces any preset already held under index, and the change flag is not raised.
        this.presetSparseArray.put(index, preset);
    }

    public int getContrast() {
        return contrast;
    }

    public void setContrast(int contrast) {
        if (this.contrast != contrast) {
            this.isDataChanged = true;
            this.contrast = contrast;
        }
    }

    public int getLuminanceCompensation() {
        return luminanceCompensation;
    }

    public void setLuminanceCompensation(int luminanceCompensation) {
        if (this.luminanceCompensation != luminanceCompensation) {
            this.isDataChanged = true;
            this.luminanceCompensation = luminanceCompensation;
        }
    }

    public int getColorTemperature() {
        return colorTemperature;
    }

    public void setColorTemperature(int colorTemperature) {
        if (colorTemperature != this.colorTemperature) {
            this.isDataChanged = true;
            this.colorTemperature = colorTemperature;
        }
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        if (this.red != red) {
            this.isDataChanged = true;
            this.red = red;
        }
    }

    public int getGreen() {
        return green;
    }

    public void setGreen(int green) {
        if (this.green != green) {
            this.isDataChanged = true;
            this.green = green;
        }
    }

    public int getBlue() {
        return blue;
    }

    public void setBlue(int blue) {
        if (this.blue != blue) {
            this.isDataChanged = true;
            this.blue = blue;
        }
    }

    public int getTone() {
        return tone;
    }

    public void setTone(int tone) {
        if (this.tone != tone) {
            this.isDataChanged = true;
            this.tone = tone;
        }
    }

    public int getColorTemperatureUsed() {
        return colorTemperatureUsed;
    }

    public void setColorTemperatureUsed(int colorTemperatureUsed) {
        if (this.colorTemperatureUsed != colorTemperatureUsed) {
            this.isDataChanged = true;
            this.colorTemperatureUsed = colorTemperatureUsed;
        }
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        // ProcessorInfo uses groupIndex as this group's key when adding it, but changing it later
        // does not move the group inside a map that already holds it, and it is not flagged.
        this.groupIndex = groupIndex;
    }

    public Preset getCurrentPreset() {
        return currentPreset;
    }

    public void setCurrentPreset(Preset currentPreset) {
        // Neither parcelled nor flagged: after a Parcel round trip, currentPreset is a new empty
        // Preset from the field initializer.
        this.currentPreset = currentPreset;
    }

    public void setCycleInfo(PresetCycleInfo presetCycleInfo) {
        // Stores the given object itself; the change flag is not raised.
        this.presetCycleInfo = presetCycleInfo;
    }

    public PresetCycleInfo getCycleInfo() {
        return presetCycleInfo;
    }

    public boolean isDataChanged() {
        return isDataChanged;
    }

    public void setDataChanged(boolean dataChanged) {
        // Passing false has the same effect as resetDataChangeFlag.
        isDataChanged = dataChanged;
    }

    public void resetDataChangeFlag() {
        this.isDataChanged = false;
    }

    @Override
    public String toString() {
        // Leaves out the canvas size, the current preset and the cycle info.
        return "ScreenGroupInfo{" +
                "groupIndex=" + groupIndex +
                ", presetArrayList=" + presetSparseArray +
                ", frozenScreen=" + frozenScreen +
                ", blackScreen=" + blackScreen +
                ", light=" + light +
                ", contrast=" + contrast +
                ", luminanceCompensation=" + luminanceCompensation +
                ", colorTemperatureUsed=" + colorTemperatureUsed +
                ", colorTemperature=" + colorTemperature +
                ", red=" + red +
                ", green=" + green +
                ", blue=" + blue +
                ", tone=" + tone +
                ", saturation=" + saturation +
                ", testMode=" + testMode +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.groupIndex);
        // Presets are written as a count followed by each value, without keys; the reader re-keys
        // them from each Preset's own index.
        dest.writeInt(this.presetSparseArray.size());
        for (int i = 0; i < this.presetSparseArray.size(); i++) {
            int index = this.presetSparseArray.keyAt(i);
            Preset obj = this.presetSparseArray.get(index);
            dest.writeValue(obj);
        }
        dest.writeInt(this.frozenScreen);
        dest.writeInt(this.blackScreen);
        dest.writeInt(this.light);
        dest.writeInt(this.contrast);
        dest.writeInt(this.luminanceCompensation);
        dest.writeInt(this.colorTemperatureUsed);
        dest.writeInt(this.colorTemperature);
        dest.writeInt(this.red);
        dest.writeInt(this.green);
        dest.writeInt(this.blue);
        dest.writeInt(this.tone);
        dest.writeInt(this.saturation);
        dest.writeInt(this.testMode);
        // Written last, so it must also be the last read in the Parcel constructor.
        dest.writeValue(this.presetCycleInfo);
    }

    public int getCanvasWidth() {
        return canvasWidth;
    }

    public void setCanvasWidth(int canvasWidth) {
        // The canvas size is neither flagged nor parcelled.
        this.canvasWidth = canvasWidth;
    }

    public int getCanvasHeight() {
        return canvasHeight;
    }

    public void setCanvasHeight(int canvasHeight) {
        this.canvasHeight = canvasHeight;
    }
}
