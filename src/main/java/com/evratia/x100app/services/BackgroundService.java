/*
 * Runs a bound Android service that owns the device connection and turns device replies into
 * EventBus events. Clients bind, call init to set up TCP or UDP, then startConnect, and send work
 * through sendCommand. Discovery packets, connection events, network changes and TCP replies all
 * arrive as messages on one "parse" HandlerThread, where ParseHandler decodes them. sendCommand
 * records the last query sent, and the handler uses it to choose what each reply means and which
 * query to send next. A GET_MAIN_INFO poll walks board info, input sources, source names, preset
 * count, names, contents, canvas size, current preset, cycle info and screen status.
 */
package com.evratia.x100app.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.evratia.eventbus.Event;
import com.evratia.eventbus.EventBus;
import com.evratia.eventbus.MsgType;
import com.evratia.x100app.KeyS;
import com.evratia.x100app.bean.DevicesBean;
import com.evratia.x100app.entity.BoardInfo;
import com.evratia.x100app.entity.Preset;
import com.evratia.x100app.entity.ProcessorInfo;
import com.evratia.x100app.entity.ProcessorManager;
import com.evratia.x100app.receiver.NetWorkBroadcastReceiver;
import com.evratia.x100app.socket.DeviceWrapper;
import com.evratia.x100app.socket.packet.PacketDecoder;
import com.evratia.x100app.socket.packet.PacketEncoder;
import com.evratia.x100app.socket.tcp.SocketManager2;
import com.evratia.x100app.socket.udp.UdpManager;
import com.evratia.x100app.utils.ScheduledExecutorTask;
import com.tencent.mmkv.MMKV;

import java.net.DatagramPacket;
import java.util.HashMap;

/**
 * function: 后台服务类，用于进行Socket连接
 */
public class BackgroundService extends Service {

    private static final String TAG = "BackgroundService";
    private static final boolean DEBUG = false;
    /**
     * Built in onCreate from the parse thread's looper. The UDP manager, TCP manager and network
     * receiver all post to it, so their messages are handled one at a time on that thread.
     */
    private ParseHandler mParseHandler;
    /**
     * Started in onCreate and quit in onDestroy. Its single looper is what keeps reply handling
     * and the poll ticks from running at the same time.
     */
    private HandlerThread mParseHandlerThread = new HandlerThread("parse");
    private DeviceWrapper mDeviceWrapper;
    private final ServiceBinder mServiceBinder = new ServiceBinder();

    private NetWorkBroadcastReceiver mReceiver;

    /**
     * Non-null only while polling runs. stopCycleTask sets it back to null, so a later start or
     * stop sees that no timer is running.
     */
    private ScheduledExecutorTask scheduledExecutorTask;
    /**
     * Set to true by startCycleTask and cleared by the first GET_SCREEN_STATUS reply after it. The
     * signal picture query is therefore sent once for each start of the cycle task.
     */
    private boolean isFirst = true;
    /**
     * Saved for getTaskFlags. With 0 the poll sends GET_MAIN_INFO, with 1 it sends
     * GET_PRESET_CYCLE_INFO, and with any other value the timer runs but sends nothing.
     */
    private int taskFlags = 0;

    /**
     * Hands bound clients the service itself, so they call init, startConnect and sendCommand
     * directly instead of going through messages.
     */
    public class ServiceBinder extends Binder {
        public BackgroundService getService(){
            /*返回当前服务对象，调用方可以使用Service所有的公共方法*/
            return BackgroundService.this;
        }
    }

    /**
     * Every bind gets the same binder instance, and so the same service object.
     */
    @Override
    public IBinder onBind(Intent intent) {

        return mServiceBinder;
    }

    /**
     * Sets up the connection wrapper, the parse thread and handler, and the connectivity receiver
     * before any client can call init.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mDeviceWrapper = new DeviceWrapper();
        // The thread has to start first, because HandlerThread.getLooper returns null for a thread
        // that has not started, and the handler needs that looper.
        mParseHandlerThread.start();
        mParseHandler = new ParseHandler(mParseHandlerThread.getLooper());
        //注册网络监听广播
        mReceiver = new NetWorkBroadcastReceiver();
        // The receiver reports network changes to the parse handler, so they are handled in order
        // with socket events.
        mReceiver.setStateHandler(mParseHandler);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver,  filter);
        Log.e(TAG, "onCreate: " );
    }

    /**
     * 初始化连接
     * @param connectType 1 为TCP，其他为UDP
     */
    public void init(int connectType) {
        if (connectType == KeyS.FLAG_TCP) {
            // connectType 1 selects TCP. Any other value sets up UDP, which posts its packets to
            // mParseHandler. A connection made before is closed first, so the new TCP manager
            // does not leave it open behind it.
            mDeviceWrapper.disconnectTcp();
            mDeviceWrapper.initTcp();
        } else {
            mDeviceWrapper.initUdp(mParseHandler);
        }
    }

    public boolean getInit() {
        return mDeviceWrapper.getInit();
    }

    /**
     * 开始连接
     * @param connectType 连接类型，2 为UDP广播
     */
    public void startConnect(int connectType) {
        if (connectType == KeyS.FLAG_UDP) {
            mDeviceWrapper.startUdpBroadcast();
        }

    }

    /**
     * Connects TCP to host and has its connection events and replies posted to mParseHandler. Any
     * other connectType does nothing.
     */
    public void startConnect(int connectType, String host, int port) {
        if (connectType == KeyS.FLAG_TCP) {
            mDeviceWrapper.startTcp(host, mParseHandler);
        }
    }

    /**
     * 停止连接
     * @param connectType 连接类型，2 为UDP广播，其他为TCP
     */
    public void stopConnect(int connectType) {
        if (connectType == KeyS.FLAG_UDP) {
            mDeviceWrapper.endUdpBroadcast();
        } else {
            mDeviceWrapper.disconnectTcp();
            //断开TCP后，停止轮询定时器
            stopCycleTask();
        }
    }

    /**
     * For UDP only UDP_BROADCAST is sent. For TCP, set commands are encoded with map and sent
     * without changing the recorded command. Query commands are sent and then recorded with
     * setCommand, so the next reply is read as the answer to that query. The map is passed to the
     * encoder as given, and some cases read from it directly.
     */
    public void sendCommand(int connectType, int cmd, HashMap map) {
        if (connectType == KeyS.FLAG_UDP) {
            if (cmd == KeyS.UDP_BROADCAST) {
                mDeviceWrapper.sendUdpCommand(cmd, PacketEncoder.getPacket(KeyS.UDP_BROADCAST));
            }
        } else {
            switch (cmd) {
                case KeyS.SET_BRIGHTNESS:
                case KeyS.SET_RED:
                case KeyS.SET_BLUE:
                case KeyS.SET_GREEN:
                case KeyS.SET_TONE:
                case KeyS.SET_SATURATION:
                case KeyS.SET_FROZEN:
                case KeyS.SET_BLACK:
                case KeyS.SET_SIGNAL_BRIGHTNESS:
                case KeyS.SET_SIGNAL_RED:
                case KeyS.SET_SIGNAL_BLUE:
                case KeyS.SET_SIGNAL_GREEN:
                case KeyS.SET_SIGNAL_TONE:
                case KeyS.SET_SIGNAL_SATURATION:
                case KeyS.SET_SIGNAL_NAME:
                case KeyS.SET_SIGNAL_PIC_LEN:
                case KeyS.SET_SIGNAL_PIC_CONTENT:
                case KeyS.SET_DELETE_SIGNAL_PIC:
                case KeyS.SAVE:
                case KeyS.MUCH_OPERATE:
                case KeyS.SET_PRESET:
                case KeyS.DELETE_PRESET:
                case KeyS.SET_CURRENT_PRESET_VIDEO_SOURCE:
                case KeyS.SET_CURRENT_PRESET_POSITION_SIZE:
                case KeyS.SET_CURRENT_PRESET_RESTORE_POSITION:
                case KeyS.DELETE_CURRENT_PRESET:
                case KeyS.SAVE_CURRENT_PRESET:
                case KeyS.CHANGE_CURRENT_PRESET_NAME:
                case KeyS.LOAD_CURRENT_PRESET_COLOR_LIGHT:
                case KeyS.SET_PRESET_CYCLE_MODE:
                case KeyS.SET_PRESET_CYCLE_START:
                case KeyS.SET_PRESET_CYCLE_INTERVAL:
                case KeyS.SET_PRESET_CYCLE_INDEX:
                    // No setCommand here, so a reply to a set command is handled by the branch of
                    // the last query recorded.
                    mDeviceWrapper.sendTcpCommand(PacketEncoder.getPacket(cmd, map));
                    break;
                case KeyS.GET_PROCESSOR_INFO:
                    mDeviceWrapper.sendTcpCommand(PacketEncoder.getPacket(KeyS.GET_PROCESSOR_INFO));
                    break;
                case KeyS.GET_PRESET_SENSE_NUM: {
                    mDeviceWrapper.sendTcpCommand(PacketEncoder.getPacket(KeyS.GET_PRESET_SENSE_NUM, map));
                    mParseHandler.setCommand(KeyS.GET_PRESET_SENSE_NUM);
                }
                break;
                case KeyS.GET_PRESET_SENSE_NAME: {
                    mDeviceWrapper.sendTcpCommand(PacketEncoder.getPacket(KeyS.GET_PRESET_SENSE_NAME, map));
                    mParseHandler.setCommand(KeyS.GET_PRESET_SENSE_NAME);
                }
                break;
                case KeyS.GET_PRESET_SENSE_CONTENT: {
                    mDeviceWrapper.sendTcpCommand(PacketEncoder.getPacket(KeyS.GET_PRESET_SENSE_CONTENT, map));
                    mParseHandler.setCommand(KeyS.GET_PRESET_SENSE_CONTENT);
                }
                break;
                case KeyS.GET_PRESET_CURRENT:
                    mDeviceWrapper.sendTcpCommand(PacketEncoder.getPacket(KeyS.GET_PRESET_CURRENT));
                    mParseHandler.setCommand(KeyS.GET_PRESET_CURRENT);
                    break;
                case KeyS.GET_PRESET_CYCLE_INFO: {
                    mDeviceWrapper.sendTcpCommand(PacketEncoder.getPacket(KeyS.GET_PRESET_CYCLE_INFO));
                    mParseHandler.setCommand(KeyS.GET_PRESET_CYCLE_INFO);
                }
                break;
                case KeyS.GET_SCREEN_CANVAS_SIZE: {
                    mDeviceWrapper.sendTcpCommand(PacketEncoder.getPacket(KeyS.GET_SCREEN_CANVAS_SIZE));
                    mParseHandler.setCommand(KeyS.GET_SCREEN_CANVAS_SIZE);
                }
                break;
                case KeyS.GET_SIGNAL_PIC: {
                    mDeviceWrapper.sendTcpCommand(PacketEncoder.getPacket(KeyS.GET_SIGNAL_PIC, map));
                    mParseHandler.setCommand(KeyS.GET_SIGNAL_PIC);
                }
                break;
                case KeyS.GET_INPUT_SIGNAL_SOURCE_NAME: {
                    mDeviceWrapper.sendTcpCommand(PacketEncoder.getPacket(KeyS.GET_INPUT_SIGNAL_SOURCE_NAME, map));
                    mParseHandler.setCommand(KeyS.GET_INPUT_SIGNAL_SOURCE_NAME);
                }
                break;
                case KeyS.GET_BOARD_INFO:
                // Both constants send GET_BOARD_INFO and record it, so a GET_MAIN_INFO poll starts
                // the board info chain.
                case KeyS.GET_MAIN_INFO: {// 300000 与 30050 发送相同的查询
                    mDeviceWrapper.sendTcpCommand(PacketEncoder.getPacket(KeyS.GET_BOARD_INFO));
                    mParseHandler.setCommand(KeyS.GET_BOARD_INFO);
                }
                break;
                case KeyS.GET_SCREEN_STATUS: {
                    mDeviceWrapper.sendTcpCommand(PacketEncoder.getPacket(KeyS.GET_SCREEN_STATUS));
                    mParseHandler.setCommand(KeyS.GET_SCREEN_STATUS);
                }
                break;
                case KeyS.GET_SCREEN_BRIGHTNESS_COLOR: {
                    mDeviceWrapper.sendTcpCommand(PacketEncoder.getPacket(KeyS.GET_SCREEN_BRIGHTNESS_COLOR));
                    mParseHandler.setCommand(KeyS.GET_SCREEN_BRIGHTNESS_COLOR);
                }
                break;
                case KeyS.GET_SIGNAL_BRIGHTNESS_COLOR: {//单板视频源、色彩亮度信息
                    // The map must hold Integer values under these keys. A null map or a missing
                    // key throws here, before anything is sent.
                    int boardSlotIndex = (int) map.get("boardSlotIndex");
                    int videoIndex = (int) map.get("videoIndex");
                    // Stored before the send, so the reply branch for GET_SIGNAL_BRIGHTNESS_COLOR
                    // can find the board slot and video source that were asked for.
                    mParseHandler.setIndex(boardSlotIndex, videoIndex);
                    mDeviceWrapper.sendTcpCommand(PacketEncoder.getPacket(KeyS.GET_SIGNAL_BRIGHTNESS_COLOR, map));
                    mParseHandler.setCommand(KeyS.GET_SIGNAL_BRIGHTNESS_COLOR);
                }
                break;
                case KeyS.GET_INPUT_SIGNAL_SOURCE: {//板信息查询
                    mDeviceWrapper.sendTcpCommand(PacketEncoder.getPacket(KeyS.GET_INPUT_SIGNAL_SOURCE, map));
                    mParseHandler.setCommand(KeyS.GET_INPUT_SIGNAL_SOURCE);
                }
                break;
                case KeyS.SET_USER_INFO: {
                    mDeviceWrapper.sendTcpCommand(PacketEncoder.getPacket(KeyS.SET_USER_INFO, map));
                    mParseHandler.setCommand(KeyS.SET_USER_INFO);
                }
                break;
                case KeyS.ADD_PRESET_LAYER: {
                    mDeviceWrapper.sendTcpCommand(PacketEncoder.getPacket(KeyS.ADD_PRESET_LAYER, map));
                    mParseHandler.setCommand(KeyS.ADD_PRESET_LAYER);
                }
                break;
                // Sends no packet and checks the entered user name and password against those held
                // by ProcessorInfo. It posts LOGIN_RESPONSE with 0 on a match and 1 otherwise. A
                // null user name in the map throws on equals.
                case KeyS.LOGIN: {//帐号登录 用户名及密码验证
                    String userName = (String) map.get("user_name");
                    String userPassword = (String) map.get("user_password");
                    // The values written to MMKV are the ones ProcessorInfo holds, not the ones
                    // just entered.
                    MMKV.defaultMMKV().encode(KeyS.PARAMS_TYPE_USER_NAME, ProcessorInfo.getInstance().getUserName());
                    MMKV.defaultMMKV().encode(KeyS.PARAMS_TYPE_USER_PASSWORD, ProcessorInfo.getInstance().getPassword());
                    if (userName.equals(ProcessorInfo.getInstance().getUserName()) &&
                            userPassword.equals(ProcessorInfo.getInstance().getPassword())) {
                        EventBus.post(new Event(MsgType.LOGIN_RESPONSE, 0));
                    } else {
                        EventBus.post(new Event(MsgType.LOGIN_RESPONSE, 1));
                    }
                }
                break;
                // Unknown TCP commands are dropped without sending anything.
                default:
                    break;

            }
        }

    }

    /**
     * Starts polling every 3000 time units of ScheduledExecutorTask. Any earlier timer is stopped
     * first, so only one poll runs. Resetting isFirst makes the next screen status reply send the
     * signal picture query again.
     */
    public void startCycleTask(int flags) {
        isFirst = true;
        if (scheduledExecutorTask != null) {
            stopCycleTask();
        }
        taskFlags = flags;
        scheduledExecutorTask = new ScheduledExecutorTask(new ScheduledExecutorTask.ITimerTask() {
            @Override
            public void doTask() {
                // Sent from the parse thread, between replies, so a poll never changes command or
                // count while a reply is being handled.
                mParseHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Tests the flags parameter captured when the task was created, not the
                        // taskFlags field.
                        if (flags == 0) {
                            sendCommand(KeyS.FLAG_TCP, KeyS.GET_MAIN_INFO, null);
                        } else if (flags == 1) {
                            sendCommand(KeyS.FLAG_TCP, KeyS.GET_PRESET_CYCLE_INFO, null);
                        }
                    }
                });
            }
        }, 3000);
        scheduledExecutorTask.startTimer();
        // Sent from the caller's thread right after the timer starts, not from the parse thread.
        sendCommand(KeyS.FLAG_TCP, KeyS.SAVE, null);

    }

    /**
     * Calling this again once the timer is cleared does nothing. It is called on disconnect, on
     * connect failure and from onDestroy.
     */
    public void stopCycleTask() {
        if (scheduledExecutorTask != null) {
            scheduledExecutorTask.stopTimer();
            scheduledExecutorTask = null;
        }
    }

    public int getTaskFlags() {
        return taskFlags;
    }


    /**
     * 解析Socket接口及网络广播
     */
    private class ParseHandler extends Handler {

        /**
         * Counts the replies received so far for a query that gets several answers. It goes back
         * to 0 when each stage completes.
         */
        int count = 0;

        /**
         * Adds up the results of the detect decoder for every TCP reply and is never reset here.
         */
        int status = 0;

        /**
         * Set by setIndex when GET_SIGNAL_BRIGHTNESS_COLOR is sent, and read when its reply
         * arrives.
         */
        int boardSlotIndex = 0;
        int videoIndex = 0;

        public ParseHandler(Looper looper) {
            super(looper);
        }

        /**
         * This holds the last command sent that expects a chained reply. The handler thread reads
         * it; the polling timer writes it from the handler thread too, while the screens'
         * sendCommand calls may write it from the main thread.
         */
        int command;

        public void setCommand(int command) {
            this.command = command;
        }

        public void setIndex(int boardSlotIndex, int videoIndex) {
            this.boardSlotIndex = boardSlotIndex;
            this.videoIndex = videoIndex;
        }

        /**
         * Chooses the branch by msg.what. For TCP data it then chooses by the last recorded
         * command.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UdpManager.SEND_UDP_HANDLER_RESPONSE_FLAG) {//UDP广播包信息
                // UdpManager posts the received DatagramPacket as msg.obj under this flag.
                DatagramPacket packet = (DatagramPacket) msg.obj;
                String ip = packet.getAddress().getHostAddress();
                int port = packet.getPort();
                if (DEBUG)
                    Log.e(TAG, "handleMessage: " + ip + " : " + port);
                DevicesBean devicesBean = PacketDecoder.decodeUdpBroadcastPacket(packet.getData());
                // The device list is posted only when addDevice returns true.
                if (ProcessorManager.getInstance().addDevice(devicesBean)) {
                    EventBus.post(new Event(MsgType.DEVICES_LIST, ProcessorManager.getInstance().getDevicesList()));
                }
            } else if (msg.what == SocketManager2.SEND_TCP_CONNECTED_FLAG) {//TCP连接成功

                EventBus.post(new Event(MsgType.CONNECT_SUCCESS));

            } else if (msg.what == SocketManager2.SEND_TCP_DISCONNECTED_FLAG) {//TCP断开

                // Posted before stopConnect, so subscribers learn of the disconnect before the
                // socket teardown runs.
                EventBus.post(new Event(MsgType.DISCONNECT));
                // stopConnect(KeyS.FLAG_TCP) also stops the polling timer, so no more commands are sent over
                // the closed socket.
                stopConnect(KeyS.FLAG_TCP);

            } else if (msg.what == SocketManager2.SEND_TCP_DISCONNECTED_MANUAL_FLAG) {

                // A disconnect asked for by the app only needs the event and the timer stopped,
                // because the socket is already being closed.
                EventBus.post(new Event(MsgType.DISCONNECT));
                stopCycleTask();

            } else if (msg.what == SocketManager2.SEND_TCP_CONNECTED_FAIL_FLAG) {//连接失败

                EventBus.post(new Event(MsgType.CONNECT_FAIL));
                stopCycleTask();

            } else if (msg.what == NetWorkBroadcastReceiver.MSG_NETWORK_DISCONNECT) {
                //网络断开时不做处理
            } else if (msg.what == SocketManager2.SEND_TCP_RESPONSE_FLAG) {//TCP数据接收
                // Every TCP reply is decoded first. The branches below then read the results from
                // ProcessorInfo, depending on which query was last recorded.
                status += PacketDecoder.decodeProcessorDetectPacket((byte[]) msg.obj);

                // Works with the presets of screen group 0. With none, it posts the empty set and
                // goes straight to canvas size. Otherwise it asks for names in batches of up to
                // ten.
                if (this.command == KeyS.GET_PRESET_SENSE_NUM) {

                    SparseArray<Preset> presetSparseArray = ProcessorInfo.getInstance().getScreenGroupInfo(0).getPreset();

                    if (presetSparseArray.size() == 0) {
                        EventBus.post(new Event(MsgType.PRESET_SENSE, presetSparseArray));
                        sendCommand(KeyS.FLAG_TCP, KeyS.GET_SCREEN_CANVAS_SIZE, null);
                    } else {
                        //每组最多10个预置
                        int group = presetSparseArray.size() / 10;
                        for (int i = 0; i < group; i++) {
                            int[] presetValidIndex = new int[10];
                            for (int k = 0; k < 10; k++) {
                                int presetKey = presetSparseArray.keyAt(i * 10 + k);
                                presetValidIndex[k] = presetSparseArray.get(presetKey).getPresetIndex();
                            }
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("presetCount", 10);
                            map.put("presetValidIndex", presetValidIndex);
                            sendCommand(KeyS.FLAG_TCP, KeyS.GET_PRESET_SENSE_NAME, map);
                        }
                        int remainder = presetSparseArray.size() % 10;
                        if (remainder != 0) {
                            int[] presetValidIndex = new int[remainder];
                            for (int k = 0; k < remainder; k++) {
                                int presetKey = presetSparseArray.keyAt(group * 10 + k);
                                presetValidIndex[k] = presetSparseArray.get(presetKey).getPresetIndex();
                            }
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("presetCount", presetSparseArray.size() % 10);
                            map.put("presetValidIndex", presetValidIndex);
                            sendCommand(KeyS.FLAG_TCP, KeyS.GET_PRESET_SENSE_NAME, map);
                        }


                        // Reset so that the name replies are counted from zero.
                        count = 0;
                    }
                } else if (this.command == KeyS.GET_PRESET_SENSE_NAME) {
                    count++;
                    SparseArray<Preset> presetSparseArray = ProcessorInfo.getInstance().getScreenGroupInfo(0).getPreset();
                    int group = presetSparseArray.size() / 10;

                    if (presetSparseArray.size() % 10 != 0) {
                        group++;
                    }

                    if (count == group) {
                        for (int i = 0; i < presetSparseArray.size(); i++) {
                            int presetKey = presetSparseArray.keyAt(i);
                            Preset preset = presetSparseArray.get(presetKey);
                            HashMap<String, Object> map = new HashMap<>();
                            int presetValidIndex = preset.getPresetIndex();
                            map.put("presetValidIndex", presetValidIndex);
                            sendCommand(KeyS.FLAG_TCP, KeyS.GET_PRESET_SENSE_CONTENT, map);
                        }
                        count = 0;
                    }
                } else if (this.command == KeyS.GET_PRESET_SENSE_CONTENT) {
                    count++;
                    SparseArray<Preset> presetSparseArray = ProcessorInfo.getInstance().getScreenGroupInfo(0).getPreset();
                    int group = presetSparseArray.size();

                    if (count == group) {
                        EventBus.post(new Event(MsgType.PRESET_SENSE, presetSparseArray));
                        count = 0;
                        sendCommand(KeyS.FLAG_TCP, KeyS.GET_SCREEN_CANVAS_SIZE, null);
                    }
                } else if (this.command == KeyS.GET_BOARD_INFO){
                    SparseArray<BoardInfo> boardInfoSparseArray = ProcessorInfo.getInstance().getBoardInfoSparseArray();

                    for (int i = 0; i < boardInfoSparseArray.size(); i++) {
                        BoardInfo boardInfo = boardInfoSparseArray.get(boardInfoSparseArray.keyAt(i));
                        if (boardInfo.getFlag() == 4 && boardInfo.getSlotHasBoard() == 1){
                            HashMap<String,Object> map = new HashMap<>();
                            map.put("boardCount",boardInfoSparseArray.size());
                            map.put("boardSlotIndex",boardInfo.getBoardSlotIndex());
                            map.put("boardModel",boardInfo.getBoardType());
                            map.put("boardIndex",boardInfo.getBoardIndex());
                            sendCommand(KeyS.FLAG_TCP, KeyS.GET_INPUT_SIGNAL_SOURCE, map);
                        }
                    }
                } else if (this.command == KeyS.GET_INPUT_SIGNAL_SOURCE){
                    count++;
                    SparseArray<BoardInfo> boardInfoSparseArray = ProcessorInfo.getInstance().getBoardInfoSparseArray();
                    int boardNum = 0;
                    for (int i = 0; i < boardInfoSparseArray.size(); i++) {
                        BoardInfo boardInfo = boardInfoSparseArray.get(boardInfoSparseArray.keyAt(i));
                        if (boardInfo.getFlag() == 4 && boardInfo.getSlotHasBoard() == 1){
                            boardNum++;
                        }
                    }
                    // Uses >=, so any reply after the count has passed boardNum still starts the
                    // name queries.
                    if (count >= boardNum){

                        count = 0;

                        for (int i = 0; i < boardInfoSparseArray.size(); i++) {
                            BoardInfo boardInfo = boardInfoSparseArray.get(boardInfoSparseArray.keyAt(i));
                            if (boardInfo.getFlag() == 4 && boardInfo.getSlotHasBoard() == 1){
                                HashMap<String,Object> map = new HashMap<>();
                                map.put("boardCount",1);
                                map.put("boardSlotIndex",boardInfo.getBoardSlotIndex());
                                map.put("boardModel",boardInfo.getBoardType());
                                map.put("boardIndex",boardInfo.getBoardIndex());
                                sendCommand(KeyS.FLAG_TCP, KeyS.GET_INPUT_SIGNAL_SOURCE_NAME, map);
                            }
                        }
                    }
                } else if (this.command == KeyS.GET_INPUT_SIGNAL_SOURCE_NAME){
                    count++;
                    SparseArray<BoardInfo> boardInfoSparseArray = ProcessorInfo.getInstance().getBoardInfoSparseArray();
                    int boardNum = 0;
                    for (int i = 0; i < boardInfoSparseArray.size(); i++) {
                        BoardInfo boardInfo = boardInfoSparseArray.get(boardInfoSparseArray.keyAt(i));
                        if (boardInfo.getFlag() == 4 && boardInfo.getSlotHasBoard() == 1){
                            boardNum++;
                        }
                    }
                    if (count == boardNum){
                        EventBus.post(new Event(MsgType.INPUT_SIGNAL_SOURCE, boardInfoSparseArray));
                        count = 0;
                        sendCommand(KeyS.FLAG_TCP, KeyS.GET_PRESET_SENSE_NUM, null);
                    }

                } else if (this.command == KeyS.GET_SCREEN_CANVAS_SIZE) {
                    sendCommand(KeyS.FLAG_TCP, KeyS.GET_PRESET_CURRENT, null);

                    EventBus.post(new Event(MsgType.SCREEN_CANVAS_SIZE, ProcessorInfo.getInstance().getScreenGroupInfo(0)));
                } else if (this.command == KeyS.GET_PRESET_CURRENT) {
                    sendCommand(KeyS.FLAG_TCP, KeyS.GET_PRESET_CYCLE_INFO, null);
                    EventBus.post(new Event(MsgType.PRESET_CURRENT_SENSE, ProcessorInfo.getInstance().getScreenGroupInfo(0).getCurrentPreset()));
                } else if (this.command == KeyS.GET_PRESET_CYCLE_INFO) {
                    sendCommand(KeyS.FLAG_TCP, KeyS.GET_SCREEN_STATUS, null);

                    EventBus.post(new Event(MsgType.PRESET_CYCLE_INFO, ProcessorInfo.getInstance().getScreenGroupInfo(0)));
                } else if (this.command == KeyS.GET_SCREEN_STATUS) {


                    // The first status reply after startCycleTask also asks for the signal
                    // picture, passing these map values as they are. GET_SIGNAL_PIC has no branch
                    // here, so its reply ends the chain.
                    if (isFirst) {
                        isFirst = false;
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("boardSlotIndex", 0xFFFF);
                        map.put("boardModel", 0);
                        map.put("boardIndex", 0);
                        map.put("videoType", 0);
                        map.put("videoIndex", 0xFF);
                        sendCommand(KeyS.FLAG_TCP, KeyS.GET_SIGNAL_PIC, map);

                    }

                    EventBus.post(new Event(MsgType.SCREEN_GROUP_STATUS, ProcessorInfo.getInstance().getScreenGroupInfo(0)));

                } else if (this.command == KeyS.GET_SCREEN_BRIGHTNESS_COLOR) {
                    EventBus.post(new Event(MsgType.SCREEN_GROUP_COLOR_BRIGHTNESS, ProcessorInfo.getInstance().getScreenGroupInfo(0)));

                } else if (this.command == KeyS.GET_SIGNAL_BRIGHTNESS_COLOR) {
                    // Uses the slot and video index saved by setIndex. The board at that slot is
                    // fetched from ProcessorInfo as it is when the reply arrives.
                    EventBus.post(new Event(MsgType.SIGNAL_COLOR_BRIGHTNESS, ProcessorInfo.getInstance().getBoardInfo(boardSlotIndex).getVideoSourceSignal(videoIndex)));
                }
            }
        }
    }

    /**
     * Only passes the call on to the base class.
     */
    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }

    /**
     * Stops the timer first, so no tick posts to a thread that is quitting. HandlerThread.quit
     * throws away any messages still waiting, so replies still queued are not handled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCycleTask();
        unregisterReceiver(mReceiver);
        // The connection and the parse thread go with the service.
        mDeviceWrapper.disconnectTcp();
        mParseHandlerThread.quit();
        Log.e(TAG, "onDestroy: BackgroundService" );
    }
}
