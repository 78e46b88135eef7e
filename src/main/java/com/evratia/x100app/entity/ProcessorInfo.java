/*
 * Holds what the app knows about one video processor: its model type, firmware versions, port
 * settings, screen groups keyed by group index, network settings and boards keyed by slot index. A
 * shared instance comes from getInstance, but the public constructors still allow other instances,
 * as CREATOR does when it rebuilds one from a Parcel. The scalar setters raise isDataChanged only
 * when the new value differs, so callers can apply a batch of values, test isDataChanged to see
 * whether anything moved, and then clear it with resetDataChangedFlag. writeToParcel and the
 * Parcel constructor must keep the same field order, because a Parcel is read back by position.
 */
package com.evratia.x100app.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public class ProcessorInfo implements Parcelable {
    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static ProcessorInfo instance;

    private String processorName;

    /**
     * Synchronized so that two threads making the first call cannot each create their own
     * instance; every later call returns the same object.
     */
    public static synchronized ProcessorInfo getInstance() {
        if (instance == null) {
            instance = new ProcessorInfo();
        }
        return instance;
    }


    /**
     * 处理器类型，1:V20 2:Z8，其他:X100
     */
    private int processorType;
    /**
     * 处理器固件主版本
     */
    private int mainVersion;
    /**
     * 处理器固件副版本
     */
    private int subVersion;
    /**
     * USB-IN
     */
    private int usbIn;
    /**
     * USB-Out
     */
    private int usbOut;
    /**
     * 控制网口格式
     */
    private int controlNetPort;
    /**
     * GenLock Loop Through
     */
    private int genLockLoop;
    /**
     * 处理器同步格式
     */
    private int genLockIn;
    /**
     * RS-232 Console port
     */
    private int rs232;
    /**
     * 分组信息容器，以分组索引为键
     */
    private SparseArray<ScreenGroupInfo> screenGroupInfos;
    /**
     * 网络信息
     */
    private NetworkInfo network;
    /**
     * 板卡数量
     */
    private int boardCount;
    /**
     * 板卡信息数组
     */
    private SparseArray<BoardInfo> boardInfoSparseArray;
    /**
     * 输出板卡信息容器
     */
    private transient SparseArray<BoardInfo> outputBoardInfoArrayList;

    /**
     * Transient like the output map and never created in a constructor or read from a Parcel, so
     * it stays null unless assigned elsewhere; the input-board getters return null until then.
     */
    private transient SparseArray<BoardInfo> inputBoardInfoSparseArray;
    /**
     * 用户名
     */
    private String userName = "";
    /**
     * 密码
     */
    private String password = "";
    /**
     * 数据是否发生改变标志位
     */
    private boolean isDataChanged;


    public ProcessorInfo() {
        // Each collection starts non-null, so writeToParcel can call size on screenGroupInfos and
        // boardInfoSparseArray, and setBoardCount can clear the boards without a null check.
        this.screenGroupInfos = new SparseArray<>(1);
        this.network = new NetworkInfo();
        this.boardInfoSparseArray = new SparseArray<>(4);
        this.isDataChanged = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a field added on one side must
     * be added at the same position on the other, or every later read lands on the wrong data.
     */
    public ProcessorInfo(Parcel in) {
        this.screenGroupInfos = new SparseArray<>(1);
        this.network = new NetworkInfo();
        this.boardInfoSparseArray = new SparseArray<>(4);
        this.isDataChanged = false;
        this.processorName = in.readString();
        this.processorType = in.readInt();
        this.mainVersion = in.readInt();
        this.subVersion = in.readInt();
        this.usbIn = in.readInt();
        this.usbOut = in.readInt();
        this.controlNetPort = in.readInt();
        this.genLockLoop = in.readInt();
        this.genLockIn = in.readInt();
        this.rs232 = in.readInt();
        // The count written before the items says how many values follow; each group is rebuilt
        // through ScreenGroupInfo's CREATOR and keyed by its own getGroupIndex, not by whatever
        // key it was stored under before.
        int screenGroupInfoCount = in.readInt();
        for (int i = 0; i < screenGroupInfoCount; i++) {
            ScreenGroupInfo screenGroupInfo = (ScreenGroupInfo) in.readValue(ScreenGroupInfo.class.getClassLoader());
            screenGroupInfos.put(screenGroupInfo.getGroupIndex(), screenGroupInfo);
        }
        // Replaces the NetworkInfo made above with the parcelled one, which is null if null was
        // written; getNetworkInfo then creates a fresh one on demand.
        this.network = (NetworkInfo) in.readValue(NetworkInfo.class.getClassLoader());
        this.boardCount = in.readInt();
        // Boards come back keyed by getBoardSlotIndex, matching addBoardInfo; boardCount is
        // restored on its own and is not compared with the number of boards read.
        int boardInfoCount = in.readInt();
        for (int i = 0; i < boardInfoCount; i++) {
            BoardInfo boardInfo = (BoardInfo) in.readValue(BoardInfo.class.getClassLoader());
            boardInfoSparseArray.put(boardInfo.getBoardSlotIndex(), boardInfo);
        }
        // The flag is parcelled too, so an unsaved change stays marked after the object crosses a
        // Parcel.
        this.isDataChanged = in.readByte() != 0;

    }


    /**
     * 添加一组屏幕分组信息
     *
     * @param screenGroupInfo 分组信息对象
     */
    public void addScreenGroupInfo(ScreenGroupInfo screenGroupInfo) {
        if (this.screenGroupInfos == null) this.screenGroupInfos = new SparseArray<>();
        // A second group with the same index replaces the first, because SparseArray.put
        // overwrites an existing key.
        this.screenGroupInfos.put(screenGroupInfo.getGroupIndex(), screenGroupInfo);
    }

    /**
     * 添加屏幕组信息
     *
     * @param groupIndex      屏幕组索引
     * @param screenGroupInfo 屏幕组信息
     */
    public void addScreenGroupInfo(int groupIndex, ScreenGroupInfo screenGroupInfo) {
        if (this.screenGroupInfos == null) this.screenGroupInfos = new SparseArray<>();
        // Keys by the given groupIndex rather than by the group's own index, so getScreenGroupInfo
        // must be called with this key to find the group.
        this.screenGroupInfos.put(groupIndex, screenGroupInfo);
    }

    /**
     * 获取分组信息容器,就是所有屏幕分组
     */
    public SparseArray<ScreenGroupInfo> getScreenGroupInfos() {
        // Returns the live map, not a copy: adding or removing entries through it changes this
        // object directly, and isDataChanged is not raised.
        return screenGroupInfos;
    }

    /**
     * 获取某屏幕分组的信息
     *
     * @param groupIndex 分组索引
     * @return 返回分组信息对象/null
     */
    public ScreenGroupInfo getScreenGroupInfo(int groupIndex) {
        if (screenGroupInfos == null) return null;
        return this.screenGroupInfos.get(groupIndex, null);
    }


    public NetworkInfo getNetworkInfo() {
        // Replaces a null network, which can come from setNetwork(null) or from a Parcel, so this
        // method's result is never null.
        if (this.network == null) this.network = new NetworkInfo();
        return this.network;
    }

    public void setNetwork(NetworkInfo network) {
        // Not tracked by isDataChanged, unlike the scalar setters.
        this.network = network;
    }

    public BoardInfo getInputBoardInfo(int index) {
        if (inputBoardInfoSparseArray == null) return null;
        return inputBoardInfoSparseArray.get(index, null);
    }

    public SparseArray<BoardInfo> getInputBoardInfo() {
        return inputBoardInfoSparseArray;
    }

    public SparseArray<BoardInfo> getOutputBoardInfoArrayList() {
        return outputBoardInfoArrayList;
    }

    public BoardInfo getOutputBoardInfo(int index) {
        // Returns null until addOutputBoardInfo has created the map; the map is also transient and
        // not written to the Parcel.
        if (outputBoardInfoArrayList == null) return null;
        return outputBoardInfoArrayList.get(index, null);
    }

    public void addOutputBoardInfo(BoardInfo boardInfo) {
        // The map is created on the first add; outputs are keyed by slot index, so a second board
        // in the same slot replaces the first.
        if (outputBoardInfoArrayList == null) outputBoardInfoArrayList = new SparseArray<>();
        outputBoardInfoArrayList.put(boardInfo.getBoardSlotIndex(), boardInfo);
    }

    /**
     * A fresh instance holds 0 and so reports X100; no getter returns the raw int, only toString
     * shows it.
     */
    public String getProcessorType() {
        if (processorType == 1) return "V20";
        if (processorType == 2) return "Z8";
        return "X100";
    }

    public void setProcessorType(int processorType) {
        // Compares before assigning, so writing the same value again leaves isDataChanged as it
        // was; this setter only raises the flag and never clears it.
        if (this.processorType != processorType) this.isDataChanged = true;
        this.processorType = processorType;
    }

    public int getMainVersion() {
        return mainVersion;
    }

    public void setMainVersion(int mainVersion) {
        if (this.mainVersion != mainVersion) this.isDataChanged = true;
        this.mainVersion = mainVersion;
    }

    public int getSubVersion() {
        return subVersion;
    }

    public void setSubVersion(int subVersion) {
        if (this.subVersion != subVersion) this.isDataChanged = true;
        this.subVersion = subVersion;
    }

    public int getUsbIn() {
        return usbIn;
    }

    public void setUsbIn(int usbIn) {
        // Unlike setProcessorType, the assignment happens only inside the check; the result is the
        // same, since an equal value needs no write.
        if (this.usbIn != usbIn) {
            this.isDataChanged = true;
            this.usbIn = usbIn;
        }
    }

    public int getUsbOut() {
        return usbOut;
    }

    public void setUsbOut(int usbOut) {
        if (this.usbOut != usbOut) {
            this.isDataChanged = true;
            this.usbOut = usbOut;
        }
    }

    public int getControlNetPort() {
        return controlNetPort;
    }

    public void setControlNetPort(int controlNetPort) {
        if (this.controlNetPort != controlNetPort) {
            this.isDataChanged = true;
            this.controlNetPort = controlNetPort;
        }
    }

    public int getGenLockLoop() {
        return genLockLoop;
    }

    public void setGenLockLoop(int genLockLoop) {
        if (this.genLockLoop != genLockLoop) {
            this.isDataChanged = true;
            this.genLockLoop = genLockLoop;
        }
    }

    public int getRs232() {
        return rs232;
    }

    public void setRs232(int rs232) {
        if (this.rs232 != rs232) this.isDataChanged = true;
        this.rs232 = rs232;
    }

    public int getGenLockIn() {
        return genLockIn;
    }

    public void setGenLockIn(int genLockIn) {
        if (this.genLockIn != genLockIn) {
            this.isDataChanged = true;
            this.genLockIn = genLockIn;
        }
    }

    public String getProcessorName() {
        return processorName;
    }

    public void setProcessorName(String processorName) {
        // Calls equals on the argument, so processorName must be non-null; a stored null compares
        // as different and raises the flag.
        if (!processorName.equals(this.processorName)) this.isDataChanged = true;
        this.processorName = processorName;
    }

    public SparseArray<BoardInfo> getBoardInfoSparseArray() {
        return boardInfoSparseArray;
    }

    public BoardInfo getBoardInfo(int boardSlotIndex) {
        if (boardInfoSparseArray == null) return null;
        return this.boardInfoSparseArray.get(boardSlotIndex, null);
    }

    /**
     * 添加一个板卡实例
     *
     * @param boardInfo 板卡信息，以其槽位索引为键
     */
    public void addBoardInfo(BoardInfo boardInfo) {
        // The capacity of 1 only applies if the map was never created, since both constructors
        // already build one with capacity 4.
        if (this.boardInfoSparseArray == null) {
            this.boardInfoSparseArray = new SparseArray<>(1);
        }
        this.boardInfoSparseArray.put(boardInfo.getBoardSlotIndex(), boardInfo);
    }

    public int getBoardCount() {
        return boardCount;
    }

    public void setBoardCount(int boardCount) {
        // A changed count discards every known board, so boards must be added with addBoardInfo
        // after the count is set. Example: with a count of 4 and four boards, setBoardCount(6)
        // empties the map, while a second setBoardCount(6) keeps whatever was added since.
        if (this.boardCount != boardCount) {
            this.boardCount = boardCount;
            this.isDataChanged = true;
            this.boardInfoSparseArray.clear();
        }
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        // Calls equals on the stored name, which starts non-null; a null argument counts as a
        // change and is stored.
        if (!this.userName.equals(userName)) {
            this.isDataChanged = true;
            this.userName = userName;
        }
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        // Uses the same comparison rule as setUserName.
        if (!this.password.equals(password)) {
            this.isDataChanged = true;
            this.password = password;
        }
    }

    /**
     * 判断数据是否发生修改
     *
     * @return 无修改返回false
     */
    public boolean isDataChanged() {
        return isDataChanged;
    }

    /**
     * 设置是否发现修改
     */
    public void setDataChanged(boolean dataChanged) {
        // Lets callers raise or clear the flag directly; passing false has the same effect as
        // resetDataChangedFlag.
        isDataChanged = dataChanged;
    }

    /**
     * 复位数据更改标志位
     */
    public void resetDataChangedFlag() {
        this.isDataChanged = false;
    }

    @Override
    public String toString() {
        // Leaves out boardCount, the user name, the password and the input and output board maps.
        return "ProcessorInfo{" +
                "processorName='" + processorName + '\'' +
                ", processorType=" + processorType +
                ", mainVersion=" + mainVersion +
                ", subVersion=" + subVersion +
                ", usbIn=" + usbIn +
                ", usbOut=" + usbOut +
                ", controlNetPort=" + controlNetPort +
                ", genLockLoop=" + genLockLoop +
                ", genLockIn=" + genLockIn +
                ", rs232=" + rs232 +
                ", screenGroupInfos=" + screenGroupInfos +
                ", network=" + network +
                ", boardInfoSparseArray=" + boardInfoSparseArray +
                ", isDataChanged=" + isDataChanged +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here defines the Parcel layout that the Parcel constructor reads
        // back.
        dest.writeString(this.processorName);
        dest.writeInt(this.processorType);
        dest.writeInt(this.mainVersion);
        dest.writeInt(this.subVersion);
        dest.writeInt(this.usbIn);
        dest.writeInt(this.usbOut);
        dest.writeInt(this.controlNetPort);
        dest.writeInt(this.genLockLoop);
        dest.writeInt(this.genLockIn);
        dest.writeInt(this.rs232);
        // Each collection is written as its size followed by that many values, the layout the
        // reading loops expect; the SparseArray keys themselves are not written.
        dest.writeInt(screenGroupInfos.size());
        for (int i = 0; i < screenGroupInfos.size(); i++) {
            int index = screenGroupInfos.keyAt(i);
            ScreenGroupInfo item = screenGroupInfos.get(index);
            dest.writeValue(item);
        }
        // writeValue records the value's type, so readValue can rebuild it through its CREATOR or
        // return null.
        dest.writeValue(this.network);
        dest.writeInt(this.boardCount);
        dest.writeInt(boardInfoSparseArray.size());
        for (int i = 0; i < boardInfoSparseArray.size(); i++) {
            int index = boardInfoSparseArray.keyAt(i);
            BoardInfo item = boardInfoSparseArray.get(index);
            dest.writeValue(item);
        }
        // The boolean goes out as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isDataChanged ? (byte) 1 : (byte) 0);

    }

    public static final Parcelable.Creator<ProcessorInfo> CREATOR = new Parcelable.Creator<ProcessorInfo>() {
        @Override
        public ProcessorInfo createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which builds a separate object rather than
            // filling the shared instance.
            return new ProcessorInfo(source);
        }

        @Override
        public ProcessorInfo[] newArray(int size) {
            return new ProcessorInfo[size];
        }
    };
}
