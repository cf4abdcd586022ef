/*
 * Checks the SDK's traffic with the verification gateway by recording, through a Robolectric
 * shadow of HttpUtils, every form httpPost sends while still letting each one reach the stub
 * servers. One test logs in and pays with StubServers.sdkChannelID at 2, then compares the
 * channelID and sdkChannelID fields across the login check, order creation and pay check forms.
 * Other tests call private parsers by reflection, and the last stops the servers to see how
 * httpPost reports a failed connection. The recorded forms are static, so a test that reads them
 * clears them first.
 */
package com.evriVan.huiwanSdk.huiwan.verify;

import static org.junit.Assert.*;
import static org.robolectric.util.reflector.Reflector.reflector;

import com.evriVan.huiwanSdk.HuiWanSDK;
import com.evriVan.huiwanSdk.SdkTestBase;
import com.evriVan.huiwanSdk.huiwan.HuiWanMainSDK;
import com.evriVan.huiwanSdk.huiwan.param.PayParams;
import com.evriVan.huiwanSdk.huiwan.utils.HttpUtils;
import com.sdk.huiwan.ChannelPaySDK;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;
import stubs.StubServers;

/**
 * HttpUtils is not an Android framework class, so its package has to be instrumented for the Sent
 * shadow to take over httpPost.
 */
@Config(shadows = VerifyApiTest.Sent.class, instrumentedPackages = "com.evriVan.huiwanSdk.huiwan.utils")
public class VerifyApiTest extends SdkTestBase {
    /** Records the form each gateway call sends, then posts it for real. */
    @Implements(value = HttpUtils.class, isInAndroidSdk = false)
    public static class Sent {
        /**
         * A copy-on-write list, so forms added from other threads and reads in the test do not
         * clash; it outlives each test.
         */
        static final List<Map<String, String>> forms = new CopyOnWriteArrayList<>();

        @Implementation
        protected static String httpPost(String url, Map<String, String> params) {
            // A copy, so a caller that changes its map after the call does not alter the record.
            forms.add(new HashMap<>(params));
            // @Direct runs the original httpPost rather than this shadow, so the request still
            // reaches the stub servers instead of looping back here.
            return reflector(Real.class).httpPost(url, params);
        }

        static Map<String, String> of(String service) {
            // The first form of that service; orElseThrow fails the test when no such call was
            // sent.
            return forms.stream().filter(f -> service.equals(f.get("service"))).findFirst().orElseThrow();
        }
    }

    @ForType(HttpUtils.class)
    interface Real {
        @Static @Direct
        String httpPost(String url, Map<String, String> params);
    }

    @Test
    public void channelTwoSwapsIdsInLoginButNotInOrderOrCheckPay() throws Exception {
        Sent.forms.clear();
        StubServers.sdkChannelID = 2;
        loggedInGame();
        assertTrue(events.toString(), waitForEvent("onLoginResult:1"));
        String channel = HuiWanMainSDK.getInstance().getChannel();
        // With sdkChannelID at 2, the login check must send "2" as channelID and the SDK's own
        // channel as sdkChannelID; the channel must differ from "2" for these asserts to tell the
        // two apart.
        assertNotEquals("2", channel);
        assertEquals("2", Sent.of("us.login.check").get("channelID"));
        assertEquals(channel, Sent.of("us.login.check").get("sdkChannelID"));
        // Makes the stub channel SDK report the order as paid, so the flow goes on to the pay
        // check and its success toast.
        ChannelPaySDK.getInstance().setTestPaid(true);
        PayParams pay = new PayParams();
        pay.setProductID("6");
        pay.setPrice(6);
        pay.setBuyNum(1);
        pay.setRoleID("r-1");
        HuiWanSDK.getInstance().pay(pay, true);
        assertTrue(StubServers.requests.toString(), waitFor(() -> ShadowToast.showedToast("充值成功")));
        // Order creation carries no channelID at all, while the pay check sends the SDK's own
        // channel, not 2.
        assertFalse(Sent.of("cp.pay.create").containsKey("channelID"));
        assertEquals(channel, Sent.of("us.pay.checkPay").get("channelID"));
    }

    @Test
    public void getSdkChannelIdReadsEscapedData() throws Exception {
        Method m = HuiWanMainSDK.class.getDeclaredMethod("getSdkChannelID", String.class);
        m.setAccessible(true);
        // The data field is a string holding escaped JSON, so the method has to parse it a second
        // time to reach 7.
        assertEquals(7, m.invoke(HuiWanMainSDK.getInstance(),
                "{\"state\":{\"code\":1},\"data\":\"{\\\"sdkChannelID\\\":7,\\\"isCheckAccountPwd\\\":\\\"1\\\"}\"}"));
    }

    /** The token, or null when parsing threw (the callers turn that into a failed token). */
    private static HuiWanLoginToken parse(String answer) throws Exception {
        Method m = VerifyApi.class.getDeclaredMethod("parseAuthResult", String.class);
        m.setAccessible(true);
        try {
            // Method.invoke wraps whatever parseAuthResult throws in InvocationTargetException;
            // only a RuntimeException cause is accepted.
            return (HuiWanLoginToken) m.invoke(null, answer);
        } catch (java.lang.reflect.InvocationTargetException e) {
            assertTrue(e.getCause() instanceof RuntimeException);
            return null;
        }
    }

    @Test
    public void parseAuthResultFailsWithoutStateOrDataAndKeepsTheMessage() throws Exception {
        // A state code of 0 gives a failed token that keeps the server's msg, even though data is
        // present.
        HuiWanLoginToken refused = parse("{\"state\":{\"code\":0,\"msg\":\"no user\"},\"data\":{\"userID\":\"9\"}}");
        assertFalse(refused.isSuc());
        assertEquals("no user", refused.getErrorMsg());
        // A missing state or missing data may either throw or give a failed token; both pass.
        for (String answer : new String[] {"{\"data\":{\"userID\":\"9\"}}", "{\"state\":{\"code\":1}}"}) {
            HuiWanLoginToken t = parse(answer);
            assertTrue(answer, t == null || !t.isSuc());
        }
    }

    @Test
    public void httpPostAnswersErrorJsonWhenServerIsDown() throws Exception {
        // With the servers down, httpPost still returns JSON, state code -1 with the
        // connection-failure message, rather than throwing.
        StubServers.stop();
        Map<String, String> form = new HashMap<>();
        form.put("service", "us.info.channel");
        JSONObject state = new JSONObject(HttpUtils.httpPost("https://gateway.example", form)).getJSONObject("state");
        assertEquals(-1, state.getInt("code"));
        assertTrue(state.getString("msg"), state.getString("msg").startsWith("連接服務器失敗"));
    }
}
