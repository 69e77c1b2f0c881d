/*
 * Checks the file calls the page makes through the valrovanJS interface and the file chooser the
 * page opens through the web view. File calls answer by loading a javascript callback URL that
 * carries the caller's token, a code (0 for success, 1 for failure) and the result, so each test
 * waits on the last URL's prefix. The chooser tests drive Robolectric's started-activity results
 * for the chooser and for the storage permission request, and collect each value the page's
 * callback receives.
 */
package com.valrovan.h5frame;

import static com.valrovan.h5frame.AppTestSupport.lastUrl;
import static com.valrovan.h5frame.AppTestSupport.startGame;
import static com.valrovan.h5frame.AppTestSupport.waitFor;
import static com.valrovan.h5frame.AppTestSupport.webView;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.valrovan.h5frame.reactive.H5KPWebViewJavaScriptFunctionImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The page's own files and the file chooser, as the page reaches them through the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellUtilsTest {

    private MainActivity activity;
    private WebView webView;
    private H5KPWebViewJavaScriptFunctionImpl page;
    /**
     * Each value the chooser callback receives, in order; a cancel or a refusal adds null.
     */
    private final List<Uri[]> chosen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newAppRun();
        activity = startGame();
        webView = webView(activity);
        // The object behind valrovanJS, cast so its file methods can be called directly.
        page = (H5KPWebViewJavaScriptFunctionImpl) shadowOf(webView).getJavascriptInterface("valrovanJS");
    }

    /**
     * Returns the last URL once it starts with prefix; the URL after startGame is never null, so
     * startsWith is safe to call.
     */
    private String await(String prefix) throws InterruptedException {
        waitFor(() -> lastUrl(webView).startsWith(prefix));
        return lastUrl(webView);
    }

    @Test
    public void pageWritesReadsListsAndDeletesItsFiles() throws Exception {
        // The token w1 comes back as the callback's first argument, so the page can match the
        // answer to its call.
        page.writeFile("save.json", "{\"lv\":\"十二\"}".getBytes(StandardCharsets.UTF_8), "w1");
        assertEquals("javascript:writeFileCallback(\"w1\",0,\"save.json\");", await("javascript:writeFileCallback"));
        // A second write to the same name replaces the content, as the read below shows.
        page.writeFile("save.json", "{\"lv\":13}".getBytes(StandardCharsets.UTF_8), "w2");
        await("javascript:writeFileCallback(\"w2\"");
        page.readFile("save.json", "r1");
        // The file content comes back as a quoted string with its inner quotes escaped.
        assertEquals("javascript:readFileCallback(\"r1\",0,\"{\\\"lv\\\":13}\");", await("javascript:readFileCallback"));
        page.readFileList("l1");
        assertEquals("javascript:readFileListCallback(\"l1\",0,[\"save.json\"]);", await("javascript:readFileListCallback"));
        page.deleteFile("save.json", "d1");
        assertEquals("javascript:deleteFileCallback(\"d1\",0,\"save.json\");", await("javascript:deleteFileCallback"));
        page.readFileList("l2");
        // The prefix includes l2 because the URL from the l1 list call also starts with
        // readFileListCallback.
        assertEquals("javascript:readFileListCallback(\"l2\",0,[]);", await("javascript:readFileListCallback(\"l2\""));
    }

    @Test
    public void missingFileAnswersAFailureCode() throws Exception {
        page.readFile("none.json", "r2");
        // Reading a missing file answers code 1 with a message starting read none.json failed.
        assertTrue(await("javascript:readFileCallback").startsWith("javascript:readFileCallback(\"r2\",1,\"read none.json failed"));
        page.deleteFile("none.json", "d2");
        // Deleting a missing file also answers code 1.
        assertTrue(await("javascript:deleteFileCallback").startsWith("javascript:deleteFileCallback(\"d2\",1,"));
    }

    private void pageOpensChooser() {
        // Calls the chrome client as the page would, with chosen::add as the callback that
        // receives the picked Uris.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, chosen::add, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                // Pick a single existing file.
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                // No intent is given, so the GET_CONTENT intent checked below comes from the app.
                return null;
            }
        });
    }

    @Test
    public void chosenFileReachesThePageAndCancelGivesNull() throws Exception {
        // With the permission granted, the chooser opens without asking first.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        pageOpensChooser();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser wraps the real GET_CONTENT intent in EXTRA_INTENT.
        Intent chooser = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // The page's accept types pass through as EXTRA_MIME_TYPES.
        assertArrayEquals(new String[]{"image/*"}, chooser.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        Uri file = Uri.parse("content://media/external/images/1");
        // An OK result carrying one Uri gives the page an array holding just that Uri.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, chosen.get(0));

        pageOpensChooser();
        // A cancel with no data gives the page null.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(null, chosen.get(1));
    }

    /**
     * The user answers the system's permission request.
     */
    private void answerStoragePermission(int result) {
        // Robolectric records the permission request and also starts an activity for its result,
        // so the answer is fed back as that result.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // The result carries the names asked for and one grant result per name.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
    }

    @Test
    public void storagePermissionIsAskedFirstAndRefusalGivesNull() throws Exception {
        // Denied, so opening the chooser must first ask for the permission.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        pageOpensChooser();
        answerStoragePermission(PackageManager.PERMISSION_DENIED);
        assertEquals(1, chosen.size());
        // A refusal answers the page once, with null, and opens no chooser.
        assertEquals(null, chosen.get(0));

        pageOpensChooser();
        answerStoragePermission(PackageManager.PERMISSION_GRANTED);
        // Once granted, the chooser itself is started.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }
}
