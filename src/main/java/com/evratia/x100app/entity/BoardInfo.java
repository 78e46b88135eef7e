/*
 * Holds one board's identity, its slot-presence state, and the chips and video source signals
 * found on it, and moves this data through Android Parcels. Chips are kept in a SparseArray keyed
 * by each chip's own index, and signals by their input video source index, so adding an entry
 * under an existing key replaces the old one. setBoardType and setSlotHasBoard raise isChanged
 * only on a real change, and callers clear it with resetDataChanged. The isChanged and isOld flags
 * are transient and are not written to the Parcel.
 */
package com.evratia.x100app.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * Information about the boards
 */
public class BoardInfo implements Parcelable {
    /**
     * Board flag
     */
    private int flag;
    /**
     * Board type
     */
    private int boardType;
    /**
     * Slot index of the board
     */
    private int boardSlotIndex;
    /**
     * There might be more than one board in the same slot
     */
    private int boardIndex;
    /**
     * To verify whether there is any board in the current slot
     */
    private int slotHasBoard;
    /**
     * Chip information. There are several chips, we save them in this list
     */
    private SparseArray<ChipInfo> chipInfoArrayList = new SparseArray<>(2);
    /**
     * The number of Chip
     */
    private int chipCount;
    /**
     * Video source signals, keyed by input video source index
     */
    private SparseArray<VideoSourceSignal> videoSourceSignalSparseArray = new SparseArray<>(4);
    /**
     * The number of video source signals
     */
    private int videoCount;
    /**
     * Flag to update the data
     */
    private transient boolean isChanged;//Data flag, if this variable is true, it indicates the data has been changed
    /**
     * Flag to show whether the board information is old
     */
    private transient boolean isOld = true;


    public int getBoardType() {
        return boardType;
    }

    public void setBoardType(int boardType) {
        // Flags a change only when the type differs, so repeating the same value after a reset
        // leaves isChanged false.
        if (this.boardType != boardType) {
            isChanged = true;
            this.boardType = boardType;
        }
    }

    public int getBoardSlotIndex() {
        return boardSlotIndex;
    }

    /**
     * Unlike setBoardType and setSlotHasBoard, this setter does not raise isChanged. The same
     * holds for the board index, chip count, flag and video count setters.
     */
    public void setBoardSlotIndex(int boardSlotIndex) {
        this.boardSlotIndex = boardSlotIndex;
    }

    /**
     * There might be more than one board in the same slot
     */
    public int getBoardIndex() {
        return boardIndex;
    }

    public void setBoardIndex(int boardIndex) {
        this.boardIndex = boardIndex;
    }

    public int getSlotHasBoard() {
        return slotHasBoard;
    }

    public void setSlotHasBoard(int slotHasBoard) {
        if (slotHasBoard != this.slotHasBoard) {
            isChanged = true;
            this.slotHasBoard = slotHasBoard;
        }
    }

    /**
     * Returns the live array, not a copy. Entries added or removed through it change this board
     * directly and do not raise isChanged.
     */
    public SparseArray<ChipInfo> getChipInfoArrayList() {
        return chipInfoArrayList;
    }

    /**
     * The index is the chip's own index, not its position in the array. Returns null when no chip
     * has that index.
     */
    public ChipInfo getChipInfo(int index) {
        if (chipInfoArrayList == null) {
            return null;
        }
        return chipInfoArrayList.get(index, null);
    }

    /**
     * The chip is keyed by chipInfo.getIndex(), so its index must be set before it is added. A
     * null chipInfo throws NullPointerException at that call.
     */
    public void addChipInfo(ChipInfo chipInfo) {
        if (chipInfoArrayList == null) {
            chipInfoArrayList = new SparseArray<>(1);
        }
        chipInfoArrayList.put(chipInfo.getIndex(), chipInfo);
    }

    public int getChipCount() {
        return chipCount;
    }

    /**
     * The count is stored apart from the chip array and addChipInfo does not update it, so it can
     * differ from the array's size.
     */
    public void setChipCount(int chipCount) {
        this.chipCount = chipCount;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public SparseArray<VideoSourceSignal> getVideoSourceSignalSparseArray() {
        return videoSourceSignalSparseArray;
    }

    public VideoSourceSignal getVideoSourceSignal(int index) {
        if (videoSourceSignalSparseArray == null) {
            return null;
        }
        return videoSourceSignalSparseArray.get(index, null);
    }

    /**
     * A later signal with the same input video source index replaces the earlier one. If the array
     * was set to null, it is rebuilt with room for one entry.
     */
    public void addVideoSourceSignal(VideoSourceSignal video) {
        if (videoSourceSignalSparseArray == null) {
            videoSourceSignalSparseArray = new SparseArray<>(1);
        }
        videoSourceSignalSparseArray.put(video.getInputVideoSourceIndex(), video);
    }

    /**
     * Replaces the whole array by reference, without copying it and without raising isChanged.
     */
    public void setVideoSourceSignalSparseArray(SparseArray<VideoSourceSignal> videoSourceSignal) {
        this.videoSourceSignalSparseArray = videoSourceSignal;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public boolean isChanged() {
        return isChanged;
    }

    /**
     * setChanged(false) has the same effect as resetDataChanged.
     */
    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public void resetDataChanged() {
        isChanged = false;
    }

    public boolean isOld() {
        return isOld;
    }

    /**
     * isOld starts true for every instance, including one rebuilt from a Parcel, and only this
     * setter changes it.
     */
    public void setOld(boolean old) {
        isOld = old;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel carries no field names, so this write order must match the Parcel constructor
     * exactly: five ints, then the chip array size and each chip, then chipCount, then the signal
     * array size and each signal, then videoCount.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(flag);
        dest.writeInt(boardType);
        dest.writeInt(boardSlotIndex);
        dest.writeInt(boardIndex);
        dest.writeInt(slotHasBoard);
        dest.writeInt(chipInfoArrayList.size());
        // Keys are not written, because the reader rebuilds them from each chip's getIndex.
        // writeValue also records each object's class, which readValue needs to rebuild it.
        for (int i = 0; i < chipInfoArrayList.size(); i++) {
            int key = chipInfoArrayList.keyAt(i);
            ChipInfo value = chipInfoArrayList.get(key);
            dest.writeValue(value);
        }
        dest.writeInt(chipCount);
        dest.writeInt(videoSourceSignalSparseArray.size());
        for (int i = 0; i < videoSourceSignalSparseArray.size(); i++) {
            int key = videoSourceSignalSparseArray.keyAt(i);
            VideoSourceSignal value = videoSourceSignalSparseArray.get(key);
            dest.writeValue(value);
        }
        dest.writeInt(videoCount);
    }

    public BoardInfo() {
    }

    /**
     * Field initializers run before this body, so both arrays already exist when entries are put
     * into them. isChanged ends false and isOld ends true, because neither is read from the
     * Parcel.
     */
    public BoardInfo(Parcel in) {
        this.flag = in.readInt();
        this.boardType = in.readInt();
        this.boardSlotIndex = in.readInt();
        this.boardIndex = in.readInt();
        this.slotHasBoard = in.readInt();
        int chipInfoSize = in.readInt();
        for (int i = 0; i < chipInfoSize; i++) {
            // readValue uses ChipInfo's class loader to find the class recorded by writeValue. The
            // cast relies on writeToParcel having written ChipInfo objects at this point.
            ChipInfo chipInfo = (ChipInfo) in.readValue(ChipInfo.class.getClassLoader());
            chipInfoArrayList.put(chipInfo.getIndex(), chipInfo);
        }
        this.chipCount = in.readInt();
        // For example, a board with signals at indexes 0 and 3 wrote the count 2 followed by both
        // signals. This loop puts them back under keys 0 and 3, taken from
        // getInputVideoSourceIndex.
        int signalSize = in.readInt();
        for (int i = 0; i < signalSize; i++) {
            VideoSourceSignal videoSignal = (VideoSourceSignal) in.readValue(VideoSourceSignal.class.getClassLoader());
            videoSourceSignalSparseArray.put(videoSignal.getInputVideoSourceIndex(), videoSignal);
        }
        this.videoCount = in.readInt();
    }

    public static final Creator<BoardInfo> CREATOR = new Creator<BoardInfo>() {
        @Override
        public BoardInfo createFromParcel(Parcel source) {
            return new BoardInfo(source);
        }

        @Override
        public BoardInfo[] newArray(int size) {
            return new BoardInfo[size];
        }
    };

    /**
     * Includes the transient isChanged and isOld flags, which the Parcel does not carry.
     */
    @Override
    public String toString() {
        return "BoardInfo{" +
            "flag=" + flag +
            ", boardType=" + boardType +
            ", boardSlotIndex=" + boardSlotIndex +
            ", boardIndex=" + boardIndex +
            ", slotHasBoard=" + slotHasBoard +
            ", chipInfoArrayList=" + chipInfoArrayList +
            ", chipCount=" + chipCount +
            ", videoSourceSignalSparseArray=" + videoSourceSignalSparseArray +
            ", videoCount=" + videoCount +
            ", isChanged=" + isChanged +
            ", isOld=" + isOld +
            '}';
    }
}
