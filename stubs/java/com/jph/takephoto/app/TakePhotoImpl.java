// Stand-in for the TakePhoto library's com.jph.takephoto.app.TakePhotoImpl (not served by any registry).
// onPickMultiple(): the system picker, Intent.ACTION_GET_CONTENT type "image/*" (EXTRA_ALLOW_MULTIPLE
// when limit > 1), started for result with REQUEST_PICK. The answer: RESULT_OK with the picked content
// Uri(s) in getData() or getClipData(); each is copied to <cacheDir>/takephoto/<time>_<n>.jpg and
// answered as takeSuccess (TImage originalPath = that file); any other result code -> takeCancel;
// nothing picked or a failed copy -> takeFail.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoImpl implements TakePhoto {
    public static final int REQUEST_PICK = 1006;

    private final Activity activity;
    private final TakeResultListener listener;
    private int limit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = limit;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (limit > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        TResult result = new TResult(new ArrayList<TImage>());
        if (uris.isEmpty()) {
            listener.takeFail(result, "no image picked");
            return;
        }
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        long time = System.currentTimeMillis();
        try {
            for (int i = 0; i < uris.size() && i < limit; i++) {
                File file = new File(dir, time + "_" + i + ".jpg");
                try (InputStream in = activity.getContentResolver().openInputStream(uris.get(i));
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
                result.getImages().add(new TImage(file.getPath()));
            }
        } catch (Exception e) {
            listener.takeFail(result, e.getMessage());
            return;
        }
        listener.takeSuccess(result);
    }
}
