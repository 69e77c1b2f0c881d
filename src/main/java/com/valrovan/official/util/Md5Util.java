/*
 * Computes MD5 digests as 32-char lowercase hex, from a byte array or from a file read whole into
 * memory.
 */
package com.valrovan.official.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 小写十六进制的 MD5
 */
public class Md5Util {

    public static String getMd5(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        // The file is fully buffered before hashing, so memory use grows with the file size.
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
        in.close();
        return getMd5(out.toByteArray());
    }

    public static String getMd5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // %02x pads each byte to two digits, and Formatter treats a negative byte as
                // unsigned, so -1 becomes ff and 5 becomes 05.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5. Rethrowing unchecked spares callers from
            // catching an exception that is not expected.
            throw new IllegalStateException(e);
        }
    }
}
