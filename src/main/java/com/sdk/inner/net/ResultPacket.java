/*
 * Wraps a state and data JSON pair as one JSON text, printing both as null when either is missing.
 */
package com.sdk.inner.net;

import org.json.JSONObject;

/**
 * 返回封包
 */
public class ResultPacket {
    public JSONObject state;
    public JSONObject data;

    @Override
    public String toString() {
        if (state == null || data == null) {
            return "{\"state\":null,\"data\":null}";
        } else {
            return "{\"state\":" + state.toString() + ",\"data\":" + data.toString() + "}";
        }
    }
}
