/*
 * Keeps a command code and parameter map, but getBytes returns an empty array whatever they hold.
 */
package com.evratia.x100app.socket;

import java.util.HashMap;

/**
 * @description: udp 命令
 */
public class UdpCommand extends AbstractCommand {
    private int code;
    private HashMap<String, Object> paramsHashMap;

    public UdpCommand(int code, HashMap<String, Object> paramsHashMap) {
        this.code = code;
        this.paramsHashMap = paramsHashMap;
    }

    @Override
    public byte[] getBytes() {
        return new byte[0];
    }
}
