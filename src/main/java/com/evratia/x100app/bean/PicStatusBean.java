/*
 * Mutable progress record for sending one picture payload in frames. It holds the target slot,
 * board and video identifiers, the bytes to send and their length, the per-frame size, the count
 * already sent and a finish flag. Every field is public and also has an accessor, so callers can
 * update it either way. The class only stores these values; it never advances haveSendCount or
 * checks it against picContentLength.
 */
package com.evratia.x100app.bean;

import java.util.Arrays;

public class PicStatusBean {
    //节目编号
    public int boardSlotIndex;
    //节目模式
    public int boardModel;
    public int boardIndex;

    public int videoType;
    public int videoIndex;

    //发送是否结束
    public int sendFinish;
    //已发送的字节数
    public int haveSendCount;
    //每帧的大小
    public int perFrameSendLength;
    //发送的内容
    public byte[] sendContent;
    //图片大小
    public int picContentLength;

    /**
     * Each accessor reads or writes the public field of the same name directly, so a value written
     * through a field is seen through its getter and the other way round.
     */
    public int getBoardSlotIndex() {
        return boardSlotIndex;
    }

    public void setBoardSlotIndex(int boardSlotIndex) {
        this.boardSlotIndex = boardSlotIndex;
    }

    public int getBoardModel() {
        return boardModel;
    }

    public void setBoardModel(int boardModel) {
        this.boardModel = boardModel;
    }

    public int getBoardIndex() {
        return boardIndex;
    }

    public void setBoardIndex(int boardIndex) {
        this.boardIndex = boardIndex;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getVideoIndex() {
        return videoIndex;
    }

    public void setVideoIndex(int videoIndex) {
        this.videoIndex = videoIndex;
    }

    public int getSendFinish() {
        return sendFinish;
    }

    public void setSendFinish(int sendFinish) {
        this.sendFinish = sendFinish;
    }

    public int getHaveSendCount() {
        return haveSendCount;
    }

    public void setHaveSendCount(int haveSendCount) {
        this.haveSendCount = haveSendCount;
    }

    public int getPerFrameSendLength() {
        return perFrameSendLength;
    }

    public void setPerFrameSendLength(int perFrameSendLength) {
        this.perFrameSendLength = perFrameSendLength;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it show up in this bean.
     */
    public byte[] getSendContent() {
        return sendContent;
    }

    /**
     * Stores the caller's array reference; later writes to that array change what this bean will
     * send.
     */
    public void setSendContent(byte[] sendContent) {
        this.sendContent = sendContent;
    }

    public int getPicContentLength() {
        return picContentLength;
    }

    public void setPicContentLength(int picContentLength) {
        this.picContentLength = picContentLength;
    }

    @Override
    public String toString() {
        // Prints every byte of sendContent, so the output grows with the picture size;
        // picContentLength is not included.
        return "PicStatusBean{" +
                "boardSlotIndex=" + boardSlotIndex +
                ", boardModel=" + boardModel +
                ", boardIndex=" + boardIndex +
                ", videoType=" + videoType +
                ", videoIndex=" + videoIndex +
                ", sendFinish=" + sendFinish +
                ", haveSendCount=" + haveSendCount +
                ", perFrameSendLength=" + perFrameSendLength +
                ", sendContent=" + Arrays.toString(sendContent) +
                '}';
    }
}
