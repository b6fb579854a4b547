/*
 * Reads an asset into a String in 4 KB chunks.
 */
package com.midazo.macintosh.chatstyle.util.asset;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetTextReader {

    private AssetTextReader() {
    }

    /**
     * Returns the whole asset as UTF-8 text, or "" when it cannot be read.
     */
    public static String readText(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            // read returns -1 at the end of the stream, which ends the loop; bytes are kept in
            // order as raw bytes and decoded only once at the end, so a multi-byte character split
            // across chunks stays whole.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing asset or a failed read gives the empty string, which callers check with
            // TextUtils.isEmpty.
            return "";
        }
    }
}
