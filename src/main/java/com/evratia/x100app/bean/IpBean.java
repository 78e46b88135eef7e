/*
 * Serializable record of one remote host: computer name, user name, IP address, a numeric use
 * status, a connect flag and a port. Fields start as null, 0 or false until their setters run, and
 * the class adds no behaviour beyond plain get and set.
 */
package com.evratia.x100app.bean;

import java.io.Serializable;

public class IpBean implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized instances be read back as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String mComputerName;

    private String mUserName;

    private String mIpAddress;

    private int mUseStatus;

    private boolean mConnectStatus;

    private int mPort;

    public String getComputerName() {
        return mComputerName;
    }

    public void setComputerName(String computerName) {
        mComputerName = computerName;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getIpAddress() {
        return mIpAddress;
    }

    public void setIpAddress(String ipAddress) {
        mIpAddress = ipAddress;
    }

    public int getUseStatus() {
        return mUseStatus;
    }

    public void setUseStatus(int useStatus) {
        mUseStatus = useStatus;
    }

    /**
     * This boolean getter uses the get prefix rather than is, so tools that look for an is
     * accessor will not find one.
     */
    public boolean getConnectStatus() {
        return mConnectStatus;
    }

    public void setConnectStatus(boolean connectStatus) {
        mConnectStatus = connectStatus;
    }

    /**
     * The port accessors keep the field prefix in their names, so callers must use getmPort and
     * setmPort.
     */
    public int getmPort() {
        return mPort;
    }

    public void setmPort(int mPort) {
        this.mPort = mPort;
    }

    @Override
    public String toString() {
        // The port is left out, so two beans that differ only in port print the same.
        return "IpBean{" +
                "mComputerName='" + mComputerName + '\'' +
                ", mUserName='" + mUserName + '\'' +
                ", mIpAddress='" + mIpAddress + '\'' +
                ", mUseStatus=" + mUseStatus +
                ", mConnectStatus=" + mConnectStatus +
                '}';
    }
}
