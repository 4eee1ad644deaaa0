// Stand-in for the com.pelveto utils library: file MD5 check and opening a file by intent.
package com.pelveto.lib.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Compares a file's MD5 hex with an expected string, ignoring case, and starts a view intent for a
 * path. A read error or a missing handler activity gives false.
 */
public class FileUtils {

    public static boolean checkMD5(File file, String md5) {
        if (md5 == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            String hex = String.format("%032x", new BigInteger(1, digest.digest()));
            return hex.equalsIgnoreCase(md5);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean tryOpenFileByIntent(Context context, String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
