/*
 * Stand-in for PictureSelector's ImageUtils (com.wildma.pictureselector), which is not served:
 * getImagePathFromUri turns a picked image's Uri into a file path. A file: Uri (or a bare path) is
 * its path; a content: Uri is the content resolver's DATA column when the provider has one, else
 * its bytes are copied to a file in the cache directory. Null when the image cannot be read.
 */
package com.wildma.pictureselector;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {

    public static String getImagePathFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        if (!"content".equals(uri.getScheme())) return uri.getPath();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column >= 0 && cursor.moveToFirst() && cursor.getString(column) != null) return cursor.getString(column);
            } finally {
                cursor.close();
            }
        }
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
