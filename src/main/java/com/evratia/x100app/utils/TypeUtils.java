/*
 * Maps a type code to a display label. Only the low byte counts, so 0x120 also gives HDMI2.0, and
 * unknown codes give an empty string.
 */
package com.evratia.x100app.utils;

public class TypeUtils {
    public static String getTypeString(int type) {
        String res = "";
        byte type1 = (byte) type;

        if (type1 == 0x20) {
            res = "HDMI2.0";
        } else if (type1 == 0x21) {
            res = "DP1.4";
        } else if (type1 == 0x22) {
            res = "12G-SDI";
        } else if (type1 == 0x10) {
            res = "DVI";
        } else if (type1 == 0x11) {
            res = "HDMI1.4";
        }
        return res;
    }
}
