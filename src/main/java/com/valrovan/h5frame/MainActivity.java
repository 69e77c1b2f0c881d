/*
 * Hosts an HTML5 game in one full-window web view and forwards the activity's lifecycle and result
 * callbacks to the SDK adapter. onCreate reads h5config.json from assets into a GameConfig,
 * applies window flags and orientation, then builds either a QbSdk-based X5WebView (once its core
 * reports init finished) or a system SysWebView. Both paths call initGame, which asks the adapter
 * for a game URL, retries on failure, optionally appends device query parameters and loads the
 * URL. The web view field stays null until that construction, so callbacks that use it check for
 * null first. Back presses go to the web view first, then to the SDK's exit flow.
 */
package com.valrovan.h5frame;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.valrovan.h5frame.logic.SdkApiAdapter;
import com.valrovan.h5frame.reactive.RxUtil;
import com.valrovan.h5frame.util.ResourcesUtils;
import com.valrovan.h5frame.util.ScreenUtils;
import com.valrovan.h5frame.util.X5Util;
import com.valrovan.h5frame.view.BaseWebView;
import com.valrovan.h5frame.view.GameExitDialog;
import com.valrovan.h5frame.view.SysWebView;
import com.valrovan.h5frame.view.X5WebView;
import com.valrovan.h5frame.vo.GameConfig;
import com.valrovan.sdk.open.CallbackHandler;
import com.valrovan.sdk.open.ValroVanSdk;
import com.tencent.smtt.sdk.QbSdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 框架入口
 */
public class MainActivity extends Activity {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Keys read from the h5config.json asset; each is looked up in its own try block, so a missing
     * or mistyped key affects only its own field.
     */
    private static final String CONFIG_IS_USE_X5 = "is_use_x5";
    private static final String CONFIG_IS_DEBUG = "is_debug";
    /**
     * The value is matched case-insensitively against the two orientation constants below.
     */
    private static final String CONFIG_ORIENTATION = "orientation"; //横屏 landscape,竖屏 portrait
    private static final String CONFIG_IS_FULL_SCREEN = "is_full_screen";
    private static final String CONFIG_IS_ADD_PHONE_INFO = "is_add_phone_info";

    private static final String ORIENTATION_LANDSCAPE = "landscape";//横屏
    private static final String ORIENTATION_PORTRAIT = "portrait";//竖屏

    /**
     * Assigned only when a web view is built; on the X5 path that happens inside the init
     * callback, so it can still be null when back presses or results arrive.
     */
    private BaseWebView mMainWebView;
    private SdkApiAdapter mSdk;
    private GameConfig mGameConfig;

    private int mCutOutHeight = 0;
    /**
     * Extra init attempts allowed after the first one; see the onFailed trace in initGame.
     */
    private static final int INIT_RETRY_TIME = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Config is read before any window setup because the full-screen flags, orientation and
        // web view choice below all depend on it.
        mGameConfig = getGameConfig();
        // Keeps the screen on for the life of this window; the translucent format is set in both
        // windowed and full-screen modes.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        if (getGameConfig().isFullScreen) {
            // Must be requested before content is added; setContentView is only called later, from
            // the two web view init methods.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // ORs the three fullscreen flags into the decor view's existing visibility flags
            // instead of replacing them.
            int flag = getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(flag);

            //安卓9 遇到刘海屏增加如下配置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // SHORT_EDGES lets the layout extend into the display cutout; the matching inset
                // is later sent to the page as areatop.
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        }

        // The adapter must exist before either web view path runs, since initGame and every
        // lifecycle override below use mSdk.
        mSdk = SdkApiAdapter.getInstance(this);
        mSdk.onCreate();
        if (mGameConfig.isLandScape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Log.d(TAG, "isUseX5:" + mGameConfig.isUseX5 + ",isDebug:" + mGameConfig.isDebug);
        // Exactly one of the two paths runs, and both end in initGame with a retry count of 0.
        if (mGameConfig.isUseX5) {
            initX5WebView(mGameConfig.isDebug);
        } else {
            initSysWebView(mGameConfig.isDebug);
        }

    }

    /**
     * If the asset is missing or is not valid JSON, the exception is printed and the empty
     * JSONObject is kept, so every lookup below throws, is caught, and leaves that GameConfig
     * field at its default.
     */
    private GameConfig getGameConfig() {
        GameConfig config = new GameConfig();
        JSONObject jsonObject = new JSONObject();
        try {
            InputStream inputStream = getAssets().open("h5config.json");
            String text = readFile2String(inputStream, "UTF-8");
            jsonObject = new JSONObject(text);
            inputStream.close();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            config.isUseX5 = jsonObject.getBoolean(CONFIG_IS_USE_X5);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            config.isDebug = jsonObject.getBoolean(CONFIG_IS_DEBUG);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A value other than landscape or portrait matches neither branch and leaves
            // isLandScape at its default.
            String orientation = jsonObject.getString(CONFIG_ORIENTATION);
            if (orientation.equalsIgnoreCase(ORIENTATION_LANDSCAPE)) {
                config.isLandScape = true;
            } else if (orientation.equalsIgnoreCase(ORIENTATION_PORTRAIT)) {
                config.isLandScape = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            config.isFullScreen = jsonObject.getBoolean(CONFIG_IS_FULL_SCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            config.isAddPhoneInfo = jsonObject.getBoolean(CONFIG_IS_ADD_PHONE_INFO);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return config;
    }

    /**
     * 读取文件
     *
     * @param inputStream 输入流
     * @param charsetName 编码格式
     * @return 文件内容
     */
    private static String readFile2String(InputStream inputStream, String charsetName) {
        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(inputStream, charsetName));
            String line = "";
            String separator = "\r\n";
            while ((line = reader.readLine()) != null) {
                // The separator is added only once the builder holds text, so lines are joined
                // with CRLF and leading empty lines disappear: lines "", "a", "", "b" give
                // "a\r\n\r\nb".
                if (!"".equals(sb.toString())) {
                    sb.append(separator);
                }
                sb.append(line);
            }
            reader.close();
            return sb.toString();

        } catch (IOException e) {
            // IO errors surface as unchecked exceptions, which pass through getGameConfig because
            // its catch clauses name only JSONException and IOException.
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    throw new RuntimeException("IOException occurred. ", e);
                }
            }
        }
    }


    /**
     * 初始化SysWebView
     * @param isDebug 是否开启WebView调试
     */
    private void initSysWebView(boolean isDebug){
        // On this path the web view is created synchronously, so mMainWebView is set before
        // onCreate returns.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中，请稍等...");
        progressDialog.show();
        // Static setting on the platform WebView class, applied on both paths whichever web view
        // is then used.
        WebView.setWebContentsDebuggingEnabled(isDebug);
        Log.i(TAG, "onCoreInitFinished: ");
        SysWebView webView = new SysWebView(this, null);
        mMainWebView = webView;
        setContentView(webView);
        // Pairs the new web view with the adapter; onDestroy later unregisters the adapter.
        RxUtil.get().register(webView, mSdk);
        progressDialog.setMessage("游戏初始化中，请稍等...");
        initGame(webView, progressDialog, 0);
    }

    /**
     * 初始化X5WebView
     * @param isDebug 是否开启WebView调试
     */
    private void initX5WebView(boolean isDebug){
        // The dialog stays up through core load and game init; initGame dismisses it on success or
        // after the last failed attempt.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("内核加载中，请稍等...");
        progressDialog.show();

        WebView.setWebContentsDebuggingEnabled(isDebug);

        // The X5 web view is built only inside onCoreInitFinished, so the content view stays empty
        // and mMainWebView stays null until X5Util.init calls back.
        X5Util.init(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Log.i(TAG, "onCoreInitFinished: ");
                X5WebView webView = new X5WebView(MainActivity.this, null);
                mMainWebView = webView;
                setContentView(webView);
                RxUtil.get().register(webView, mSdk);
                progressDialog.setMessage("游戏初始化中，请稍等...");
                initGame(webView, progressDialog, 0);
                // Only logs; nothing else depends on this check.
                if (webView.getX5WebViewExtension() != null) {
                    Log.d(TAG, "webview is x5");
                }
            }

            @Override
            public void onViewInitFinished(boolean b) {
                Log.d(TAG, "x5 onViewInitFinished is " + b);
                QbSdk.getX5CoreLoadHelp(MainActivity.this);
            }
        });
    }

    /**
     * 初始化SDK
     *
     * @param webView       使用webview
     * @param progressDialog loading
     * @param retryTime     重试次数
     */
    private void initGame(final BaseWebView webView, final ProgressDialog progressDialog, final int retryTime) {
        // Retries recursively, with retryTime counting failures so far. If every call fails,
        // attempts run with retryTime 0, 1, 2 and 3; at 3 the test 3 < INIT_RETRY_TIME is false,
        // so the fourth failure dismisses the loading dialog and shows the retry/exit dialog.
        mSdk.init(new SdkApiAdapter.GameInitListener() {
            @Override
            public void onSuccess(String url) {
                // Dismissed first, so neither the empty-URL dialog nor the loaded page sits under
                // the loading dialog.
                progressDialog.dismiss();
                // A null or blank URL stops the start: the dialog's confirm button finishes the
                // activity and ends the process.
                if (url == null || "".equals(url.trim())) {
                    new GameExitDialog(MainActivity.this)
                        .setScreenWidthPercent(0.8f)
                        .setLayoutRes(ResourcesUtils.id(MainActivity.this, "h5_game_dialog", "layout"))
                        .setBackgroundRes(ResourcesUtils.id(MainActivity.this, "bg_circle_view", "drawable"))
                        .setCancel(false)
                        .setDialogViewListener(new GameExitDialog.DialogViewListener() {
                            @Override
                            public void bindViewListener(final GameExitDialog dialog) {
                                Button btnCancel = dialog.findViewById(ResourcesUtils.id(MainActivity.this, "btn_game_cancel", "id"));
                                btnCancel.setText(ResourcesUtils.id(MainActivity.this, "h5_game_cancel", "string"));
                                btnCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancel only closes the dialog; no URL has been loaded,
                                        // so the activity stays open with nothing shown in the web
                                        // view.
                                        dialog.dismiss();
                                    }
                                });

                                Button btnConfirm = dialog.findViewById(ResourcesUtils.id(MainActivity.this, "btn_game_confirm", "id"));
                                btnConfirm.setText(ResourcesUtils.id(MainActivity.this, "h5_game_confirm", "string"));
                                btnConfirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        finish();
                                        System.exit(0);
                                    }
                                });

                                TextView textView = dialog.findViewById(ResourcesUtils.id(MainActivity.this, "tv_game_docs", "id"));
                                textView.setText(ResourcesUtils.id(MainActivity.this, "h5_game_call_help", "string"));
                            }
                        }).show();
                    return;
                }

                // Appends device parameters. For url "a.html" the result begins
                // "a.html?weiduan=1&phone_model=", and for "a.html?x=1" it begins
                // "a.html?x=1&weiduan=1", so every later parameter can safely start with &.
                if (mGameConfig.isAddPhoneInfo) {
                    if (url.contains("?")) {
                        url = url + "&weiduan=1";   //微端参数
                    } else {
                        url = url + "?weiduan=1";   //微端参数
                    }
                    url = url + "&phone_model=" + android.os.Build.MODEL; //手机机型
                    // The timestamp changes on each call, so every successful init, including one
                    // after retries, yields a distinct URL.
                    url = url + "&time=" + System.currentTimeMillis();   //当前时间参数
                    // The cutout height is sent only in full-screen mode, the only mode in which
                    // onCreate sets the SHORT_EDGES cutout layout.
                    url = url + "&areatop=" + (mGameConfig.isFullScreen ? ScreenUtils.getCutoutHeight(MainActivity.this) : 0); //刘海屏高度,不是刘海屏或者参数不生效则为0
                    url = url + "&areabottom=" + ScreenUtils.getBottomHeight(MainActivity.this);    //底部高度(底部虚拟按键高度)

                }
                Log.d(TAG, "initGame.url:" + url);
                // Loads the final URL into whichever web view the caller built, X5 or system.
                webView.loadUrl(url);
            }

            @Override
            public void onFailed() {
                if (retryTime < INIT_RETRY_TIME) {
                    initGame(webView, progressDialog, retryTime + 1);
                } else {
                    progressDialog.dismiss();
                    new GameExitDialog(MainActivity.this)
                        .setScreenWidthPercent(0.8f)
                        .setLayoutRes(ResourcesUtils.id(MainActivity.this, "h5_game_dialog", "layout"))
                        .setBackgroundRes(ResourcesUtils.id(MainActivity.this, "bg_circle_view", "drawable"))
                        .setCancel(false)
                        .setDialogViewListener(new GameExitDialog.DialogViewListener() {
                            @Override
                            public void bindViewListener(final GameExitDialog dialog) {
                                Button btnCancel = dialog.findViewById(ResourcesUtils.id(MainActivity.this, "btn_game_cancel", "id"));
                                btnCancel.setText(ResourcesUtils.id(MainActivity.this, "h5_game_retry", "string"));
                                btnCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Retry restarts the counter at 0 and shows the loading
                                        // dialog again, giving the user another full round of up
                                        // to four attempts.
                                        progressDialog.show();
                                        initGame(webView, progressDialog, 0);
                                        dialog.dismiss();
                                    }
                                });

                                Button btnConfirm = dialog.findViewById(ResourcesUtils.id(MainActivity.this, "btn_game_confirm", "id"));
                                btnConfirm.setText(ResourcesUtils.id(MainActivity.this, "h5_game_exit", "string"));
                                btnConfirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // finish followed by System.exit ends the whole process,
                                        // not just this activity.
                                        dialog.dismiss();
                                        finish();
                                        System.exit(0);
                                    }
                                });

                                TextView textView = dialog.findViewById(ResourcesUtils.id(MainActivity.this, "tv_game_docs", "id"));
                                textView.setText(ResourcesUtils.id(MainActivity.this, "h5_game_init_failure", "string"));
                            }
                        }).show();
                }
            }
        });

    }


    @Override
    public void onBackPressed() {

        Log.d(TAG, "onBackPressed()");

        // The web view gets first claim on the back press; only when it returns false does the SDK
        // exit flow run.
        if (mMainWebView != null && mMainWebView.onBackPressed()) {
            return;
        }

        // The SDK chooses the outcome: onGameExit asks the user through the game's own confirm
        // dialog, while onChannelExit closes at once with no dialog.
        ValroVanSdk.getInstance(this).valroVanExit(this, new CallbackHandler.OnExitListener() {
            @Override
            public void onGameExit() {
                new GameExitDialog(MainActivity.this)
                    .setScreenWidthPercent(0.8f)
                    .setLayoutRes(ResourcesUtils.id(MainActivity.this, "h5_game_dialog", "layout"))
                    .setBackgroundRes(ResourcesUtils.id(MainActivity.this, "bg_circle_view", "drawable"))
                    .setCancel(false)
                    .setDialogViewListener(new GameExitDialog.DialogViewListener() {
                        @Override
                        public void bindViewListener(final GameExitDialog dialog) {
                            Button btnCancel = dialog.findViewById(ResourcesUtils.id(MainActivity.this, "btn_game_cancel", "id"));
                            btnCancel.setText(ResourcesUtils.id(MainActivity.this, "h5_game_cancel", "string"));
                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            Button btnConfirm = dialog.findViewById(ResourcesUtils.id(MainActivity.this, "btn_game_confirm", "id"));
                            btnConfirm.setText(ResourcesUtils.id(MainActivity.this, "h5_game_confirm", "string"));
                            btnConfirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    finish();
                                    System.exit(0);
                                }
                            });

                            TextView textView = dialog.findViewById(ResourcesUtils.id(MainActivity.this, "tv_game_docs", "id"));
                            textView.setText(ResourcesUtils.id(MainActivity.this, "h5_game_dialog_exit_game", "string"));
                        }
                    }).show();
            }

            @Override
            public void onChannelExit() {
                // Ends the process immediately after finishing the activity, with no confirmation
                // step.
                finish();
                System.exit(0);
            }

        });
    }

    /**
     * Each lifecycle override calls super first, then forwards the same call to the adapter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mSdk.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mSdk.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mSdk.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSdk.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered before the adapter's own onDestroy, undoing the register call made when the
        // web view was built.
        RxUtil.get().unregister(mSdk);
        mSdk.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mSdk.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSdk.onActivityResult(requestCode, resultCode, data);
        // Results always go to the adapter, but to the web view only once it exists, which on the
        // X5 path may be after the core callback.
        if (mMainWebView != null) {
            mMainWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Same null check as for activity results, because permission results can arrive before
        // the X5 web view is built.
        if (mMainWebView != null) {
            mMainWebView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mSdk.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the adapter is told about configuration changes; the orientation requested in
        // onCreate is not reapplied here.
        mSdk.onConfigurationChanged(newConfig);
    }
}
