/*
 * Stand-in for PictureSelector's PictureSelectUtils (com.wildma.pictureselector), which is not
 * served: getByAlbum opens the system's image picker; the picked image comes back to the activity's
 * onActivityResult under GET_BY_ALBUM with its Uri as the result's data.
 */
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public class PictureSelectUtils {
    public static final int GET_BY_ALBUM = 17;

    public static void getByAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, GET_BY_ALBUM);
    }
}
