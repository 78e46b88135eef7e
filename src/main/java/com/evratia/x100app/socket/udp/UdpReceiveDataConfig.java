/*
 * Holds fixed field names for data received over UDP, plus one fixed identifier string, exposed
 * through getters. Nothing here parses data or changes a value.
 */
package com.evratia.x100app.socket.udp;

public class UdpReceiveDataConfig {

    private static final String keyRcvUuid = "Id";
    private static final String keyRcvIpAddress = "ServerIp";
    private static final String keyRcvUseStatus = "ServerStatus";
    private static final String keyRcvUserName = "UserName";
    private static final String keyRcvComputerName = "ComputerName";

    /**
     * Private with no setter, so this value is the same for every instance.
     */
    private String valueRcvUuid = "{B978005C-7B66-4F37-94F7-4DCA52D29EC3}";

    public String getValueRcvUuid() {
        return valueRcvUuid;
    }

    public String getKeyRcvComputerName() {
        return keyRcvComputerName;
    }

    public String getKeyRcvIpAddress() {
        return keyRcvIpAddress;
    }

    public String getKeyRcvUseStatus() {
        return keyRcvUseStatus;
    }

    public String getKeyRcvUserName() {
        return keyRcvUserName;
    }

    public String getKeyRcvUuid() {
        return keyRcvUuid;
    }
}
