/*
 * Holds one device's network settings and numeric type codes, and turns two of those codes into
 * display labels when read. Strings start as empty strings and codes as -1, so a fresh bean
 * returns "" rather than null from its string getters. equals and hashCode compare the raw stored
 * fields, not the labels.
 */
package com.evratia.x100app.bean;

import java.util.Objects;

public class DevicesBean {

    private String ip = "";
    private String mask = "";
    private String gate = "";
    /**
     * -1 marks a code that was never set; the label getters turn it into an empty string, while
     * getNetworkType returns -1 as is.
     */
    private int networkType = -1;
    private int deviceType = -1;
    private int deviceModel = -1;


    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getGate() {
        return gate;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    /**
     * Returns a label, not the stored int: codes 0, 1 and 2 each map to a fixed label, and any
     * other code, including the initial -1, gives "". For example, setDeviceType(1) followed by
     * getDeviceType() yields the second label, not "1".
     */
    public String getDeviceType() {
        String deviceTypeStr = "";
        if (deviceType == 0) {
            deviceTypeStr = "发送器";
        } else if (deviceType == 1) {
            deviceTypeStr = "播放盒";
        }else if (deviceType == 2) {
            deviceTypeStr = "处理器";
        }
        return deviceTypeStr;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Maps model codes 1 to 4 to model names, so code 3 gives "X100-4U"; 0, -1 or any code above 4
     * falls through the switch and leaves "".
     */
    public String getDeviceModel() {
        String deviceModel = "";
        switch (this.deviceModel) {
            case 1:
                deviceModel = "V20";
                break;
            case 2:
                deviceModel = "Z8";
                break;
            case 3:
                deviceModel = "X100-4U";
                break;
            case 4:
                deviceModel = "X100-7U";
                break;
        }
        return deviceModel;
    }

    public void setDeviceModel(int deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Override
    public String toString() {
        // Prints the raw integer codes, not the labels the getters return.
        return "DevicesBean{" +
                "ip='" + ip + '\'' +
                ", mask='" + mask + '\'' +
                ", gate='" + gate + '\'' +
                ", networkType=" + networkType +
                ", deviceType=" + deviceType +
                ", deviceModel=" + deviceModel +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DevicesBean that = (DevicesBean) o;
        // Calls equals on ip, mask and gate directly, so it relies on those fields being non-null,
        // which holds unless a setter was given null.
        return networkType == that.networkType &&
                deviceType == that.deviceType &&
                deviceModel == that.deviceModel &&
                ip.equals(that.ip) &&
                mask.equals(that.mask) &&
                gate.equals(that.gate);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so beans that are equal also hash
        // alike.
        return Objects.hash(ip, mask, gate, networkType, deviceType, deviceModel);
    }
}
