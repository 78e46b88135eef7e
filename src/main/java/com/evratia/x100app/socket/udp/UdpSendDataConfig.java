/*
 * Holds the field names and default values for outgoing UDP data: a version byte, a type byte, an
 * identifier string, an option code and a client port. Every field is private with only a getter,
 * so each instance keeps these defaults.
 */
package com.evratia.x100app.socket.udp;

public class UdpSendDataConfig {
    private static final String keySendVersion = "Version";
    private static final String keySendType = "Type";
    private static final String keySendUuid = "Id";
    private static final String keySendOption = "Option";
    /**
     * The ClientIP and ClientMask keys have no matching values here; only ClientPort has a
     * default.
     */
    private static final String keySendClientIp = "ClientIP";
    private static final String keySendClientMask = "ClientMask";
    private static final String keySendClientPort = "ClientPort";

    private byte valueSendVersion = 0x00;
    private byte valueSendType = 0x01;
    private String valueSendUuid = "{51996398-36D8-4F38-AB62-F709E4C68546}";
    /**
     * 0 is the same code as UdpOptionType.enQuery.
     */
    private int valueSendOption = 0;
    private int valueClientPort = 9930;

    public byte getValueSendVersion() {
        return valueSendVersion;
    }

    public byte getValueSendType() {
        return valueSendType;
    }

    public String getValueSendUuid() {
        return valueSendUuid;
    }

    public int getValueSendOption() {
        return valueSendOption;
    }

    public int getValueClientPort() {
        return valueClientPort;
    }

    public String getKeySendClientIp() {
        return keySendClientIp;
    }

    public String getKeySendClientMask() {
        return keySendClientMask;
    }

    public String getKeySendClientPort() {
        return keySendClientPort;
    }

    public String getKeySendOption() {
        return keySendOption;
    }

    public String getKeySendType() {
        return keySendType;
    }

    public String getKeySendUuid() {
        return keySendUuid;
    }

    public String getKeySendVersion() {
        return keySendVersion;
    }
}
