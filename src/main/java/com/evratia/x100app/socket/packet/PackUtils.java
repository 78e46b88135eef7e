/*
 * Frames a body behind four little-endian ints: total length minus four, type, the constant 1, and
 * the body length.
 */
package com.evratia.x100app.socket.packet;

import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PackUtils {
    /**
     * 拼接字符串指令报文头
     *
     * @param type
     * @param str
     */
    public static byte[] splicePack(int type, String str) {
        // The length comes from String.getBytes in the platform default charset. For example, "ab"
        // gives a total of 18 bytes, a first int of 14 and a body length of 2. A null or empty
        // string gives 16 bytes with a first int of 12.
        int totalLength = TextUtils.isEmpty(str) ? 16 : 16 + str.getBytes().length;
        ByteBuffer byteBuffer = ByteBuffer.allocate(totalLength);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putInt(totalLength - 4);
        byteBuffer.putInt(type);
        byteBuffer.putInt(1);
        if (TextUtils.isEmpty(str)) {
            // 若字符串为空，说明只有包头和包尾，data length为0
            byteBuffer.putInt(0);
        } else {
            byteBuffer.putInt(str.getBytes().length);
            byteBuffer.put(str.getBytes());
        }
        return byteBuffer.array();
    }

    /**
     * 拼接字节指令报文头
     *
     * @param type 分类型
     * @param data
     */
    public static byte[] splicePackBytes(int type, byte[] data) {
        // A null array throws NullPointerException. An empty one gives the same 16-byte header as
        // an empty string.
        int totalLength = 16 + data.length;
        ByteBuffer byteBuffer = ByteBuffer.allocate(totalLength);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putInt(totalLength - 4);
        byteBuffer.putInt(type);
        byteBuffer.putInt(1);
        byteBuffer.putInt(data.length);
        byteBuffer.put(data);
        return byteBuffer.array();
    }
}
