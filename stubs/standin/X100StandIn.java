/*
 * Imitates the processor over loopback sockets that are bound when an instance is built. One
 * daemon thread answers every UDP datagram with the same 24-byte reply. A second accepts TCP
 * clients and gives each its own serving thread, and a third advances a running preset cycle. A
 * serving thread reads frames whose little-endian length sits in bytes 3 and 4, then builds
 * replies and changes the shared state while holding the instance's lock, which the cycle thread
 * and reset also take. close clears open and closes every socket, which ends the loops.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for an X100 video processor, which is a device and can't be had here. It listens on
 * 127.0.0.1 only: UDP 9099 answers the app's discovery, TCP 9999 answers each query with one
 * frame built from the state below and changes that state on every set command (see the app's
 * PacketEncoder and PacketDecoder for the layouts). Run it alone with its main method.
 */
public class X100StandIn implements Closeable {
    public static final int UDP_PORT = 9099;
    public static final int TCP_PORT = 9999;
    private static final byte[] IP = {127, 0, 0, 1};

    public static class Source {
        public int slot, boardType, boardIndex, videoType, videoIndex;
        public byte[] name;
        /** brightness, red, green, blue, tone, saturation */
        public final int[] color = {10000, 10000, 10000, 10000, 0, 10000};
    }

    public static class Layer {
        public int index, slot, boardType, boardIndex, videoType, videoIndex;
        public int x, y, w, h, restoreX, restoreY, restoreW, restoreH;

        Layer copy() {
            Layer l = new Layer();
            l.index = index; l.slot = slot; l.boardType = boardType; l.boardIndex = boardIndex;
            l.videoType = videoType; l.videoIndex = videoIndex;
            l.x = x; l.y = y; l.w = w; l.h = h;
            l.restoreX = restoreX; l.restoreY = restoreY; l.restoreW = restoreW; l.restoreH = restoreH;
            return l;
        }
    }

    public static class Preset {
        public String name;
        public final TreeMap<Integer, Layer> layers = new TreeMap<>();
    }

    public String userName, password;
    public int canvasWidth, canvasHeight, black, frozen;
    /** brightness, red, green, blue, tone, saturation */
    public final int[] screenColor = new int[6];
    /** input boards: slot to {board type, board index} */
    public final TreeMap<Integer, int[]> boards = new TreeMap<>();
    /** keyed by slot * 256 + video index */
    public final TreeMap<Integer, Source> sources = new TreeMap<>();
    public final TreeMap<Integer, Preset> presets = new TreeMap<>();
    public final TreeMap<Integer, Layer> current = new TreeMap<>();
    public int currentPreset, cycleMode, cycleRun, cycleInterval;
    public final List<Integer> cycleList = new ArrayList<>();
    /** keyed by slot * 256 + video index */
    public final Map<Integer, byte[]> pictures = new HashMap<>();
    private final Map<Integer, ByteArrayOutputStream> uploads = new HashMap<>();
    private long lastSwitch;

    private final DatagramSocket udp;
    private final ServerSocket tcp;
    private final List<Socket> clients = new ArrayList<>();
    private volatile boolean open = true;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("X100 stand-in on 127.0.0.1, UDP " + UDP_PORT + ", TCP " + TCP_PORT);
    }

    public static X100StandIn start() throws IOException {
        return new X100StandIn();
    }

    private X100StandIn() throws IOException {
        reset();
        InetAddress local = InetAddress.getByAddress(IP);
        udp = new DatagramSocket(null);
        udp.setReuseAddress(true);
        udp.bind(new java.net.InetSocketAddress(local, UDP_PORT));
        tcp = new ServerSocket();
        tcp.setReuseAddress(true);
        tcp.bind(new java.net.InetSocketAddress(local, TCP_PORT));
        thread(this::discover);
        thread(this::accept);
        thread(this::cycle);
    }

    /** Puts back the starting state: two input boards with two sources each and three presets. */
    public synchronized void reset() {
        userName = "admin";
        password = "123456";
        canvasWidth = 3840;
        canvasHeight = 2160;
        black = frozen = 0;
        int[] color = {10000, 10000, 10000, 10000, 0, 10000};
        System.arraycopy(color, 0, screenColor, 0, 6);
        boards.clear();
        sources.clear();
        boards.put(16, new int[]{1, 0});
        boards.put(17, new int[]{2, 1});
        for (int slot : boards.keySet()) {
            for (int video = 0; video < 2; video++) {
                Source s = new Source();
                s.slot = slot;
                s.boardType = boards.get(slot)[0];
                s.boardIndex = boards.get(slot)[1];
                s.videoType = slot == 16 ? 0x20 : 0x21;
                s.videoIndex = video;
                s.name = ((slot == 16 ? "HDMI " : "DP ") + (video + 1)).getBytes(StandardCharsets.US_ASCII);
                sources.put(slot * 256 + video, s);
            }
        }
        presets.clear();
        int w = canvasWidth, h = canvasHeight;
        presets.put(0, preset("Preset 1", new int[][]{{16, 0, 0, 0, w, h}}));
        presets.put(1, preset("Preset 2", new int[][]{{16, 0, 0, 0, w / 2, h}, {17, 0, w / 2, 0, w / 2, h}}));
        presets.put(2, preset("Preset 3", new int[][]{{16, 0, 0, 0, w / 2, h / 2}, {16, 1, w / 2, 0, w / 2, h / 2},
                {17, 0, 0, h / 2, w / 2, h / 2}, {17, 1, w / 2, h / 2, w / 2, h / 2}}));
        load(0);
        cycleMode = cycleRun = 0;
        cycleInterval = 10;
        cycleList.clear();
        cycleList.addAll(Arrays.asList(0, 1, 2));
        pictures.clear();
        uploads.clear();
    }

    private Preset preset(String name, int[][] layers) {
        Preset p = new Preset();
        p.name = name;
        for (int[] d : layers) {
            Layer l = layer(p.layers.size(), d[0], d[1]);
            l.x = l.restoreX = d[2];
            l.y = l.restoreY = d[3];
            l.w = l.restoreW = d[4];
            l.h = l.restoreH = d[5];
            p.layers.put(l.index, l);
        }
        return p;
    }

    private Layer layer(int index, int slot, int video) {
        Source s = sources.get(slot * 256 + video);
        Layer l = new Layer();
        l.index = index;
        l.slot = slot;
        l.videoIndex = video;
        if (s != null) {
            l.boardType = s.boardType;
            l.boardIndex = s.boardIndex;
            l.videoType = s.videoType;
        }
        l.w = l.restoreW = canvasWidth;
        l.h = l.restoreH = canvasHeight;
        return l;
    }

    private void load(int index) {
        current.clear();
        Preset p = presets.get(index);
        if (p != null) {
            p.layers.values().forEach(l -> current.put(l.index, l.copy()));
        }
        currentPreset = index;
        lastSwitch = System.currentTimeMillis();
    }

    @Override
    public void close() throws IOException {
        open = false;
        udp.close();
        tcp.close();
        synchronized (clients) {
            for (Socket s : clients) {
                s.close();
            }
        }
    }

    private static void thread(Runnable r) {
        Thread t = new Thread(r, "x100-stand-in");
        t.setDaemon(true);
        t.start();
    }

    private void discover() {
        byte[] buf = new byte[2048];
        while (open) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                udp.receive(in);
                byte[] reply = new byte[24];
                reply[0] = (byte) 0xEB;
                reply[3] = 24;
                reply[8] = (byte) TCP_PORT;
                reply[7] = (byte) (TCP_PORT >> 8);
                System.arraycopy(IP, 0, reply, 9, 4);
                reply[13] = reply[14] = reply[15] = (byte) 255;
                reply[22] = 2;
                reply[23] = 3;
                udp.send(new DatagramPacket(reply, reply.length, in.getSocketAddress()));
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void accept() {
        while (open) {
            try {
                Socket s = tcp.accept();
                synchronized (clients) {
                    clients.add(s);
                }
                thread(() -> serve(s));
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** Advances a running preset cycle every interval, as the device does. */
    private void cycle() {
        while (open) {
            synchronized (this) {
                if (cycleRun != 0 && !cycleList.isEmpty()
                        && System.currentTimeMillis() - lastSwitch >= cycleInterval * 1000L) {
                    int next = cycleList.get((cycleList.indexOf(currentPreset) + 1) % cycleList.size());
                    load(next);
                }
            }
            sleep(100);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (open) {
                int first = in.read();
                if (first < 0) {
                    return;
                }
                if (first == 0) {
                    continue;
                }
                byte[] head = new byte[5];
                head[0] = (byte) first;
                in.readFully(head, 1, 4);
                int len = u16(head, 3);
                byte[] req = Arrays.copyOf(head, Math.max(len, 5));
                in.readFully(req, 5, req.length - 5);
                // The app records what it asked for just after sending it: a short wait keeps
                // the answer from arriving before that.
                if (req[0] == 0x01 && req[1] == 0 && req[14] == 1 && Arrays.asList(96, 98, 61, 7).contains(req[22] & 0xFF)) {
                    sleep(10);
                }
                List<byte[]> replies;
                synchronized (this) {
                    replies = handle(req);
                }
                synchronized (out) {
                    for (byte[] r : replies) {
                        out.write(r);
                    }
                    out.flush();
                }
            }
        } catch (IOException e) {
            // the app went away
        } finally {
            synchronized (clients) {
                clients.remove(socket);
            }
        }
    }

    /** How many of the app's TCP connections are open. */
    public int connections() {
        synchronized (clients) {
            return clients.size();
        }
    }

    private List<byte[]> handle(byte[] q) {
        List<byte[]> replies = new ArrayList<>();
        int sub = q[0] & 0xFF, main = q[1] & 0xFF;
        if (sub == 0x99) {
            replies.add(new byte[]{(byte) 0xEF, 0, 0, 8, 0, 0, 0, 0});
        } else if (main == 0 && sub == 0x01 && q[14] == 1) {
            replies.add(query(q[22] & 0xFF, q));
        } else if (main == 0 && sub == 0xA3) {
            replies.addAll(pictureFrames());
        } else if (main == 0 && sub == 0xA2) {
            picture(q);
        } else if (main == 0 && sub == 0x13) {
            userName = cString(q, 16, 32);
            password = cString(q, 48, 16);
        } else if (main == 0x10) {
            display(sub, q);
        } else if (main == 0x04) {
            Source s = sources.get(u16(q, 16) * 256 + (q[21] & 0xFF));
            if (s != null && sub == 0x01) {
                s.name = trim(Arrays.copyOfRange(q, 22, Math.min(q.length, 22 + 64)));
            } else if (s != null && sub >= 0x40 && sub <= 0x47) {
                int[] field = {0, -1, -1, 1, 2, 3, 4, 5};
                if (field[sub - 0x40] >= 0) {
                    s.color[field[sub - 0x40]] = s16(q, 22);
                }
            }
        }
        return replies;
    }

    private void display(int sub, byte[] q) {
        int[] colorSub = {0x50, 0x53, 0x54, 0x55, 0x56, 0x57};
        for (int i = 0; i < colorSub.length; i++) {
            if (sub == colorSub[i]) {
                screenColor[i] = s16(q, 17);
                return;
            }
        }
        int preset = q.length > 18 ? u16(q, 17) : 0;
        Layer layer = current.get((int) q[17]);
        switch (sub) {
            case 0x11:
                frozen = q[17];
                return;
            case 0x10:
                black = q[17];
                return;
            case 0x02:
                load(preset);
                return;
            case 0x04:
                presets.remove(preset);
                cycleList.remove((Integer) preset);
                return;
            case 0x01: {
                Preset p = presets.computeIfAbsent(preset, k -> new Preset());
                if (p.name == null) {
                    p.name = "Preset " + (preset + 1);
                }
                p.layers.clear();
                current.values().forEach(l -> p.layers.put(l.index, l.copy()));
                return;
            }
            case 0x03: {
                Preset p = presets.get(preset);
                if (p != null) {
                    p.name = new String(trim(Arrays.copyOfRange(q, 23, 87)), java.nio.charset.Charset.forName("GBK"));
                }
                return;
            }
            case 0x20:
                if (layer == null) {
                    layer = layer(q[17], u16(q, 18), q[23] & 0xFF);
                    current.put(layer.index, layer);
                }
                layer.slot = u16(q, 18);
                layer.boardType = q[20] & 0xFF;
                layer.boardIndex = q[21] & 0xFF;
                layer.videoType = q[22] & 0xFF;
                layer.videoIndex = q[23] & 0xFF;
                break;
            case 0x21:
                if (layer != null) {
                    layer.x = s32(q, 23);
                    layer.y = s32(q, 27);
                    layer.w = s32(q, 31);
                    layer.h = s32(q, 35);
                }
                break;
            case 0x22:
                if (layer != null) {
                    layer.restoreX = s32(q, 18);
                    layer.restoreY = s32(q, 22);
                    layer.restoreW = s32(q, 26);
                    layer.restoreH = s32(q, 30);
                }
                break;
            case 0x23:
                if ((q[17] & 0xFF) == 0xFF) {
                    current.clear();
                } else {
                    current.remove((int) q[17]);
                }
                break;
            case 0x06:
                cycle(q[2], q);
                return;
            default:
                return;
        }
        // Edits of the current display also stand in the preset it was loaded from.
        Preset p = presets.get(currentPreset);
        if (p != null) {
            p.layers.clear();
            current.values().forEach(l -> p.layers.put(l.index, l.copy()));
        }
    }

    private void cycle(int what, byte[] q) {
        if (what == 1) {
            cycleMode = q[17];
        } else if (what == 2) {
            cycleRun = q[17];
            lastSwitch = System.currentTimeMillis();
        } else if (what == 3) {
            cycleInterval = s32(q, 17);
        } else if (what == 4) {
            cycleList.clear();
            for (int j = 0; j < u16(q, 17); j++) {
                cycleList.add(u16(q, 19 + 2 * j));
            }
        }
    }

    private void picture(byte[] q) {
        int key = u16(q, 22) * 256 + (q[27] & 0xFF);
        if (q[2] == 0x04) {
            uploads.put(key, new ByteArrayOutputStream());
        } else if (q[2] == 0x02) {
            ByteArrayOutputStream b = uploads.computeIfAbsent(key, k -> new ByteArrayOutputStream());
            b.write(q, 40, s32(q, 36));
            if (q[31] != 0) {
                pictures.put(key, uploads.remove(key).toByteArray());
            }
        } else if (q[2] == 0x01) {
            pictures.remove(key);
        }
    }

    /** Each stored picture in two content frames: the app keeps one only from a later chunk. */
    private List<byte[]> pictureFrames() {
        List<byte[]> frames = new ArrayList<>();
        for (Map.Entry<Integer, byte[]> e : pictures.entrySet()) {
            Source s = sources.get(e.getKey());
            byte[] data = e.getValue();
            int half = data.length / 2;
            for (int part = 0; part < 2; part++) {
                int from = part == 0 ? 0 : half, to = part == 0 ? half : data.length;
                byte[] f = new byte[29 + to - from];
                f[0] = (byte) 0xF2;
                f[2] = 0x02;
                le(f, 3, 2, f.length);
                le(f, 14, 2, e.getKey() >> 8);
                f[16] = (byte) (s == null ? 0 : s.boardType);
                f[17] = (byte) (s == null ? 0 : s.boardIndex);
                f[18] = (byte) (s == null ? 0 : s.videoType);
                f[19] = (byte) (e.getKey() & 0xFF);
                f[20] = (byte) part;
                le(f, 21, 4, from);
                le(f, 25, 4, data.length);
                System.arraycopy(data, from, f, 29, to - from);
                frames.add(f);
            }
        }
        return frames;
    }

    private byte[] query(int tag, byte[] q) {
        switch (tag) {
            case 96: {
                byte[] f = frame(tag, 178);
                f[26] = 1;
                f[27] = (byte) 0xE0;
                f[65] = 1;
                put(f, 66, 32, userName.getBytes(StandardCharsets.UTF_8));
                put(f, 98, 16, password.getBytes(StandardCharsets.UTF_8));
                put(f, 114, 64, "Stand-in".getBytes(StandardCharsets.UTF_8));
                return f;
            }
            case 98: {
                byte[] f = frame(tag, 40 + 6 * boards.size());
                f[20] = (byte) boards.size();
                int e = 40;
                for (Map.Entry<Integer, int[]> b : boards.entrySet()) {
                    f[e] = 4;
                    f[e + 1] = 1;
                    le(f, e + 2, 2, b.getKey());
                    f[e + 4] = (byte) b.getValue()[0];
                    f[e + 5] = (byte) b.getValue()[1];
                    e += 6;
                }
                return f;
            }
            case 2:
            case 1:
            case 7: {
                List<Source> list = slotSources(u16(q, 38));
                int size = tag == 2 ? 28 : tag == 1 ? 72 : 32;
                byte[] f = frame(tag, 40 + size * list.size());
                le(f, 20, 2, list.size());
                int e = 40;
                for (Source s : list) {
                    le(f, e, 2, s.slot);
                    f[e + 2] = (byte) s.boardType;
                    f[e + 3] = (byte) s.boardIndex;
                    f[e + 4] = (byte) s.videoType;
                    f[e + 5] = (byte) s.videoIndex;
                    if (tag == 2) {
                        f[e + 6] = 1;
                        le(f, e + 13, 2, 1920);
                        le(f, e + 15, 2, 1080);
                        le(f, e + 21, 2, 6000);
                    } else if (tag == 1) {
                        put(f, e + 8, 64, s.name);
                    } else {
                        int[] at = {6, 11, 13, 15, 21, 23};
                        for (int i = 0; i < 6; i++) {
                            le(f, e + at[i], 2, s.color[i]);
                        }
                        le(f, e + 27, 2, 10000);
                    }
                    e += size;
                }
                return f;
            }
            case 'F': {
                byte[] f = frame(tag, 43 + 2 * presets.size());
                f[20] = 1;
                le(f, 41, 2, presets.size());
                int e = 43;
                for (int index : presets.keySet()) {
                    le(f, e, 2, index);
                    e += 2;
                }
                return f;
            }
            case 'G': {
                int k = u16(q, 36);
                byte[] f = frame(tag, 40 + 70 * k);
                le(f, 21, 2, k);
                for (int i = 0; i < k; i++) {
                    int index = u16(q, 38 + 2 * i);
                    le(f, 40 + 70 * i, 2, index);
                    Preset p = presets.get(index);
                    if (p != null) {
                        put(f, 46 + 70 * i, 64, p.name.getBytes(java.nio.charset.Charset.forName("GBK")));
                    }
                }
                return f;
            }
            case 'H': {
                int index = u16(q, 35);
                Preset p = presets.get(index);
                List<Layer> layers = p == null ? new ArrayList<>() : new ArrayList<>(p.layers.values());
                byte[] f = layers(tag, 32, layers);
                le(f, 32, 2, index);
                f[34] = (byte) layers.size();
                return f;
            }
            case 58: {
                byte[] f = layers(tag, 52, new ArrayList<>(current.values()));
                f[20] = (byte) current.size();
                return f;
            }
            case 55: {
                byte[] f = frame(tag, 49);
                f[20] = 1;
                le(f, 41, 4, canvasWidth);
                le(f, 45, 4, canvasHeight);
                return f;
            }
            case 'L': {
                byte[] f = frame(tag, Math.max(88, 56 + 2 * cycleList.size()));
                f[20] = 1;
                f[41] = (byte) cycleMode;
                f[42] = (byte) cycleRun;
                le(f, 43, 4, cycleInterval);
                le(f, 47, 2, currentPreset);
                le(f, 54, 2, cycleList.size());
                for (int j = 0; j < cycleList.size(); j++) {
                    le(f, 56 + 2 * j, 2, cycleList.get(j));
                }
                return f;
            }
            case 'K': {
                byte[] f = frame(tag, 48);
                f[20] = 1;
                f[41] = (byte) black;
                f[42] = (byte) frozen;
                return f;
            }
            case 61: {
                byte[] f = frame(tag, 69);
                f[20] = 1;
                int[] at = {41, 46, 48, 50, 56, 58};
                for (int i = 0; i < 6; i++) {
                    le(f, at[i], 2, screenColor[i]);
                }
                le(f, 44, 2, 6500);
                le(f, 62, 2, 10000);
                return f;
            }
            default:
                return frame(tag, 40);
        }
    }

    private List<Source> slotSources(int slot) {
        List<Source> list = new ArrayList<>();
        for (Source s : sources.values()) {
            if (s.slot == slot) {
                list.add(s);
            }
        }
        return list;
    }

    /** Layer entries as blocks 'H' (32 bytes) and 58 (52 bytes, with the restore position) read them. */
    private byte[] layers(int tag, int size, List<Layer> layers) {
        byte[] f = frame(tag, 40 + size * layers.size());
        int e = 40;
        for (Layer l : layers) {
            f[e + 1] = (byte) l.index;
            le(f, e + 2, 2, l.slot);
            f[e + 4] = (byte) l.boardType;
            f[e + 5] = (byte) l.boardIndex;
            f[e + 6] = (byte) l.videoType;
            f[e + 7] = (byte) l.videoIndex;
            f[e + 8] = 1;
            f[e + 9] = 0x08;
            le(f, e + 11, 2, 255);
            le(f, e + 13, 4, l.x);
            le(f, e + 17, 4, l.y);
            le(f, e + 21, 4, l.w);
            le(f, e + 25, 4, l.h);
            if (size == 52) {
                le(f, e + 33, 4, l.restoreX);
                le(f, e + 37, 4, l.restoreY);
                le(f, e + 41, 4, l.restoreH);
                le(f, e + 45, 4, l.restoreW);
            }
            e += size;
        }
        return f;
    }

    private static byte[] frame(int block, int len) {
        byte[] f = new byte[len];
        f[0] = (byte) 0xF1;
        le(f, 3, 2, len);
        f[8] = f[9] = f[10] = f[11] = (byte) 0xAB;
        f[12] = (byte) block;
        return f;
    }

    private static void le(byte[] b, int at, int n, int value) {
        for (int i = 0; i < n; i++) {
            b[at + i] = (byte) (value >> (8 * i));
        }
    }

    private static void put(byte[] b, int at, int max, byte[] value) {
        System.arraycopy(value, 0, b, at, Math.min(max, value.length));
    }

    private static int u16(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8;
    }

    private static int s16(byte[] b, int at) {
        return (short) u16(b, at);
    }

    private static int s32(byte[] b, int at) {
        return u16(b, at) | u16(b, at + 2) << 16;
    }

    private static byte[] trim(byte[] b) {
        int n = 0;
        while (n < b.length && b[n] != 0) {
            n++;
        }
        return Arrays.copyOf(b, n);
    }

    private static String cString(byte[] b, int at, int max) {
        return new String(trim(Arrays.copyOfRange(b, at, at + max)), StandardCharsets.UTF_8);
    }
}
