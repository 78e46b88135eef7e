/*
 * Holds the state of one video input source (board slot and model, source type and index, link
 * status, live resolution, frame rate, colour properties, backup and next-interface values) plus
 * six colour-adjustment values, and passes it between Android components as a Parcelable. Most
 * signal setters store a value only when it differs and then raise isDataChanged. A caller can
 * therefore apply a fresh report, test isDataChanged to see whether anything moved, and clear it
 * with resetDataChangeFlag before the next round. getInputVideoSourceName builds a label from the
 * slot, type code and index when no name is set.
 */
package com.evratia.x100app.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class VideoSourceSignal implements Parcelable {

    /**
     * Set to true by resetOldDataFlag. Unlike isDataChanged, no signal setter raises it, and it is
     * not written to a Parcel, so a copy rebuilt from a Parcel starts with false.
     */
    private boolean isOldData;
    /**
     * setFlag stores this value without touching isDataChanged. It is still the first int written
     * to and read from a Parcel.
     */
    private int flag;
    private int boardSlotIndex;
    private int inputBoardModel; // 信号板卡型号
    private int inputBoardIndex; // todo 是否是信号板卡的序号还是slot的序号
    private int inputVideoSourceType;
    private int inputVideoSourceIndex;
    private String inputVideoSourceName;
    private int isConnect;
    private int speed;
    private int realTimeWidth;
    private int realTimeHeight;
    private int realTimeFrameRate;
    private int colorDeep;
    private int colorFormat;
    private int isHDR;
    private int backupFlag;
    private int nextInterfaceType;
    private int nextInterfaceCount;
    /**
     * Raised by each signal setter, from setBoardSlotIndex through setNextInterfaceCount, when the
     * new value differs. It is lowered only by resetDataChangeFlag or setDataChanged(false). The
     * name, flag, old-data and colour-adjustment setters leave it alone.
     */
    private boolean isDataChanged;

    /*颜色调节*/
    private int brightness;
    /**
     * Like brightness, these colour-adjustment values are plain fields. Their setters never raise
     * isDataChanged, and they are left out of the Parcel, so a Parcel copy has them at 0.
     */
    private int red;
    private int green;
    private int blue;
    private int tone;
    private int saturation;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean isOldData() {
        return isOldData;
    }

    public void setOldData(boolean oldData) {
        isOldData = oldData;
    }

    /**
     * Despite the word reset, this sets the flag to true; setOldData is the only way to make it
     * false again.
     */
    public void resetOldDataFlag() {
        isOldData = true;
    }

    public boolean isDataChanged() {
        return isDataChanged;
    }

    public void setDataChanged(boolean dataChanged) {
        isDataChanged = dataChanged;
    }

    /**
     * Call this after consuming a change, so that the next differing setter call can be told apart
     * from earlier ones.
     */
    public void resetDataChangeFlag() {
        isDataChanged = false;
    }

    public int getBoardSlotIndex() {
        return boardSlotIndex;
    }

    public void setBoardSlotIndex(int boardSlotIndex) {
        // All signal setters share this compare-then-assign pattern, so an equal value changes
        // nothing. Example: the slot is 16 and 17 is set, so the flag becomes true. After
        // resetDataChangeFlag, setting 17 again leaves the flag false.
        if (boardSlotIndex != this.boardSlotIndex) {
            isDataChanged = true;
            this.boardSlotIndex = boardSlotIndex;
        }
    }

    public int getInputBoardModel() {
        return inputBoardModel;
    }

    public void setInputBoardModel(int inputBoardModel) {
        if (inputBoardModel != this.inputBoardModel) {
            isDataChanged = true;
            this.inputBoardModel = inputBoardModel;
        }
    }

    public int getInputBoardIndex() {
        return inputBoardIndex;
    }

    public void setInputBoardIndex(int inputBoardIndex) {
        if (inputBoardIndex != this.inputBoardIndex) {
            isDataChanged = true;
            this.inputBoardIndex = inputBoardIndex;
        }
    }

    public int getInputVideoSourceType() {
        return inputVideoSourceType;
    }

    public void setInputVideoSourceType(int inputVideoSourceType) {
        if (inputVideoSourceType != this.inputVideoSourceType) {
            isDataChanged = true;
            this.inputVideoSourceType = inputVideoSourceType;
        }
    }

    public int getInputVideoSourceIndex() {
        return inputVideoSourceIndex;
    }

    public void setInputVideoSourceIndex(int inputVideoSourceIndex) {
        if (inputVideoSourceIndex != this.inputVideoSourceIndex) {
            isDataChanged = true;
            this.inputVideoSourceIndex = inputVideoSourceIndex;
        }
    }

    public int getIsConnect() {
        return isConnect;
    }

    public void setIsConnect(int isConnect) {
        if (isConnect != this.isConnect) {
            isDataChanged = true;
            this.isConnect = isConnect;
        }
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        if (speed != this.speed) {
            isDataChanged = true;
            this.speed = speed;
        }
    }

    public int getRealTimeWidth() {
        return realTimeWidth;
    }

    public void setRealTimeWidth(int realTimeWidth) {
        if (realTimeWidth != this.realTimeWidth) {
            isDataChanged = true;
            this.realTimeWidth = realTimeWidth;
        }
    }

    public int getRealTimeHeight() {
        return realTimeHeight;
    }

    public void setRealTimeHeight(int realTimeHeight) {
        if (realTimeHeight != this.realTimeHeight) {
            isDataChanged = true;
            this.realTimeHeight = realTimeHeight;
        }
    }

    public int getRealTimeFrameRate() {
        return realTimeFrameRate;
    }

    public void setRealTimeFrameRate(int realTimeFrameRate) {
        if (realTimeFrameRate != this.realTimeFrameRate) {
            isDataChanged = true;
            this.realTimeFrameRate = realTimeFrameRate;
        }
    }

    public int getColorDeep() {
        return colorDeep;
    }

    public void setColorDeep(int colorDeep) {
        if (colorDeep != this.colorDeep) {
            isDataChanged = true;
            this.colorDeep = colorDeep;
        }
    }

    public int getColorFormat() {
        return colorFormat;
    }

    public void setColorFormat(int colorFormat) {
        if (colorFormat != this.colorFormat) {
            isDataChanged = true;
            this.colorFormat = colorFormat;
        }
    }

    public int getIsHDR() {
        return isHDR;
    }

    public void setIsHDR(int isHDR) {
        if (isHDR != this.isHDR) {
            isDataChanged = true;
            this.isHDR = isHDR;
        }
    }

    public int getBackupFlag() {
        return backupFlag;
    }

    public void setBackupFlag(int backupFlag) {
        if (this.backupFlag != backupFlag) {
            isDataChanged = true;
            this.backupFlag = backupFlag;
        }
    }

    public int getNextInterfaceType() {
        return nextInterfaceType;
    }

    public void setNextInterfaceType(int nextInterfaceType) {
        if (this.nextInterfaceType != nextInterfaceType) {
            isDataChanged = true;
            this.nextInterfaceType = nextInterfaceType;
        }
    }

    public int getNextInterfaceCount() {
        return nextInterfaceCount;
    }

    public void setNextInterfaceCount(int nextInterfaceCount) {
        if (this.nextInterfaceCount != nextInterfaceCount) {
            isDataChanged = true;
            this.nextInterfaceCount = nextInterfaceCount;
        }
    }

    public String getInputVideoSourceName() {
        // TextUtils.isEmpty treats both null and "" as unset, so an empty name also gets the
        // fallback, which is recomputed on each call and never stored. Example: slot 16, type 0x20
        // and index 2 give (16-15) + "-HDMI2.0-" + (2+1) = "1-HDMI2.0-3". An unknown type leaves
        // the middle part empty, as in "1--3".
        if (TextUtils.isEmpty(inputVideoSourceName)) {
            // 5-DP1.4-1
            return (this.boardSlotIndex - 15) + "-" + getInputVideoType() + "-"
                    + (this.inputVideoSourceIndex + 1);
        }
        return inputVideoSourceName;
    }

    /**
     * Stores the name as given and does not raise isDataChanged. Passing null or "" brings back
     * the composed label in the getter.
     */
    public void setInputVideoSourceName(String inputVideoSourceName) {
        this.inputVideoSourceName = inputVideoSourceName;
    }

    public String getInputVideoType() {
        String type = "";
        // Both sides are cast to byte, so only the low 8 bits of the type are compared: 0x121
        // matches 0x21 and yields "DP1.4". Any code outside the five listed returns the empty
        // string.
        if ((byte) inputVideoSourceType == (byte) 0x20) {
            type = "HDMI2.0";
        } else if ((byte) inputVideoSourceType == (byte) 0x21) {
            type = "DP1.4";
        } else if ((byte) inputVideoSourceType == (byte) 0x22) {
            type = "12G-SDI";
        } else if ((byte) inputVideoSourceType == (byte) 0x10) {
            type = "DVI";
        } else if ((byte) inputVideoSourceType == (byte) 0x11) {
            type = "HDMI1.4";
        }
        return type;
    }

    @Override
    public String toString() {
        // Prints the stored name field, which may be null, rather than the composed label from
        // getInputVideoSourceName.
        return "VideoSourceSignal{" +
                "flag=" + flag +
                ", boardSlotIndex=" + boardSlotIndex +
                ", inputBoardModel=" + inputBoardModel +
                ", inputBoardIndex=" + inputBoardIndex +
                ", inputVideoSourceType=" + inputVideoSourceType +
                ", inputVideoSourceIndex=" + inputVideoSourceIndex +
                ", inputVideoSourceName='" + inputVideoSourceName + '\'' +
                ", isConnect=" + isConnect +
                ", speed=" + speed +
                ", realTimeWidth=" + realTimeWidth +
                ", realTimeHeight=" + realTimeHeight +
                ", realTimeFrameRate=" + realTimeFrameRate +
                ", colorDeep=" + colorDeep +
                ", colorFormat=" + colorFormat +
                ", isHDR=" + isHDR +
                ", backupFlag=" + backupFlag +
                ", nextInterfaceType=" + nextInterfaceType +
                ", nextInterfaceCount=" + nextInterfaceCount +
                ", brightness=" + brightness +
                ", red=" + red +
                ", green=" + green +
                ", blue=" + blue +
                ", tone=" + tone +
                ", saturation=" + saturation +
                ", isDataChanged=" + isDataChanged +
                ", isOldData=" + isOldData +
                '}';
    }

    /**
     * Leaves every int at 0, both flags false and the name null. getInputVideoSourceName then
     * yields (0-15) + "-" + "" + "-" + (0+1) = "-15--1".
     */
    public VideoSourceSignal() {
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public int getGreen() {
        return green;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public int getBlue() {
        return blue;
    }

    public void setBlue(int blue) {
        this.blue = blue;
    }

    public int getTone() {
        return tone;
    }

    public void setTone(int tone) {
        this.tone = tone;
    }

    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with the Parcel constructor below: seventeen ints from
        // flag to nextInterfaceCount, then one byte for isDataChanged. Adding or reordering a
        // field here needs the same change there.
        dest.writeInt(this.flag);
        dest.writeInt(this.boardSlotIndex);
        dest.writeInt(this.inputBoardModel);
        dest.writeInt(this.inputBoardIndex);
        dest.writeInt(this.inputVideoSourceType);
        dest.writeInt(this.inputVideoSourceIndex);
        dest.writeInt(this.isConnect);
        dest.writeInt(this.speed);
        dest.writeInt(this.realTimeWidth);
        dest.writeInt(this.realTimeHeight);
        dest.writeInt(this.realTimeFrameRate);
        dest.writeInt(this.colorDeep);
        dest.writeInt(this.colorFormat);
        dest.writeInt(this.isHDR);
        dest.writeInt(this.backupFlag);
        dest.writeInt(this.nextInterfaceType);
        dest.writeInt(this.nextInterfaceCount);
        // Packs the boolean as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isDataChanged ? (byte) 1 : (byte) 0);
    }

    /**
     * Assigns fields directly rather than through the setters, so restoring does not raise
     * isDataChanged. The flag instead comes from the trailing byte, where any non-zero byte reads
     * as true.
     */
    protected VideoSourceSignal(Parcel in) {
        this.flag = in.readInt();
        this.boardSlotIndex = in.readInt();
        this.inputBoardModel = in.readInt();
        this.inputBoardIndex = in.readInt();
        this.inputVideoSourceType = in.readInt();
        this.inputVideoSourceIndex = in.readInt();
        this.isConnect = in.readInt();
        this.speed = in.readInt();
        this.realTimeWidth = in.readInt();
        this.realTimeHeight = in.readInt();
        this.realTimeFrameRate = in.readInt();
        this.colorDeep = in.readInt();
        this.colorFormat = in.readInt();
        this.isHDR = in.readInt();
        this.backupFlag = in.readInt();
        this.nextInterfaceType = in.readInt();
        this.nextInterfaceCount = in.readInt();
        this.isDataChanged = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild single instances and typed arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<VideoSourceSignal> CREATOR = new Creator<VideoSourceSignal>() {
        @Override
        public VideoSourceSignal createFromParcel(Parcel source) {
            return new VideoSourceSignal(source);
        }

        @Override
        public VideoSourceSignal[] newArray(int size) {
            return new VideoSourceSignal[size];
        }
    };
}
