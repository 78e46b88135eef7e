/*
 * Decodes byte frames from a video processor and writes the values into the shared ProcessorInfo
 * singleton, where boards, screen groups, presets, image layers, chips and video signals are
 * looked up, created when missing, updated in place and stored back. decodeProcessorDetectPacket
 * is the entry for TCP replies: it sends 0xF2 frames to the picture-transfer decoders that feed
 * PictureParseUtils, and it routes frames marked with four 0xAB bytes by their type byte. The UDP
 * broadcast decoder instead returns a new DevicesBean. List decoders mark cached entries old,
 * unmark those the frame names and delete the rest.
 */
package com.evratia.x100app.socket.packet;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.evratia.eventbus.Event;
import com.evratia.eventbus.EventBus;
import com.evratia.eventbus.MsgType;
import com.evratia.x100app.bean.DevicesBean;
import com.evratia.x100app.entity.BoardInfo;
import com.evratia.x100app.entity.ChipInfo;
import com.evratia.x100app.entity.NetworkInfo;
import com.evratia.x100app.entity.Preset;
import com.evratia.x100app.entity.PresetCycleInfo;
import com.evratia.x100app.entity.ProcessorInfo;
import com.evratia.x100app.entity.ScreenGroupInfo;
import com.evratia.x100app.entity.VideoSourceSignal;
import com.evratia.x100app.socket.PictureParseUtils;
import com.evratia.x100app.utils.ByteUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 包解码类
 * 包括解析UDP广播包，和TCP探测包返回的数据
 */

public class PacketDecoder {
    private static String TAG = "PacketDecoder";
    /**
     * Gates the debug logs in this class; the board-change, net-port-change, board-remove and
     * transfer-finish log lines are written whatever its value.
     */
    private static boolean DEBUG = false;

    //解析UDP广播包，用于返回设备信息
    public static DevicesBean decodeUdpBroadcastPacket(byte[] datas) {
        // Byte 0 is skipped and the fields follow back to back: sender at 1, length at 2-3, an
        // unread byte at 4, the two network switches at 5 and 6, port at 7-8, address, mask and
        // gateway as four bytes each from 9, 13 and 17, then network type, device type and model
        // at 21-23. The frame therefore needs at least 24 bytes, or a read throws
        // ArrayIndexOutOfBoundsException.
        int index = 1;
        byte senderIndex = datas[index++];
        // Unlike the TCP decoders below, the length and port bytes go to ByteUtil.toInt in the
        // order they arrive, not swapped.
        byte[] datasPackLength = new byte[]{datas[index++], datas[index++]};
        int packetLength = ByteUtil.toInt(datasPackLength);
        index += 1;
        byte openNetwork = datas[index++];
        byte autoNetwork = datas[index++];
        int port = ByteUtil.toInt(new byte[]{datas[index++], datas[index++]});
        // Each address is handed to ByteUtil.getFormatIP as four bytes in frame order.
        String ip = ByteUtil.getFormatIP(new byte[]{datas[index++], datas[index++], datas[index++], datas[index++]});
        String mask = ByteUtil.getFormatIP(new byte[]{datas[index++], datas[index++], datas[index++], datas[index++]});
        String gate = ByteUtil.getFormatIP(new byte[]{datas[index++], datas[index++], datas[index++], datas[index++]});
        byte networkType = datas[index++];
        byte deviceType = datas[index++];
        byte deviceModel = datas[index++];

        if (DEBUG) {
            Log.d(TAG, "senderIndex=" + senderIndex + ",packetLength=" + packetLength + ",openNetWork=" + openNetwork + ",autoNetwork=" + autoNetwork + ",port=" + port + ",ip=" + ip + ",mask=" + mask + ",gate=" + gate + ",networkType=" + networkType + ",deviceType=" + deviceType + ",deviceModel=" + deviceModel);
        }

        // Only the three addresses and the three type bytes reach the bean; sender, length, port
        // and the two switches feed the debug log alone. No shared state is touched.
        DevicesBean devicesBean = new DevicesBean();
        devicesBean.setIp(ip);
        devicesBean.setMask(mask);
        devicesBean.setGate(gate);
        devicesBean.setDeviceType(deviceType);
        devicesBean.setDeviceModel(deviceModel);
        devicesBean.setNetworkType(networkType);

        return devicesBean;
    }

    /**
     * Routes one TCP reply by its header. The result is nonzero only when the 'H' case reports a
     * changed preset through decodePresetContent. The 'L' decoder returns 0 in every case, and
     * every other type byte, any unknown type and every 0xF2 frame also give 0. Frames that do not
     * start with 0xF2 must hold at least 13 bytes for the header tests.
     */
    public static int decodeProcessorDetectPacket(byte[] datas) {
        int notifyType = 0;
        // A first byte of 0xF2 marks picture-file transfer: byte 2 equal to 1 carries the file
        // length and 2 carries a file chunk; any other value is ignored and 0 returned.
        if (datas[0] == (byte) 0xF2) {
            if (datas[2] == (byte) 0x01) {
                decodeFileLength(datas);
            } else if (datas[2] == (byte) 0x02) {
                decodeFileContent(datas);
            }
            return 0;
        }
        // Other frames count only when bytes 8 to 11 are all 0xAB. Byte 12 then selects the block
        // type, compared as a signed byte, so the character cases are 'F' = 70, 'G' = 71, 'H' =
        // 72, 'K' = 75 and 'L' = 76. A type with no case, or a frame without the marker, changes
        // nothing.
        if (datas[8] == (byte) 0xAB && datas[9] == (byte) 0xAB && datas[10] == (byte) 0xAB && datas[11] == (byte) 0xAB) {
            switch (datas[12]) {
                case 1:
                    decodeVideoInputSignalName(datas);
                    break;
                case 2:
                    decodeVideoInputSignalBlock(datas);
                    break;
                case 7:
                    decodeVideoInputSignalColorAndLight(datas);
                    break;
                case 'F':
                    decodePresetCountPacket(datas);
                    break;
                case 'G':
                    decodePresetNamePacket(datas);
                    break;
                case 'H':
                    notifyType = decodePresetContent(datas);
                    break;
                case 'K':
                    decodeScreenGroupStatusInfo(datas);
                    break;
                case 'L':
                    notifyType = decodePresetCycleInfo(datas);
                    break;
                case 96:
                    decodeProcessorBasicInfo(datas);
                    break;
                // Flag 4 makes decodeBoardCountBlock collect only boards whose record flag byte is
                // 4; its returned map is dropped here and only its updates to the board cache
                // matter.
                case 98:
                    decodeBoardCountBlock(datas, 4);
                    break;
                case 58:
                    decodeScreenGroupCurrentDisplay(datas);
                    break;
                case 55:
                    decodeScreenCanvasSize(datas);
                    break;
                case 61:
                    decodeScreenGroupColorAndLightInfo(datas);
                    break;
            }

        }
        return notifyType;
    }

    /**
     * Reads the processor header block at fixed offsets: type, sub and main version at 24-26, a
     * port-flag byte at 27, then, after a 37-byte jump, the login byte at 65, a 32-byte user name
     * at 66, a 16-byte password at 98 and a 64-byte name at 114, so the frame needs 178 bytes. The
     * values go to the ProcessorInfo singleton, and PROCESSOR_INFO is posted only when the
     * singleton reports a change.
     */
    public static void decodeProcessorBasicInfo(byte[] datas) {
        int index = 24;
        byte processorType = datas[index++];
        byte processorSubVersion = datas[index++];
        byte processorMainVersion = datas[index++];
        byte nameFlag = datas[index++];
        // These are bits 5, 6 and 7 of the flag byte, since >> binds tighter than &. For 0xA0 (the
        // byte -96) the shifts give -3, -2 and -1, so usbIn = 1, usbOut = 0 and lan = 1; sign
        // extension never reaches bit 0 after these shifts.
        int usbIn = nameFlag >> 5 & 0x01;
        int usbOut = nameFlag >> 6 & 0x01;
        int lan = nameFlag >> 7 & 0x01;
        index += 37;
        byte needLogin = datas[index++];
        // The three text fields are built with new String in the platform default charset and then
        // passed through ByteUtil.GB2312ToString. The name is the last field read, so index is not
        // moved after it.
        String userName = ByteUtil.GB2312ToString(new String(datas, index, 32));
        index += 32;
        String password = ByteUtil.GB2312ToString(new String(datas, index, 16));
        index += 16;
        String name = ByteUtil.GB2312ToString(new String(datas, index, 64));

        ProcessorInfo processorInfo = ProcessorInfo.getInstance();
        processorInfo.setProcessorType(processorType);
        processorInfo.setSubVersion(processorSubVersion);
        processorInfo.setMainVersion(processorMainVersion);
        processorInfo.setUsbIn(usbIn);
        processorInfo.setUsbOut(usbOut);
        processorInfo.setControlNetPort(lan);
        processorInfo.setProcessorName(name);
        processorInfo.setPassword(password);
        processorInfo.setUserName(userName);

        // The flag is cleared before posting, so each change posts one event. The map holds only
        // the user name and password, under user_name and user_password; readers get type,
        // versions and name from the singleton.
        if (processorInfo.isDataChanged()) {
            processorInfo.resetDataChangedFlag();
            HashMap map = new HashMap();
            map.put("user_name", userName);
            map.put("user_password", password);
            EventBus.post(new Event(MsgType.PROCESSOR_INFO, map));
        }


        if (DEBUG) {
            Log.d("探测处理器基本信息", "processorType=" + processorType
                    + ", processorSubVersion=" + processorSubVersion
                    + ", processorMainVersion=" + processorMainVersion
                    + ", usbIn=" + usbIn
                    + ", usbOut=" + usbOut
                    + ", lan=" + lan
                    + ", name=" + name
                    + ", needLogin=" + needLogin
                    + ", userName=" + userName
                    + ", password=***");
        }
    }

    /**
     * 解析网络设备网络信息
     */
    public static void decodeNetworkBlockInfo(byte[] datas) {
        // Layout from byte 32: the mode byte at 32, then configured address, mask and gateway at
        // 33, 37 and 41, and the listening port at 45-46. After the 19-byte jump from 45 come the
        // link byte at 64 and the current address, mask and gateway at 65, 69 and 73, so 77 bytes
        // are read.
        int index = 32;
        byte isAutomatic = datas[index++];
        String ip = ByteUtil.getFormatIP(new byte[]{datas[index++], datas[index++], datas[index++], datas[index++]});
        String mask = ByteUtil.getFormatIP(new byte[]{datas[index++], datas[index++], datas[index++], datas[index++]});
        String gateway = ByteUtil.getFormatIP(new byte[]{datas[index++], datas[index++], datas[index++], datas[index++]});
        // This read does not move index; the jump of 19 below steps over these two port bytes and
        // 17 more, landing on 64.
        int listenerPort = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
        index += 19;
        byte isConnectFlag = datas[index++];
        // Only bit 0 of the link byte counts; 0x03, for one, yields 1.
        int isConnect = isConnectFlag & 0x01;
        String currIp = ByteUtil.getFormatIP(new byte[]{datas[index++], datas[index++], datas[index++], datas[index++]});
        String currMask = ByteUtil.getFormatIP(new byte[]{datas[index++], datas[index++], datas[index++], datas[index++]});
        String currGateway = ByteUtil.getFormatIP(new byte[]{datas[index++], datas[index++], datas[index++], datas[index++]});

        NetworkInfo networkInfo = ProcessorInfo.getInstance().getNetworkInfo();
        networkInfo.setIsAutomatic(isAutomatic);
        networkInfo.setIp(ip);
        networkInfo.setMask(mask);
        networkInfo.setGateway(gateway);
        networkInfo.setListenerPort(listenerPort);
        networkInfo.setIsConnect(isConnect);
        networkInfo.setCurrIp(currIp);
        networkInfo.setCurrMask(currMask);
        networkInfo.setCurrGateway(currGateway);

        // Unlike decodeProcessorBasicInfo, a change here only clears the flag and posts no event.
        if (networkInfo.isDataChanged()) {//判断数据是否时改变的
            networkInfo.resetDataChangeFlag();
        }

        if (DEBUG) {
            Log.d(TAG, "网络设备网络信息" + networkInfo.toString());
        }

    }


    public static void decodeGenLockBlock(byte[] datas) {
        // Reads the single byte at 64 into the processor singleton and, as with the network block,
        // clears the change flag without posting anything.
        int index = 64;
        byte genlock = datas[index++];

        ProcessorInfo processorInfo = ProcessorInfo.getInstance();
        processorInfo.setGenLockIn(genlock);

        if (processorInfo.isDataChanged()) {//判断数据是否时改变的
            processorInfo.resetDataChangedFlag();
        }

        if (DEBUG) {
            Log.d(TAG, "Genlock=" + genlock);
        }

    }

    /**
     * Creates a screen-group entry for a group index the cache lacks, marks it changed and stores
     * it; a group already cached is left as it is. The group count is at byte 12, the current
     * group at 13 is read only for the log, and the group byte is read from 32.
     */
    private void decodeScreenGroupBaseInfo(byte[] datas) {
        int index = 12;
        byte count = datas[index++];
        if (DEBUG) {
            Log.d(TAG, "屏幕分组数量" + count);
        }
        byte currentGroupIndex = datas[index++];

        for (int i = 0; i < count; i++) {
            index = 32;
            byte groupIndex = datas[index++];

            ScreenGroupInfo screenGroupInfo = ProcessorInfo.getInstance().getScreenGroupInfo(groupIndex);
            if (screenGroupInfo == null) {
                screenGroupInfo = new ScreenGroupInfo();
                screenGroupInfo.setGroupIndex(groupIndex);
                screenGroupInfo.setDataChanged(true);
                ProcessorInfo.getInstance().addScreenGroupInfo(groupIndex, screenGroupInfo);
            }
            if (DEBUG) {
                Log.d(TAG, "屏幕分组基本信息" + "count=" + count + ", currentGroupIndex=" + currentGroupIndex + ", groupIndex=" + groupIndex);
            }
        }
    }

    /**
     * Updates the black-screen, freeze and test-mode bytes of each group listed after the count at
     * byte 20. A count byte of 0x80 or more reads as negative in Java, so the loop then runs zero
     * times.
     */
    public static void decodeScreenGroupStatusInfo(byte[] datas) {
        int index = 20;
        byte count = datas[index++];
        if (DEBUG) {
            Log.d(TAG, "屏幕分组数量" + count);
        }
        for (int i = 0; i < count; i++) {
            // Each group's record is 8 bytes from byte 40.
            index = 40 + 8 * i;
            // Record layout: group index at +0, black at +1, frozen at +2, four skipped bytes at
            // +3 to +6, and test mode at +7. For i = 2 the record spans bytes 56 to 63.
            byte groupIndex = datas[index++];
            byte black = datas[index++];
            byte frozen = datas[index++];
            index += 4;
            byte testMode = datas[index++];

            // A group missing from the cache is created here and gets its index set before it is
            // stored.
            ScreenGroupInfo screenGroupInfo = ProcessorInfo.getInstance().getScreenGroupInfo(groupIndex);
            if (screenGroupInfo == null) {
                screenGroupInfo = new ScreenGroupInfo();
            }
            screenGroupInfo.setGroupIndex(groupIndex);
            screenGroupInfo.setBlackScreen(black);
            screenGroupInfo.setFrozenScreen(frozen);
            screenGroupInfo.setTestMode(testMode);
            // Stored on every pass so that a group created above enters the cache under its index.
            ProcessorInfo.getInstance().addScreenGroupInfo(groupIndex, screenGroupInfo);

            if (screenGroupInfo.isDataChanged()) {//判断数据是否时改变的
                screenGroupInfo.resetDataChangeFlag();
            }
            if (DEBUG) {
                Log.d(TAG, "屏幕分组状态信息" + "count=" + count + " index=" + groupIndex + " black=" + black + " frozen=" + frozen + " testMode=" + testMode);
            }
        }
    }

    /**
     * Applies 29-byte colour records, each starting at 40 + 29 * i after the count at byte 20, to
     * the matching screen groups; a group the cache lacks is created and stored.
     */
    public static void decodeScreenGroupColorAndLightInfo(byte[] datas) {

        int index = 20;
        byte count = datas[index++];
        if (DEBUG) {
            Log.d(TAG, "屏幕分组数量" + count);
        }
        for (int i = 0; i < count; i++) {
            // Record offsets: group +0, brightness +1, colour-temperature switch +3, colour
            // temperature +4, red +6, green +8, blue +10, four skipped bytes +12 to +15, tone +16,
            // saturation +18, luminance compensation +20 and contrast +22. Bytes +24 to +28 are
            // not read. For i = 1 the record begins at 69.
            index = 40 + 29 * i;
            byte groupIndex = datas[index++];
            // Two-byte fields hand the byte at index + 1 first and the byte at index second to
            // ByteUtil.toInt, the convention used by every TCP decoder here.
            int light = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            index += 2;
            // Only bit 0 of this byte is kept as the switch.
            int open = datas[index] & 0x01;
            index += 1;
            int colorTemperature = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            index += 2;
            int red = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            index += 2;
            int green = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            index += 2;
            int blue = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            index += 2;
            index += 4;
            // Tone and luminance compensation are built by hand as signed 16-bit values, low byte
            // first: the high byte keeps its sign when promoted, while the low byte is masked.
            // Bytes 0xF6, 0xFF give (-1 << 8) | 0xF6 = -10; bytes 0x0A, 0x00 give 10.
            int tone = (datas[index + 1] << 8) | (datas[index] & 0xFF);
            index += 2;
            int saturation = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            index += 2;
            int luminanceCompensation = (datas[index + 1] << 8) | (datas[index] & 0xFF);
            index += 2;
            int contrast = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});

            ScreenGroupInfo screenGroupInfo = ProcessorInfo.getInstance().getScreenGroupInfo(groupIndex);
            if (screenGroupInfo == null) {
                screenGroupInfo = new ScreenGroupInfo();
            }
            screenGroupInfo.setLight(light);
            screenGroupInfo.setColorTemperatureUsed(open);
            screenGroupInfo.setColorTemperature(colorTemperature);
            screenGroupInfo.setRed(red);
            screenGroupInfo.setGreen(green);
            screenGroupInfo.setBlue(blue);
            screenGroupInfo.setTone(tone);
            screenGroupInfo.setSaturation(saturation);
            screenGroupInfo.setLuminanceCompensation(luminanceCompensation);
            screenGroupInfo.setContrast(contrast);

            ProcessorInfo.getInstance().addScreenGroupInfo(groupIndex, screenGroupInfo);

            if (screenGroupInfo.isDataChanged()) {//判断数据是否时改变的
                screenGroupInfo.resetDataChangeFlag();
            }

            if (DEBUG) {
                Log.d(TAG, "屏幕分组亮度颜色信息 groupIndex=" + groupIndex + "， screenlight=" + light + " ，open=" + open + "，colorTemperature=" + colorTemperature + ",red=" + red + ",green=" + green + ",blue=" + blue + ",tone=" + tone + ", saturation=" + saturation + ",luminanceCompensation=" + luminanceCompensation + ",contrast=" + contrast);
            }
        }
    }

    /**
     * Rebuilds the image layers of screen group 0's current preset from 52-byte records at 40 + 52
     * * i, with the layer count at byte 20. Group 0 must already be cached; if it has no current
     * preset, the frame is ignored. All layers are first marked old, each decoded one is unmarked,
     * and those still old at the end are deleted, so layers the frame omits disappear.
     */
    public static void decodeScreenGroupCurrentDisplay(byte[] datas) {
        ScreenGroupInfo screenGroupInfo = ProcessorInfo.getInstance().getScreenGroupInfo(0);
        // Only group 0 is consulted; the group byte in each record is read but not used.
        Preset currentPreset = screenGroupInfo.getCurrentPreset();
        if (currentPreset != null) {
            int index = 20;
            byte imageLayerCount = datas[index++];
            if (DEBUG) {
                Log.d(TAG, "有效 图层 数量" + imageLayerCount);
            }
            SparseArray<Preset.ImageLayer> imageLayers = currentPreset.getImageLayerList();
            for (int i = 0; i < imageLayers.size(); i++) {
                int key = imageLayers.keyAt(i);
                Preset.ImageLayer imageLayer = imageLayers.get(key);
                imageLayer.setOldData(true);
            }

            for (int i = 0; i < imageLayerCount; i++) {
                int unitSize = 52;
                index = 40 + i * unitSize;
                // Record offsets: group +0, layer +1, input slot +2, board type +4, board index
                // +5, source type +6, source index +7, flag byte +8, state byte +9, +10 skipped,
                // the value named next (stored as alpha) at +11, then x, y, width and height as
                // four-byte values at +13, +17, +21 and +25, four skipped bytes at +29, and the
                // restore x, y, height and width at +33, +37, +41 and +45. For i = 1 the record
                // begins at 92.
                int groupIndex = datas[index];

                index++;
                int imageLayerIndex = datas[index++];

                // The slot picks the board in the cache for the source-name lookup below.
                int inputSlotIndex = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
                index += 2;
                byte inputBoardType = datas[index++];
                byte inputBoardIndex = datas[index++];
                byte inputVideoSourceType = datas[index++];
                int inputVideoSourceIndex = datas[index++];
                byte flag = datas[index++];
                // These are bits 0, 1 and 2 of the flag byte; for 0x05 the title and lock bits are
                // 1 and scale is 0.
                int isShowTitle = flag & 0x01;
                int isScale = flag >> 1 & 0x01;
                int isLockImageLayer = flag >> 2 & 0x01;
                // The state is bit 3 of the byte after the flag, not of the flag itself. Index
                // still points at that byte because the flag was read with index++, and the += 2
                // that follows steps past it and the unread byte at +10.
                int imageLayerState = datas[index] >> 3 & 0x01;
                index += 2;
                int next = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
                index += 2;
                // Four-byte values hand the bytes to ByteUtil.toInt4 in reverse order, +3 first
                // down to +0.
                int x = ByteUtil.toInt4(new byte[]{datas[index + 3], datas[index + 2], datas[index + 1], datas[index]});
                index += 4;
                int y = ByteUtil.toInt4(new byte[]{datas[index + 3], datas[index + 2], datas[index + 1], datas[index]});
                index += 4;
                int width = ByteUtil.toInt4(new byte[]{datas[index + 3], datas[index + 2], datas[index + 1], datas[index]});
                index += 4;
                int height = ByteUtil.toInt4(new byte[]{datas[index + 3], datas[index + 2], datas[index + 1], datas[index]});
                index += 4;
                index += 4;
                int xOld = ByteUtil.toInt4(new byte[]{datas[index + 3], datas[index + 2], datas[index + 1], datas[index]});
                index += 4;
                int yOld = ByteUtil.toInt4(new byte[]{datas[index + 3], datas[index + 2], datas[index + 1], datas[index]});
                index += 4;
                // The frame stores the restore height before the restore width.
                int heightOld = ByteUtil.toInt4(new byte[]{datas[index + 3], datas[index + 2], datas[index + 1], datas[index]});
                index += 4;
                int widthOld = ByteUtil.toInt4(new byte[]{datas[index + 3], datas[index + 2], datas[index + 1], datas[index]});

                // An existing layer object is reused and keeps fields this frame does not carry,
                // such as a source name the lookup below cannot refresh.
                Preset.ImageLayer imageLayer = currentPreset.getImageLayer(imageLayerIndex);
                if (imageLayer == null) {
                    imageLayer = new Preset.ImageLayer();
                    imageLayer.setDataChanged(true);
                }

                // The source name is copied only when the board at this slot and its signal at the
                // source index are both cached. Boards come from decodeBoardCountBlock and names
                // from decodeVideoInputSignalName, so until those have run, a new layer gets no
                // name.
                BoardInfo boardInfo = ProcessorInfo.getInstance().getBoardInfoSparseArray().get(inputSlotIndex);
                if (boardInfo != null) {
                    VideoSourceSignal videoSourceSignal = boardInfo.getVideoSourceSignal(inputVideoSourceIndex);
                    if (videoSourceSignal != null) {
                        imageLayer.setInputVideoName(videoSourceSignal.getInputVideoSourceName());
                    }
                }

                // Clearing the old mark keeps this layer through the sweep below.
                imageLayer.setOldData(false);
                imageLayer.setImageLayerIndex(imageLayerIndex);
                imageLayer.setInputBoardSlotIndex(inputSlotIndex);
                imageLayer.setInputBoardType(inputBoardType);
                imageLayer.setInputBoardIndex(inputBoardIndex);
                imageLayer.setInputVideoSourceType(inputVideoSourceType);
                imageLayer.setInputVideoSourceIndex(inputVideoSourceIndex);
                imageLayer.setFlag(flag);
                imageLayer.setIsShowTitle(isShowTitle);
                imageLayer.setIsScale(isScale);
                imageLayer.setIsLockImageLayer(isLockImageLayer);
                imageLayer.setImageLayerState(imageLayerState);
                imageLayer.setAlpha(next);
                imageLayer.setX(x);
                imageLayer.setY(y);
                imageLayer.setWidth(width);
                imageLayer.setHeight(height);
                imageLayer.setRestoreX(xOld);
                imageLayer.setRestoreY(yOld);
                imageLayer.setRestoreWidth(widthOld);
                imageLayer.setRestoreHeight(heightOld);
                // The layer is added back after its fields are set; the changed check then clears
                // its flag.
                currentPreset.addImageLayer(imageLayer);

                if (imageLayer.isDataChanged()) {//判断数据是否时改变的
                    imageLayer.setOldData(false);
                    imageLayer.resetDataChangeFlag();
                }
                if (DEBUG) {
                    Log.d(TAG, "当前显示图层内容" + imageLayer.toString());
                }
            }

            SparseArray<Preset.ImageLayer> imageLayers1 = currentPreset.getImageLayerList();
            // Walking from the end lets remove run inside the loop without skipping an entry whose
            // position shifts.
            for (int i = imageLayers1.size() - 1; i >= 0; i--) {
                int key = imageLayers1.keyAt(i);

                Preset.ImageLayer imageLayer = imageLayers1.get(key);
                if (imageLayer.isOldData()) {
                    imageLayers1.remove(key);
                }
            }

            // The stored count is the count byte from the frame, not the number of layers left
            // after the sweep.
            currentPreset.setImageLayerCount(imageLayerCount);

            if (DEBUG) {
                Log.d(TAG, "当前显示场景内容" + currentPreset.toString());
            }

            if (currentPreset.isDataChanged()) {//判断数据是否时改变的
                currentPreset.resetDataChangeFlag();
            }
        }
    }

    /**
     * Sets the canvas width and height of each group listed after the count at byte 20. The group
     * for each screen byte must already be cached, because the result of getScreenGroupInfo is
     * used without a null test.
     */
    public static void decodeScreenCanvasSize(byte[] datas) {
        int index = 20;
        byte count = datas[index++];
        if (DEBUG) {
            Log.d(TAG, "屏幕分组数量 count=" + count);
        }

        for (int i = 0; i < count; i++) {
            // Each group's record is 9 bytes from byte 40.
            index = 40 + 9 * i;
            // Record offsets: screen index +0, width +1 to +4, height +5 to +8. For i = 1 the
            // record is bytes 49 to 57.
            byte screenIndex = datas[index++];

            ScreenGroupInfo screenGroupInfo = ProcessorInfo.getInstance().getScreenGroupInfo(screenIndex);
            int canvasWidth = ByteUtil.toInt4(new byte[]{datas[index + 3], datas[index + 2], datas[index + 1], datas[index]});
            index += 4;
            int canvasHeight = ByteUtil.toInt4(new byte[]{datas[index + 3], datas[index + 2], datas[index + 1], datas[index]});

            screenGroupInfo.setCanvasWidth(canvasWidth);
            screenGroupInfo.setCanvasHeight(canvasHeight);

            if (DEBUG) {
                Log.d(TAG, "屏幕画布宽高" + "canvasWidth=" + canvasWidth + ",canvasHeight=" + canvasHeight);
            }
        }
    }

    /**
     * Replaces the cached preset list of each group in the frame. It returns the preset ids of the
     * last group decoded, or an empty array when the group count at byte 20 is 0. Records vary in
     * length, so each start depends on the one before.
     */
    public static int[] decodePresetCountPacket(byte[] datas) {
        int index = 20;
        byte count = datas[index++];
        if (DEBUG) {
            Log.d(TAG, "屏幕分组数量 count=" + count);
        }

        int[] indexs = new int[0];
        int presetCount = 0;
        for (int i = 0; i < count; i++) {
            // The first group starts at byte 40; each next one follows the previous group's
            // preset list.
            index = i == 0 ? 40 : index + 2 * presetCount;

            // With the first group at 40 holding 3 presets, the group byte is 40, the count is
            // 41-42 and the ids are 43 to 48. Index is left at 43 after the count and moves to 43
            // + 2 * 3 = 49 for the next group.
            byte groupIndex = datas[index++];
            presetCount = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            index += 2;

            if (DEBUG) {
                Log.d(TAG, "预置场景数量 count=" + presetCount + ",groupIndex=" + groupIndex);
            }

            // The array is replaced for every group, so only the last group's ids reach the
            // return.
            indexs = new int[presetCount];

            ScreenGroupInfo screenGroupInfo = ProcessorInfo.getInstance().getScreenGroupInfo(groupIndex);

            if (screenGroupInfo == null) {
                screenGroupInfo = new ScreenGroupInfo();
            }
            screenGroupInfo.setGroupIndex(groupIndex);

            SparseArray<Preset> presetSparseArray = screenGroupInfo.getPreset();
            // Every cached preset is marked old here; ids named in the frame are unmarked below
            // and the rest are deleted by the backward sweep, so each group's presets follow the
            // frame.
            for (int j = 0; j < presetSparseArray.size(); j++) {
                int key = presetSparseArray.keyAt(j);
                Preset preset = presetSparseArray.get(key);
                preset.setOldData(true);
            }

            for (int j = 0; j < presetCount; j++) {
                int index1 = 2 * j;
                // Id j sits at index + 2j and is read without moving index, which the start of the
                // next group relies on.
                int id = ByteUtil.toInt(new byte[]{datas[index + 1 + index1], datas[index + index1]});
                indexs[j] = id;
                // An id already cached keeps its Preset object, and with it the name and layers
                // set by the other preset decoders.
                Preset preset = screenGroupInfo.getPreset(id);
                if (preset == null) {
                    preset = new Preset();
                    preset.setPresetIndex(id);
                    // A new preset keeps its changed flag; decodePresetNamePacket and
                    // decodePresetContent test and clear that flag later.
                    preset.setDataChanged(true);
                }
                preset.setOldData(false);
                screenGroupInfo.addPresetArrayList(id, preset);
                if (DEBUG) {
                    Log.d(TAG, "有效预置场景序号 " + id);
                }
            }

            for (int j = presetSparseArray.size() - 1; j >= 0; j--) {
                int key = presetSparseArray.keyAt(j);
                Preset preset = presetSparseArray.get(key);
                if (preset.isOldData()) {
                    presetSparseArray.remove(key);
                }
            }

            // Re-adding stores a group created above; an existing group is stored again under the
            // same index.
            ProcessorInfo.getInstance().addScreenGroupInfo(groupIndex, screenGroupInfo);
        }
        return indexs;

    }

    /**
     * Sets preset names in the screen group whose index byte is at 20, with the record count at
     * 21-22. Records are 70 bytes at 40 + 70 * i: the preset id at +0 and a 64-byte GBK name at
     * +6, with +2 to +5 unread. It returns one id per record, in frame order, whether or not that
     * preset is cached. The group must be cached.
     */
    public static int[] decodePresetNamePacket(byte[] datas) {
        int index = 20;
        byte screenIndex = datas[index++];
        int showCount = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
        if (DEBUG) {
            Log.d(TAG, "预置场景数量 count" + showCount);
        }
        int[] presetIndexs = new int[showCount];

        for (int i = 0; i < showCount; i++) {
            index = 40 + i * 70;
            byte[] bytes = new byte[]{datas[index + 1], datas[index]};
            int presetIndex = ByteUtil.toInt(bytes);
            try {
                // An empty name deletes the cached preset instead of naming it. If the GBK charset
                // were refused, the exception is printed and that record's slot in the returned
                // array stays 0, because the id is stored only after the name is built.
                String name = ByteUtil.GB2312ToString(new String(datas, index + 6, 64, "GBK"));
                presetIndexs[i] = presetIndex;
                ScreenGroupInfo screenGroupInfo = ProcessorInfo.getInstance().getScreenGroupInfo(screenIndex);
                Preset preset = screenGroupInfo.getPreset(presetIndex);

                if (preset != null) {
                    if (TextUtils.isEmpty(name)) {
                        screenGroupInfo.getPreset().remove(preset.getPresetIndex());
                    } else {
                        preset.setPresetName(name);
                        if (preset.isDataChanged()) {//判断数据是否时改变的
                            preset.resetDataChangeFlag();
                        }
                        if (DEBUG) {
                            Log.d(TAG, "预置场景名称" + preset.toString());
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return presetIndexs;
    }

    /**
     * Rebuilds one preset from the frame and returns 1 when any layer is new or changed or the
     * preset itself reports a change, and 0 otherwise. A preset id that the group does not hold
     * gives 0 with nothing changed.
     */
    public static int decodePresetContent(byte[] datas) {

        if (DEBUG) {
            Log.d("预置场景内容 帧数据=", ByteUtil.toHexStringForLog(datas));
        }

        boolean hasChange = false;
        int index = 32;
        int presetIndexs = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
        // Only screen group 0 is searched for the preset id at 32 and 33, and that group must be
        // cached.
        Preset preset = ProcessorInfo.getInstance().getScreenGroupInfo(0).getPreset(presetIndexs);

        if (preset != null) {
            // The layers are looked up in a copy, so unchanged layers keep their objects and names.
            SparseArray<Preset.ImageLayer> oldImageLayers = preset.getImageLayerList().clone();
            // Clearing first makes layers the frame no longer names disappear, while the named
            // ones are taken back from the copy.
            preset.getImageLayerList().clear();
            index = 34;
            // The layer count is a single byte at 34; the layer records are 32 bytes each from 40.
            byte showCount = datas[index++];
            if (DEBUG) {
                Log.d(TAG, "有效场景数量" + showCount);
            }

            for (int i = 0; i < showCount; i++) {
                int unitSize = 32;
                index = 40 + i * unitSize;
                // Offsets match the 52-byte records of decodeScreenGroupCurrentDisplay up to the
                // height at +25; bytes +29 to +31 are unread and the restore geometry is absent.
                // Record i = 2 begins at 104.
                int groupIndex = datas[index++];

                int imageLayerIndex = datas[index++];

                int inputSlotIndex = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
                index += 2;
                byte inputBoardType = datas[index++];
                byte inputBoardIndex = datas[index++];
                byte inputVideoSourceType = datas[index++];
                int inputVideoSourceIndex = datas[index++];
                byte flag = datas[index++];
                int isShowTitle = flag & 0x01;
                int isScale = flag >> 1 & 0x01;
                int isLockImageLayer = flag >> 2 & 0x01;
                // As in the current-display decoder, the state is bit 3 of the byte after the
                // flag.
                int imageLayerState = datas[index] >> 3 & 0x01;
                index += 2;
                int next = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
                index += 2;
                int x = ByteUtil.toInt4(new byte[]{datas[index + 3], datas[index + 2], datas[index + 1], datas[index]});
                index += 4;
                int y = ByteUtil.toInt4(new byte[]{datas[index + 3], datas[index + 2], datas[index + 1], datas[index]});
                index += 4;
                int width = ByteUtil.toInt4(new byte[]{datas[index + 3], datas[index + 2], datas[index + 1], datas[index]});
                index += 4;
                int height = ByteUtil.toInt4(new byte[]{datas[index + 3], datas[index + 2], datas[index + 1], datas[index]});


                Preset.ImageLayer imageLayer = oldImageLayers.get(imageLayerIndex);
                if (imageLayer == null) {
                    imageLayer = new Preset.ImageLayer();
                    imageLayer.setDataChanged(true);
                }

                BoardInfo boardInfo = ProcessorInfo.getInstance().getBoardInfoSparseArray().get(inputSlotIndex);
                if (boardInfo != null) {
                    VideoSourceSignal videoSourceSignal = boardInfo.getVideoSourceSignal(inputVideoSourceIndex);
                    if (videoSourceSignal != null) {
                        imageLayer.setInputVideoName(videoSourceSignal.getInputVideoSourceName());
                    }
                }
                imageLayer.setImageLayerIndex(imageLayerIndex);
                imageLayer.setInputBoardSlotIndex(inputSlotIndex);
                imageLayer.setInputBoardType(inputBoardType);
                imageLayer.setInputBoardIndex(inputBoardIndex);
                imageLayer.setInputVideoSourceType(inputVideoSourceType);
                imageLayer.setInputVideoSourceIndex(inputVideoSourceIndex);
                imageLayer.setIsShowTitle(isShowTitle);
                imageLayer.setIsScale(isScale);
                imageLayer.setIsLockImageLayer(isLockImageLayer);
                imageLayer.setImageLayerState(imageLayerState);
                imageLayer.setAlpha(next);
                imageLayer.setX(x);
                imageLayer.setY(y);
                imageLayer.setWidth(width);
                imageLayer.setHeight(height);
                preset.addImageLayer(imageLayer);

                // New layers count as changes too, since they were flagged changed when created.
                if (imageLayer.isDataChanged()) {//判断数据是否时改变的
                    imageLayer.resetDataChangeFlag();
                    hasChange = true;
                }
                if (DEBUG) {
                    Log.d(TAG, "场景内容 imageLayer" + imageLayer.toString());
                }
            }


            // The preset keeps the frame's count byte.
            preset.setImageLayerCount(showCount);
            if (DEBUG) {
                Log.d(TAG, "场景内容" + preset.toString());
            }

            // A change on the preset object, such as the flag left on a preset newly created by
            // decodePresetCountPacket, also makes the result 1.
            if (preset.isDataChanged()) {//判断数据是否时改变的
                preset.resetDataChangeFlag();
                hasChange = true;
            }
        }
        if (hasChange) {
            return 1;
        }
        return 0;
    }

    /*
      * 解析预置场景轮循内容
      * */
    public static int decodePresetCycleInfo(byte[] datas) {

        if (DEBUG) {
            Log.d(TAG, "预置场景轮循信息" + datas);
        }
        // Stores cycle settings for each group from 48-byte records at 40 + 48 * i, counted by the
        // byte at 20, creating and caching a group that is missing. It returns 0 in every case, so
        // the caller never gets a change signal from it.
        int index = 20;
        byte count = datas[index++];
        for (int i = 0; i < count; i++) {
            int unitSize = 48;
            index = 40 + i * unitSize;
            // Record offsets: group +0, mode +1, run flag +2, interval +3 to +6, current preset +7
            // and +8, five skipped bytes +9 to +13, id count +14 and +15, then two-byte ids from
            // +16. Sixteen ids fill the 48-byte record exactly.
            int groupIndex = datas[index++];

            ScreenGroupInfo screenGroupInfo = ProcessorInfo.getInstance().getScreenGroupInfo(groupIndex);
            if (screenGroupInfo == null) {
                screenGroupInfo = new ScreenGroupInfo();
                ProcessorInfo.getInstance().addScreenGroupInfo(groupIndex, screenGroupInfo);
            }
            screenGroupInfo.setGroupIndex(groupIndex);
            PresetCycleInfo presetCycleInfo = screenGroupInfo.getCycleInfo();

            // The mode is read as an int and narrowed back to a byte when stored, so its bits are
            // unchanged.
            int presetMode = datas[index++];
            byte presetCycleRun = datas[index++];
            int interval = ByteUtil.toInt4(new byte[]{datas[index + 3], datas[index + 2], datas[index + 1], datas[index]});
            index += 4;
            int curIndex = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            // Moving 7 from the start of the current-preset field skips that field and the five
            // bytes after it, landing on the id count at +14.
            index += 7;
            int xlNumber = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            index += 2;

            ArrayList<Integer> curPresetIndex = new ArrayList();
            // The ids are read one after another, so the list keeps the frame's order and may hold
            // an id twice.
            for (int j = 0; j < xlNumber; j++) {

                byte[] bytes = new byte[]{datas[index + 1], datas[index]};
                index += 2;
                int presetIndex = ByteUtil.toInt(bytes);
                curPresetIndex.add(presetIndex);
            }
            presetCycleInfo.setPresetMode((byte) presetMode);
            // Any nonzero run byte counts as running.
            presetCycleInfo.setIsPresetCycleRun(presetCycleRun != 0);
            presetCycleInfo.setPresetCycleInterval(interval);
            presetCycleInfo.setCurPresetIndex(curIndex);
            presetCycleInfo.setPresetCycleIndexArray(curPresetIndex);
        }
        return 0;
    }

    /**
     * Updates the board cache from 6-byte records at 40 + 6 * i, counted by the byte at 20. It
     * returns the slot, board type and board index of the boards whose flag byte matches the flag
     * argument, under the keys slotIndex, modelIndex and idIndex. A flag of -1 selects every board
     * with a nonzero flag byte. Cached boards missing from the frame are deleted.
     */
    public static HashMap<String, int[]> decodeBoardCountBlock(byte[] datas, int flag) {
        int index = 20;
        byte boardCount = datas[index++];

        // The frame's count byte is stored on the singleton as it stands.
        ProcessorInfo.getInstance().setBoardCount(boardCount);
        if (DEBUG) {
            Log.d(TAG, "板卡数量 " + boardCount);
        }

        SparseArray<BoardInfo> boardInfoSparseArray = ProcessorInfo.getInstance().getBoardInfoSparseArray();
        // Mark and sweep again: every board is marked old here, each board in the frame is
        // unmarked below, and the rest are removed in the final pass.
        for (int i = 0; i < boardInfoSparseArray.size(); i++) {
            int key = boardInfoSparseArray.keyAt(i);
            BoardInfo boardInfo = boardInfoSparseArray.get(key);
            boardInfo.setOld(true);
        }
        boolean hasChange = false;
        int[] slotIndex = new int[boardCount];
        int[] modelIndex = new int[boardCount];
        int[] idIndex = new int[boardCount];
        int matchedCount = 0;
        for (int i = 0; i < boardCount; i++) {
            index = 40 + i * 6;
            // Record offsets: flag +0, slot-occupied byte +1 (stored with setSlotHasBoard), slot
            // +2 and +3, board type +4, board index +5.
            int flag1 = datas[index++];
            int model = datas[index++];
            int slotIndex1 = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            index += 2;
            int boardType = datas[index++];
            int boardIndex = datas[index++];
            // For flag 4 and records with flag bytes 4, 0 and 2, only the first is collected; for
            // flag -1 the first and third are. The modelIndex array holds the board type, not the
            // slot-occupied byte.
            if (flag1 == flag) {
                slotIndex[matchedCount] = slotIndex1;
                modelIndex[matchedCount] = boardType;
                idIndex[matchedCount] = boardIndex;
                matchedCount++;
            } else if (flag == -1 && flag1 != 0x00) {
                slotIndex[matchedCount] = slotIndex1;
                modelIndex[matchedCount] = boardType;
                idIndex[matchedCount] = boardIndex;
                matchedCount++;
            }
            // Every record updates or creates its board, whether or not it matched the flag.
            BoardInfo boardInfo = ProcessorInfo.getInstance().getBoardInfo(slotIndex1);
            if (boardInfo == null) {
                boardInfo = new BoardInfo();
                boardInfo.setChanged(true);
            }
            // Clearing the old mark keeps this board through the removal pass.
            boardInfo.setOld(false);
            boardInfo.setFlag(flag1);
            boardInfo.setBoardIndex(boardIndex);
            boardInfo.setBoardSlotIndex(slotIndex1);
            boardInfo.setBoardType(boardType);
            boardInfo.setSlotHasBoard(model);
            // hasChange only drives the change log below; the returned map does not depend on it.
            if (boardInfo.isChanged()) {
                boardInfo.resetDataChanged();
                hasChange = true;
            }
            ProcessorInfo.getInstance().addBoardInfo(boardInfo);
            if (DEBUG) {
                Log.d(TAG, "板卡信息" + boardInfo.toString());
            }
            if (hasChange) {
                Log.d(TAG, "板卡信息 有改变" + boardInfo.toString());
            }
        }

        int indexed = 0;

        // Boards with flag 4 are renumbered 0, 1, 2 and so on in the cache's ascending key order,
        // overriding the board index from the frame; three such boards under keys 2, 5 and 9 get
        // 0, 1 and 2.
        for (int i = 0; i < boardInfoSparseArray.size(); i++) {
            int slotIndex1 = boardInfoSparseArray.keyAt(i);
            BoardInfo boardInfo1 = boardInfoSparseArray.get(slotIndex1);
            if (boardInfo1.getFlag() == 4) {
                boardInfo1.setBoardIndex(indexed);
                indexed++;
            }
            if (boardInfo1.isOld()) {
                boardInfoSparseArray.remove(slotIndex1);
                Log.d(TAG, "板卡信息 remove" + boardInfo1.getBoardSlotIndex());
                // 移除后后续元素前移，需重新检查当前位置
                i--;
            }
        }

        HashMap<String, int[]> result = new HashMap<>();

        // The arrays were sized for every board, so they are cut to the matched count before
        // returning; with no match all three are empty.
        int[] slotIndex2 = new int[matchedCount];
        int[] modelIndex2 = new int[matchedCount];
        int[] idIndex2 = new int[matchedCount];
        for (int i = 0; i < matchedCount; i++) {
            slotIndex2[i] = slotIndex[i];
            modelIndex2[i] = modelIndex[i];
            idIndex2[i] = idIndex[i];
        }

        result.put("slotIndex", slotIndex2);
        result.put("modelIndex", modelIndex2);
        result.put("idIndex", idIndex2);


        return result;
    }

    //视频输入源数据块
    public static void decodeVideoInputSignalName(byte[] datas) {
        // singleVideoLength is only written to the debug log. The source count is at 20-21, and
        // each 72-byte record at 40 + 72 * i holds the slot at +0, board type +2, board index +3,
        // source type +4, source index +5, two unread bytes, then a 64-byte GB2312 name at +8.
        int index = 9;
        int singleVideoLength = ByteUtil.toInt4(new byte[]{datas[index + 3], datas[index + 2], datas[index + 1], datas[index]});
        index = 20;
        int videoSourceCount = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});

        for (int i = 0; i < videoSourceCount; i++) {
            index = 40 + i * 72;
            int slotIndex = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            index += 2;
            int inputBoardType = datas[index++];
            int inputBoardIndex = datas[index++];
            int inputVideoSourceType = datas[index++];
            int inputVideoSourceIndex = datas[index++];
            index += 2;
            try {
                String videoSourceName = ByteUtil.GB2312ToString(new String(datas, index, 64, "GB2312"));
                index += 64;
                //更新缓存中的视频源名称
                BoardInfo boardInfo = ProcessorInfo.getInstance().getBoardInfo(slotIndex);

                // Sources whose slot is not in the board cache are skipped. A signal the board
                // lacks is created, and each one is marked as an input with flag 1 and stored back
                // on its board.
                if (boardInfo != null) {
                    VideoSourceSignal videoSourceSignal = boardInfo.getVideoSourceSignal(inputVideoSourceIndex);
                    if (videoSourceSignal == null) {
                        videoSourceSignal = new VideoSourceSignal();
                        videoSourceSignal.setDataChanged(true);
                    }
                    videoSourceSignal.setFlag(1);//视频输入源
                    videoSourceSignal.setBoardSlotIndex(slotIndex);
                    videoSourceSignal.setInputBoardModel(inputBoardType);
                    videoSourceSignal.setInputBoardIndex(inputBoardIndex);
                    videoSourceSignal.setInputVideoSourceType(inputVideoSourceType);
                    videoSourceSignal.setInputVideoSourceIndex(inputVideoSourceIndex);
                    videoSourceSignal.setInputVideoSourceName(videoSourceName);//输入源名称
                    if (videoSourceSignal.isDataChanged()) {//判断数据是否时改变的
                        videoSourceSignal.resetDataChangeFlag();
                    }
                    boardInfo.addVideoSourceSignal(videoSourceSignal);
                    ProcessorInfo.getInstance().addBoardInfo(boardInfo);
                    if (DEBUG) {
                        Log.d("视频源名称", boardInfo.getVideoSourceSignalSparseArray().toString());
                    }
                }

                if (DEBUG) {
                    Log.d(TAG, "视频源名称singleVideoLength=" + singleVideoLength + ", videoCount=" + videoSourceCount + ", inputBoardType=" + inputBoardType + ", inputBoardType=" + inputBoardType + ", inputBoardIndex=" + inputBoardIndex + ", inputVideoType=" + inputVideoSourceType + ", inputVideoIndex=" + inputVideoSourceIndex + ", videoName=" + videoSourceName);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    //视频输入源信号信息
    public static void decodeVideoInputSignalBlock(byte[] datas) {
        // Updates connection, size, rate and colour format of input sources from 28-byte records
        // at 40 + 28 * i, counted by the two bytes at 20. Offsets: slot +0, board type +2, board
        // index +3, source type +4, source index +5, link bit 0 of +6, speed +7, five skipped
        // bytes, width +13, height +15, frame interval +17 to +20, frame rate +21, colour byte
        // +23.
        int index = 20;
        int videoSourceCount = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
        if (DEBUG) {
            Log.d(TAG, "输入板卡视频源总数 count=" + videoSourceCount);
        }
        for (int i = 0; i < videoSourceCount; i++) {
            index = 40 + i * 28;
            int slotIndex = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            index += 2;
            int inputBoardType = datas[index++];
            int inputBoardIndex = datas[index++];
            int inputVideoSourceType = datas[index++];
            int inputVideoSourceIndex = datas[index++];
            int isConnect = datas[index++] & 0x01;
            int speed = datas[index++];
            index += 5;
            int realTimeWidth = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            index += 2;
            int realTimeHeight = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            index += 2;
            int realTimeFrameInterval = ByteUtil.toInt(new byte[]{datas[index + 3], datas[index + 2], datas[index + 1], datas[index]});
            index += 4;
            int realTimeFrameRate = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            index += 2;
            // Colour depth is bits 0-1 and format bits 2-3 of byte +23; 0x0E gives depth 2 and
            // format 3.
            int colorDeep = datas[index] & 0x03;
            int colorFormat = datas[index] >> 2 & 0x03;
            // The HDR bit is bit 5 of byte +22, one before the colour byte and the same byte that
            // ends the frame-rate field.
            int isHdr = datas[index - 1] >> 5 & 0x01;

            //更新缓存中输入信号信息
            BoardInfo boardInfo = ProcessorInfo.getInstance().getBoardInfo(slotIndex);
            // Only boards already cached are updated; the signal is looked up by its source index
            // and marked as an input with flag 1.
            if (boardInfo != null) {
                VideoSourceSignal videoSourceSignal = boardInfo.getVideoSourceSignal(inputVideoSourceIndex);
                if (videoSourceSignal == null) {
                    videoSourceSignal = new VideoSourceSignal();
                    videoSourceSignal.setDataChanged(true);
                }
                videoSourceSignal.setFlag(1);
                videoSourceSignal.setBoardSlotIndex(slotIndex);
                videoSourceSignal.setInputBoardModel(inputBoardType);
                videoSourceSignal.setInputBoardIndex(inputBoardIndex);
                videoSourceSignal.setInputVideoSourceType(inputVideoSourceType);
                videoSourceSignal.setInputVideoSourceIndex(inputVideoSourceIndex);
                videoSourceSignal.setIsConnect(isConnect);
                videoSourceSignal.setSpeed(speed);
                videoSourceSignal.setRealTimeWidth(realTimeWidth);
                videoSourceSignal.setRealTimeHeight(realTimeHeight);
                videoSourceSignal.setRealTimeFrameRate(realTimeFrameRate);
                videoSourceSignal.setColorDeep(colorDeep);
                videoSourceSignal.setColorFormat(colorFormat);
                videoSourceSignal.setIsHDR(isHdr);
                if (videoSourceSignal.isDataChanged()) {//判断数据是否时改变的
                    videoSourceSignal.resetDataChangeFlag();
                }
                boardInfo.addVideoSourceSignal(videoSourceSignal);
                ProcessorInfo.getInstance().addBoardInfo(boardInfo);
                if (DEBUG) {
                    Log.d(TAG, "decodeVideoInputSignalBlock: " + videoSourceSignal.toString());
                }
                if (DEBUG) {
                    Log.d("输入板卡视频源信息2", boardInfo.getVideoSourceSignalSparseArray().toString());
                }
            }
        }

    }

    /**
     * Updates picture settings of input sources from 32-byte records at 40 + 32 * i, counted by
     * the two bytes at 20: slot +0, board type +2, board index +3, source type +4, source index
     * +5, brightness +6, three skipped bytes +8 to +10, red +11, green +13, blue +15, tone +21,
     * saturation +23 and contrast +27. Only sources on cached boards are updated.
     */
    public static void decodeVideoInputSignalColorAndLight(byte[] datas) {
        int index = 20;
        int videoSourceCount = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
        if (DEBUG) {
            Log.d(TAG, "输入板卡视频源总数 count=" + videoSourceCount);
        }
        for (int i = 0; i < videoSourceCount; i++) {
            index = 40 + i * 32;
            int slotIndex = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            index += 2;
            int inputBoardType = datas[index++];
            int inputBoardIndex = datas[index++];
            int inputVideoSourceType = datas[index++];
            int inputVideoSourceIndex = datas[index++];
            int brightness = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            index += 2;
            index++;
            index += 2;
            int red = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            index += 2;
            int green = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            index += 2;
            int blue = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            // Index jumps to the absolute offset 61 + 32 * i, which is +21 in the record; for i =
            // 1 the tone is at bytes 93 and 94.
            index = 61 + i * 32;
            // Tone is a signed low-byte-first value, built as in the screen-group colour decoder.
            int tone = (datas[index + 1] << 8) | (datas[index] & 0xFF);
            index += 2;
            int saturation = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            // Moving 4 from the tone's start passes the tone and saturation, so contrast is at +27
            // in the record.
            index += 4;
            int contrast = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});

            //更新缓存中输入信号信息
            BoardInfo boardInfo = ProcessorInfo.getInstance().getBoardInfo(slotIndex);
            if (boardInfo != null) {
                VideoSourceSignal videoSourceSignal = boardInfo.getVideoSourceSignal(inputVideoSourceIndex);
                if (videoSourceSignal == null) {
                    videoSourceSignal = new VideoSourceSignal();
                    videoSourceSignal.setDataChanged(true);
                }
                videoSourceSignal.setFlag(1);
                videoSourceSignal.setBoardSlotIndex(slotIndex);
                videoSourceSignal.setInputBoardModel(inputBoardType);
                videoSourceSignal.setInputBoardIndex(inputBoardIndex);
                videoSourceSignal.setInputVideoSourceType(inputVideoSourceType);
                videoSourceSignal.setInputVideoSourceIndex(inputVideoSourceIndex);
                videoSourceSignal.setBrightness(brightness);
                videoSourceSignal.setRed(red);
                videoSourceSignal.setGreen(green);
                videoSourceSignal.setBlue(blue);
                videoSourceSignal.setTone(tone);
                videoSourceSignal.setSaturation(saturation);
                if (videoSourceSignal.isDataChanged()) {//判断数据是否时改变的
                    videoSourceSignal.resetDataChangeFlag();
                }
                boardInfo.addVideoSourceSignal(videoSourceSignal);
                ProcessorInfo.getInstance().addBoardInfo(boardInfo);
                if (DEBUG) {
                    Log.d("输入板卡视频源颜色亮度信息", boardInfo.getVideoSourceSignalSparseArray().toString());
                }
            }
        }

    }

    /**
     * Records output interfaces from 16-byte records at 32 + 16 * i, counted by the two bytes at
     * 12, so this block places its count and records 8 bytes earlier than the input decoders. Each
     * interface goes into its board's signal collection with flag 2, looked up by the index at +5.
     * The link byte at +6 is stored whole, and +8 to +15 are not read.
     */
    public static void decodeVideoOutputSignalBlock(byte[] datas) {
        int index = 12;
        int videoOutInterfaceCount = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
        if (DEBUG) {
            Log.d(TAG, "视频输出接口数量" + videoOutInterfaceCount);
        }
        for (int i = 0; i < videoOutInterfaceCount; i++) {
            index = 32 + i * 16;
            int slotIndex = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            index += 2;
            int inputBoardType = datas[index++];
            int inputBoardIndex = datas[index++];
            int inputVideoSourceType = datas[index++];
            int inputVideoSourceIndex = datas[index++];
            int isConnect = datas[index++];
            int speed = datas[index++];

            //更新缓存中输出接口信息
            BoardInfo boardInfo = ProcessorInfo.getInstance().getBoardInfo(slotIndex);
            if (boardInfo != null) {
                VideoSourceSignal videoSourceSignal = boardInfo.getVideoSourceSignal(inputVideoSourceIndex);
                if (videoSourceSignal == null) {
                    videoSourceSignal = new VideoSourceSignal();
                    videoSourceSignal.setDataChanged(true);
                }
                videoSourceSignal.setFlag(2);
                videoSourceSignal.setBoardSlotIndex(slotIndex);
                videoSourceSignal.setInputBoardModel(inputBoardType);
                videoSourceSignal.setInputBoardIndex(inputBoardIndex);
                videoSourceSignal.setInputVideoSourceType(inputVideoSourceType);
                videoSourceSignal.setInputVideoSourceIndex(inputVideoSourceIndex);
                videoSourceSignal.setIsConnect(isConnect);
                videoSourceSignal.setSpeed(speed);
                if (videoSourceSignal.isDataChanged()) {//判断数据是否时改变的
                    videoSourceSignal.resetDataChangeFlag();
                }
                boardInfo.addVideoSourceSignal(videoSourceSignal);
                ProcessorInfo.getInstance().addBoardInfo(boardInfo);
                if (DEBUG) {
                    Log.d(TAG, "视频接口信息" + videoSourceSignal.toString());
                }

            }
        }
    }

    //5G输出板卡接口
    public static void decode5GBoardInterfaceBlock(byte[] datas) {
        // Records 5G output interfaces with flag 4 from 12-byte records at 32 + 12 * i, counted by
        // the bytes at 12 and 13. Offsets: slot +0, board model +2, board index +3, interface
        // index +4, two skipped bytes, next-interface type +7 and count +8, speed +9, and in +10
        // bit 0 for the link and bit 1 for the backup flag; +11 is not read.
        int index = 12;
        int i5GBoardInterfaceCount = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
        if (DEBUG) {
            Log.d(TAG, "5G输出板卡接口数量" + i5GBoardInterfaceCount);
        }

        for (int i = 0; i < i5GBoardInterfaceCount; i++) {
            index = 32 + i * 12;
            int slotIndex = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            index += 2;
            int inputBoardModel = datas[index++];
            int inputBoardIndex = datas[index++];
            int inputVideoSourceIndex = datas[index++];
            index +=2;
            int nextInterfaceType = datas[index++];
            int nextInterfaceCount = datas[index++];
            int speed = datas[index++];
            int isConnect = datas[index] & 0x01;
            // Both bits come from the same byte: 0x03 sets link and backup to 1, while 0x02 sets
            // only backup.
            int backupFlag = datas[index++] >> 1 & 0x01;
            //更新缓存中输出接口信息
            BoardInfo boardInfo = ProcessorInfo.getInstance().getBoardInfo(slotIndex);
            if (boardInfo != null) {
                VideoSourceSignal videoSourceSignal = boardInfo.getVideoSourceSignal(inputVideoSourceIndex);
                if (videoSourceSignal == null) {
                    videoSourceSignal = new VideoSourceSignal();
                    videoSourceSignal.setDataChanged(true);
                }
                videoSourceSignal.setFlag(4);
                videoSourceSignal.setBoardSlotIndex(slotIndex);
                videoSourceSignal.setInputBoardModel(inputBoardModel);
                videoSourceSignal.setInputBoardIndex(inputBoardIndex);
                videoSourceSignal.setInputVideoSourceIndex(inputVideoSourceIndex);
                videoSourceSignal.setNextInterfaceType(nextInterfaceType);
                videoSourceSignal.setNextInterfaceCount(nextInterfaceCount);
                videoSourceSignal.setSpeed(speed);
                videoSourceSignal.setIsConnect(isConnect);
                videoSourceSignal.setBackupFlag(backupFlag);
                if (videoSourceSignal.isDataChanged()) {//判断数据是否时改变的
                    videoSourceSignal.resetDataChangeFlag();
                }
                boardInfo.addVideoSourceSignal(videoSourceSignal);
                ProcessorInfo.getInstance().addBoardInfo(boardInfo);
                if (DEBUG) {
                    Log.d(TAG, "5G网口信息" + videoSourceSignal.toString());
                }

            }
        }
    }

    //网口输出板卡接口
    public static void decodeNetBoardInterfaceBlock(byte[] datas) {
        // Records ordinary network-port interfaces with flag 3 on the same 12-byte grid as the 5G
        // block: slot +0, model +2, board index +3, one-byte interface index +4, two-byte extended
        // index +5 and +6, two skipped bytes, speed +9, and the link and backup bits 0 and 1 of
        // +10.
        int index = 12;
        int netBoardInterfaceCount = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
        if (DEBUG) {
            Log.d(TAG, "网口输出板卡接口数量" + netBoardInterfaceCount);
        }

        boolean hasChange = false;
        for (int i = 0; i < netBoardInterfaceCount; i++) {
            index = 32 + i * 12;
            int slotIndex = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            index += 2;
            int inputBoardModel = datas[index++];
            int inputBoardIndex = datas[index++];
            int inputVideoSourceIndex = datas[index++];
            int extInputVideoSourceIndex = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
            index += 4;
            int speed = datas[index++];
            int isConnect = datas[index] & 0x01;
            int backupFlag = datas[index++] >> 1 & 0x01;
            // A zero one-byte index defers to the extended field, which can carry indices above a
            // byte: with +4 = 0 and an extended value of 300, the signal is looked up and stored
            // as 300. A nonzero one-byte index wins even when the extended field is also set.
            if (inputVideoSourceIndex == 0 && extInputVideoSourceIndex != 0) {
                inputVideoSourceIndex = extInputVideoSourceIndex;
            }
            //更新缓存中输出接口信息
            BoardInfo boardInfo = ProcessorInfo.getInstance().getBoardInfo(slotIndex);
            if (boardInfo != null) {
                VideoSourceSignal videoSourceSignal = boardInfo.getVideoSourceSignal(inputVideoSourceIndex);
                if (videoSourceSignal == null) {
                    videoSourceSignal = new VideoSourceSignal();
                    videoSourceSignal.setDataChanged(true);
                }
                videoSourceSignal.setFlag(3);
                videoSourceSignal.setBoardSlotIndex(slotIndex);
                videoSourceSignal.setInputBoardModel(inputBoardModel);
                videoSourceSignal.setInputBoardIndex(inputBoardIndex);
                videoSourceSignal.setInputVideoSourceIndex(inputVideoSourceIndex);
                videoSourceSignal.setSpeed(speed);
                videoSourceSignal.setIsConnect(isConnect);
                videoSourceSignal.setBackupFlag(backupFlag);
                if (videoSourceSignal.isDataChanged()) {//判断数据是否时改变的
                    videoSourceSignal.resetDataChangeFlag();
                    hasChange = true;
                }
                boardInfo.addVideoSourceSignal(videoSourceSignal);
                ProcessorInfo.getInstance().addBoardInfo(boardInfo);
                if (DEBUG) {
                    Log.d(TAG, "普通网口信息" + videoSourceSignal.toString());
                }
                if (hasChange) {
                    Log.d(TAG, "普通网口信息 有改变" + videoSourceSignal.toString());
                }
            }
        }
    }

    /**
     * Stores chip versions per board. The board count is the signed byte at 12 and board blocks
     * start at 32. Each block has a header whose first two bytes give the header's own length,
     * with the slot at +2, board type +4, board index +5 and chip count +6, followed by that many
     * 32-byte chip records. The next board begins right after the last chip.
     */
    public static void decodeProgramVersionBlock(byte[] datas) {
        int blockIndex = 32;
        byte boardCount = datas[12];
        // The only length test: a frame of 32 bytes or fewer returns before any board is read.
        if (blockIndex >= datas.length) {
            return;
        }
        for (int j = 0; j < boardCount; j++) {

            int unitSize = ByteUtil.toInt(new byte[]{datas[blockIndex + 1], datas[blockIndex]});
            int boardSlotIndex = ByteUtil.toInt(new byte[]{datas[blockIndex + 3], datas[blockIndex + 2]});
            int boardType = datas[blockIndex + 4];
            int boardIndex = datas[blockIndex + 5];
            int chipCount = datas[blockIndex + 6];
            // Jumping by unitSize lands on the first chip. With a header length of 8 and 2 chips,
            // the chips start at 40 and 72 and the next board at 104.
            blockIndex += unitSize;

            for (int i = 0; i < chipCount; i++) {
                int chipType = datas[blockIndex];
                int chipIndex = datas[blockIndex + 1];
                // Chip offsets: type +0, index +1, PCB version +4, main +7, sub +8, SVN +9;
                // devFlag at +11 to +14 is read but not stored.
                int pcbVersion = ByteUtil.toInt(new byte[]{datas[blockIndex + 5], datas[blockIndex + 4]});
                int mainVersion = datas[blockIndex + 7];
                int subVersion = datas[blockIndex + 8];
                int svnVersion = ByteUtil.toInt(new byte[]{datas[blockIndex + 10], datas[blockIndex + 9]});
                int devFlag = ByteUtil.toInt(new byte[]{datas[blockIndex + 14], datas[blockIndex + 13], datas[blockIndex + 12], datas[blockIndex + 11]});

                BoardInfo boardInfo = ProcessorInfo.getInstance().getBoardInfo(boardSlotIndex);
                if (boardInfo != null) {
                    ChipInfo chipInfo = boardInfo.getChipInfo(chipIndex);
                    if (chipInfo == null) {
                        chipInfo = new ChipInfo();
                        chipInfo.setDataChanged(true);
                    }
                    chipInfo.setChipType(chipType);
                    chipInfo.setIndex(chipIndex);
                    chipInfo.setPcbVersion(pcbVersion);
                    chipInfo.setMainVersion(mainVersion);
                    chipInfo.setSubVersion(subVersion);
                    chipInfo.setSvnVersion(svnVersion);
                    if (chipInfo.isDataChanged()) {
                        chipInfo.resetDataChanged();
                    }
                    boardInfo.addChipInfo(chipInfo);
                    boardInfo.setChipCount(chipCount);

                    ProcessorInfo.getInstance().addBoardInfo(boardInfo);

                    if (DEBUG) {
                        Log.d(TAG, "程序版本" + "boardSlotIndex=" + boardSlotIndex + " boardType=" + boardType + " boardIndex=" + boardIndex + " chipCount=" + chipCount + " chipInfo=" + chipInfo.toString());
                    }
                }
                // The step lies outside the board test, so chips of boards that are not cached are
                // passed over without losing position.
                blockIndex += 32;
            }
        }
    }

    /**
     * Uses the same board and header layout as decodeProgramVersionBlock, but the chip records are
     * 16 bytes and carry temperature: type +0, index +1, flag byte +2, value +4 and +5. With a
     * header length of 8 and 2 chips, the chips start at 40 and 56 and the next board at 72.
     */
    public static void decodeBoardAndChipInfoBlock(byte[] datas) {
        int blockIndex = 32;
        int boardCount = datas[12];
        if (DEBUG) {
            Log.d(TAG, "板卡数量" + boardCount);
        }
        // A frame of 32 bytes or fewer returns before any board is read.
        if (blockIndex >= datas.length) {
            return;
        }
        for (int j = 0; j < boardCount; j++) {
            int unitSize = ByteUtil.toInt(new byte[]{datas[blockIndex + 1], datas[blockIndex]});

            int boardSlotIndex = ByteUtil.toInt(new byte[]{datas[blockIndex + 3], datas[blockIndex + 2]});
            int boardType = datas[blockIndex + 4];
            int boardIndex = datas[blockIndex + 5];
            int chipCount = datas[blockIndex + 6];
            blockIndex += unitSize;

            for (int i = 0; i < chipCount; i++) {
                int chipType = datas[blockIndex];
                int chipIndex = datas[blockIndex + 1];
                // Bit 0 of +2 is the temperature flag and bit 1 the sign, kept apart from the
                // two-byte value; a flag byte of 0x03 with a value of 15 is stored as flag 1,
                // negative 1 and temperature 15.
                int temperatureFlag = datas[blockIndex + 2] & 0x01;
                int temperatureNegativeFlag = datas[blockIndex + 2] >> 1 & 0x01;
                int temperature = ByteUtil.toInt(new byte[]{datas[blockIndex + 5], datas[blockIndex + 4]});

                BoardInfo boardInfo = ProcessorInfo.getInstance().getBoardInfo(boardSlotIndex);
                if (boardInfo != null) {
                    ChipInfo chipInfo = boardInfo.getChipInfo(chipIndex);

                    if (chipInfo == null) {
                        chipInfo = new ChipInfo();
                        chipInfo.setDataChanged(true);
                    }
                    chipInfo.setChipType(chipType);
                    chipInfo.setIndex(chipIndex);
                    chipInfo.setTemperatureFlag(temperatureFlag);
                    chipInfo.setTemperatureNegativeFlag(temperatureNegativeFlag);
                    chipInfo.setTemperature(temperature);
                    if (chipInfo.isDataChanged()) {
                        chipInfo.resetDataChanged();
                    }
                    boardInfo.addChipInfo(chipInfo);
                    boardInfo.setChipCount(chipCount);

                    ProcessorInfo.getInstance().addBoardInfo(boardInfo);
                    if (DEBUG) {
                        Log.d(TAG, "板卡芯片" + " chipCount=" + chipCount + " boardSlotIndex=" + boardSlotIndex + " boardType=" + boardType + " blockIndex=" + blockIndex + " chipCount=" + chipCount + " " + chipInfo.toString());
                    }
                }
                // Advanced outside the board test, as in the version decoder, so chips of boards
                // that are not cached keep the offsets in step.
                blockIndex += 16;
            }
        }
    }

    /**
     * Starts a new picture transfer by building a RevPicData sized by the length at bytes 12 to 15
     * and making it the current one in PictureParseUtils, replacing any transfer in progress.
     * Offsets: marker 0, five skipped bytes, slot 6 and 7, board type 8, board index 9, source
     * type 10, source index 11.
     */
    public static void decodeFileLength(byte[] datas) {
        int index = 0;
        byte packetHeader = datas[index++];
        index += 5;
        int slotIndex = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
        index += 2;
        byte inputBoardType = datas[index++];
        byte inputBoardIndex = datas[index++];
        byte inputVideoSourceType = datas[index++];
        byte inputVideoSourceIndex = datas[index++];
        int fileLength = ByteUtil.toInt4(new byte[]{datas[index + 3], datas[index + 2], datas[index + 1], datas[index]});
        // The slot and source index set here are what decodeFileContent compares later chunks
        // against.
        PictureParseUtils.RevPicData revPicData = new PictureParseUtils.RevPicData(fileLength);
        revPicData.boardSlotIndex = slotIndex;
        revPicData.boardType = inputBoardType;
        revPicData.boardIndex = inputBoardIndex;
        revPicData.videoType = inputVideoSourceType;
        revPicData.videoIndex = inputVideoSourceIndex;
        revPicData.fileLength = fileLength;
        PictureParseUtils.getInstance().setCurRevPicData(revPicData);
    }

    /**
     * Handles one picture chunk: flag byte at 8 (read only), slot at 14-15, board type 16, board
     * index 17, source type 18, source index 19, finish byte 20, offset 21-24, total length 25-28,
     * and the payload from 29. Everything from 29 to the end of the array is written, so the array
     * length decides the payload size.
     */
    public static void decodeFileContent(byte[] datas) {
        int index = 8;
        byte packetFlag = datas[index++];
        index += 5;
        int slotIndex = ByteUtil.toInt(new byte[]{datas[index + 1], datas[index]});
        index += 2;
        byte inputBoardType = datas[index++];
        byte inputBoardIndex = datas[index++];
        byte inputVideoSourceType = datas[index++];
        byte inputVideoSourceIndex = datas[index++];
        int finish = datas[index++];
        int offset = ByteUtil.toInt4(new byte[]{datas[index + 3], datas[index + 2], datas[index + 1], datas[index]});
        index += 4;
        int fileLength = ByteUtil.toInt4(new byte[]{datas[index + 3], datas[index + 2], datas[index + 1], datas[index]});
        index += 4;
        // Offset 0 opens a new transfer from this chunk's own header, replacing the current one,
        // and writes the first payload. The offset is compared with zero only, so later chunks are
        // appended in arrival order.
        if (offset == 0) {//开始发送传输发送文件内容
            PictureParseUtils.RevPicData revPicData = new PictureParseUtils.RevPicData(fileLength);
            revPicData.boardSlotIndex = slotIndex;
            revPicData.boardType = inputBoardType;
            revPicData.boardIndex = inputBoardIndex;
            revPicData.videoType = inputVideoSourceType;
            revPicData.videoIndex = inputVideoSourceIndex;
            revPicData.fileLength = fileLength;
            PictureParseUtils.getInstance().setCurRevPicData(revPicData);


            PictureParseUtils.getInstance().writeRevPicBytes(Arrays.copyOfRange(datas, index, datas.length));
            return;
        }
        // A later chunk needs a current transfer set by an earlier offset-0 chunk or by
        // decodeFileLength; a chunk whose slot or source index differs from it is dropped.
        PictureParseUtils.RevPicData revPicData = PictureParseUtils.getInstance().getCurRevPicData();
        if (slotIndex == revPicData.boardSlotIndex && inputVideoSourceIndex == revPicData.videoIndex) {
            // A finish byte of 0 appends the payload; any other value appends the last payload and
            // then has PictureParseUtils save the collected bytes.
            if (finish == 0x00) {
                PictureParseUtils.getInstance().writeRevPicBytes(Arrays.copyOfRange(datas, index, datas.length));
                return;
            } else {//数据接收完成，生成图片文件
                Log.e(TAG, "decodeFileContent: finish");
                PictureParseUtils.getInstance().writeRevPicBytes(Arrays.copyOfRange(datas, index, datas.length));
                PictureParseUtils.getInstance().saveRevPicBytes();
            }
        }
    }

    public static void notifyDataChanged(int increaseNum) {
    }
}
