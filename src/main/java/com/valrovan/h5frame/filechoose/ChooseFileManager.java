/*
 * Handles a page's request to choose a file. openFileChooser stores the WebView callback and
 * accept types, then asks for read-storage permission if it is missing, or else starts the system
 * picker. The host Activity must be set with init first and must pass its
 * onRequestPermissionsResult and onActivityResult here: a grant restarts the picker, and the pick
 * result goes to the stored callback. answer gives the callback one value and clears it, so later
 * results for the same request codes are ignored.
 */
package com.valrovan.h5frame.filechoose;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * H5 选择文件：按需申请读存储权限，打开系统文件选择，把所选文件回调给页面
 */
public class ChooseFileManager {

    /**
     * The two request codes let the forwarded Activity callbacks pick out this class's results
     * from any others.
     */
    public static final int REQUEST_CODE_CHOOSE_FILE = 10101;
    public static final int REQUEST_CODE_READ_PERMISSION = 10102;
    private static ChooseFileManager sInstance;
    private Activity mActivity;
    /**
     * The pending page callback: set by openFileChooser and cleared by answer. A second request
     * made before the answer replaces it.
     */
    private ValueCallback<Uri[]> mValueCallback;
    private String[] mAcceptTypes;

    public static synchronized ChooseFileManager getInstance() {
        if (sInstance == null) {
            sInstance = new ChooseFileManager();
        }
        return sInstance;
    }

    public void init(Activity activity) {
        mActivity = activity;
    }

    public boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return openFileChooser(valueCallback, fileChooserParams.getAcceptTypes());
    }

    /**
     * Always returns true to tell the WebView the request was taken. The callback is answered
     * later, after the permission or picker result.
     */
    protected boolean openFileChooser(ValueCallback<Uri[]> valueCallback, String[] acceptTypes) {
        mValueCallback = valueCallback;
        mAcceptTypes = acceptTypes;
        if (mActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mActivity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_READ_PERMISSION);
        } else {
            startChooser();
        }
        return true;
    }

    private void startChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        if (mAcceptTypes != null && mAcceptTypes.length > 0 && !mAcceptTypes[0].isEmpty()) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mAcceptTypes);
        }
        mActivity.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_CODE_CHOOSE_FILE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE_READ_PERMISSION || mValueCallback == null) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startChooser();
        } else {
            // A denial, or an empty grantResults, answers null so the page's pending chooser is
            // released.
            answer(null);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_CHOOSE_FILE || mValueCallback == null) {
            return;
        }
        // Only the single Uri from getData is taken. A cancelled pick or a null Intent answers
        // null.
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        answer(uri == null ? null : new Uri[]{uri});
    }

    private void answer(Uri[] result) {
        // The field is cleared before calling out. A callback that starts a new request is then
        // not wiped afterwards, and a later result cannot answer the same callback twice.
        ValueCallback<Uri[]> callback = mValueCallback;
        mValueCallback = null;
        callback.onReceiveValue(result);
    }
}
