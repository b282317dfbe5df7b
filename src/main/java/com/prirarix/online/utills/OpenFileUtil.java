/*
 * Builds a view intent for a local file, with a FileProvider content URI and read access granted
 * to the app that opens it.
 */
package com.prirarix.online.utills;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

public class OpenFileUtil {
    /**
     * getUriForFile accepts the file only if a provider is registered under this authority with a
     * path that covers the file.
     */
    public static final String AUTHORITY = "com.prirarix.online.fileProvider";

    /**
     * An intent that shows the file in an app for its type (by extension; any type if unknown).
     */
    public static Intent openFile(String path, Context context) {
        File file = new File(path);
        String name = file.getName();
        // Takes the text after the last dot: "a.PDF" gives "pdf". A name with no dot gets index -1
        // + 1 = 0, so the whole name is used.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
