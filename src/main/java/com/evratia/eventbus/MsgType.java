package com.evratia.eventbus;

/**
 * Tags carried in Event; subscribers switch on these, so a new constant goes unhandled until a
 * switch covers it.
 */
public enum MsgType {
    /**
     * eventbus 消息类型
     */

    //连接成功
    CONNECT_SUCCESS,
    //连接失败
    CONNECT_FAIL,
    //断开连接
    DISCONNECT,
    //设备列表
    DEVICES_LIST,
    //登录
    LOGIN_RESPONSE,
    PROCESSOR_INFO,
    //输入信号源
    INPUT_SIGNAL_SOURCE,

    /**
     * 预案
     */
    //获取当前某个屏幕组某一预案的所有信息
    PRESET_SENSE,

    //刷新循环预案信息
    PRESET_CYCLE_INFO,

    //当前预案编号
    PRESET_CURRENT_SENSE,

    /**
     * 屏幕
     */
    //获取屏幕画布尺寸
    SCREEN_CANVAS_SIZE,
    //获取屏幕组色温 亮度
    SCREEN_GROUP_COLOR_BRIGHTNESS,
    //获取屏幕组状态
    SCREEN_GROUP_STATUS,
    //获取信号源色温
    SIGNAL_COLOR_BRIGHTNESS,

    CHANGE_CURRENT_PRESET_LAYER_INPUT_SOURCE,
    DELETE_CURRENT_PRESET_LAYER,
    ADD_CURRENT_PRESET_LAYER,
    SET_CURRENT_PRESET_LAYER_POSITION,
    SET_CURRENT_PRESET_LAYER_RESTORE_POSITION,
    SET_MUCH_OPERATE,
    REFRESH_CUSTOM_PRESET,
    REFRESH_INPUT_VIDEO_LIST_NAME,
    REFRESH_INPUT_VIDEO_LIST_IMAGE,
    REFRESH_MAIN,

    SAVE,
}
