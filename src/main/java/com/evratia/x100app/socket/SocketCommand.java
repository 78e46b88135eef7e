/*
 * Turns a command code and a parameter map into a framed packet. Through the socket library's
 * parse call, the map entries become one JSON object, which PackUtils wraps with the code.
 */
package com.evratia.x100app.socket;

import com.evratia.x100app.socket.packet.PackUtils;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: socket 命令
 */
public class SocketCommand extends AbstractCommand  implements ISendable {
    private final int mCode;
    private final HashMap<String, Object> mMap;

    public SocketCommand(int code, HashMap<String, Object> paramsHashMap) {
        mCode = code;
        mMap = paramsHashMap;
    }

    @Override
    public byte[] parse() {
        JSONObject jsonObject = new JSONObject();
        String stringBody = null;
        // A null map leaves the body null, giving a 16-byte header-only packet. An entry
        // JSONObject rejects is logged and left out while the rest still go in.
        if (mMap != null) {
            for (Map.Entry<String, Object> entry : mMap.entrySet()) {
                try {
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            stringBody = jsonObject.toString();
        }
        return PackUtils.splicePack(mCode, stringBody);
    }

    /**
     * Returns an empty array; the framed bytes come only from parse.
     */
    @Override
    public byte[] getBytes() {
        return new byte[0];
    }
}
