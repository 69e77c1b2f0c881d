/*
 * Checks AndroidUtil on the Robolectric host by comparing each answer with a value this test works
 * out itself: a preference read back and Base64-decoded, a file read through the intent's content
 * URI, or an MD5 computed with MessageDigest. All tests share one Application, whose shadow
 * records started activities and the active network.
 */
package com.valrovan.official.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void uniqueIdIsKeptBase64CodedInThePreferences() {
        String id = AndroidUtil.getUniqueID(context);
        // A second call must give the same id, so the first id is stored rather than generated
        // anew.
        assertEquals(id, AndroidUtil.getUniqueID(context));
        // A missing entry reads as empty and cannot equal the id.
        String kept = context.getSharedPreferences("deviceId", 0).getString("ln_uuid", "");
        assertEquals(id, new String(Base64.decode(kept, Base64.DEFAULT), StandardCharsets.UTF_8));
    }

    @Test
    public void installApkOpensThePackageInstallerOnTheFilesContentUri() throws Exception {
        File apk = new File(context.getFilesDir(), "update.apk");
        FileOutputStream out = new FileOutputStream(apk);
        out.write("apk bytes".getBytes(StandardCharsets.UTF_8));
        out.close();
        AndroidUtil.installApk(context, apk.getPath());
        Intent intent = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // A content URI with read permission granted, not a file path, lets the installer open a
        // file in app-private storage; reading it back below shows the URI leads to the bytes
        // written above.
        assertEquals("content", intent.getData().getScheme());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        InputStream in = context.getContentResolver().openInputStream(intent.getData());
        assertEquals("apk bytes", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        in.close();
    }

    @Test
    public void sourceMd5IsTheMd5OfTheInstalledPackage() throws Exception {
        File source = new File(AndroidUtil.getSourceDir(context));
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(source.toPath()));
        // %032x pads to 32 hex digits and keeps the leading zeros that BigInteger drops: a digest
        // starting 0x0a prints as "0a", not "a".
        assertEquals(String.format("%032x", new BigInteger(1, digest)), AndroidUtil.getSourceMd5(context, true));
    }

    @Test
    public void deviceNetworkScreenAndTextHelpersAnswer() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
        // Sets the private type name, so getTypeName() on this info gives "WIFI".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        assertEquals("wifi", AndroidUtil.getNetWorkType(context));
        assertEquals(AndroidUtil.NETWORKTYPE_WIFI, AndroidUtil.getNetWork(context));
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("NETWORKTYPE_INVALID", AndroidUtil.getNetWorkType(context));
        assertTrue(AndroidUtil.getScreenPixWidth(context) > 0);
        assertTrue(AndroidUtil.getScreenPixHeight(context) > 0);
        // These must match the SDK level Robolectric runs and the app label of the build under
        // test.
        assertEquals("Android_35", AndroidUtil.getAndroidApiLevel(context));
        assertEquals("H5游戏", AndroidUtil.getApkName(context));
        assertTrue(AndroidUtil.isChinese("ab中"));
        assertFalse(AndroidUtil.isChinese(" "));
        assertEquals("\\u4e2d\\u61", AndroidUtil.string2Unicode("中a"));
        // Eight digits then eight lowercase letters, such as 12345678abcdefgh.
        assertTrue(AndroidUtil.generateRequestId().matches("\\d{8}[a-z]{8}"));
    }
}
