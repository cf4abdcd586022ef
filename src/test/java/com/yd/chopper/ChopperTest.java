/*
 * Checks that Chopper reports each game event to the monitor stub server and gets a 200 ok reply,
 * and that an empty or null account id sends nothing. Every check reads StubServers.requests,
 * whose entries start with host, endpoint and app id and end with the reply; the base class clears
 * Chopper's isSDKInited after each test, so each test inits anew.
 */
package com.yd.chopper;

import static org.junit.Assert.*;

import com.evriVan.huiwanSdk.SdkTestBase;
import com.yd.chopper.bean.GameRoleInfo;
import com.yd.chopper.sdk.Chopper;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import stubs.StubServers;

public class ChopperTest extends SdkTestBase {
    private static final String ID = "1001", KEY = "example-chop-key";

    /**
     * True when some logged request to that endpoint under ID got the plain 200 ok answer.
     */
    private static boolean ok(String endpoint) {
        return StubServers.requests.stream().anyMatch(r -> r.startsWith("monitor.sdk.example /api/" + endpoint + " app_id=" + ID)
                && r.endsWith("-> {\"code\":\"200\",\"msg\":\"ok\"}"));
    }

    @Test
    public void initReportsStartupAndEveryEventIsSignedAndAccepted() throws Exception {
        Chopper.init(RuntimeEnvironment.getApplication(), ID, KEY);
        // The startup report follows init with no further call from the test, so it is awaited.
        assertTrue(StubServers.requests.toString(), waitFor(() -> ok("startup")));
        GameRoleInfo role = new GameRoleInfo();
        role.setRoleId("r-1");
        role.setRoleName("Hero");
        Chopper.accountLogin("u1");
        Chopper.accountRegister("u1");
        Chopper.createRole(role, "u1", "name");
        Chopper.gameLogin("u1", "name", role);
        Chopper.levelUp(role, "u1", "name");
        Chopper.guide(role, "u1", "name", "3", 1);
        Chopper.gMoney(role, "u1", "name", "60");
        Chopper.prePayment(role, "u1", "name", "6", "CNY", "o1", "gems");
        Chopper.payment(role, "u1", "name", "6", "CNY", "o1", "gems");
        Chopper.onlineTime("u1", 1);
        Chopper.updateStart();
        Chopper.updateEnd();
        for (String e : new String[] {"account_login", "account_register", "create_role", "game_login", "levelup", "guide",
                "gmoney", "pre_payment", "payment", "online_time", "update_start", "update_end"}) {
            assertTrue(e + " in " + StubServers.requests, ok(e));
        }
    }

    @Test
    public void emptyAccountIdSendsNothing() {
        // Only the final call with "u1" may produce a request: the empty and null ids send
        // nothing, and this init sends none of its own.
        Chopper.initWithoutGaid(RuntimeEnvironment.getApplication(), ID, KEY);
        Chopper.accountLogin("");
        Chopper.accountRegister("");
        Chopper.onlineTime(null, 2);
        Chopper.accountLogin("u1");
        assertEquals(1, StubServers.requests.size());
        assertTrue(StubServers.requests.get(0), ok("account_login"));
    }
}
