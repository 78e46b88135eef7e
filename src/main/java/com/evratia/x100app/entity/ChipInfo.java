/*
 * Describes one chip: its type, its index, a temperature reading held as three separate ints, and
 * its PCB, main, sub and SVN version numbers. The setters for the type and the four version
 * numbers raise dataChanged when the value differs, while the index and temperature setters never
 * do. The nine ints travel through a Parcel in declaration order. dataChanged is transient and not
 * written, so it comes back false in any copy.
 */
package com.evratia.x100app.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ChipInfo
 */
public class ChipInfo implements Parcelable {
    /**
     * Chip type
     */
    private int chipType;

    /**
     * Chip index
     */
    private int index;
    /**
     * Temperature Flag
     */
    private int temperatureFlag;
    /**
     * Temperature negative flag
     */
    private int temperatureNegativeFlag;
    /**
     * Temperature
     */
    private int temperature;
    /**
     * PCB version
     */
    private int pcbVersion;
    /**
     * Main version
     */
    private int mainVersion;
    /**
     * Sub version
     */
    private int subVersion;
    /**
     * SVN version
     */
    private int svnVersion;


    /**
     * Flag to update the data
     */
    private transient boolean dataChanged;

    public int getChipType() {
        return chipType;
    }

    /**
     * Assigns only on a real change, so the flag records a difference from the previous type
     * rather than every call.
     */
    public void setChipType(int chipType) {
        if (chipType != this.chipType) {
            dataChanged = true;
            this.chipType = chipType;
        }
    }

    public int getIndex() {
        return index;
    }

    /**
     * BoardInfo.addChipInfo keys the chip by this value when it is added. Changing the index
     * afterwards leaves the chip stored under its old key.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public int getTemperatureFlag() {
        return temperatureFlag;
    }

    /**
     * The three temperature setters store values as given and never raise dataChanged, so a
     * temperature update alone does not mark the chip as changed.
     */
    public void setTemperatureFlag(int temperatureFlag) {
        this.temperatureFlag = temperatureFlag;
    }

    public int getTemperatureNegativeFlag() {
        return temperatureNegativeFlag;
    }

    public void setTemperatureNegativeFlag(int temperatureNegativeFlag) {
        this.temperatureNegativeFlag = temperatureNegativeFlag;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getPcbVersion() {
        return pcbVersion;
    }

    public void setPcbVersion(int pcbVersion) {
        // Raises the flag on a difference, like the other version setters. The assignment below
        // runs either way, which leaves an equal value unchanged.
        if (this.pcbVersion != pcbVersion) {
            dataChanged = true;
        }
        this.pcbVersion = pcbVersion;
    }

    public int getMainVersion() {
        return mainVersion;
    }

    public void setMainVersion(int mainVersion) {
        if (this.mainVersion != mainVersion) {
            dataChanged = true;
            this.mainVersion = mainVersion;
        }
    }

    public int getSubVersion() {
        return subVersion;
    }

    public void setSubVersion(int subVersion) {
        if (this.subVersion != subVersion) {
            dataChanged = true;
            this.subVersion = subVersion;
        }
    }

    public int getSvnVersion() {
        return svnVersion;
    }

    public void setSvnVersion(int svnVersion) {
        if (this.svnVersion != svnVersion) {
            dataChanged = true;
            this.svnVersion = svnVersion;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all nine ints in field order. The Parcel constructor reads them back in this same
     * order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.chipType);
        dest.writeInt(this.index);
        dest.writeInt(this.temperatureFlag);
        dest.writeInt(this.temperatureNegativeFlag);
        dest.writeInt(this.temperature);
        dest.writeInt(this.pcbVersion);
        dest.writeInt(this.mainVersion);
        dest.writeInt(this.subVersion);
        dest.writeInt(this.svnVersion);
    }

    /**
     * A new chip starts with every int at 0 and dataChanged false.
     */
    public ChipInfo() {
    }

    /**
     * dataChanged is not read here, so a chip rebuilt from a Parcel starts unflagged even if the
     * sender's copy was flagged.
     */
    public ChipInfo(Parcel in) {
        this.chipType = in.readInt();
        this.index = in.readInt();
        this.temperatureFlag = in.readInt();
        this.temperatureNegativeFlag = in.readInt();
        this.temperature = in.readInt();
        this.pcbVersion = in.readInt();
        this.mainVersion = in.readInt();
        this.subVersion = in.readInt();
        this.svnVersion = in.readInt();
    }

    /**
     * BoardInfo rebuilds chips through Parcel.readValue, which reaches this CREATOR through the
     * class loader that BoardInfo passes in.
     */
    public static final Creator<ChipInfo> CREATOR = new Creator<ChipInfo>() {
        @Override
        public ChipInfo createFromParcel(Parcel source) {
            return new ChipInfo(source);
        }

        @Override
        public ChipInfo[] newArray(int size) {
            return new ChipInfo[size];
        }
    };


    @Override
    public String toString() {
        return "ChipInfo{" +
            "chipType=" + chipType +
            ", index=" + index +
            ", temperatureFlag=" + temperatureFlag +
            ", temperatureNegativeFlag=" + temperatureNegativeFlag +
            ", temperature=" + temperature +
            ", pcbVersion=" + pcbVersion +
            ", mainVersion=" + mainVersion +
            ", subVersion=" + subVersion +
            ", svnVersion=" + svnVersion +
            '}';
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    public void setDataChanged(boolean dataChanged) {
        this.dataChanged = dataChanged;
    }

    /**
     * Clears the flag once the caller has handled the change; this is the same as
     * setDataChanged(false).
     */
    public void resetDataChanged() {
        this.dataChanged = false;
    }
}
