/*
 * Holds network settings: the configured addressing mode, IP, mask and gateway; the connection
 * state and the addresses currently in use; and a listening port. Each setter stores its value
 * only when it differs from the stored one, and then raises isDataChanged, which stays raised
 * until resetDataChangeFlag is called. Unlike the flags in BoardInfo and ChipInfo, isDataChanged
 * is written to the Parcel, so a copy keeps the sender's pending change.
 */
package com.evratia.x100app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NetworkInfo implements Parcelable {
    private int isAutomatic;//0x00  manual  0x01   Automatic
    /**
     * The plain fields hold the configured values and the curr fields below hold current values.
     * Each group is set on its own, and no method copies one group into the other.
     */
    private String ip;
    private String mask;
    private String gateway;

    private int isConnect;
    private String currIp;
    private String currMask;
    private String currGateway;

    private int listenerPort;


    /**
     * Not transient, so it is parceled. Only resetDataChangeFlag clears it, and no setter assigns
     * it directly.
     */
    private boolean isDataChanged;

    public boolean isDataChanged() {
        return isDataChanged;
    }


    public void resetDataChangeFlag() {
        isDataChanged = false;
    }

    public int getIsAutomatic() {
        return isAutomatic;
    }

    public void setIsAutomatic(int isAutomatic) {
        if (this.isAutomatic != isAutomatic) {
            isDataChanged = true;
            this.isAutomatic = isAutomatic;
        }
    }

    public String getIp() {
        return ip;
    }

    /**
     * A null argument is ignored, so these String fields can go from null to a value but never
     * back to null. An equal string leaves both the field and the flag unchanged.
     */
    public void setIp(String ip) {
        if (ip != null && !ip.equals(this.ip)) {
            isDataChanged = true;
            this.ip = ip;
        }
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        if (mask != null && !mask.equals(this.mask)) {
            isDataChanged = true;
            this.mask = mask;
        }
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        if (gateway != null && !gateway.equals(this.gateway)) {
            isDataChanged = true;
            this.gateway = gateway;
        }
    }

    public int getIsConnect() {
        return isConnect;
    }

    /**
     * For example, with isConnect at 0, setIsConnect(1) stores 1 and raises the flag; a second
     * setIsConnect(1) then changes nothing.
     */
    public void setIsConnect(int isConnect) {
        if (isConnect != this.isConnect) {
            isDataChanged = true;
            this.isConnect = isConnect;
        }
    }

    public String getCurrIp() {
        return currIp;
    }

    public void setCurrIp(String currIp) {
        if (currIp != null && !currIp.equals(this.currIp)) {
            isDataChanged = true;
            this.currIp = currIp;
        }
    }

    public String getCurrMask() {
        return currMask;
    }

    public void setCurrMask(String currMask) {
        if (currMask != null && !currMask.equals(this.currMask)) {
            isDataChanged = true;
            this.currMask = currMask;
        }
    }

    public String getCurrGateway() {
        return currGateway;
    }

    public void setCurrGateway(String currGateway) {
        if (currGateway != null && !currGateway.equals(this.currGateway)) {
            isDataChanged = true;
            this.currGateway = currGateway;
        }
    }

    public int getListenerPort() {
        return listenerPort;
    }

    public void setListenerPort(int listenerPort) {
        if (listenerPort != this.listenerPort) {
            isDataChanged = true;

            this.listenerPort = listenerPort;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * listenerPort is written between currMask and currGateway, not in field order. The Parcel
     * constructor reads in this same order, so any change must be made in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isAutomatic);
        dest.writeString(this.ip);
        dest.writeString(this.mask);
        dest.writeString(this.gateway);
        dest.writeInt(this.isConnect);
        dest.writeString(this.currIp);
        dest.writeString(this.currMask);
        dest.writeInt(this.listenerPort);
        dest.writeString(this.currGateway);
        // The boolean travels as a byte of 1 or 0, and the constructor treats any non-zero byte as
        // true.
        dest.writeByte(this.isDataChanged ? (byte) 1 : (byte) 0);
    }

    public NetworkInfo() {
    }

    /**
     * Protected, so code outside this package and its subclasses rebuilds instances through
     * CREATOR.
     */
    protected NetworkInfo(Parcel in) {
        this.isAutomatic = in.readInt();
        this.ip = in.readString();
        this.mask = in.readString();
        this.gateway = in.readString();
        this.isConnect = in.readInt();
        this.currIp = in.readString();
        this.currMask = in.readString();
        this.listenerPort = in.readInt();
        this.currGateway = in.readString();
        this.isDataChanged = in.readByte() != 0;
    }

    public static final Parcelable.Creator<NetworkInfo> CREATOR = new Parcelable.Creator<NetworkInfo>() {
        @Override
        public NetworkInfo createFromParcel(Parcel source) {
            return new NetworkInfo(source);
        }

        @Override
        public NetworkInfo[] newArray(int size) {
            return new NetworkInfo[size];
        }
    };

    @Override
    public String toString() {
        return "NetworkInfo{" +
            "isAutomatic=" + isAutomatic +
            ", ip='" + ip + '\'' +
            ", mask='" + mask + '\'' +
            ", gateway='" + gateway + '\'' +
            ", listenerPort=" + listenerPort +
            ", isConnect=" + isConnect +
            ", currIp='" + currIp + '\'' +
            ", currMask='" + currMask + '\'' +
            ", currGateway='" + currGateway + '\'' +
            ", isDataChanged=" + isDataChanged +
            '}';
    }
}
