/*
 * Sends a form-encoded POST and returns the response body as a string, running the connection on a
 * new thread while the calling thread waits on a FutureTask, so postRequest blocks for the whole
 * exchange. Parameter values are URL-encoded and joined as key=value pairs with "&" in the request
 * body, and a 200 response is read line by line into one string. Failures inside the request come
 * back as a JSON error text, and the shared instance keeps no state between calls.
 */
package com.sdk.inner.net;

import com.evriVan.huiwanSdk.huiwan.log.LogUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

public class HttpRequester {

    /**
     * Created when the class loads; the field is public and not final, so whatever is assigned to
     * it is what getInstance returns.
     */
    public static HttpRequester instance = new HttpRequester();

    public static HttpRequester getInstance() {
        return instance;
    }

    /**
     * 信息请求
     *
     * @param url    请求地址
     * @param params 请求参数
     */
    public String postRequest(final String url, final Map<String, String> params) {
        // 请求线程同步
        final StringBuilder result = new StringBuilder();
        // The builder is made per call outside the Callable so the worker thread can append to it;
        // concurrent calls never share output.
        FutureTask<String> task = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() throws Exception {
                HttpURLConnection conn = null;
                BufferedReader reader = null;
                try {
                    URL urlObj = new URL(url);
                    conn = (HttpURLConnection) urlObj.openConnection();
                    conn.setRequestMethod("POST");
                    // Both timeouts are 15000 ms, so a stalled connect or read ends in the catch
                    // block after about 15 seconds each instead of waiting indefinitely.
                    conn.setConnectTimeout(15 * 1000);
                    conn.setReadTimeout(15 * 1000);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setInstanceFollowRedirects(true);
                    // 请求数据编码方式 流
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Charset", "utf-8");

                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

                    // 构建请求参数
                    StringBuilder keyJoin = new StringBuilder();
                    // Only values are encoded and keys go in as given, in the map's iteration
                    // order; e.g. {"a": "x y"} adds "a=x+y&". A null value makes URLEncoder.encode
                    // throw, which ends in the error JSON.
                    for (String key : params.keySet()) {
                        String value = params.get(key);
                        keyJoin.append(key + "=" + URLEncoder.encode(value, "UTF-8") + "&");
                    }

                    // Drops the trailing "&"; an empty params map sends an empty body.
                    String paramStr = keyJoin.substring(0, Math.max(keyJoin.length() - 1, 0));
                    // writeBytes keeps only the low byte of each char, which loses nothing here
                    // because URL-encoded text is plain ASCII.
                    dos.writeBytes(paramStr);
                    dos.flush();
                    dos.close();

                    // 获取返回数据
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        reader = new BufferedReader(new InputStreamReader(is));
                        String inputLine;
                        // readLine strips line terminators, so a multi-line body comes back joined
                        // without newlines, e.g. "{\n}" becomes "{}".
                        while ((inputLine = reader.readLine()) != null) {
                            result.append(inputLine);
                        }
                    } else {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }

                } catch (Exception e) {
                    LogUtil.e("Exception:" + e.getMessage());
                    // Failures, a status other than 200 among them, return
                    // {"state":{"code":-1,"msg":...}} instead of throwing, so callers can parse one
                    // shape for both outcomes.
                    JSONObject object = new JSONObject();

                    JSONObject statObj = new JSONObject();
                    statObj.put("code", -1);
                    statObj.put("msg", "連接服務器失敗:" + e);

                    object.put("state", statObj);

                    return object.toString();

                } finally {
                    // Runs on success and failure alike; if close throws, that exception leaves
                    // call() and task.get() below turns it into a null result.
                    if (reader != null) {
                        reader.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

                return result.toString();
            }
        });
        // 线程启动
        new Thread(task).start();
        String taskResult = null;
        try {
            // Null is returned only when get() throws, as when call() lets an exception out or the
            // waiting thread is interrupted.
            taskResult = task.get();
        } catch (Exception e) {
            LogUtil.e("postRequset:" + e.getMessage());
            taskResult = null;
        }

        return taskResult;
    }
}
