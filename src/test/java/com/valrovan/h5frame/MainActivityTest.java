/*
 * Checks MainActivity's start-up against the fusion server: the game URL it builds, the retry
 * dialog when init fails, and the back key. Each test resets the app's singletons first, and
 * tearDown starts the server again because one test stops it. Dialog texts are found by resource
 * name through ResourcesUtils.
 */
package com.valrovan.h5frame;

import static com.valrovan.h5frame.AppTestSupport.lastUrl;
import static com.valrovan.h5frame.AppTestSupport.startGame;
import static com.valrovan.h5frame.AppTestSupport.waitFor;
import static com.valrovan.h5frame.AppTestSupport.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valrovan.fusionserver.FusionServer;
import com.valrovan.h5frame.util.ResourcesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newAppRun();
    }

    @After
    public void tearDown() throws Exception {
        // Restarts the server after every test, so a test that stopped it leaves the next one a
        // running server.
        FusionServer.start(RuntimeEnvironment.getApplication());
    }

    /**
     * Looks up the view ID by resource name; the cast and getText expect a TextView with that name
     * in the dialog.
     */
    private static String dialogText(MainActivity activity, Dialog dialog, String id) {
        return ((TextView) dialog.findViewById(ResourcesUtils.id(activity, id, "id"))).getText().toString();
    }

    @Test
    public void startLoadsTheGameUrlWithPhoneInfo() throws Exception {
        MainActivity activity = startGame();
        // Phone info is appended as the query, with time as digits and both area insets 0 under
        // Robolectric.
        assertTrue(lastUrl(webView(activity)).matches(
                "https://game\\.example/h5/index\\.html\\?weiduan=1&phone_model=robolectric&time=\\d+&areatop=0&areabottom=0"));
    }

    @Test
    public void phoneInfoJoinsAGameUrlWhoseQueryHoldsASlash() throws Exception {
        // The base URL already has a query whose value contains slashes, so the phone info must be
        // joined with & and not start a second ?.
        String url = "https://game.example/h5/index.html?cdn=https://cdn.game.example/res";
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        File apk = File.createTempFile("settings", ".zip");
        // Builds a zip whose assets folder holds the app's own ln_version.properties with one more
        // line, base_url, at the end.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/ln_version.properties"));
            assets.open("ln_version.properties").transferTo(zip);
            // The leading newline puts base_url on a line of its own even if the copied file does
            // not end with one.
            zip.write(("\nbase_url=" + url + "\n").getBytes(StandardCharsets.UTF_8));
        }
        apk.deleteOnExit();
        // Adds the zip as an extra asset path through reflection, since addAssetPath is not public
        // API.
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        MainActivity activity = startGame();
        // Expected: the given URL, then &weiduan=1, the phone model and the time.
        assertTrue(lastUrl(webView(activity)).startsWith(url + "&weiduan=1&phone_model=robolectric&time="));
    }

    @Test
    public void initFailsAfterThreeRetriesAndRetryStartsTheGame() throws Exception {
        // With the server down before the activity exists, every init attempt fails.
        FusionServer.stop();
        // Built directly, not through startGame, because startGame would wait for a game URL that
        // never loads here.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.valrovan.h5frame.view.GameExitDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Four failures are logged: the first attempt and three retries.
        assertEquals(4, ShadowLog.getLogsForTag("ValroVanSdk").stream().filter(item -> item.msg.startsWith("init failed")).count());
        assertEquals(activity.getString(ResourcesUtils.id(activity, "h5_game_init_failure", "string")), dialogText(activity, dialog, "tv_game_docs"));
        // After a failed init, the cancel button reads 重试 (retry).
        assertEquals("重试", dialogText(activity, dialog, "btn_game_cancel"));
        // No game URL is loaded while init has failed.
        assertNull(lastUrl(webView(activity)));

        // The server must be up again before the click, or the retry would fail as well.
        FusionServer.start(activity);
        dialog.findViewById(ResourcesUtils.id(activity, "btn_game_cancel", "id")).performClick();
        waitFor(() -> lastUrl(webView(activity)) != null);
        // A successful retry loads the game URL and closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backKeyAsksBeforeLeavingTheGame() throws Exception {
        MainActivity activity = startGame();
        // The back key with no page window open shows the exit dialog.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出游戏吗？", dialogText(activity, dialog, "tv_game_docs"));
        // In this dialog the cancel button only closes it, so the activity keeps running.
        dialog.findViewById(ResourcesUtils.id(activity, "btn_game_cancel", "id")).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backKeyClosesAWindowThePageOpenedBeforeAskingToLeave() throws Exception {
        MainActivity activity = startGame();
        WebView game = webView(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The transport's target is filled by onCreateWindow with the new window's view.
        Message open = Message.obtain(new Handler(Looper.getMainLooper()), 0, game.new WebViewTransport());
        // Arguments: not a dialog, and opened by a user gesture.
        shadowOf(game).getWebChromeClient().onCreateWindow(game, false, true, open);
        // The page's new window sits as a second child of the content view, above the game.
        assertEquals(2, content.getChildCount());
        assertEquals(content.getChildAt(1), ((WebView.WebViewTransport) open.obj).getWebView());
        // Kept to show that the back key below opens no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        // Back first closes the page's window, leaving only the game view.
        assertEquals(1, content.getChildCount());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
