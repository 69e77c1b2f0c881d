/*
 * Reads, writes, deletes and lists the H5 game's files in game_res under the app's private files
 * directory. Each operation reports through its own single-method callback: code 0 with the file
 * name or content on success, or code 1 with a message. readFileList always reports 0. The work
 * runs on the caller's thread, and the callback fires before the method returns.
 */
package com.valrovan.h5frame.util;

import android.app.Activity;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * H5 本地文件读写，文件存放在应用私有目录 game_res 下；回调 code 0 为成功
 */
public class GameResourceUtils {

    private static final String DIR = "game_res";

    private static File getFile(Activity activity, String fileName) {
        // fileName is resolved inside game_res and may include subfolders.
        return new File(new File(activity.getFilesDir(), DIR), fileName);
    }

    /**
     * @param append true 时追加到文件末尾，false 时覆盖
     */
    public static void writeFile(Activity activity, String fileName, byte[] buff, boolean append, WriteResourceFileCallback callback) {
        File file = getFile(activity, fileName);
        try {
            // mkdirs creates game_res, and any subfolder named in fileName, on the first write.
            // Its result is not checked, so a missing directory shows up as the stream's exception
            // instead.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file, append);
            out.write(buff);
            out.close();
            // The success message is the fileName as passed, not a full path.
            callback.result(0, fileName);
        } catch (Exception e) {
            callback.result(1, "write " + fileName + " failed: " + e.getMessage());
        }
    }

    /**
     * @param utf8 true 按 UTF-8 解码，false 按 ISO-8859-1
     * @param trim 是否去掉首尾空白
     */
    public static void readFile(Activity activity, String fileName, boolean utf8, boolean trim, ReadResourceFileCallback callback) {
        File file = getFile(activity, fileName);
        try {
            // The whole file is gathered in memory in 4 KB chunks before decoding.
            InputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            in.close();
            // ISO-8859-1 maps each byte to exactly one char, so every byte value survives. UTF-8
            // replaces malformed sequences.
            Charset charset = utf8 ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1;
            String text = new String(out.toByteArray(), charset);
            // trim drops chars up to U+0020 at both ends.
            callback.result(0, trim ? text.trim() : text);
        } catch (Exception e) {
            callback.result(1, "read " + fileName + " failed: " + e.getMessage());
        }
    }

    public static void deleteFile(Activity activity, String fileName, DeleteResourcesCallback callback) {
        File file = getFile(activity, fileName);
        // delete gives only a boolean, so the message cannot tell a missing file from other
        // causes, such as a non-empty folder.
        if (file.delete()) {
            callback.result(0, fileName);
        } else {
            callback.result(1, "delete " + fileName + " failed: no such file");
        }
    }

    /**
     * 以 JSON 数组回调文件名列表
     */
    public static void readFileList(Activity activity, ReadFileListCallback callback) {
        JSONArray names = new JSONArray();
        // list returns null while game_res does not exist, e.g. before any write, and the reply is
        // then "[]". Entries are bare names, subfolders included, with no recursion.
        String[] files = new File(activity.getFilesDir(), DIR).list();
        if (files != null) {
            for (String name : files) {
                names.put(name);
            }
        }
        callback.result(0, names.toString());
    }

    public interface WriteResourceFileCallback {
        void result(int code, String msg);
    }

    public interface ReadResourceFileCallback {
        void result(int code, String msg);
    }

    public interface DeleteResourcesCallback {
        void result(int code, String msg);
    }

    public interface ReadFileListCallback {
        void result(int code, String msg);
    }
}
