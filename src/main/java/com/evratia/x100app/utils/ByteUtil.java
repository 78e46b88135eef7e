/*
 * Converts between integers and byte arrays, formats IPv4 addresses and hex dumps, and moves
 * strings between URL-encoded UTF-8 and GB2312. The toInt family reads big-endian and returns 0 on
 * null or wrong length. to2ByteArr and to4ByteArr write little-endian, so their output does not
 * read back unchanged through toInt or toInt4.
 */
package com.evratia.x100app.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class ByteUtil {
    public static byte[] BRIGHT_GUID = {(byte) 0x73, (byte) 0x8e, (byte) 0x49, (byte) 0xa3,
                                        (byte) 0xa6, (byte) 0x4d, (byte) 0x43, (byte) 0x4f,
                                        (byte) 0xbd, (byte) 0xb4, (byte) 0x73, (byte) 0x20,
                                        (byte) 0xfd, (byte) 0xdf, (byte) 0xa9, (byte) 0x5c};

    /**
     * {0x12, 0x34} gives 4660. Masking stops sign extension, so {0xFF, 0xFF} gives 65535, not -1.
     */
    public static int toInt(byte[] b){
        if(b == null || b.length != 2){
            return 0;
        }
        int res = (b[0] & 0xFF) << 8;
        res |= (b[1] & 0xFF);
        return res;
    }

    public static int toInt4(byte[] b){
        if(b == null || b.length != 4){
            return 0;
        }
        // {0x80, 0, 0, 0} gives Integer.MIN_VALUE, since the top bit lands in the sign bit.
        int res = (b[0] & 0xFF) << 24;
        res |= (b[1] & 0xFF) << 16;
        res |= (b[2] & 0xFF) << 8;
        res |= (b[3] & 0xFF);
        return res;
    }

    public static long toLong(byte[] b){
        if(b == null || b.length != 8){
            return 0;
        }
        // Each byte is widened to long before shifting, because an int shift uses only the low
        // five bits of the distance, turning 56 into 24.
        long res = ((long)(b[0] & 0xFF)) << 56;
        res |= ((long)(b[1] & 0xFF)) << 48;
        res |= ((long)(b[2] & 0xFF)) << 40;
        res |= ((long)(b[3] & 0xFF)) << 32;
        res |= ((long)(b[4] & 0xFF)) << 24;
        res |= ((long)(b[5] & 0xFF)) << 16;
        res |= ((long)(b[6] & 0xFF)) << 8;
        res |= ((long)(b[7] & 0xFF)) << 0;
        return res;
    }

    /**
     * i counts from the least significant bit, 0 to 7; the sign-extending shift is harmless
     * because only one bit is kept.
     */
    public static int getBitByIndex(byte data, int i){
        return (data >> i) & 1;
    }

    /**
     * j = 0 selects the low byte and j = 3 the high byte.
     */
    public static byte getByteByIndex(int data, int j){
        return (byte)((data >> (j * 8)) & 0xFF);
    }

    /**
     * 0x1234 gives {0x34, 0x12}; bits above 16 are dropped.
     */
    public static byte[] to2ByteArr(int data){
        byte[] res = new byte[2];
        res[0] = (byte)((data >> 0) & 0xFF);
        res[1] = (byte)((data >> 8) & 0xFF);
        return res;
    }

    public static byte[] to4ByteArr(int data){
        byte[] res = new byte[4];
        res[0] = (byte)((data >> 0) & 0xFF);
        res[1] = (byte)((data >> 8) & 0xFF);
        res[2] = (byte)((data >> 16) & 0xFF);
        res[3] = (byte)((data >> 24) & 0xFF);
        return res;
    }

    /**
     * URL-decodes s as UTF-8 first, so escapes and '+' become characters, then encodes in GB2312.
     * Any exception, including a malformed escape, gives an empty array.
     */
    public static byte[] toGB2312Bytes(String s) {
        try {
            s = URLDecoder.decode(s, "utf-8");
            if (s == null) {
                return new byte[0];
            } else {
                return s.getBytes("gb2312");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * A NUL character URL-encodes to %00, so only the text before the first NUL is kept: "ab\0cd"
     * gives "ab". An all-NUL string splits into zero parts and gives "", and so does a failed
     * encoding.
     */
    public static String GB2312ToString(String str) {
        String unicode = "";
        try {
            String parts[] = URLEncoder.encode(str, "utf-8").split("%00");
            if (parts.length == 0) {
                unicode = "";
            } else {
                unicode = URLDecoder.decode(parts[0], "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return unicode;
    }

    /**
     * Writes the raw float bits little-endian: 1.0f is 0x3F800000, giving {0, 0, 0x80, 0x3F}.
     */
    public static byte[] to4ByteArr(float data){
        return to4ByteArr(Float.floatToRawIntBits(data));
    }

    /**
     * Reads the first four bytes; masking prints 0xC0 as 192, not -64.
     */
    public static String getFormatIP(byte[] ipData){
        return ( ipData[0] & 0xFF) + "." + ( ipData[1] & 0xFF) + "." + ( ipData[2] & 0xFF) + "." + ( ipData[3] & 0xFF);
    }

    /**
     * Null, or anything other than exactly four dot-separated parts, gives an empty array. Each
     * part keeps only its low 8 bits, so "256" becomes 0, and a non-numeric part throws
     * NumberFormatException.
     */
    public static byte[] ipStr2Bytes(String ip) {
        if (ip == null) {
            return new byte[0];
        }
        byte[] res = new byte[4];

        String[] ips=ip.split("\\.");
        if(ips.length != 4){
            return new byte[0];
        }
        res[3] = (byte)(Integer.parseInt(ips[3]) & 0xFF);
        res[2] = (byte)(Integer.parseInt(ips[2]) & 0xFF);
        res[1] = (byte)(Integer.parseInt(ips[1]) & 0xFF);
        res[0] = (byte)(Integer.parseInt(ips[0]) & 0xFF);

        return res;
    }


    /**
     * 将byte数组转换成16进制字符串以便于输出
     *
     * @param a 待输出的byte数据
     * @return 表示byte数据的16进制字符串
     */
    public static String toHexStringForLog(byte[] a) {
        // Null gives an empty string; 0x0A becomes "0a ".
        StringBuilder log = new StringBuilder();
        if(a!=null) {
            for (int i = 0; i < a.length; i++) {
                String hex = Integer.toHexString(a[i] & 0xFF) + " ";
                // Length 2 means one hex digit plus the space, so a zero is prefixed.
                if (hex.length() == 2) {
                    hex = '0' + hex;
                }
                log.append(hex);
            }
        }
        return log.toString();
    }
}
