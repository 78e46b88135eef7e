/*
 * Holds the app-wide constants: the broadcast address and the ports used to reach devices, numeric
 * message codes, login and preset-mode values, the channel flags, and string keys for values saved
 * in MMKV. Activities pass FLAG_TCP or FLAG_UDP to BackgroundService to choose a channel, and they
 * read and write the string keys to keep state between launches. Several numeric groups share
 * values, so a code has meaning only together with the context it is sent in.
 */
package com.evratia.x100app;

public class KeyS {

    /**
     * The IPv4 limited broadcast address, which is delivered to every host on the local segment
     * and does not cross routers.
     */
    public static final String UDP_BROADCAST_IP = "255.255.255.255";
    public static final int CODE_VERSION = 1;
    public static final int UDP_BROADCAST_PORT = 9099;
    /**
     * Port that both activities pass to startConnect with FLAG_TCP, whether the IP was chosen from
     * the list or typed in.
     */
    public static final int TCP_PORT = 9999;

    public static final int PACK_HEAD_LENGTH = 16;
    public static final String UDP_BROADCAST_PARAMS_PORT_KEY = "port";
    public static final String UDP_BROADCAST_PARAMS_IP_KEY = "ip";
    public static final String UDP_BROADCAST_PARAMS_DATA_KEY = "data";
    //成功
    public static final int LOGIN_SUCCESS = 0;
    //失败
    public static final int LOGIN_FAIL = 1;
    //连接类型标志
    public static final int FLAG_TCP = 1;
    public static final int FLAG_UDP = 2;

    /**
     * Sent by DevicesActivity on the UDP channel with a null payload when the list first binds and
     * on each refresh.
     */
    public static final int UDP_BROADCAST = 1000;

    //屏幕组状态信息
    public static final int X100_SCREEN_GROUP_SETTING = 2000;
    /**
     * Screen-group settings count up by one from 2000, so these values coincide with the SET_
     * codes; for example, 2001 is also SET_RED.
     */
    public static final int X100_SCREEN_GROUP_SETTING_LIGHT = 2001;
    public static final int X100_SCREEN_GROUP_SETTING_CONTRAST = 2002;
    public static final int X100_SCREEN_GROUP_SETTING_LUMINANCE_COMPENSATION = 2003;
    public static final int X100_SCREEN_GROUP_SETTING_COLOR_TEMP_OPEN = 2004;
    public static final int X100_SCREEN_GROUP_SETTING_COLOR_TEMP = 2005;
    public static final int X100_SCREEN_GROUP_SETTING_RED = 2006;
    public static final int X100_SCREEN_GROUP_SETTING_GREEN = 2007;
    public static final int X100_SCREEN_GROUP_SETTING_BLUE = 2008;
    public static final int X100_SCREEN_GROUP_SETTING_TONE = 2009;
    public static final int X100_SCREEN_GROUP_SETTING_SATURATION = 2010;
    public static final int X100_SCREEN_GROUP_SETTING_BLACK = 2011;
    public static final int X100_SCREEN_GROUP_SETTING_FROZEN = 2012;
    public static final int X100_SCREEN_GROUP_SETTING_TEST_MODE = 2013;
    //信号源状态信息
    public static final int X100_SIGNAL_SCREEN_GROUP_SETTING = 20000;
    /**
     * Signal-source settings step by ten from 20000, so 20060 and 20070 are also SET_PRESET and
     * SET_PRESET_CYCLE_MODE.
     */
    public static final int X100_SIGNAL_SCREEN_GROUP_SETTING_LIGHT = 20010;
    public static final int X100_SIGNAL_SCREEN_GROUP_SETTING_CONTRAST = 20020;
    public static final int X100_SIGNAL_SCREEN_GROUP_SETTING_LUMINANCE_COMPENSATION = 20030;
    public static final int X100_SIGNAL_SCREEN_GROUP_SETTING_COLOR_TEMP_OPEN = 20040;
    public static final int X100_SIGNAL_SCREEN_GROUP_SETTING_COLOR_TEMP = 20050;
    public static final int X100_SIGNAL_SCREEN_GROUP_SETTING_RED = 20060;
    public static final int X100_SIGNAL_SCREEN_GROUP_SETTING_GREEN = 20070;
    public static final int X100_SIGNAL_SCREEN_GROUP_SETTING_BLUE = 20080;
    public static final int X100_SIGNAL_SCREEN_GROUP_SETTING_TONE = 20090;
    public static final int X100_SIGNAL_SCREEN_GROUP_SETTING_SATURATION = 20100;
    public static final int X100_SIGNAL_SCREEN_GROUP_SETTING_NAME = 20110;
    public static final int X100_SIGNAL_SCREEN_GROUP_SETTING_FROZEN = 20120;
    public static final int X100_SIGNAL_SCREEN_GROUP_SETTING_TEST_MODE = 20130;
    //获取
    public static final int GET_BOARD_INFO = 30050;
    public static final int GET_MAIN_INFO = 300000;
    //屏幕信息
    public static final int GET_SCREEN_STATUS = 3000;
    public static final int GET_SCREEN_BRIGHTNESS_COLOR = 3001;
    public static final int GET_SIGNAL_BRIGHTNESS_COLOR = 3002;
    public static final int GET_INPUT_SIGNAL_SOURCE = 3003;
    public static final int GET_INPUT_SIGNAL_SOURCE_NAME = 30031;
    public static final int GET_PROCESSOR_INFO = 3010;
    public static final int GET_SIGNAL_PIC = 30021;
    public static final int GET_SCREEN_CANVAS_SIZE = 30001;
    public static final int GET_PRESET_SENSE_NUM = 30040;
    public static final int GET_PRESET_SENSE_NAME = 30041;
    public static final int GET_PRESET_SENSE_CONTENT = 30042;
    public static final int GET_PRESET_CURRENT = 30043;

    public static final int GET_PRESET_CYCLE_INFO = 30044;

    //设置
    public static final int SET_BRIGHTNESS = 2000;
    /**
     * Set codes reuse the screen-group values above and run red, blue, green as 2001 to 2003; 2006
     * and 2007 are skipped.
     */
    public static final int SET_RED = 2001;
    public static final int SET_BLUE = 2002;
    public static final int SET_GREEN = 2003;
    public static final int SET_TONE = 2004;

    public static final int SET_SATURATION = 2005;

    public static final int SET_FROZEN = 2008;
    public static final int SET_BLACK = 2009;

    /**
     * Signal-source set codes continue at 2010 to 2015 in the same red, blue, green order.
     */
    public static final int SET_SIGNAL_BRIGHTNESS = 2010;
    public static final int SET_SIGNAL_RED = 2011;
    public static final int SET_SIGNAL_BLUE = 2012;
    public static final int SET_SIGNAL_GREEN = 2013;
    public static final int SET_SIGNAL_TONE = 2014;
    public static final int SET_SIGNAL_SATURATION = 2015;
    //信号源名称
    public static final int SET_SIGNAL_NAME = 2016;
    //信号源图像
    public static final int SET_SIGNAL_PIC_LEN = 2017;
    public static final int SET_SIGNAL_PIC_CONTENT = 2018;
    public static final int SET_DELETE_SIGNAL_PIC = 2019;

    //登陆
    public static final int LOGIN = 4000;
    public static final int LOGOUT = 4001;
    public static final int SET_USER_INFO = 4002;
    public static final int SAVE = 4003;
    public static final int MUCH_OPERATE = 4004;

    /**
     * Declared before SET_PRESET. Preset edit codes run from 20060 to 20073 and overlap the
     * signal-source settings at 20060 and 20070.
     */
    public static final int DELETE_PRESET = 20061;
    //preset
    public static final int SET_PRESET = 20060;
    public static final int SET_CURRENT_PRESET_VIDEO_SOURCE = 20062;
    public static final int SET_CURRENT_PRESET_POSITION_SIZE = 20063;
    public static final int SET_CURRENT_PRESET_RESTORE_POSITION = 20064;
    public static final int DELETE_CURRENT_PRESET = 20065;
    public static final int SAVE_CURRENT_PRESET = 20066;
    public static final int CHANGE_CURRENT_PRESET_NAME = 20067;
    public static final int LOAD_CURRENT_PRESET_COLOR_LIGHT = 20068;
    public static final int ADD_PRESET_LAYER = 20069;
    public static final int SET_PRESET_CYCLE_MODE = 20070;
    public static final int SET_PRESET_CYCLE_START = 20071;
    public static final int SET_PRESET_CYCLE_INTERVAL = 20072;
    public static final int SET_PRESET_CYCLE_INDEX = 20073;

    //预案
    public static final int PRESET_MODE_PRESET_NORMAL = 0;
    public static final int PRESET_MODE_PRESET_CYCLE = 1;
    /**
     * SharedPreferences
     */
    public static final String PARAMS_MANUAL_IP = "manualIP";
    /**
     * The shown activities store these keys with MMKV's default instance. Changing a key's text
     * leaves any value saved under the old text unread.
     */
    public static final String PARAMS_UDP_BROADCAST_IP = "udpBroadcastIP";
    public static final String PARAMS_LANGUAGE_CHANGED = "languageChanged";
    public static final String MMKV_LANGUAGE_TYPE = "languageType";
    public static final String PRESET_CYCLE_MODE = "preset_cycle_mode";
    public static final String PRESET_CYCLE_TIME = "preset_cycle_time";
    public static final String PRESET_NUM = "preset_num";
    public static final String PARAMS_IS_CYCLE_PRESET = "cyclePreset";
    /**
     * Written by both ConnectActivity and DevicesActivity each time they start a TCP connection.
     */
    public static final String PARAMS_TYPE_CONNECTED_IP = "connect_ip";
    public static final String PARAMS_LOCK = "lock";
    public static final String PARAMS_TYPE_USER_NAME = "user_name";
    public static final String PARAMS_TYPE_USER_PASSWORD = "user_password";
}
