/*
 * Finds a content Uri in the shared image media store for an image file. A row whose DATA path
 * equals the file's absolute path is reused. Otherwise a new row is inserted, and the file's bytes
 * are copied into it.
 */
package com.eltetec.mall.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AndroidUtils {

    /**
     * 图片文件对应的媒体库 content Uri，库里没有就插入一条
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Only _ID is fetched; the match is on the exact absolute path string.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // Appends the first matching row's id to the images collection Uri.
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
        } finally {
            // The finally block also closes the cursor when the method returns early with a match.
            if (cursor != null) {
                cursor.close();
            }
        }
        // A file that is neither indexed nor on disk gives null.
        if (!imageFile.exists()) {
            return null;
        }
        // 媒体库不接受插入 _data（Android 10 起抛 IllegalArgumentException）：新建条目后把图片写进去
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());
        // The MIME type is always JPEG, whatever the file holds.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (InputStream in = new FileInputStream(imageFile);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports end of stream with -1.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            // If reading or writing fails, the caller gets null instead of the Uri.
            return null;
        }
        return uri;
    }
}
