/*
 * Builds the byte packets the app sends to the processor. getPacket maps a KeyS request code and a
 * map of named parameters to one of the static builders. Most builders write a 16-byte header from
 * getHeadPacket and then a command body into a fresh ByteArrayOutputStream. The header's length
 * field counts header plus body, so each builder passes 16 plus its own body size. Query requests
 * go through getDetectProcessorInfoPacket, which wraps one of the information blocks built near
 * the end of the class (94 bytes for the usual inputs). No state is kept between calls, and all
 * methods are static.
 */
package com.evratia.x100app.socket.packet;

import android.util.Log;

import com.evratia.x100app.KeyS;
import com.evratia.x100app.entity.NetworkInfo;
import com.evratia.x100app.entity.Preset;
import com.evratia.x100app.entity.PresetCycleInfo;
import com.evratia.x100app.utils.ByteUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Has no instance fields, so the public constructor builds an object that holds nothing; every
 * encoder is called statically.
 */
public class PacketEncoder {
    private static final String TAG = "PacketEncoder";
    /**
     * Because this is true, the Log.e calls it guards run every time a broadcast, display-setting
     * or signal-setting packet is built.
     */
    private static final boolean DEBUG = true;

    public PacketEncoder() {
    }

    /**
     * Passes an empty map so the dispatch still runs. Any code whose case reads a key then fails:
     * unboxing the null from a missing key throws NullPointerException.
     */
    public static byte[] getPacket(int type) {
        return getPacket(type, new HashMap<>());
    }

    /**
     * Starts from an empty array, so an unknown type code, or a guarded case whose keys are
     * missing, returns zero bytes rather than null. Values are read with casts such as (int)
     * params.get(...), so each must be stored as an Integer or the named type. A missing unguarded
     * key throws NullPointerException on unboxing, and a wrong type throws ClassCastException.
     */
    public static byte[] getPacket(int type, HashMap<String, Object> params) {
        byte[] packet = new byte[0];
        switch (type) {
            case KeyS.UDP_BROADCAST:
                packet = getUdpBroadCastPacket();
                break;
            case KeyS.GET_SCREEN_STATUS:
                // The screen-level queries all pass getScreenGroupInfo as the info block, so only
                // the detection type byte differs between them (75 here; 61, 55, 70 and 58 in the
                // cases below).
                packet = getDetectProcessorInfoPacket(75, getScreenGroupInfo());
                break;
            case KeyS.GET_SCREEN_BRIGHTNESS_COLOR:
                packet = getDetectProcessorInfoPacket(61, getScreenGroupInfo());
                break;
            case KeyS.GET_SIGNAL_BRIGHTNESS_COLOR:
                // Unlike the two input-source queries below, this case has no containsKey guard
                // and fixes the board count at 1, so the info block comes out at exactly 94 bytes.
                packet = getDetectProcessorInfoPacket(7, getInputVideoSourceInfo(1, (int) params.get("boardSlotIndex"), (int) params.get("boardModel"), (int) params.get("boardIndex")));
                break;
            case KeyS.GET_INPUT_SIGNAL_SOURCE:
                // The four-key guard makes a partial map produce the empty packet instead of an
                // exception, so a caller can treat a zero-length result as a request that was not
                // built.
                if (params.containsKey("boardCount")
                        && params.containsKey("boardSlotIndex")
                        && params.containsKey("boardModel")
                        && params.containsKey("boardIndex")) {
                    // boardCount only changes how many zero bytes pad the info block; a single
                    // board entry is written whatever its value (see getInputVideoSourceInfo).
                    packet = getDetectProcessorInfoPacket(2, getInputVideoSourceInfo((int) params.get("boardCount"), (int) params.get("boardSlotIndex"), (int) params.get("boardModel"), (int) params.get("boardIndex")));
                }
                break;
            case KeyS.GET_INPUT_SIGNAL_SOURCE_NAME:
                if (params.containsKey("boardCount")
                        && params.containsKey("boardSlotIndex")
                        && params.containsKey("boardModel")
                        && params.containsKey("boardIndex")) {
                    packet = getDetectProcessorInfoPacket(1, getInputVideoSourceInfo((int) params.get("boardCount"), (int) params.get("boardSlotIndex"), (int) params.get("boardModel"), (int) params.get("boardIndex")));
                }
                break;
            case KeyS.GET_SCREEN_CANVAS_SIZE:
                packet = getDetectProcessorInfoPacket(55, getScreenGroupInfo());
                break;
            case KeyS.GET_SIGNAL_PIC:
                // The picture request builds its own header with main code 0 and sub code 0xA3,
                // instead of going through the detection wrapper that the other GET codes use.
                packet = getSignalPictureFile(params);
                break;
            case KeyS.GET_PROCESSOR_INFO:
                // Processor and board queries both send an all-zero 94-byte block; only the
                // detection type byte, 96 or 98, tells them apart.
                packet = getDetectProcessorInfoPacket(96, getDefaultInfoBlock());
                break;
            case KeyS.GET_BOARD_INFO:
                packet = getDetectProcessorInfoPacket(98, getDefaultInfoBlock());
                break;
            case KeyS.SET_BRIGHTNESS:
                // Every screen display setting here targets screen group 0 and reads the new level
                // from the "value" key. The KeyS tag then selects the sub command inside
                // getSetDisplaySettingPacket.
                packet = getSetDisplaySettingPacket(KeyS.X100_SCREEN_GROUP_SETTING_LIGHT, 0, (int) params.get("value"));
                break;
            case KeyS.SET_RED:
                packet = getSetDisplaySettingPacket(KeyS.X100_SCREEN_GROUP_SETTING_RED, 0, (int) params.get("value"));
                break;
            case KeyS.SET_BLUE:
                packet = getSetDisplaySettingPacket(KeyS.X100_SCREEN_GROUP_SETTING_BLUE, 0, (int) params.get("value"));
                break;
            case KeyS.SET_GREEN:
                packet = getSetDisplaySettingPacket(KeyS.X100_SCREEN_GROUP_SETTING_GREEN, 0, (int) params.get("value"));
                break;
            case KeyS.SET_TONE:
                packet = getSetDisplaySettingPacket(KeyS.X100_SCREEN_GROUP_SETTING_TONE, 0, (int) params.get("value"));
                break;
            case KeyS.SET_SATURATION:
                packet = getSetDisplaySettingPacket(KeyS.X100_SCREEN_GROUP_SETTING_SATURATION, 0, (int) params.get("value"));
                break;
            case KeyS.SET_FROZEN:
                packet = getSetDisplaySettingPacket(KeyS.X100_SCREEN_GROUP_SETTING_FROZEN, 0, (int) params.get("value"));
                break;
            case KeyS.SET_BLACK:
                packet = getSetDisplaySettingPacket(KeyS.X100_SCREEN_GROUP_SETTING_BLACK, 0, (int) params.get("value"));
                break;
            case KeyS.SET_SIGNAL_BRIGHTNESS:
                // The whole map is passed through because getSetSignalDisplayPacket reads six keys
                // itself, plus "name" for the name tag.
                packet = getSetSignalDisplayPacket(KeyS.X100_SIGNAL_SCREEN_GROUP_SETTING_LIGHT, params);
                break;
            case KeyS.SET_SIGNAL_RED:
                packet = getSetSignalDisplayPacket(KeyS.X100_SIGNAL_SCREEN_GROUP_SETTING_RED, params);
                break;
            case KeyS.SET_SIGNAL_BLUE:
                packet = getSetSignalDisplayPacket(KeyS.X100_SIGNAL_SCREEN_GROUP_SETTING_BLUE, params);
                break;
            case KeyS.SET_SIGNAL_GREEN:
                packet = getSetSignalDisplayPacket(KeyS.X100_SIGNAL_SCREEN_GROUP_SETTING_GREEN, params);
                break;
            case KeyS.SET_SIGNAL_TONE:
                packet = getSetSignalDisplayPacket(KeyS.X100_SIGNAL_SCREEN_GROUP_SETTING_TONE, params);
                break;
            case KeyS.SET_SIGNAL_SATURATION:
                packet = getSetSignalDisplayPacket(KeyS.X100_SIGNAL_SCREEN_GROUP_SETTING_SATURATION, params);
                break;
            case KeyS.SET_SIGNAL_NAME:
                packet = getSetSignalDisplayPacket(KeyS.X100_SIGNAL_SCREEN_GROUP_SETTING_NAME, params);
                break;
            case KeyS.SET_SIGNAL_PIC_LEN:
                // The picture transfer is spread over three request codes (length, content chunk
                // and delete), and each one is built from the same board and video-source keys.
                packet = getSendSignalPictureFileLength(params);
                break;
            case KeyS.SET_SIGNAL_PIC_CONTENT:
                packet = getSendSignalPictureFileContent(params);
                break;
            case KeyS.SET_DELETE_SIGNAL_PIC:
                packet = getDeleteSignalPictureFile(params);
                break;
            case KeyS.SET_USER_INFO:
                // Both strings are dereferenced by getBytes, so a missing userName or password key
                // throws NullPointerException.
                packet = getSetUserInfoPacket((String) params.get("userName"), (String) params.get("password"));
                break;
            case KeyS.SAVE:
                // SAVE and MUCH_OPERATE both produce a bare 16-byte header; they differ only in
                // sub code, 0x50 versus 0x52.
                packet = getSaveSetting();
                break;
            case KeyS.MUCH_OPERATE:
                packet = getMuchOperateSetting();
                break;
            case KeyS.SET_PRESET:
                // Preset load and delete always address screen group 0 and read only the
                // "presetIndex" key.
                packet = getLoadPresetPacket(0, (int) params.get("presetIndex"));
                break;
            case KeyS.DELETE_PRESET:
                packet = getDeletePresetPacket(0, (int) params.get("presetIndex"));
                break;
            case KeyS.SET_CURRENT_PRESET_VIDEO_SOURCE:
            case KeyS.ADD_PRESET_LAYER:
                // Choosing a video source and adding a layer produce the identical sub command
                // 0x20 packet, built from the ImageLayer's source fields.
                packet = getSetCurrentPresetVideoPacket(0, (Preset.ImageLayer) params.get("imageLayer"));
                break;
            case KeyS.SET_CURRENT_PRESET_POSITION_SIZE:
                packet = getSetPresetPositionPacket(0, (Preset.ImageLayer) params.get("imageLayer"));
                break;
            case KeyS.SET_CURRENT_PRESET_RESTORE_POSITION:
                packet = getSetPresetRestorePositionPacket(0, (Preset.ImageLayer) params.get("imageLayer"));
                break;
            case KeyS.DELETE_CURRENT_PRESET:
                // The layer number is read from the "imageLayerIndex" key, not from "presetIndex".
                packet = getDeleteLayerPacket(0, (int) params.get("imageLayerIndex"));
                break;
            case KeyS.SAVE_CURRENT_PRESET:
                packet = getSaveLayerPacket(0, (int) params.get("presetIndex"));
                break;
            case KeyS.CHANGE_CURRENT_PRESET_NAME:
                packet = getChangePresetNamePacket(0, (int) params.get("presetIndex"), (String) params.get("presetName"));
                break;
            case KeyS.LOAD_CURRENT_PRESET_COLOR_LIGHT:
                packet = getLoadColorLightPacket(0, (int) params.get("presetIndex"), (int) params.get("load"));
                break;
            case KeyS.SET_PRESET_CYCLE_MODE:
            case KeyS.SET_PRESET_CYCLE_START:
            case KeyS.SET_PRESET_CYCLE_INTERVAL:
            case KeyS.SET_PRESET_CYCLE_INDEX:
                // The PresetCycleInfo is looked up with the request code itself, as an Integer key
                // rather than a String name. The same code then picks the ucSub byte inside
                // getPresetCyclePacket.
                packet = getPresetCyclePacket(0, (PresetCycleInfo) params.get(type), type);
                break;
            case KeyS.GET_PRESET_SENSE_NUM:
                packet = getDetectProcessorInfoPacket(70, getScreenGroupInfo());
                break;
            case KeyS.GET_PRESET_SENSE_NAME:
                // presetValidIndex must be an int[] with at least presetCount entries, because
                // getPresetNameInfo indexes it from 0 to presetCount - 1.
                packet = getDetectProcessorInfoPacket(71, getPresetNameInfo((int) params.get("presetCount"), (int[]) params.get("presetValidIndex")));
                break;
            case KeyS.GET_PRESET_SENSE_CONTENT:
                // Here "presetValidIndex" is read as a single Integer, unlike the int[] stored
                // under the same key for the preset-name query.
                packet = getDetectProcessorInfoPacket(72, getPresetContentInfo(0, (int) params.get("presetValidIndex")));
                break;
            case KeyS.GET_PRESET_CURRENT:
                packet = getDetectProcessorInfoPacket(58, getScreenGroupInfo());
                break;
            case KeyS.GET_PRESET_CYCLE_INFO:
                // The cycle-info query always asks about screen group 0.
                packet = getDetectProcessorInfoPacket(76, getPresetCycleInfo(0));
                break;
            default:
                break;
        }
        return packet;
    }

    /**
     * Builds a fixed broadcast packet with no 16-byte header: eight constant leading bytes
     * followed by zeros. The output is identical on every call.
     */
    public static byte[] getUdpBroadCastPacket() {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        bOut.write(0xEB);
        bOut.write(0x00);
        bOut.write(0x00);
        bOut.write(0xff);
        bOut.write(0x01);
        bOut.write(0x55);
        bOut.write(0xEE);
        bOut.write(0xCC);
        // The eight leading bytes plus 248 zeros give 256 bytes in total.
        int len = 248;
        for (int i = 0; i < len; i++) {
            bOut.write(0);
        }
        // toByteArray is called twice, once for the hex log and once for the return value; each
        // call returns a new copy of the buffer.
        if (DEBUG) Log.e("packet=", ByteUtil.toHexStringForLog(bOut.toByteArray()) + " ");
        return bOut.toByteArray();
    }

    // 首部16B：子命令1B、主命令1B、保留1B、长度2B、保留2B、0x0000 2B、保留5B、负载2B
    private static byte[] getHeadPacket(int mainCode, int subCode, int bodyLen, int payloadLen) {
        // bodyLen is the total packet length including this header. Callers pass 16 plus their
        // body size: a load-preset packet with a 1-byte group and a 2-byte preset number passes
        // 19. The single-byte and 2-byte writes below add up to 16 bytes: 1+1+1+2+1+1+2+5+2.
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            // The sub code goes first and the main code second, the reverse of the parameter
            // order.
            bOut.write((byte) subCode);
            bOut.write((byte) mainCode);
            bOut.write((byte) 0x00);
            bOut.write(ByteUtil.to2ByteArr(bodyLen));
            bOut.write((byte) 0x00);
            bOut.write((byte) 0x00);
            bOut.write(ByteUtil.to2ByteArr(0));
            bOut.write((byte) 0x00);
            bOut.write((byte) 0x00);
            bOut.write((byte) 0x00);
            bOut.write((byte) 0x00);
            bOut.write((byte) 0x00);
            // Only getDetectProcessorInfoPacket passes a nonzero payloadLen (1); every other
            // caller passes 0.
            bOut.write(ByteUtil.to2ByteArr(payloadLen));
        } catch (IOException e) {
            // An in-memory stream does not fail here. The catch is present because
            // OutputStream.write(byte[]) declares IOException; if it ever ran, the caller would
            // get a truncated header.
            e.printStackTrace();
        }
        return bOut.toByteArray();
    }

    // 同上，第三字节为附加子命令
    private static byte[] getHeadPacket(int mainCode, int subCode, int ucSub, int bodyLen, int payloadLen) {
        // Same 16-byte layout as the overload above, except byte 2 carries ucSub. The preset-cycle
        // and picture-file commands use it, where one sub code (0x06 or 0xA2) covers several
        // operations told apart by this byte.
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            bOut.write((byte) subCode);
            bOut.write((byte) mainCode);
            bOut.write((byte) ucSub);
            bOut.write(ByteUtil.to2ByteArr(bodyLen));
            bOut.write((byte) 0x00);
            bOut.write((byte) 0x00);
            bOut.write(ByteUtil.to2ByteArr(0));
            bOut.write((byte) 0x00);
            bOut.write((byte) 0x00);
            bOut.write((byte) 0x00);
            bOut.write((byte) 0x00);
            bOut.write((byte) 0x00);
            bOut.write(ByteUtil.to2ByteArr(payloadLen));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bOut.toByteArray();
    }

    /**
     * 设置X100的网络配置信息
     * 是否自动获取IP 1B
     * IP 4B
     * 掩码 4B
     * 网关 4B
     * 监听端口 2B
     * 保留 17B
     */

    public static byte[] getSetNetworkPacket(NetworkInfo networkInfo) {
        // Calls every getter for the log line before encoding, so a null networkInfo throws
        // NullPointerException before any packet is built.
        Log.d(TAG, "SetNetwork isAutomatic:" + networkInfo.getIsAutomatic() + "，ip:" + networkInfo.getIp() + "，mask:" + networkInfo.getMask() + "，gateway:" + networkInfo.getGateway() + "，listenerPort:" + networkInfo.getListenerPort());
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            // Length 48 = 16 header bytes + 32 body bytes: 1 flag byte, three 4-byte addresses, a
            // 2-byte port and 17 reserved zeros. Main code 0 with sub code 0x10.
            bOut.write(getHeadPacket(0, 0x10, 31 + 17, 0));
            bOut.write((byte) networkInfo.getIsAutomatic());
            bOut.write(ByteUtil.ipStr2Bytes(networkInfo.getIp()));
            bOut.write(ByteUtil.ipStr2Bytes(networkInfo.getMask()));
            bOut.write(ByteUtil.ipStr2Bytes(networkInfo.getGateway()));
            bOut.write(ByteUtil.to2ByteArr(networkInfo.getListenerPort()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The 17 reserved zeros are written outside the try block because single-byte write(int)
        // on ByteArrayOutputStream declares no checked exception.
        int len = 17;
        for (int i = 0; i < len; i++) {
            bOut.write(0);
        }
        return bOut.toByteArray();
    }

    /**
     * 加载场景
     * 屏组1B
     * 场景序号2B
     */

    public static byte[] getLoadPresetPacket(int screenGroupIndex, int presetIndex) {
        Log.d(TAG, "LoadPresetscreenGroupIndex:" + screenGroupIndex + "，presetIndex:" + presetIndex);
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            // CommandID=0x10, SubCommandID=0x0002
            bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x02, 19, 0));
            bOut.write((byte) screenGroupIndex);
            bOut.write(ByteUtil.to2ByteArr(presetIndex));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bOut.toByteArray();
    }

    /**
     * Main code 0x10, shared by the preset, layer and screen display commands. Methods earlier in
     * the class can use it because a static final constant's position in the class does not matter
     * to them.
     */
    private static final int SEND_IMAGE_MAIN_CODE = 16;

    /**
     * 场景轮切设置（模式、开关、间隔、轮切场景序号表）
     */
    public static byte[] getPresetCyclePacket(int screenGroupIndex, PresetCycleInfo presetCycleInfo, int commandCode) {
        // Logs presetCycleInfo.toString() before encoding, so a null info object throws here
        // rather than producing an empty packet.
        Log.d(TAG, "presetCyclescreenGroupIndex:" + screenGroupIndex + ", cycleInfo:" + presetCycleInfo.toString());
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            // CommandID=0x10, SubCommandID=0x0006
            switch (commandCode) {
                case KeyS.SET_PRESET_CYCLE_MODE: // 切换模式
                    // Length 18 = 16-byte header + 1 group byte + 1 mode byte.
                    bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x06, 0x01, 18, 0));
                    bOut.write((byte) screenGroupIndex);
                    bOut.write(presetCycleInfo.getPresetMode());
                    break;
                case KeyS.SET_PRESET_CYCLE_START: // 开启/停止
                    // The running state is sent as a single byte, 1 or 0, after the group byte,
                    // which keeps the length at 18.
                    bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x06, 0x02, 18, 0));
                    bOut.write((byte) screenGroupIndex);
                    // 切换状态
                    bOut.write(presetCycleInfo.getIsPresetCycleRun() ? (byte) 1 : (byte) 0);
                    break;
                case KeyS.SET_PRESET_CYCLE_INTERVAL: // 自动时间设置
                    // Length 21 = 16-byte header + 1 group byte + 4 interval bytes. The interval
                    // is cast to int before encoding.
                    bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x06, 0x03, 18 + 3, 0));
                    bOut.write((byte) screenGroupIndex);
                    // The interval is sent as four bytes, as the header length counts them.
                    bOut.write(ByteUtil.to4ByteArr((int) presetCycleInfo.getPresetCycleInterval()));
                    break;
                case KeyS.SET_PRESET_CYCLE_INDEX: // 轮切场景序号表
                    // The list size is read once and used both for the length and as the loop
                    // bound. Length 18 + 1 + 2*size equals 16 header + 1 group + 2 count + 2 per
                    // entry; three presets give 16 + 1 + 2 + 6 = 25.
                    int size = presetCycleInfo.getPresetCycleIndexArray().size();
                    bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x06, 0x04, 18 + 1 + size * 2, 0));
                    bOut.write((byte) screenGroupIndex);
                    // 写入场景总数
                    bOut.write(ByteUtil.to2ByteArr(size));
                    for (int i = 0; i < size; i++) {
                        // Each preset number is written as 2 bytes in list order, after the 2-byte
                        // count.
                        bOut.write(ByteUtil.to2ByteArr(presetCycleInfo.getPresetCycleIndexArray().get(i)));
                    }
                    break;
                default:
                    break;
            }
            // Concatenating bOut calls ByteArrayOutputStream.toString, which decodes the raw bytes
            // as text in the default charset rather than printing them as hex.
            Log.d(TAG, "presetCycle:" + bOut);
            Log.d(TAG, "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bOut.toByteArray();
    }

    /**
     * 切换当前场景视频
     * 屏组1B
     * 视频层号1B
     * 输入板插槽地址2B
     * 输入板板卡型号1B
     * 输入板索引值1B
     * 视频源类型1B
     * 视频通道索引1B
     */
    public static byte[] getSetCurrentPresetVideoPacket(int screenGroupIndex, Preset.ImageLayer imageLayer) {
        Log.d(TAG, "LoadPreset" + imageLayer.toString());
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            // CommandID=0x10, SubCommandID=0x0020
            bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x20, 8 + 16 + 0, 0));
            bOut.write((byte) screenGroupIndex);
            bOut.write((byte) imageLayer.getImageLayerIndex());
            bOut.write(ByteUtil.to2ByteArr(imageLayer.getInputBoardSlotIndex()));
            bOut.write((byte) imageLayer.getInputBoardType());
            bOut.write((byte) imageLayer.getInputBoardIndex());
            bOut.write((byte) imageLayer.getInputVideoSourceType());
            bOut.write((byte) imageLayer.getInputVideoSourceIndex());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bOut.toByteArray();
    }

    /**
     * 调整当前场景指定层的整体坐标和大小
     * 屏组1B
     * 视频层号1B
     * 坐标及大小参数1B
     * 保留4B
     * X坐标4B
     * Y坐标4B
     * 宽度4B
     * 高度4B
     */
    public static byte[] getSetPresetPositionPacket(int screenGroupIndex, Preset.ImageLayer imageLayer) {
        Log.d(TAG, "LoadPresetscreenGroupIndex:" + screenGroupIndex + "，imageLayer:" + imageLayer.toString());
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            // CommandID=0x10, SubCommandID=0x0021
            bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x21, 20 + 19 + 0, 0));
            bOut.write((byte) screenGroupIndex);
            bOut.write((byte) imageLayer.getImageLayerIndex());
            bOut.write((byte) 8);// 坐标及大小参数
            bOut.write(0);
            bOut.write(0);
            bOut.write(0);
            bOut.write(0);
            bOut.write(ByteUtil.to4ByteArr(imageLayer.getX()));
            bOut.write(ByteUtil.to4ByteArr(imageLayer.getY()));
            bOut.write(ByteUtil.to4ByteArr(imageLayer.getWidth()));
            bOut.write(ByteUtil.to4ByteArr(imageLayer.getHeight()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bOut.toByteArray();
    }

    /**
     * 恢复指定层的整体坐标和大小
     * 屏组1B
     * 视频层号1B
     * X坐标4B
     * Y坐标4B
     * 宽度4B
     * 高度4B
     */
    public static byte[] getSetPresetRestorePositionPacket(int screenGroupIndex, Preset.ImageLayer imageLayer) {
        Log.d(TAG, "LoadPreset" + imageLayer.toString());
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            // CommandID=0x10, SubCommandID=0x0022
            bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x22, 18 + 16 + 0, 0));
            bOut.write((byte) screenGroupIndex);
            bOut.write((byte) imageLayer.getImageLayerIndex());
            bOut.write(ByteUtil.to4ByteArr(imageLayer.getX()));
            bOut.write(ByteUtil.to4ByteArr(imageLayer.getY()));
            bOut.write(ByteUtil.to4ByteArr(imageLayer.getWidth()));
            bOut.write(ByteUtil.to4ByteArr(imageLayer.getHeight()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bOut.toByteArray();
    }

    /**
     * 删除编辑区指定的层
     * 屏组1B
     * 视频层号1B
     */
    public static byte[] getDeleteLayerPacket(int screenGroupIndex, int layerIndex) {
        Log.d(TAG, "LoadPresetscreenGroupIndex:" + screenGroupIndex + "，layerIndex:" + layerIndex);
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            // CommandID=0x10, SubCommandID=0x0023
            bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x23, 2 + 16 + 0, 0));
            bOut.write((byte) screenGroupIndex);
            bOut.write((byte) layerIndex);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bOut.toByteArray();
    }

    /**
     * 保存编辑区所有层为场景
     * 屏组1B
     * 场景序号2B
     */

    public static byte[] getSaveLayerPacket(int screenGroupIndex, int presetIndex) {
        Log.d(TAG, "LoadPresetscreenGroupIndex:" + screenGroupIndex + "，presetIndex:");
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            // CommandID=0x10, SubCommandID=0x0001
            bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x01, 3 + 16 + 0, 0));
            bOut.write((byte) screenGroupIndex);
            bOut.write(ByteUtil.to2ByteArr(presetIndex));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bOut.toByteArray();
    }

    /**
     * 重命名指定场景名称
     * 屏组1B
     * 场景序号2B
     * 保留4B
     * 场景名称64B（GB2312）
     */
    public static byte[] getChangePresetNamePacket(int screenGroupIndex, int presetIndex, String presetName) {
        Log.d(TAG, "LoadPresetscreenGroupIndex:" + screenGroupIndex + "，presetIndex:");
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            // CommandID=0x10, SubCommandID=0x0003
            bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x03, 71 + 16 + 0, 0));
            bOut.write((byte) screenGroupIndex);
            bOut.write(ByteUtil.to2ByteArr(presetIndex));
            int len = 4;
            for (int i = 0; i < len; i++) {
                bOut.write(0x00);
            }
            // The name is encoded as GB2312 and zero-padded up to 64 bytes, so a 10-byte encoding
            // gets 54 zeros. An encoding of 64 bytes or more gets no padding and is written in
            // full.
            byte[] presetNameBytes = ByteUtil.toGB2312Bytes(presetName);
            bOut.write(presetNameBytes);
            len = 64;
            for (int i = presetNameBytes.length; i < len; i++) {
                bOut.write(0x00);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bOut.toByteArray();
    }

    /**
     * 载入指定场景的色灯参数
     * 屏组1B
     * 场景序号2B
     * 色灯设置1B
     */
    public static byte[] getLoadColorLightPacket(int screenGroupIndex, int presetIndex, int load) {
        Log.d(TAG, "LoadPresetscreenGroupIndex:" + screenGroupIndex + "，presetIndex:");
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            // CommandID=0x10, SubCommandID=0x0005
            bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x05, 4 + 16 + 0, 0));
            bOut.write((byte) screenGroupIndex);
            bOut.write(ByteUtil.to2ByteArr(presetIndex));
            bOut.write((byte) load);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bOut.toByteArray();
    }

    /**
     * 设置用户信息 (手机端->X100)
     * 用户名 32B
     * 密码 16B
     */

    public static byte[] getSetUserInfoPacket(String userName, String password) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            // Header length 64 counts the 16-byte header, the 32-byte name field and the 16-byte
            // password field.
            bOut.write(getHeadPacket(0x00, 0x13, 32 + 16 + 16, 0));

            // getBytes() uses the platform default charset. The name is padded with zeros up to 32
            // bytes: a 5-byte name gets 27 zeros. A name of 32 bytes or more is written in full
            // with no padding.
            byte[] userNameBytes = userName.getBytes();
            bOut.write(userNameBytes);
            int len = 32;
            for (int i = userNameBytes.length; i < len; i++) {
                bOut.write(0x00);
            }
            // The password follows the same rule with a 16-byte field: a 6-byte password gets 10
            // zeros, and one of 16 bytes or more is written unpadded.
            byte[] passwordBytes = password.getBytes();
            bOut.write(passwordBytes);
            len = 16;
            for (int i = passwordBytes.length; i < len; i++) {
                bOut.write(0x00);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bOut.toByteArray();
    }

    /**
     * 恢复出厂设置
     * 仅首部(16B)
     */

    public static byte[] getRestoreFactoryPacket() {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            Log.d(TAG, "RestoreFactory");
            // Header only, length 16, sub code 0x51 under main code 0. On IOException this builder
            // returns an explicit empty array instead of whatever was written.
            bOut.write(getHeadPacket(0x00, 0x51, 0 + 16 + 0, 0));

        } catch (IOException e) {
            e.printStackTrace();
            return new byte[]{};
        }
        return bOut.toByteArray();
    }

    /**
     * 显示设置：按tag选择子命令，写入屏组和设置值
     */
    public static byte[] getSetDisplaySettingPacket(int tag, int screenGroupIndex, int value) {
        // The tag is matched by an if chain against KeyS constants. A tag that matches no branch
        // writes nothing, so the method returns zero bytes.
        if (DEBUG) Log.e("显示设置", "tag=" + tag + ",value=" + value);
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            if (tag == KeyS.X100_SCREEN_GROUP_SETTING_LIGHT) {
                // CommandID=0x10, SubCommandID=0x50
                bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x50, 19, 0));
                bOut.write((byte) screenGroupIndex);
                bOut.write(ByteUtil.to2ByteArr(value));
            } else if (tag == KeyS.X100_SCREEN_GROUP_SETTING_CONTRAST) {
                bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x59, 19, 0));
                bOut.write((byte) screenGroupIndex);
                bOut.write(ByteUtil.to2ByteArr(value));
            } else if (tag == KeyS.X100_SCREEN_GROUP_SETTING_LUMINANCE_COMPENSATION) {
                bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x58, 19, 0));
                bOut.write((byte) screenGroupIndex);
                bOut.write(ByteUtil.to2ByteArr(value));

            } else if (tag == KeyS.X100_SCREEN_GROUP_SETTING_RED) {
                bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x53, 19, 0));
                bOut.write((byte) screenGroupIndex);
                bOut.write(ByteUtil.to2ByteArr(value));

            } else if (tag == KeyS.X100_SCREEN_GROUP_SETTING_GREEN) {
                bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x54, 19, 0));
                bOut.write((byte) screenGroupIndex);
                bOut.write(ByteUtil.to2ByteArr(value));

            } else if (tag == KeyS.X100_SCREEN_GROUP_SETTING_BLUE) {
                bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x55, 19, 0));
                bOut.write((byte) screenGroupIndex);
                bOut.write(ByteUtil.to2ByteArr(value));

            } else if (tag == KeyS.X100_SCREEN_GROUP_SETTING_TONE) {
                bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x56, 19, 0));
                bOut.write((byte) screenGroupIndex);
                bOut.write(ByteUtil.to2ByteArr(value));

            } else if (tag == KeyS.X100_SCREEN_GROUP_SETTING_SATURATION) {
                bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x57, 19, 0));
                bOut.write((byte) screenGroupIndex);
                bOut.write(ByteUtil.to2ByteArr(value));

            } else if (tag == KeyS.X100_SCREEN_GROUP_SETTING_COLOR_TEMP_OPEN) {
                // The one-byte settings (this one, black and frozen) use length 18 = 16 + group +
                // value byte. The (byte) cast keeps only the low 8 bits, so 256 would be sent as
                // 0.
                bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x51, 18, 0));
                bOut.write((byte) screenGroupIndex);
                bOut.write((byte) value);

            } else if (tag == KeyS.X100_SCREEN_GROUP_SETTING_COLOR_TEMP) {
                bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x52, 19, 0));
                bOut.write((byte) screenGroupIndex);
                bOut.write(ByteUtil.to2ByteArr(value));

            } else if (tag == KeyS.X100_SCREEN_GROUP_SETTING_BLACK) {
                bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x10, 18, 0));
                bOut.write((byte) screenGroupIndex);
                bOut.write((byte) value);

            } else if (tag == KeyS.X100_SCREEN_GROUP_SETTING_FROZEN) {
                bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x11, 18, 0));
                bOut.write((byte) screenGroupIndex);
                bOut.write((byte) value);

            } else if (tag == KeyS.X100_SCREEN_GROUP_SETTING_TEST_MODE) {
                // Test mode sends a one-byte value plus a trailing zero, which keeps the 19-byte
                // length of the 2-byte settings.
                bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x12, 19, 0));
                bOut.write((byte) screenGroupIndex);
                bOut.write((byte) value);
                bOut.write(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (DEBUG) {
            StringBuilder s = new StringBuilder();
            byte[] packet = bOut.toByteArray();
            for (int i = 0; i < packet.length; i++) {
                // Masking with 0xff turns a negative byte into 0..255 before formatting: (byte)
                // 0xEB prints as "eb", and 5 prints as "5" until the zero prefix below makes it
                // "05".
                String hex = Integer.toHexString(packet[i] & 0xff);
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                s.append(hex + " ");
            }
        }
        return bOut.toByteArray();
    }

    /**
     * 输入视频源显示参数设置
     */
    public static byte[] getSetSignalDisplayPacket(int tag, HashMap<String, Object> params) {

        // All six keys are unboxed before the tag is checked. Every signal setting, including the
        // name, therefore needs boardSlotIndex, boardModel, boardIndex, videoIndex, videoType and
        // value present as Integers.
        int boardSlotIndex = (int) params.get("boardSlotIndex");
        int boardModel = (int) params.get("boardModel");
        int boardIndex = (int) params.get("boardIndex");
        int videoIndex = (int) params.get("videoIndex");
        int videoType = (int) params.get("videoType");
        int value = (int) params.get("value");

        if (DEBUG)
            Log.e("信号 显示设置", "boardSlotIndex=" + boardSlotIndex + ",boardModel=" + boardModel + ",boardIndex=" + boardIndex
                    + ",videoIndex=" + videoIndex + "," + "videoType=" + videoType + ",value=" + value);

        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            if (tag == KeyS.X100_SIGNAL_SCREEN_GROUP_SETTING_LIGHT) {
                // CommandID=0x04, SubCommandID=0x40
                bOut.write(getHeadPacket(SEND_VIDEO_SOURCE_MAIN_CODE, 0x40, 8 + 16 + 0, 0));
                bOut.write(ByteUtil.to2ByteArr(boardSlotIndex));
                bOut.write((byte) boardModel);
                bOut.write((byte) boardIndex);
                bOut.write((byte) videoType);
                bOut.write((byte) videoIndex);
                bOut.write(ByteUtil.to2ByteArr(value));
            } else if (tag == KeyS.X100_SIGNAL_SCREEN_GROUP_SETTING_CONTRAST) {
                // CommandID=0x04, SubCommandID=0x49
                bOut.write(getHeadPacket(SEND_VIDEO_SOURCE_MAIN_CODE, 0x49, 8 + 16 + 0, 0));
                bOut.write(ByteUtil.to2ByteArr(boardSlotIndex));
                bOut.write((byte) boardModel);
                bOut.write((byte) boardIndex);
                bOut.write((byte) videoType);
                bOut.write((byte) videoIndex);
                bOut.write(ByteUtil.to2ByteArr(value));
            } else if (tag == KeyS.X100_SIGNAL_SCREEN_GROUP_SETTING_LUMINANCE_COMPENSATION) {
                // CommandID=0x04, SubCommandID=0x48
                bOut.write(getHeadPacket(SEND_VIDEO_SOURCE_MAIN_CODE, 0x48, 8 + 16 + 0, 0));
                bOut.write(ByteUtil.to2ByteArr(boardSlotIndex));
                bOut.write((byte) boardModel);
                bOut.write((byte) boardIndex);
                bOut.write((byte) videoType);
                bOut.write((byte) videoIndex);
                bOut.write(ByteUtil.to2ByteArr(value));
            } else if (tag == KeyS.X100_SIGNAL_SCREEN_GROUP_SETTING_RED) {
                // CommandID=0x04, SubCommandID=0x43
                bOut.write(getHeadPacket(SEND_VIDEO_SOURCE_MAIN_CODE, 0x43, 8 + 16 + 0, 0));
                bOut.write(ByteUtil.to2ByteArr(boardSlotIndex));
                bOut.write((byte) boardModel);
                bOut.write((byte) boardIndex);
                bOut.write((byte) videoType);
                bOut.write((byte) videoIndex);
                bOut.write(ByteUtil.to2ByteArr(value));
            } else if (tag == KeyS.X100_SIGNAL_SCREEN_GROUP_SETTING_GREEN) {
                // CommandID=0x04, SubCommandID=0x44
                bOut.write(getHeadPacket(SEND_VIDEO_SOURCE_MAIN_CODE, 0x44, 8 + 16 + 0, 0));
                bOut.write(ByteUtil.to2ByteArr(boardSlotIndex));
                bOut.write((byte) boardModel);
                bOut.write((byte) boardIndex);
                bOut.write((byte) videoType);
                bOut.write((byte) videoIndex);
                bOut.write(ByteUtil.to2ByteArr(value));
            } else if (tag == KeyS.X100_SIGNAL_SCREEN_GROUP_SETTING_BLUE) {
                // CommandID=0x04, SubCommandID=0x45
                bOut.write(getHeadPacket(SEND_VIDEO_SOURCE_MAIN_CODE, 0x45, 8 + 16 + 0, 0));
                bOut.write(ByteUtil.to2ByteArr(boardSlotIndex));
                bOut.write((byte) boardModel);
                bOut.write((byte) boardIndex);
                bOut.write((byte) videoType);
                bOut.write((byte) videoIndex);
                bOut.write(ByteUtil.to2ByteArr(value));
            } else if (tag == KeyS.X100_SIGNAL_SCREEN_GROUP_SETTING_TONE) {
                // CommandID=0x04, SubCommandID=0x46
                bOut.write(getHeadPacket(SEND_VIDEO_SOURCE_MAIN_CODE, 0x46, 8 + 16 + 0, 0));
                bOut.write(ByteUtil.to2ByteArr(boardSlotIndex));
                bOut.write((byte) boardModel);
                bOut.write((byte) boardIndex);
                bOut.write((byte) videoType);
                bOut.write((byte) videoIndex);
                bOut.write(ByteUtil.to2ByteArr(value));
            } else if (tag == KeyS.X100_SIGNAL_SCREEN_GROUP_SETTING_SATURATION) {
                // CommandID=0x04, SubCommandID=0x47
                bOut.write(getHeadPacket(SEND_VIDEO_SOURCE_MAIN_CODE, 0x47, 8 + 16 + 0, 0));
                bOut.write(ByteUtil.to2ByteArr(boardSlotIndex));
                bOut.write((byte) boardModel);
                bOut.write((byte) boardIndex);
                bOut.write((byte) videoType);
                bOut.write((byte) videoIndex);
                bOut.write(ByteUtil.to2ByteArr(value));
            } else if (tag == KeyS.X100_SIGNAL_SCREEN_GROUP_SETTING_NAME) {
                // CommandID=0x04, SubCommandID=0x01
                String name = (String) params.get("name");
                // Header length 86 = 16-byte header + 6 address bytes + 64 name bytes; this packet
                // carries no value field.
                bOut.write(getHeadPacket(SEND_VIDEO_SOURCE_MAIN_CODE, 0x01, 86, 0));
                bOut.write(ByteUtil.to2ByteArr(boardSlotIndex));
                bOut.write((byte) boardModel);
                bOut.write((byte) boardIndex);
                bOut.write((byte) videoType);
                bOut.write((byte) videoIndex);
                bOut.write(name.getBytes("GB2312"));
                int len = 86;
                // The pad loop counts the whole stream including the 16-byte header, so it writes
                // zeros only while that count is below 86. With a 16-byte header and 6 fixed
                // bytes, a name of n bytes gets max(0, 64 - n) zeros after it.
                for (int i = bOut.size(); i < len; i++) {
                    bOut.write(0x00);
                }
            } else if (tag == KeyS.X100_SIGNAL_SCREEN_GROUP_SETTING_COLOR_TEMP_OPEN) {
                // CommandID=0x04, SubCommandID=0x41
                bOut.write(getHeadPacket(SEND_VIDEO_SOURCE_MAIN_CODE, 0x41, 8 + 16 + 0, 0));
                bOut.write(ByteUtil.to2ByteArr(boardSlotIndex));
                bOut.write((byte) boardModel);
                bOut.write((byte) boardIndex);
                bOut.write((byte) videoType);
                bOut.write((byte) videoIndex);
                bOut.write(ByteUtil.to2ByteArr(value));
            } else if (tag == KeyS.X100_SIGNAL_SCREEN_GROUP_SETTING_COLOR_TEMP) {
                // CommandID=0x04, SubCommandID=0x42
                bOut.write(getHeadPacket(SEND_VIDEO_SOURCE_MAIN_CODE, 0x42, 8 + 16 + 0, 0));
                bOut.write(ByteUtil.to2ByteArr(boardSlotIndex));
                bOut.write((byte) boardModel);
                bOut.write((byte) boardIndex);
                bOut.write((byte) videoType);
                bOut.write((byte) videoIndex);
                bOut.write(ByteUtil.to2ByteArr(value));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (DEBUG) {
            StringBuilder s = new StringBuilder();
            byte[] packet = bOut.toByteArray();
            for (int i = 0; i < packet.length; i++) {
                String hex = Integer.toHexString(packet[i] & 0xff);
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                s.append(hex + " ");
            }
        }
        return bOut.toByteArray();
    }

    /**
     * 删除指定场景
     * 屏组1B
     * 场景序号2B
     */
    public static byte[] getDeletePresetPacket(int screenGroupIndex, int presetIndex) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            // Length 19 = 16-byte header + 1 group byte + 2-byte preset number, under sub code
            // 0x04.
            bOut.write(getHeadPacket(SEND_IMAGE_MAIN_CODE, 0x04, 3 + 16 + 0, 0));
            bOut.write((byte) screenGroupIndex);
            bOut.write(ByteUtil.to2ByteArr(presetIndex));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bOut.toByteArray();
    }

    /**
     * 整体设置保存
     * 仅首部(16B)，子命令0x50
     */
    public static byte[] getSaveSetting() {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            // MAIN_CODE is 0, so this header-only packet sends sub code 0x50 under main code 0.
            // The brightness setting sends the same sub code under main code 0x10, so the main
            // code is what separates the two.
            bOut.write(getHeadPacket(MAIN_CODE, 0x50, 0 + 16 + 0, 0));
            if (DEBUG) {
                StringBuilder s = new StringBuilder();
                byte[] packet = bOut.toByteArray();
                for (int i = 0; i < packet.length; i++) {
                    String hex = Integer.toHexString(packet[i] & 0xff);
                    if (hex.length() == 1) {
                        hex = '0' + hex;
                    }
                    s.append(hex + " ");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bOut.toByteArray();
    }

    /**
     * 保存所有多数设置
     * 仅首部(16B)，子命令0x52
     */
    public static byte[] getMuchOperateSetting() {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            // Same shape as getSaveSetting, a bare 16-byte header, with sub code 0x52.
            bOut.write(getHeadPacket(MAIN_CODE, 0x52, 0 + 16 + 0, 0));
            if (DEBUG) {
                StringBuilder s = new StringBuilder();
                byte[] packet = bOut.toByteArray();
                for (int i = 0; i < packet.length; i++) {
                    String hex = Integer.toHexString(packet[i] & 0xff);
                    if (hex.length() == 1) {
                        hex = '0' + hex;
                    }
                    s.append(hex + " ");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bOut.toByteArray();
    }


    /****************************************探测指令**************************************/


    private static final int MAIN_CODE = 0x00;
    /**
     * Main code 4, used for every input-source signal setting.
     */
    private static final int SEND_VIDEO_SOURCE_MAIN_CODE = 0x04;
    /**
     * Sub code for the signal picture request; it is sent under main code 0.
     */
    private static final int SEND_PICTURE_SOURCE_CODE = 0xA3;

    /**
     * 探测指令：首部后为18B参数区（第7字节为探测类型），再接探测信息块
     */

    public static byte[] getDetectProcessorInfoPacket(int tag, byte[] body) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            // Header length = body length + 16 header + 18 parameter bytes, with payload field 1.
            // A 94-byte info block therefore gives a 128-byte query. Reading body.length here
            // throws on a null body before anything is written.
            bOut.write(getHeadPacket(MAIN_CODE, 0x01, body.length + 16 + 18, 0x01));
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(0x00);
            // The type byte sits after six zeros and before eleven more, so the 18-byte parameter
            // area is 6 + 1 + 11.
            bOut.write((byte) tag);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(body);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bOut.toByteArray();
    }

    /**
     * Body for queries that take no parameters: 94 zero bytes.
     */
    public static byte[] getDefaultInfoBlock() {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        int len = 94;
        for (int i = 0; i < len; i++) {
            bOut.write(0);
        }
        return bOut.toByteArray();
    }

    /**
     * Writes 1 and 0, then 92 zeros: 94 bytes, identical to what getPresetCycleInfo(0) returns.
     */
    public static byte[] getScreenGroupInfo() {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        bOut.write(1);
        bOut.write(0);
        int len = 92;
        for (int i = 0; i < len; i++) {
            bOut.write(0);
        }
        return bOut.toByteArray();
    }

    /**
     * Layout: two zero bytes, a 2-byte count, 2 bytes per preset number, then zeros up to 94. A
     * count of 3 gives 2 + 2 + 6 + 84 = 94. Above 45 presets the padding count goes negative, the
     * loop runs zero times, and the block grows past 94.
     */
    public static byte[] getPresetNameInfo(int presetCount, int[] presetValidIndex) {

        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        bOut.write(0x00);
        bOut.write(0x00);
        try {
            bOut.write(ByteUtil.to2ByteArr(presetCount));
            for (int i = 0; i < presetCount; i++) {
                bOut.write(ByteUtil.to2ByteArr(presetValidIndex[i]));
            }
            // 90 is 94 minus the four fixed leading bytes.
            int len = 90 - presetCount * 2;
            for (int i = 0; i < len; i++) {
                bOut.write(0x00);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bOut.toByteArray();
    }

    /**
     * One group byte, a 2-byte preset number and 91 zeros: 1 + 2 + 91 = 94. The (byte) cast keeps
     * the low 8 bits of the group.
     */
    public static byte[] getPresetContentInfo(int screenGroupIndex, int presetIndex) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            bOut.write((byte) screenGroupIndex);
            bOut.write(ByteUtil.to2ByteArr(presetIndex));
            for (int i = 0; i < 91; i++) {
                bOut.write(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bOut.toByteArray();
    }

    /**
     * 查询指定屏组的轮切信息
     * 长度94B
     */
    public static byte[] getPresetCycleInfo(int screenGroupIndex) {
        // Writes 1, then the group through write(int), which keeps only its low 8 bits, then 92
        // zeros: 94 bytes.
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            bOut.write(1);
            bOut.write(screenGroupIndex);
            for (int i = 0; i < 92; i++) {
                bOut.write(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bOut.toByteArray();
    }

    /**
     * Writes a count byte fixed at 1, three zeros and one 4-byte board entry (2-byte slot, model,
     * index), then 90 - 4*boardCount zeros. The block is 98 - 4*boardCount bytes: 94 when
     * boardCount is 1, 90 when it is 2.
     */
    public static byte[] getInputVideoSourceInfo(int boardCount, int boardSlotIndex, int boardModel, int boardIndex) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        bOut.write(1);
        bOut.write(0x00);
        bOut.write(0x00);
        bOut.write(0x00);
        try {
            bOut.write(ByteUtil.to2ByteArr(boardSlotIndex));
            bOut.write(boardModel);
            bOut.write(boardIndex);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A boardCount above 22 makes this negative; the loop then adds nothing.
        int len = 90 - boardCount * 4;
        for (int i = 0; i < len; i++) {
            bOut.write(0x00);
        }
        return bOut.toByteArray();
    }

    /**
     * The count comes from the idIndex array length, and the loop runs over slotIndex, reading
     * modelIndex and idIndex at the same index. Both of those arrays must be at least as long as
     * slotIndex. With equal lengths n the block is 4 + 4n + (90 - 4n) = 94. The count byte keeps
     * only the low 8 bits.
     */
    public static byte[] getOutputVideoSourceInfo(HashMap<String, int[]> videoSourceInfo) {

        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        int[] boardSlotIndexs = videoSourceInfo.get("slotIndex");
        int[] boardModels = videoSourceInfo.get("modelIndex");
        int[] boardIndexs = videoSourceInfo.get("idIndex");
        int count = boardIndexs.length;
        bOut.write((byte) count);
        bOut.write(0x00);
        bOut.write(0x00);
        bOut.write(0x00);
        for (int i = 0; i < boardSlotIndexs.length; i++) {
            try {
                bOut.write(ByteUtil.to2ByteArr(boardSlotIndexs[i]));
                bOut.write(boardModels[i]);
                bOut.write(boardIndexs[i]);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int len = 90 - count * 4;
        for (int i = 0; i < len; i++) {
            bOut.write(0x00);
        }
        return bOut.toByteArray();
    }

    /**
     * Same as getOutputVideoSourceInfo, but each entry is 7 bytes: slot, model and index followed
     * by 0xff, 0 and 0. Padding is 90 - 7n, so two boards give 4 + 14 + 76 = 94.
     */
    public static byte[] get5GFiberOutputVideoSourceInfo(HashMap<String, int[]> videoSourceInfo) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        int[] boardSlotIndexs = videoSourceInfo.get("slotIndex");
        int[] boardModels = videoSourceInfo.get("modelIndex");
        int[] boardIndexs = videoSourceInfo.get("idIndex");
        int count = boardIndexs.length;
        bOut.write((byte) count);
        bOut.write(0x00);
        bOut.write(0x00);
        bOut.write(0x00);
        for (int i = 0; i < boardSlotIndexs.length; i++) {
            try {
                bOut.write(ByteUtil.to2ByteArr(boardSlotIndexs[i]));
                bOut.write(boardModels[i]);
                bOut.write(boardIndexs[i]);
                bOut.write(0xff);
                bOut.write(0);
                bOut.write(0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int len = 90 - count * 7;
        for (int i = 0; i < len; i++) {
            bOut.write(0x00);
        }
        return bOut.toByteArray();
    }

    /**
     * Expects a 3-element "index" array holding slot, model and board index. Writes count 1, three
     * zeros, those 4 bytes plus three zeros, then 83 zeros: 4 + 7 + 83 = 94.
     */
    public static byte[] getNetVideoSourceInfo(HashMap<String, int[]> videoSourceInfo) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        int[] netVideoSourceInfo = videoSourceInfo.get("index");
        bOut.write(1);
        bOut.write(0x00);
        bOut.write(0x00);
        bOut.write(0x00);
        try {
            bOut.write(ByteUtil.to2ByteArr(netVideoSourceInfo[0]));
            bOut.write(netVideoSourceInfo[1]);
            bOut.write(netVideoSourceInfo[2]);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(0x00);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int len = 90 - 7;
        for (int i = 0; i < len; i++) {
            bOut.write(0x00);
        }
        return bOut.toByteArray();
    }

    /**
     * Same input and leading bytes as getNetVideoSourceInfo, but without the three extra zeros
     * after the entry, so the total is 4 + 4 + 86 = 94.
     */
    public static byte[] getBoardInfo(HashMap<String, int[]> videoSourceInfo) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        int[] netVideoSourceInfo = videoSourceInfo.get("index");
        bOut.write(1);
        bOut.write(0x00);
        bOut.write(0x00);
        bOut.write(0x00);
        try {
            bOut.write(ByteUtil.to2ByteArr(netVideoSourceInfo[0])); // 插槽地址
            bOut.write(netVideoSourceInfo[1]); // boardModel
            bOut.write(netVideoSourceInfo[2]); // boardIndex
        } catch (IOException e) {
            e.printStackTrace();
        }
        int len = 90 - 4;
        for (int i = 0; i < len; i++) {
            bOut.write(0x00);
        }
        return bOut.toByteArray();
    }

    /**
     * Builds the 12-byte body first (1, five zeros, 2-byte slot, model, board index, video type,
     * video index). It then resets the stream and writes the header before the body, because the
     * header length needs the body size: 16 + 12 = 28.
     */
    public static byte[] getSignalPictureFile(HashMap<String, Object> params) {
        int boardSlotIndex = (int) params.get("boardSlotIndex");
        int boardModel = (int) params.get("boardModel");
        int boardIndex = (int) params.get("boardIndex");
        int videoSourceType = (int) params.get("videoType");
        int videoSourceIndex = (int) params.get("videoIndex");
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        bOut.write(1);
        bOut.write(0x00);
        bOut.write(0x00);
        bOut.write(0x00);
        bOut.write(0x00);
        bOut.write(0x00);
        try {
            bOut.write(ByteUtil.to2ByteArr(boardSlotIndex));
            bOut.write(boardModel);
            bOut.write(boardIndex);
            bOut.write(videoSourceType);
            bOut.write(videoSourceIndex);
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] body = bOut.toByteArray();
        // reset empties the stream for reuse; the body array copied just above is unaffected.
        bOut.reset();
        try {
            // Uses the four-argument header, so byte 2 is 0 and the payload field is 0. The 0xA2
            // commands below use the ucSub overload instead.
            bOut.write(getHeadPacket(MAIN_CODE, SEND_PICTURE_SOURCE_CODE, body.length + 16, 0x00));
            bOut.write(body);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bOut.toByteArray();
    }

    /**
     * 发送图片文件长度
     *
     * @param params 图片信息
     * @return 指令
     */
    public static byte[] getSendSignalPictureFileLength(HashMap<String, Object> params) {
        // Body: the same 12-byte address prefix as the picture request, then the 4-byte file
        // length and 10 zeros. That is 12 + 4 + 10 = 26 body bytes and a 42-byte packet, under sub
        // code 0xA2 with ucSub 0x04.
        int boardSlotIndex = (int) params.get("boardSlotIndex");
        int boardModel = (int) params.get("boardModel");
        int boardIndex = (int) params.get("boardIndex");
        int videoSourceType = (int) params.get("videoType");
        int videoSourceIndex = (int) params.get("videoIndex");
        int fileLength = (int) params.get("fileLength");
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            bOut.write(0x01);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(ByteUtil.to2ByteArr(boardSlotIndex));
            bOut.write(boardModel);
            bOut.write(boardIndex);
            bOut.write(videoSourceType);
            bOut.write(videoSourceIndex);
            bOut.write(ByteUtil.to4ByteArr(fileLength));
            for (int i = 0; i < 10; i++) {
                bOut.write(0x00);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] body = bOut.toByteArray();
        bOut.reset();
        try {
            bOut.write(getHeadPacket(MAIN_CODE, 0xA2, 0x04, body.length + 16, 0x00));
            bOut.write(body);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bOut.toByteArray();
    }

    /**
     * 上传图片文件数据内容
     *
     * @param params 上传图片内容
     * @return 指令
     */
    public static byte[] getSendSignalPictureFileContent(HashMap<String, Object> params) {
        int boardSlotIndex = (int) params.get("boardSlotIndex");
        int boardModel = (int) params.get("boardModel");
        int boardIndex = (int) params.get("boardIndex");
        int videoSourceType = (int) params.get("videoType");
        int videoSourceIndex = (int) params.get("videoIndex");
        // The map keys and locals differ: "contentLength" goes into fileLength, "finished" into
        // moreDataMark and "offset" into lastOffset.
        int fileLength = (int) params.get("contentLength");
        int moreDataMark = (int) params.get("finished");
        int lastOffset = (int) params.get("offset");
        byte[] oneSectionPictureFileBytes = (byte[]) params.get("content");
        // Body: 12-byte prefix, three zeros, the one-byte flag, 4-byte offset, 4-byte length, the
        // chunk bytes, then 10 zeros, for 34 + chunk length bytes. A 1024-byte chunk gives a
        // 1058-byte body and a 1074-byte packet.
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            bOut.write(0x01);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(ByteUtil.to2ByteArr(boardSlotIndex));
            bOut.write(boardModel);
            bOut.write(boardIndex);
            bOut.write(videoSourceType);
            bOut.write(videoSourceIndex);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(0x00);
            // write(int) keeps only the low 8 bits of the flag.
            bOut.write(moreDataMark);
            bOut.write(ByteUtil.to4ByteArr(lastOffset));
            bOut.write(ByteUtil.to4ByteArr(fileLength));
            bOut.write(oneSectionPictureFileBytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The ten trailing zeros come after the chunk and are counted in the header's length
        // field.
        for (int i = 0; i < 10; i++) {
            bOut.write(0x00);
        }
        byte[] body = bOut.toByteArray();
        bOut.reset();
        try {
            // ucSub 0x02 marks a chunk upload. The length packet (0x04) and the delete packet
            // (0x01) share sub code 0xA2 and main code 0 with it.
            bOut.write(getHeadPacket(MAIN_CODE, 0xA2, 0x02, body.length + 16, 0x00));
            bOut.write(body);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bOut.toByteArray();
    }

    /**
     * The body is only the 12-byte address prefix used by the other picture packets, so the packet
     * is 16 + 12 = 28 bytes, with ucSub 0x01 under sub code 0xA2.
     */
    public static byte[] getDeleteSignalPictureFile(HashMap<String, Object> params) {
        int boardSlotIndex = (int) params.get("boardSlotIndex");
        int boardModel = (int) params.get("boardModel");
        int boardIndex = (int) params.get("boardIndex");
        int videoSourceType = (int) params.get("videoType");
        int videoSourceIndex = (int) params.get("videoIndex");
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            bOut.write(0x01);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(0x00);
            bOut.write(ByteUtil.to2ByteArr(boardSlotIndex));
            bOut.write(boardModel);
            bOut.write(boardIndex);
            bOut.write(videoSourceType);
            bOut.write(videoSourceIndex);
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] body = bOut.toByteArray();
        bOut.reset();
        try {
            bOut.write(getHeadPacket(MAIN_CODE, 0xA2, 0x01, body.length + 16, 0x00));
            bOut.write(body);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bOut.toByteArray();
    }

}
