/*
 * Keeps one TCP connection to the device at KeyS.TCP_PORT. connect starts a ConnectThread. On
 * success that thread starts a heartbeat task, a write thread that sends queued packets one by
 * one, and a read thread that rebuilds incoming packets and posts them to the response handler. A
 * failure in connecting, the heartbeat, writing or reading ends in releaseSocket, which tears
 * everything down and schedules up to three retries before reporting a disconnect. disconnect
 * tears down without retrying. Status goes to the response handler as the message codes below, and
 * mConnected, mReconnect and mReconnectCount are shared by all these threads.
 */
package com.evratia.x100app.socket.tcp;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.evratia.x100app.KeyS;
import com.evratia.x100app.utils.ByteUtil;
import com.evratia.x100app.utils.ScheduledExecutorTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

/**
 * @description: tcp连接配置
 */
public class SocketManager2 {
    private static final String TAG = "SocketManager2";
    private static boolean DEBUG = false;
    /**
     * The read thread looks at the length field only once this many bytes are buffered.
     */
    private static final int MIN_PACKET_LENGTH = 8;
    /**
     * Only the write handler uses this code internally; the codes after it are posted to the
     * response handler.
     */
    public static final int SOCKET_WRITE_FLAG = 1002;
    /**
     * Carries a copy of one complete incoming packet.
     */
    public static final int SEND_TCP_RESPONSE_FLAG = 1003;
    public static final int SEND_TCP_CONNECTED_FLAG = 1004;
    /**
     * Posted when the retries are used up, or when a send finds no socket and no retry pending.
     */
    public static final int SEND_TCP_DISCONNECTED_FLAG = 1005;
    /**
     * Posted by disconnect, even if no connection was ever made.
     */
    public static final int SEND_TCP_DISCONNECTED_MANUAL_FLAG = 1006;
    /**
     * Posted only on NoRouteToHostException, which schedules no retry.
     */
    public static final int SEND_TCP_CONNECTED_FAIL_FLAG = 1007;


    private Socket mSocket;
    private String mIp;
    private ScheduledExecutorTask mHeartBeatTask;
    private SocketWriteHandler mSocketWriteHandler;
    private HandlerThread mWriteHandlerThread;
    private Handler responseHandler;
    private SocketReadThread mSocketReadThread;
    /**
     * Written straight to the socket stream by the heartbeat task, not through the write handler.
     */
    byte[] mHeartByte = {(byte) 0x99, (byte) 0x99, 0x00, 0x08, 0x00, 0x00, 0x00, 0x00};
    /**
     * True only from a successful connect until the next releaseSocket or disconnect. The read
     * loop stops once it turns false.
     */
    private boolean mConnected = false;
    /**
     * Set by connect and cleared by disconnect or by the retries running out. releaseSocket
     * schedules a retry only while it is true.
     */
    private boolean mReconnect = true;
    /**
     * Counts retries scheduled since the last connect call or successful connection. Three are
     * allowed.
     */
    private int mReconnectCount = 0;
    private final ScheduledExecutorTask.ITimerTask iTimerHeartBeatTask = new ScheduledExecutorTask.ITimerTask() {
        @Override
        public void doTask() {
            try {
                // A failed heartbeat write is treated as a dropped link and enters the retry path.
                mSocket.getOutputStream().write(mHeartByte);
            } catch (IOException e) {
                e.printStackTrace();
                // 掉线重连
                releaseSocket();
            }
        }
    };

    /**
     * Resets the retry state so this attempt gets its own three retries. The handler stored here
     * receives every later status message.
     */
    public void connect(String ip, Handler rspHandler) {
        mIp = ip;
        responseHandler = rspHandler;

        mReconnect = true;
        mReconnectCount = 0;
        initSocket();
    }

    /**
     * Closes any previous socket first, so only the new thread's socket stays in use.
     */
    public void initSocket() {
        if (mSocket != null) {
            try {
                mSocket.close();
                mSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        new ConnectThread().start();
    }

    /**
     * Clears mReconnect before anything is stopped, so a releaseSocket triggered by the teardown
     * schedules no retry.
     */
    public void disconnect() {
        mConnected = false;
        mReconnect = false;
        mReconnectCount = 0;
        if (mSocketReadThread != null) {
            // The read thread is interrupted before the socket is closed, so its read fails on the
            // interrupted branch and does not call releaseSocket.
            mSocketReadThread.stopReceive();
        }
        stopHeartBeatTask();
        if (mWriteHandlerThread != null) {
            mWriteHandlerThread.quit();
            mWriteHandlerThread = null;
        }

        if (mSocket != null && mSocket.isConnected()) {
            try {
                mSocket.close();
                mSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (responseHandler != null) {
            responseHandler.sendMessage(responseHandler.obtainMessage(SEND_TCP_DISCONNECTED_MANUAL_FLAG, "disconnect"));
        }
        Log.e(TAG, "disconnect: ");
    }

    /**
     * Queues the packet on the write thread, so the caller never blocks on the socket and packets
     * go out in call order.
     */
    public void sendCommand(byte[] data) {
        // Stays null until the first successful connection.
        if (mSocketWriteHandler == null) {
            if (DEBUG)
                Log.d(TAG, "sendCommand: WriteHandler is null.");
            return;
        }
        if (mSocket == null || !mSocket.isConnected()) {
            // Throws NullPointerException if connect was never called. While a retry is waiting,
            // the command is dropped, and the retries report the loss if they all fail.
            if (!mReconnect) {
                responseHandler.sendMessage(responseHandler.obtainMessage(SEND_TCP_DISCONNECTED_FLAG, "disconnect"));
            }
            return;
        }
        // The array is not copied. It is written later on the write thread, so changing it after
        // this call changes what is sent.
        mSocketWriteHandler.sendMessage(mSocketWriteHandler.obtainMessage(SOCKET_WRITE_FLAG, data));
    }

    /**
     * Reports the flag only, not the live socket state.
     */
    public boolean isConnected() {
        return mConnected;
    }

    public String getIp() {
        return mIp;
    }

    public Handler getResponseHandler() {
        return responseHandler;
    }

    /**
     * The connect call has no timeout argument and waits as long as the system connect does. The
     * 3000 ms read timeout set afterwards means a device that sends nothing for three seconds
     * drops the connection.
     */
    public class ConnectThread extends Thread {
        @Override
        public void run() {
            // Assigned before connecting, so initSocket can close it while the connect is still
            // pending.
            mSocket = new Socket();
            try {
                if (DEBUG)
                    Log.d(TAG, "start connect socket.");
                mSocket.connect(new InetSocketAddress(mIp, KeyS.TCP_PORT));
                mSocket.setTcpNoDelay(true);
                mSocket.setSoTimeout(3000);
                mSocket.setKeepAlive(true);
                if (mSocket.isConnected()) {
                    if (DEBUG)
                        Log.d(TAG, "socket 已连接...");
                    mConnected = true;
                    // A connection that stands gets the full retry budget again for a later drop.
                    mReconnectCount = 0;
                    // The heartbeat starts before the write and read threads exist, so a heartbeat
                    // failure can call releaseSocket against a partly built set.
                    startHeartBeatTask();
                    mWriteHandlerThread = new HandlerThread("socket write");
                    mWriteHandlerThread.start();
                    mSocketWriteHandler = new SocketWriteHandler(mSocket.getOutputStream(), mWriteHandlerThread.getLooper());

                    mSocketReadThread = new SocketReadThread(mSocket.getInputStream(), responseHandler);
                    mSocketReadThread.start();
                    // 连接成功
                    responseHandler.sendMessage(responseHandler.obtainMessage(SEND_TCP_CONNECTED_FLAG, "success"));
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Timeouts, refusals and other I/O errors go to releaseSocket and are retried.
                // With the device off, the first attempt and three retries fail, and the fourth
                // release posts SEND_TCP_DISCONNECTED_FLAG. A missing route posts the fail code
                // without any retry and leaves mReconnect true.
                if (e instanceof SocketTimeoutException) {
                    Log.e(TAG, "run: socket 连接超时...");
                    releaseSocket();
                } else if (e instanceof ConnectException) {
                    Log.e(TAG, "run: 连接异常或被拒绝...");
                    releaseSocket();
                } else if (e instanceof NoRouteToHostException) {
                    responseHandler.sendMessage(responseHandler.obtainMessage(SEND_TCP_CONNECTED_FAIL_FLAG, "fail"));
                    Log.e(TAG, "run: 无目标主机...");
                } else {
                    releaseSocket();
                }
            }
        }
    }

    /**
     * stopHeartBeatTask nulls the field, so each connection after a release builds a new task.
     */
    public void startHeartBeatTask() {
        if (mHeartBeatTask == null) {
            mHeartBeatTask = new ScheduledExecutorTask(iTimerHeartBeatTask, 1000);
        }
        mHeartBeatTask.startTimer(0);
    }

    public void stopHeartBeatTask() {
        if (mHeartBeatTask == null) return;
        mHeartBeatTask.stopTimer();
        mHeartBeatTask = null;
    }

    /**
     * Can be reached from the connect, heartbeat, write and read threads. The read thread is
     * stopped before the socket closes so that its failing read takes the interrupted branch
     * instead of releasing again.
     */
    public void releaseSocket() {
        mConnected = false;
        if (mSocketReadThread != null) {
            // 先停止读线程
            mSocketReadThread.stopReceive();
            mSocketReadThread = null;
        }
        if (mWriteHandlerThread != null) {
            mWriteHandlerThread.quit();
            mWriteHandlerThread = null;
        }
        stopHeartBeatTask();
        // Only a connected socket is closed and cleared; a socket still connecting stays
        // referenced.
        if (mSocket != null && mSocket.isConnected()) {
            try {
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mSocket = null;
        }

        if (mReconnect) {
            // With the count at 0, 1 or 2, a retry is scheduled; at 3 the loop ends and the
            // disconnect is reported once.
            if (mReconnectCount >= 3) {
                mReconnect = false;
                if (responseHandler != null) {
                    responseHandler.sendMessage(responseHandler.obtainMessage(SEND_TCP_DISCONNECTED_FLAG, "disconnect"));
                }
            } else {
                // The retry waits 1000 ms on its own thread, then connects unless a disconnect came
                // in between.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (mReconnect) {
                            initSocket();
                        }
                    }
                }).start();

                // Counted at once, before that attempt can fail.
                mReconnectCount++;
            }
        }
    }

    /**
     * Runs on the write looper and writes and flushes one packet per message. A failed write
     * releases the socket, which also quits this looper.
     */
    public class SocketWriteHandler extends Handler {
        private final OutputStream outputStream;

        public SocketWriteHandler(OutputStream outputStream, Looper looper) {
            super(looper);
            this.outputStream = outputStream;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other code are ignored.
            if (msg.what == SOCKET_WRITE_FLAG) {
                try {
                    // This log line runs on every write, whatever DEBUG is.
                    Log.d(TAG, "write " + ByteUtil.toHexStringForLog((byte[]) msg.obj));
                    outputStream.write((byte[]) msg.obj);
                    outputStream.flush();

                } catch (IOException e) {
                    e.printStackTrace();
                    releaseSocket();
                }
            }
        }
    }

    /**
     * Reads one byte at a time into a growing buffer. It resynchronises on an unknown first byte
     * and posts each complete 0xF1 or 0xF2 packet. The handler is held weakly.
     */
    public class SocketReadThread extends Thread {
        private final InputStream inputStream;
        private final WeakReference<Handler> responseHandler;
        private boolean isReceiving = true;
        private int index = 0;
        private byte[] buffer;

        public SocketReadThread(InputStream inputStream, Handler rspHandler) {
            this.inputStream = inputStream;
            this.responseHandler = new WeakReference<>(rspHandler);
        }

        public void stopReceive() {
            interrupt();
        }

        @Override
        public void run() {
            buffer = new byte[1024];
            // The loop also ends on end of stream or any IOException.
            while (!isInterrupted() && mConnected) {
                try {
                    if (DEBUG)
                        Log.d(TAG, "start read socket...");
                    // Blocks for at most the 3000 ms read timeout set after connecting.
                    int in = inputStream.read();
                    if (in != -1) {
                        buffer[index] = (byte) in;
                    } else {
                        // 断开连接
                        Log.d(TAG, "read error index = " + index);
                        // Once stopReceive has run, whoever stopped this thread is releasing the
                        // socket already.
                        if (!isInterrupted()) {
                            releaseSocket();
                        }
                        break;
                    }
                    index++;
                    // Only byte 0 is checked, and only while fewer than four bytes are held. For
                    // example, 0x00 then 0xF1 drops the 0x00 and starts a packet at the 0xF1.
                    if (index < 4 && isIllegalPacketHead()) {
                        index = 0;
                        continue;
                    }
                    // Doubles the buffer once it is full, before the next byte is stored at index.
                    if (index >= buffer.length) {
                        buffer = resize(buffer);
                    }
                    // The two-byte length at offsets 3 and 4 counts the whole packet from byte 0,
                    // because it is compared with index, which counts every byte received.
                    if (index >= MIN_PACKET_LENGTH) {
                        // 8个字节之后才能确定消息长度
                        byte[] bb = new byte[2];
                        bb[0] = buffer[4];
                        bb[1] = buffer[3];
                        int len = ByteUtil.toInt(bb);
                        // A length below 8 can never match: for a length of 5, the packet is
                        // dropped when the eighth byte arrives.
                        if (len < index) {
                            // 长度字段小于已接收字节数，该包无法完成，丢弃并重新同步包头
                            index = 0;
                            continue;
                        }
                        // With a length of 10, the packet is handled when the tenth byte arrives,
                        // and then the next byte starts a new packet.
                        if (len == index) {
                            // 消息长度有了并且接收到了这么多字节的数据
                            if (DEBUG) {
                                Log.d(TAG, "HANDLE MSG " + index + "," + Integer.toHexString(buffer[3] & 0xff) + ", " + Integer.toHexString(buffer[4] & 0xff));
                                outputBytes(TAG + index, buffer, 0, index);
                            }
                            // Packets starting 0xEF pass the head check but are read to their
                            // length and discarded here.
                            if ((buffer[0] & 0xff) == 0xF1 || (buffer[0] & 0xff) == 0xF2) {
                                // Copies out the packet so the buffer can be reused for the next
                                // one.
                                responseHandler.get().sendMessage(responseHandler.get().obtainMessage(SEND_TCP_RESPONSE_FLAG, Arrays.copyOfRange(buffer, 0, index)));
                            } else if (buffer[0] == (byte) 0XEE) {
                                if (DEBUG) {
                                }
                            }
                            // The buffer keeps any grown size for later packets.
                            index = 0;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (isInterrupted()) {
                        // Stopped by releaseSocket or disconnect, which also closed the socket.
                    } else if (e instanceof SocketTimeoutException) {
                        Log.e(TAG, "run: socket 读取超时...");
                        releaseSocket();
                    } else {
                        releaseSocket();
                    }

                    break;
                }
            }
        }

        /**
         * Also resets index itself, so callers see an empty buffer whenever this returns true.
         */
        private boolean isIllegalPacketHead() {
            if ((buffer[0] & 0xFF) != 0xF1 && (buffer[0] & 0xFF) != 0xEF && (buffer[0] & 0xFF) != 0xF2) {
                index = 0;
                return true;
            }
            return false;
        }

        /**
         * 扩容
         *
         * @param bytes 原字节数组
         * @return 新的字节数组
         */
        private byte[] resize(byte[] bytes) {
            // Each call doubles the size, for example 1024 to 2048 to 4096, and keeps the bytes
            // already held.
            int newSize = bytes.length << 1;
            byte[] newBytes = new byte[newSize];
            if (DEBUG)
                Log.e(TAG, "resize: new Size is " + newSize);
            System.arraycopy(bytes, 0, newBytes, 0, bytes.length);
            return newBytes;
        }
    }

    /**
     * Logs length bytes from start as two-digit hex with spaces, for example 0x0A, 0xF1 as "0a f1
     * ", after the tag. start + length must stay within the array.
     */
    public static void outputBytes(String tag, byte[] bytes, int start, int length) {
        StringBuilder buffer = new StringBuilder();

        for (int j = start; j < start + length; j++) {
            String temp = Integer.toHexString(bytes[j] & 0xff);
            if (temp.length() == 1) {
                buffer.append("0");
            }
            buffer.append(temp).append(" ");
        }
        Log.d(TAG, tag + buffer.toString());
    }
}
