/*
 * Collects static Android helpers with no instance state: device and SIM identifiers read through
 * TelephonyManager, a device UUID resolved from an external-storage file or preferences, APK path,
 * signature and file MD5 lookups, network-type detection, screen and status-bar metrics, bitmap
 * down-sampling and small string utilities. Many lookups catch exceptions and return an empty
 * string, "null", null, false or 0 instead of throwing. The only mutable static state is the MD5
 * task, which is created on the first getSourceMd5 call and reused afterwards. getNetWorkType and
 * getNetWork apply the same classification, one as text and one as the NETWORKTYPE codes.
 */
package com.valrovan.official.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.valrovan.official.util.plugin.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.regex.Pattern;

public class AndroidUtil {
    /**
     * Codes returned by getNetWork. The value 0 also covers a connection that is neither WIFI nor
     * MOBILE, not only a disconnect.
     */
    public final static int NETWORKTYPE_INVALID = 0;// 断开连接
    public final static int NETWORKTYPE_WIFI    = 1;
    public final static int NETWORKTYPE_3G      = 2;
    public final static int NETWORKTYPE_WAP     = 3;
    public final static int NETWORKTYPE_2G      = 4;

    /**
     * Returns the literal text "null" when the telephony service is missing or the ID is null, but
     * an empty string when the call throws. Callers therefore see three distinct no-ID results.
     */
    public static String getDeviceId(final Context context) {
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String id = "null";
        if (manager == null) {
            return id;
        }
        try {
            id = manager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            id = "";
        }
        if (id == null) {
            id = "null";
        }
        return id;
    }


    /**
     * 获取 uuid. 本地文件里有标识时使用文件里的标识;
     * 否则使用 preferences 里的标识, preferences 里没有则新建一标识存入 preferences
     */
    public static String getUniqueID(final Context context) {
        // The preferences file "deviceId" holds the UUID Base64-encoded under key "ln_uuid". A new
        // random UUID is generated and stored only when that entry is blank, so the stored value
        // stays stable across calls.
        PreferencesHelper spUtil = new PreferencesHelper(context, "deviceId");
        String id = spUtil.getString("ln_uuid", "");
        String fileId = "";
        if (!StringUtils.isBlank(id)) {
            id = Base64Coder.decodeString(id);
        } else {
            id = UUID.randomUUID().toString();
            spUtil.setString("ln_uuid", Base64Coder.encodeString(id));
        }
        // A non-blank ID from the external file overrides the preference value. It is not written
        // back, so the preference keeps its own UUID.
        fileId = getUniqueIDByFile();
        if (!StringUtils.isBlank(fileId)) {
            id = fileId;
        }
        return id;
    }

    /**
     * 从本地文件里读取 uuid
     */
    public static String getUniqueIDByFile() {
        String id = "";
        // Reads <external storage>/valrovan/deviceId as the whole ID, with no trimming. Any
        // failure, such as a missing file or no storage access, is logged and yields an empty
        // string.
        File baseDir = new File(Environment.getExternalStorageDirectory(),
                "valrovan");
        File file = new File(baseDir, "deviceId");

        FileInputStream is;
        try {
            is = new FileInputStream(file);
            byte[] b = new byte[1024];
            StringBuilder sb = new StringBuilder("");
            int len;
            // read returns -1 at end of stream, which ends the loop. Each chunk of up to 1024
            // bytes is decoded with the platform default charset.
            while ((len = is.read(b)) > 0) {
                sb.append(new String(b, 0, len));
            }
            is.close();
            id = sb.toString();
            Log.d("uuid", "ln 读取 uuid 成功:" + id);
            return id;

        } catch (Exception e) {
            Log.d("uuid", "ln 读取 uuid 失败");
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Joins three Build fields with single spaces; the context argument is not used.
     */
    public static String getDeviceName(final Context context) {
        return Build.MANUFACTURER + " " + Build.BRAND + " "
                + Build.MODEL;
    }

    /**
     * 应用名称
     */
    public static String getApkName(final Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getDeviceProduct(final Context context) {
        return Build.PRODUCT;
    }

    public static String getIMSI(final Context context) {
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String id = "";
        // A null telephony manager throws inside the try and is caught, so the result is an empty
        // string rather than an exception. A null subscriber ID also becomes empty.
        try {
            id = manager.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
            id = "";
        }
        if (id == null) {
            id = "";
        }
        return id;
    }

    public static String getIMEI(final Context context) {
        String imei = "";
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Unlike getDeviceId, a null manager or a failure gives an empty string, and a null ID
        // from the service is returned as null.
        try {
            imei = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            imei = "";
        }
        return imei;
    }

    public static String getSysversion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * 检测sdcard是否存在
     *
     * @return true or false
     */
    public static boolean isExistSDCard() {
        // Only the fully mounted state counts; a read-only mount reports a different state and
        // gives false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public static void exitApp(final Context context) {
        // Kills the current process at once, so nothing the caller does after this call runs. The
        // context argument is not used.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 重新启动本应用程序, 200 毫秒后启动
     *
     * @param context
     */
    public static void restartSelf(Context context) {
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        // FLAG_ONE_SHOT lets the pending launch intent fire only once.
        PendingIntent restartIntent = PendingIntent.getActivity(
                context.getApplicationContext(), 0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // The alarm must be set before the process is killed. AlarmManager holds it outside this
        // process, so the launch fires about 200 ms after exit.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 200,
                restartIntent); // 启动自己
        exitApp(context);
    }

    /**
     * 使用反射来拿到 android.content.Context.getApplicationInfo().sourceDir
     * 即该 apk 的路径
     *
     * @param context
     * @return sourceDir, publicSourceDir 或 getPackageCodePath 的值
     */
    public static String getSourceDir(Context context) {
        Class<?> contextClass;
        Class<?> applicationInfoClass;
        String sourceDir = null;
        // Tries three sources in order, each only if the previous one gave null: the sourceDir
        // field, the publicSourceDir field, then getPackageCodePath. A failure in any one step
        // just sets null and moves on, so the result can still be null if all three fail.
        try {
            contextClass = Class.forName("android.content.Context");
            applicationInfoClass = Class
                    .forName("android.content.pm.ApplicationInfo");
            Method getApplicationInfoMethod = contextClass
                    .getMethod("getApplicationInfo");
            getApplicationInfoMethod.setAccessible(true);
            Object applicationInfo = getApplicationInfoMethod.invoke(context);
            try {
                Field sourceDirStringField = applicationInfoClass
                        .getField("sourceDir");
                sourceDirStringField.setAccessible(true);
                sourceDir = (String) sourceDirStringField.get(applicationInfo);
            } catch (Exception e) {
                sourceDir = null;
            }
            if (sourceDir == null) {
                try {
                    Field sourceDirStringField = applicationInfoClass
                            .getField("publicSourceDir");
                    sourceDirStringField.setAccessible(true);
                    sourceDir = (String) sourceDirStringField
                            .get(applicationInfo);
                } catch (Exception e) {
                    sourceDir = null;
                }
            }
            if (sourceDir == null) {
                try {
                    Method sourceDirMethod = contextClass
                            .getMethod("getPackageCodePath");
                    sourceDirMethod.setAccessible(true);
                    sourceDir = (String) sourceDirMethod.invoke(context);
                } catch (Exception e) {
                    sourceDir = null;
                }
            }
        } catch (Exception e) {
            // Reached only when the reflective lookup of the classes or of getApplicationInfo
            // itself throws; it reads the same field directly.
            return context.getApplicationInfo().sourceDir;
        }
        return sourceDir;
    }

    /**
     * Shared across calls. It is created on the first getSourceMd5 call and never reset, so later
     * calls reuse the same task and its result.
     */
    private static FutureTask<String> sMd5Task;

    /**
     * With waitResult false, the call only makes sure hashing has started and returns an empty
     * string. With true, it blocks until the hash is ready, and any failure, including a null
     * source path or an interrupt, is swallowed and gives an empty string.
     */
    public static String getSourceMd5(final Context context, boolean waitResult) {
        if (sMd5Task == null) {
            sMd5Task = new FutureTask<String>(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return Md5Util.getMd5(new File(getSourceDir(context)));
                }
            });
            // Hashing runs on its own thread, so a caller passing false is not held up by reading
            // the whole APK.
            new Thread(sMd5Task).start();
        }
        String result = "";
        if (waitResult) {
            try {
                result = sMd5Task.get();
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 拿到传入包的apk路径,
     * 通过该路径，该apk的一些信息就可以被获取
     *
     * @param context
     * @param packageName 包名称
     */
    public static String getApkSource(final Context context, String packageName) {
        // An empty or null package name gives null without asking the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(packageName, 0);
            return applicationInfo.sourceDir;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param context
     * @return 当前应用签名md5的值
     */
    public static String getSourceSignature(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed; Md5Util computes the MD5 over its raw bytes.
            Signature attachedSign = packageInfo.signatures[0];
            return Md5Util.getMd5(attachedSign.toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 是否有安装该包名的应用
     *
     * @param context
     * @param packagename
     */
    public static boolean isInstalled(final Context context,
                                      final String packagename) {
        // Starts true and becomes false on any exception from getPackageInfo, such as a package
        // that is not installed.
        boolean result = true;
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename,
                    PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 安装下载好的 apk 到本地
     *
     * @param context
     * @param file_path apk 路径
     */
    public static void installApk(final Context context,
                                  final String file_path) {
        File file = new File(file_path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //provider authorities
            Uri apkUri = FileProvider.getUriForFile(context, FileProvider.getAuthorities(context), file);
            //Granting Temporary Permissions to a URI
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.parse("file://" + file_path),
                    "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * 检查网络活动状态：是否可以连接上网络并进行网络数据的传输
     */
    public static String getNetWorkType(final Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Possible results are "wifi", "4g", "2g" and "wap", an empty string for a connected
        // network that is neither WIFI nor MOBILE, and the text "NETWORKTYPE_INVALID" when nothing
        // is connected.
        String result = "";
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            String type = info.getTypeName();
            if (type.equalsIgnoreCase("WIFI")) {
                result = "wifi";
            } else if (type.equalsIgnoreCase("MOBILE")) {
                // A configured proxy host marks the mobile connection as WAP. Without one, speed
                // decides between 4g and 2g, and since isFastMobileNetwork returns true the answer
                // is always 4g.
                String proxyHost = android.net.Proxy.getDefaultHost();
                if (TextUtils.isEmpty(proxyHost)) {
                    result = isFastMobileNetwork(context) ? "4g" : "2g";
                } else {
                    result = "wap";
                }
            }
        } else {
            result = "NETWORKTYPE_INVALID";
        }
        return result;
    }

    /**
     * 检查网络活动状态：是否可以连接上网络并进行网络数据的传输
     */
    public static int getNetWork(final Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        int netWorkType = NETWORKTYPE_INVALID;
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            String type = info.getTypeName();
            if (type.equalsIgnoreCase("WIFI")) {
                netWorkType = NETWORKTYPE_WIFI;
            } else if (type.equalsIgnoreCase("MOBILE")) {
                String proxyHost = android.net.Proxy.getDefaultHost();
                // Same rule as getNetWorkType, mapped to codes: a proxy gives NETWORKTYPE_WAP (3),
                // otherwise NETWORKTYPE_3G (2), because isFastMobileNetwork returns true.
                netWorkType = TextUtils.isEmpty(proxyHost) ? (isFastMobileNetwork(context) ? NETWORKTYPE_3G
                        : NETWORKTYPE_2G)
                        : NETWORKTYPE_WAP;
            }
        }
        return netWorkType;
    }

    /**
     * Constant true; the context is not examined, so neither network method ever reports a 2G
     * result.
     */
    private static boolean isFastMobileNetwork(final Context context) {
        return true;
    }

    /**
     * 得到 Mac 地址
     */
    public static String getMacAddress(final Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // Reads the address from the current Wi-Fi connection info obtained through WifiManager.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    /**
     * 得到设备屏幕 宽
     *
     * @param context
     * @return ScreenPixes_width
     */
    @SuppressWarnings("deprecation")
    public static int getScreenPixWidth(Context context) {
        // 获取屏幕分辨率
        int px_width = 0;
        DisplayMetrics dm = new DisplayMetrics();
        // An Activity with a window manager reports its default display's metrics. Otherwise, or
        // when the window manager is null, the resource display metrics are used.
        if (context instanceof Activity) {
            WindowManager windowManager = ((Activity) context).getWindowManager();
            if (windowManager == null) {
                return context.getResources().getDisplayMetrics().widthPixels;
            }
            windowManager.getDefaultDisplay().getMetrics(dm);
            px_width = dm.widthPixels;
        } else {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
        return px_width;
    }

    /**
     * 得到设备屏幕 高
     *
     * @param context
     * @return ScreenPixes_height
     */
    @SuppressWarnings("deprecation")
    public static int getScreenPixHeight(Context context) {

        // 获取屏幕分辨率
        int px_height = 0;
        DisplayMetrics dm = new DisplayMetrics();
        // Same branching as getScreenPixWidth, reading heightPixels instead.
        if (context instanceof Activity) {
            WindowManager windowManager = ((Activity) context).getWindowManager();
            if (windowManager == null) {
                return context.getResources().getDisplayMetrics().heightPixels;
            }
            windowManager.getDefaultDisplay().getMetrics(dm);
            px_height = dm.heightPixels;
        } else {
            return context.getResources().getDisplayMetrics().heightPixels;
        }
        return px_height;
    }

    public static String getAndroidVersion(final Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getSerial(final Context context) {
        return Build.SERIAL;
    }

    public static String getAndroidApiLevel(final Context context) {
        // Prefixes the numeric SDK level, so API 30 gives "Android_30".
        return "Android_" + Build.VERSION.SDK_INT;
    }

    /**
     * 判断字符串是否含有中文
     *
     * @param string
     */
    public static boolean isChinese(String string) {
        // Null, empty or whitespace-only input is false before any scan.
        if (string == null || "".equals(string.trim())) {
            return false;
        }
        char[] c = string.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Tests each char alone against U+4E00 to U+9FA5 and stops at the first hit: for "ab中"
            // the third char matches and the result is true. Characters outside this range,
            // including supplementary-plane ideographs, never match.
            String regex = "[\u4e00-\u9fa5]";
            if (Pattern.matches(regex, String.valueOf(c[i]))) {
                return true;
            }
        }
        return false;
    }

    /**
     * String => unicode
     *
     * @param gbString
     */
    public static String string2Unicode(String gbString) {
        char[] utfBytes = gbString.toCharArray();
        StringBuffer unicodeBytes = new StringBuffer();
        for (int i = 0; i < utfBytes.length; i++) {
            String hexB = Integer.toHexString(utfBytes[i]);
            unicodeBytes.append("\\u" + hexB);
        }
        return unicodeBytes.toString();

    }

    /**
     * 状态栏高度获取, 失败时返回 0
     */
    public static int getStatusBarHeight(Context activity) {
        try {
            // Reads the resource id of status_bar_height from the platform's internal R class by
            // reflection, then resolves it to pixels through the given context's resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();

            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return activity.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }


    /**
     * 窗口未设置全屏标志时认为状态栏显示
     *
     * @param activity
     */
    public static boolean isStatusBarShown(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clearing the FLAG_FULLSCREEN bit leaves flags unchanged only when that bit was already
        // clear. The test is therefore true exactly when the window is not marked full screen.
        if ((lp.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN) == lp.flags) {
            return true;
        }
        return false;
    }

    /**
     * 压缩图片尺寸
     *
     * @param file
     * @param width
     * @param height
     */
    public static Bitmap decodeSampledBitmapFromFile(File file, int width,
                                                     int height) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode with inJustDecodeBounds only fills outWidth and outHeight; the second
        // decodes the pixels using the computed sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * 压缩图片尺寸
     *
     * @param src
     * @param width
     * @param height
     */
    public static Bitmap decodeSampledBitmapFromBitmap(Bitmap src, int width,
                                                       int height) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The source is compressed to PNG bytes and decoded again because the sample size only
        // applies during decoding.
        options.inSampleSize = calculateInSampleSize(src.getWidth(),
                src.getHeight(), width, height);
        options.inJustDecodeBounds = false;
        byte[] b = bitmap2Bytes(src);
        if (b != null) {
            // The source is recycled before decoding, so callers must not use it after a
            // successful call. If compression failed, the source is returned untouched and
            // unscaled.
            src.recycle();
            return BitmapFactory.decodeByteArray(b, 0, b.length, options);
        }
        return src;
    }

    private static byte[] bitmap2Bytes(Bitmap bm) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect. An IOException can only
            // come from close, and then null is returned.
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bmBytes = baos.toByteArray();
            baos.close();
            return bmBytes;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }

    private static Bitmap bytes2Bitmap(byte[] b) {
        // An empty array gives null; a null array throws.
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        return null;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        return calculateInSampleSize(width, height, reqWidth, reqHeight);
    }

    private static int calculateInSampleSize(int width,
                                             int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;

        // Scales only when either side exceeds its bound, and the factor comes from the shorter
        // side: for 4000x3000 into 800x600, width is larger, so the factor is 3000/600 = 5. The
        // rounded factor can be 0 or 1; for example, 1000x900 into 800x800 gives round(1.125) = 1.
        // BitmapFactory treats any value at or below 1 as no subsampling.
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    /**
     * 是否有sim卡
     *
     * @param context
     */
    public static boolean isHaveSim(final Context context) {
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String simSerialNumber = "";
        try {
            // A null or blank serial, or any exception such as a missing permission, counts as no
            // SIM.
            simSerialNumber = manager.getSimSerialNumber();
        } catch (Exception e) {
            simSerialNumber = "";
            e.printStackTrace();
        }
        if (simSerialNumber == null || simSerialNumber.trim().equals("")) {
            return false;
        }
        return true;
    }

    public static String generateRequestId() {
        // Eight date digits from the device clock are followed by eight random lowercase letters,
        // 16 characters in all.
        String charStr = new SimpleDateFormat("yyyyMMdd").format(new Date());
        char c = 'a';
        for (int i = 0; i < 8; i++) {
            // Math.random() * 26 lies in [0, 26), so adding 'a' and truncating gives 'a' through
            // 'z'.
            c = (char) (Math.random() * 26 + (int) 'a');
            charStr += c;
        }
        return charStr;
    }
}
