/*
 * Reads streams and raw resources into strings, as UTF-8.
 */
package com.fenmero.meadowlark.utils;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    public static String inputStream2String(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = is.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static String raw2String(Resources res, int rawId) throws IOException {
        InputStream is = res.openRawResource(rawId);
        try {
            return inputStream2String(is);
        } finally {
            is.close();
        }
    }
}
