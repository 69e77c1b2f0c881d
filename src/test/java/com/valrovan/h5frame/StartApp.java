/*
 * Launches MainActivity once under Robolectric and prints which outcome it reached. The fusion
 * server is set up or stopped first, so the activity's startup requests meet that state. The test
 * then polls until the content root holds a web view with a loaded URL or the latest dialog is a
 * GameExitDialog.
 */
package com.valrovan.h5frame;

import static com.valrovan.h5frame.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valrovan.fusionserver.FusionServer;
import com.valrovan.h5frame.util.ResourcesUtils;
import com.valrovan.h5frame.view.GameExitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): runs MainActivity on the Android host (Robolectric) with the fusion
 * server stand-in up, or down with -Dfusion=down, and prints the URL that the web view loaded or
 * the dialog that it showed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        if ("down".equals(System.getProperty("fusion"))) {
            FusionServer.stop();
        } else {
            FusionServer.start(RuntimeEnvironment.getApplication());
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Either outcome ends the wait; if both are present, the URL branch below wins.
        waitFor(() -> loadedUrl(activity) != null || ShadowDialog.getLatestDialog() instanceof GameExitDialog);
        if (loadedUrl(activity) != null) {
            System.out.println("web view (" + ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getClass().getSimpleName() + ") loaded: " + loadedUrl(activity));
        } else {
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("dialog: " + text(activity, dialog, "tv_game_docs")
                    + " [" + text(activity, dialog, "btn_game_cancel") + "] [" + text(activity, dialog, "btn_game_confirm") + "]");
        }
    }

    private static WebView webView(MainActivity activity) {
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return view instanceof WebView || view == null ? (WebView) view : (WebView) ((ViewGroup) view).getChildAt(0);
    }

    private static String loadedUrl(MainActivity activity) {
        return webView(activity) == null ? null : shadowOf(webView(activity)).getLastLoadedUrl();
    }

    private static String text(MainActivity activity, Dialog dialog, String id) {
        // Dialog views are found by name, with resource type "id".
        return ((TextView) dialog.findViewById(ResourcesUtils.id(activity, id, "id"))).getText().toString();
    }
}
