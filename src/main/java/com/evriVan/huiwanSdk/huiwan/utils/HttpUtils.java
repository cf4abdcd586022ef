/*
 * Sends a form-encoded POST and returns the response body as a string. The work runs in a
 * FutureTask on a new thread, but httpPost waits on task.get, so the caller blocks until the
 * request ends. A 200 reply yields its body and any other status yields an empty string. An
 * exception inside the task yields a JSON error object with state.code -1, which
 * VerifyApi.parseAuthResult reads as a failure.
 */
package com.evriVan.huiwanSdk.huiwan.utils;

import com.evriVan.huiwanSdk.huiwan.log.LogUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

public class HttpUtils {

    public static String httpPost(final String url, Map<String, String> params) {
        // Filled only by the task thread; on success its text is what call returns.
        final StringBuilder sb = new StringBuilder();

        FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() throws Exception {
                BufferedReader reader = null;
                HttpURLConnection connection = null;
                try {
                    URL uri = new URL(url);
                    connection = (HttpURLConnection) uri.openConnection();
                    connection.setRequestMethod("POST");
                    // The connect and each read are bounded separately, each by 20 000 ms.
                    connection.setConnectTimeout(20000);
                    connection.setReadTimeout(20000);
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    connection.setInstanceFollowRedirects(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setRequestProperty("Charset", "utf-8");
                    DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                    StringBuilder content = new StringBuilder();
                    for (String key : params.keySet()) {
                        // Only values are URL-encoded and keys go in as they are, so {name: "a
                        // b&c"} becomes name=a+b%26c& before the trim.
                        content.append(key + "=" + URLEncoder.encode(params.get(key), "UTF-8") + "&");
                    }
                    // Drops the trailing '&'; an empty map sends an empty body.
                    out.writeBytes(content.substring(0, Math.max(content.length() -1, 0)));
                    out.flush();
                    out.close();
                    // Any other status skips the read, and call returns the still-empty sb.
                    if(connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                        InputStream inputStream = connection.getInputStream();
                        reader = new BufferedReader(new InputStreamReader(inputStream));
                        String line;
                        // readLine drops line breaks, so a multi-line body comes back as one line.
                        while ((line = reader.readLine()) != null ) {
                            sb.append(line);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("httpPost:" + e);
                    JSONObject respJson = new JSONObject();
                    JSONObject state = new JSONObject();
                    // -1 differs from 1, the only code parseAuthResult treats as success, so a
                    // network error becomes a failed login token that carries this msg.
                    state.put("code",-1);
                    state.put("msg","連接服務器失敗:"+ e);
                    respJson.put("state",state);
                    return respJson.toString();
                }finally {
                    if(reader != null) {
                        reader.close();
                    }
                    if(connection != null) {
                        connection.disconnect();
                    }
                }

                return sb.toString();


            }
        });

        new Thread(task).start();

        String result = null;
        try {
            // If get throws, result stays null and httpPost returns null.
            result = task.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("result:" + result);
        return result;



    }
}
