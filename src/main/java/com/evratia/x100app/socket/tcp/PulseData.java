/*
 * Supplies the socket library's heartbeat packet: the same four bytes every time, which spell
 * CODE_HEARTBEAT in big-endian order.
 */
package com.evratia.x100app.socket.tcp;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

public class PulseData implements IPulseSendable {
    public static final int CODE_HEARTBEAT = 0x9999_0400;
    @Override
    public byte[] parse() {
        return new byte[]{(byte) 0x99, (byte) 0x99, (byte) 0x04, (byte) 0x00};
    }
}
