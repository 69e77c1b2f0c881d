/*
 * Runs each fusion SDK job the way the page does: a native call on the game view, then the
 * callback URL MainActivity sends back. Each test resets the singletons and starts the game; the
 * SDK side is then checked through the callback's status and params and through the lines logged
 * under the AppLog, OfficialApi and ValroVanSdk tags. The repackage switch, the server's state and
 * the Api's paid flag pick the path the login and pay jobs take.
 */
package com.valrovan.h5frame;

import static com.valrovan.h5frame.AppTestSupport.awaitCallback;
import static com.valrovan.h5frame.AppTestSupport.callNative;
import static com.valrovan.h5frame.AppTestSupport.startGame;
import static com.valrovan.h5frame.AppTestSupport.waitFor;
import static com.valrovan.h5frame.AppTestSupport.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrovan.fusionserver.FusionServer;
import com.valrovan.official.open.Api;
import com.valrovan.official.util.AndroidUtil;
import com.valrovan.sdk.agent.SdkAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

/**
 * The fusion SDK's jobs, from the page's call through MainActivity to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {

    /**
     * The seventh login param must equal this record-number string.
     */
    private static final String RECORD_NUMBER = "粤ICP备00000000号-1A";
    private MainActivity activity;
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newAppRun();
        activity = startGame();
        webView = webView(activity);
    }

    /**
     * Joins all messages of one tag with newlines, so a test can check them with contains or with
     * a (?s) regex that spans lines.
     */
    private static String logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void loginGivesThePageTheChannelUserAndTheRecordNumber() throws Exception {
        // Without repackage, login answers with a guest user.
        callNative(webView, "doLogin");
        JsonObject callback = awaitCallback(webView, "doLogin");
        JsonArray params = callback.getAsJsonArray("params");
        assertEquals(0, callback.get("status").getAsInt());
        // Param 1 is the device's unique ID, param 0 a name starting with guest_.
        assertEquals(AndroidUtil.getUniqueID(RuntimeEnvironment.getApplication()), params.get(1).getAsString());
        assertTrue(params.get(0).getAsString().startsWith("guest_"));
        assertEquals(RECORD_NUMBER, params.get(6).getAsString());
        assertEquals("https://record.example/10001", params.get(7).getAsString());
        assertTrue(logs("AppLog").contains("init appId=100001 channel=toutiao uriConfig=0 imeiEnable=false autoTrackEnabled=true logEnable=true"));
        // A guest login reports no register event.
        assertTrue(!logs("AppLog").contains("onEventRegister"));
    }

    @Test
    public void repackagedLoginGivesTheFusionUserAndReportsOnlyTheFirstRegister() throws Exception {
        // With repackage on, login goes through the fusion server and answers with its user.
        SdkAgent.setRepackage(true);
        callNative(webView, "doLogin");
        JsonArray first = awaitCallback(webView, "doLogin").getAsJsonArray("params");
        // The fusion user ID is six digits starting with 1, e.g. 100234.
        assertTrue(first.get(0).getAsString().matches("1\\d{5}"));
        assertEquals(RECORD_NUMBER, first.get(6).getAsString());
        assertTrue(logs("AppLog").contains("setUserUniqueID " + AndroidUtil.getUniqueID(activity)));
        // The first login of this user reports a register event.
        assertTrue(logs("AppLog").contains("onEventRegister valrovan true"));

        // Resetting the last URL keeps awaitCallback from returning the first login's callback
        // again.
        webView.loadUrl("about:blank");
        // Cleared so the register check below sees only the second login's logs.
        ShadowLog.clear();
        callNative(webView, "doLogin");
        JsonArray second = awaitCallback(webView, "doLogin").getAsJsonArray("params");
        // The same user comes back, but param 1 differs from the first login's.
        assertEquals(first.get(0).getAsString(), second.get(0).getAsString());
        assertNotEquals(first.get(1).getAsString(), second.get(1).getAsString());
        // Only the first login reports the register event.
        assertTrue(!logs("AppLog").contains("onEventRegister"));
    }

    @Test
    public void logoutCallsThePageBackUnderLogout() throws Exception {
        // Logs in first, so the logout has a user to end.
        callNative(webView, "doLogin");
        awaitCallback(webView, "doLogin");
        callNative(webView, "logout");
        JsonObject callback = awaitCallback(webView, "logout");
        assertEquals(0, callback.get("status").getAsInt());
        // Logout clears the user ID on AppLog.
        assertTrue(logs("AppLog").contains("setUserUniqueID null"));
    }

    @Test
    public void payIsUnpaidUntilTheBillingServiceSaysPaid() throws Exception {
        // Role data is set before paying; its server s1 matches the pay call's.
        callNative(webView, "setRoleData", "3", "s1", "一区", "r9", "勇者", "12", "1", "3000");
        callNative(webView, "doPay", "u1", "s1", "600", "gem_60", "https://notify.example", "一区", "alipay");
        JsonObject unpaid = awaitCallback(webView, "doPay");
        // The Api is not set to paid here, so pay answers CODE_UNPAID with the text 未支付.
        assertEquals(Api.CODE_UNPAID, unpaid.get("status").getAsInt());
        assertEquals("未支付", unpaid.getAsJsonArray("params").get(0).getAsString());
        // The charge line holds the order ID (10001 and two digit groups joined by -), the amount
        // and the paid flag.
        assertTrue(logs("OfficialApi").matches("(?s).*charge 10001-\\d+-\\d+ 600 paid=false.*"));

        // Flips the Api singleton to paid before the second pay.
        Api.getInstance().setPaid(true);
        // Like doPay, with an extra flag param before the pay type.
        callNative(webView, "doPayByFlag", "u1", "s1", "1200", "gem_120", "https://notify.example", "一区", "flag", "wechat");
        JsonObject paid = awaitCallback(webView, "doPayByFlag");
        assertEquals(0, paid.get("status").getAsInt());
        assertTrue(logs("OfficialApi").matches("(?s).*charge 10001-\\d+-\\d+ 1200 paid=true.*"));
    }

    @Test
    public void loginAndPayAnswerThePageWithAFailureWhenTheFusionServerIsDown() throws Exception {
        // With the server down and repackage on, login and pay both need the server.
        FusionServer.stop();
        SdkAgent.setRepackage(true);
        callNative(webView, "doLogin");
        // Status -1 tells the page the job failed.
        assertEquals(-1, awaitCallback(webView, "doLogin").get("status").getAsInt());
        callNative(webView, "doPay", "u1", "s1", "600", "gem_60", "https://notify.example", "一区", "alipay");
        assertEquals(-1, awaitCallback(webView, "doPay").get("status").getAsInt());
        // No charge is logged, since pay failed before reaching billing.
        assertTrue(!logs("OfficialApi").contains("charge"));
    }

    @Test
    public void rewardVideoTellsThePageTheRewardIsValid() throws Exception {
        callNative(webView, "showCsjVideo");
        JsonObject callback = awaitCallback(webView, "showCsjVideo");
        // The page reads param 0, the string "true", as a valid reward.
        assertEquals("true", callback.getAsJsonArray("params").get(0).getAsString());
    }

    @Test
    public void roleDataAndReportsReachThePlatform() throws Exception {
        // Role data with type 2; the report checks below expect a level_up event.
        callNative(webView, "setRoleData", "2", "s1", "一区", "r9", "勇者", "12", "1", "3000");
        callNative(webView, "nirvana", "r9", "勇者", "s1", "一区", "12", "3000", "2");
        callNative(webView, "mainTask", "r9", "勇者", "s1", "一区", "12", "3000", "7-3");
        callNative(webView, "sendGameZoneId", "z8");
        // Waits for the last call's log; the checks below expect the earlier calls logged by then.
        waitFor(() -> logs("ValroVanSdk").contains("sendGameZoneId"));
        assertTrue(logs("OfficialApi").contains("setRoleData type=2 server_id=s1 roleid=r9 rolename=勇者 level=12 vip=1"));
        String reports = logs("ValroVanSdk");
        assertTrue(reports.contains("\"event\":\"level_up\""));
        assertTrue(reports.contains("\"event\":\"nirvana\""));
        // nirvana's last param, 2, is reported as its progress.
        assertTrue(reports.contains("\"progress\":\"2\""));
        // mainTask's last param, 7-3, is reported as main_task.
        assertTrue(reports.contains("\"main_task\":\"7-3\""));
        assertTrue(reports.contains("{\"game_zone_id\":\"z8\"}"));
    }
}
