/*
 * Sends byte payloads as UDP datagrams from a dedicated handler thread and receives replies on a
 * separate thread, both through the one DatagramSocket made in startBroadcast. The send handler
 * reads the target address from MMKV for each packet, so a changed setting applies to the next
 * send. Each received packet goes whole to the constructor's Handler under
 * SEND_UDP_HANDLER_RESPONSE_FLAG. endBroadcast clears the receive flag, quits the send looper and
 * closes the socket, which also ends a blocked receive with an exception.
 */
package com.evratia.x100app.socket.udp;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.evratia.x100app.KeyS;
import com.evratia.x100app.bean.IpBean;
import com.evratia.x100app.socket.AbstractCommand;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * Broadcasts raw byte payloads to port 9099 of the address set under
 * KeyS.PARAMS_UDP_BROADCAST_IP on a single socket and forwards every received
 * datagram to the response handler. startBroadcast must run before any send or endBroadcast.
 */
public class UdpManager {
    private static final String TAG = "UdpManager";

    /**
     * Private and never reassigned in this class, so the send log stays off.
     */
    private boolean DEBUG = false;
    /**
     * 1001 tags payload messages on the send handler; 1002 tags received packets, so the response
     * handler must check what against 1002.
     */
    public static final int SEND_HANDLER_FLAG = 1001;
    public static final int SEND_UDP_HANDLER_RESPONSE_FLAG = 1002;

    private Handler mResponseHandler;

    /**
     * Checked only between receives; a thread blocked in receive leaves through the exception
     * raised when endBroadcast closes the socket.
     */
    private boolean mUdpReceiveIsWorking = true;
    private final UdpReceiveDataConfig mReceiveConfig = new UdpReceiveDataConfig();
    private final UdpSendDataConfig mSendConfig = new UdpSendDataConfig();

    private DatagramSocket mUdpSocket;

    private final UdpReceiveThread mUdpReceiveThread = new UdpReceiveThread();
    private final HandlerThread mUdpSendHandlerThread = new HandlerThread("udp_send_thread");
    private UdpSendHandler mUdpSendHandler;


    public UdpManager(Handler handler) {
        this.mResponseHandler = handler;
    }


    /**
     * The socket is made first because both threads use it, and getLooper blocks until the looper
     * exists, so mUdpSendHandler is ready on return. If socket creation fails, neither thread
     * starts and mUdpSendHandler stays null. A second call throws IllegalThreadStateException,
     * since a Thread starts only once.
     */
    public void startBroadcast() {
        try {
            // Binds an ephemeral local port; replies sent back to it reach the receive thread.
            mUdpSocket = new DatagramSocket();
            mUdpReceiveThread.start();
            mUdpSendHandlerThread.start();
            mUdpSendHandler = new UdpSendHandler(mUdpSendHandlerThread.getLooper());
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    public void endBroadcast() {
        mUdpReceiveIsWorking = false;
        mUdpSendHandlerThread.quitSafely();
        mUdpSocket.close();
    }

    /**
     * Only queues the array by reference; the send happens later on udp_send_thread, so the caller
     * must not change the array afterwards.
     */
    public void sendUdpBroadcastPacket(byte[] data) {
        mUdpSendHandler.sendMessage(mUdpSendHandler.obtainMessage(SEND_HANDLER_FLAG, data));
    }

    @Deprecated
    public void sendUdpPacket(AbstractCommand command) {
        // Same queueing path, with the payload taken from command.getBytes() at call time.
        mUdpSendHandler.sendMessage(mUdpSendHandler.obtainMessage(SEND_HANDLER_FLAG, command.getBytes()));
    }

    public class UdpReceiveThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                while (mUdpReceiveIsWorking) {
                    IpBean udpIpBean = new IpBean();
                    // A fresh 1 MiB buffer per packet, because each packet is handed to another
                    // thread and must not be overwritten by the next receive.
                    int bufSize = 1024 * 1024;
                    byte[] recBuffer = new byte[bufSize];// 接收缓冲区
                    DatagramPacket recPacket = new DatagramPacket(recBuffer, recBuffer.length);// 数据报

                    int readDataLen = recPacket.getLength();
                    // Blocks until a datagram arrives; then recPacket holds the received length
                    // and the sender's address.
                    mUdpSocket.receive(recPacket);// 和一个已知的套接字封装成一个从DatagramSocket中接收的数据包

                    // getData returns the whole buffer, so readers must use getLength to find the
                    // payload's end.
                    mResponseHandler.sendMessage(mResponseHandler.obtainMessage(SEND_UDP_HANDLER_RESPONSE_FLAG, recPacket));
                }
                // Reached only when the flag is found cleared between packets.
                mUdpSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on udp_send_thread, keeping address lookup and sending off the caller's thread.
     */
    public class UdpSendHandler extends Handler {

        public UdpSendHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored.
            if (msg.what == SEND_HANDLER_FLAG) {
                try {
                    // The address is a setting, by default the limited broadcast address, which only
                    // reaches the local link. Sending to it needs the socket's broadcast option,
                    // which DatagramSocket enables by default.
                    InetAddress sendAddr = InetAddress.getByName(MMKV.defaultMMKV().decodeString(KeyS.PARAMS_UDP_BROADCAST_IP, KeyS.UDP_BROADCAST_IP));
                    // msg.obj must be a byte[]; anything else throws ClassCastException, which
                    // this catch does not handle.
                    byte[] buf = (byte[]) msg.obj;
                    DatagramPacket sendpack = new DatagramPacket(buf, buf.length, sendAddr, KeyS.UDP_BROADCAST_PORT); // 发送到服务器的数据
                    if (DEBUG) {
                        Log.d(TAG, sendpack.getAddress().getHostName() + " " + sendpack.getPort() + " " + sendpack.getData());
                    }
                    // Send failures are printed and that payload is dropped, with no retry.
                    mUdpSocket.send(sendpack); // 发送到服务器的数据
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Returns the shared instance, not a copy.
     */
    public UdpSendDataConfig getSendConfig() {
        return mSendConfig;
    }

}
