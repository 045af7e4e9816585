/*
 * Turns base64 image text into a Bitmap, and saves a Bitmap as a JPEG in the public Pictures
 * folder. It tells the media scanner about the new file and shows a success or failure toast on
 * the main thread.
 */
package com.eltetec.mall.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {

    /**
     * base64（可带 data:image/...;base64, 前缀）转 Bitmap，解不出返回 null
     */
    public static Bitmap base64ToPicture(String base64) {
        // With a data-URI prefix, e.g. "data:image/png;base64,AAAA", only "AAAA" remains; without
        // a comma indexOf gives -1, so substring(0) keeps the whole text.
        String data = base64.substring(base64.indexOf(',') + 1);
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not an image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * 保存到系统相册（Pictures 目录）并通知媒体库
     */
    public static void savePictureToAlbum(final Context context, Bitmap bitmap) {
        // Stays false for a null bitmap, so that case also ends in the failure toast.
        boolean saved = false;
        if (bitmap != null) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            // The file name is the current time in milliseconds plus ".jpg".
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // Quality 100; compress returns false if encoding or writing failed.
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (saved) {
                // The scan request is sent only after a good write, so that the file gets indexed.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        }
        // JS 接口在子线程调用，提示放到主线程
        final String tip = saved ? "保存成功" : "保存失败";
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, tip, Toast.LENGTH_SHORT).show());
    }
}
