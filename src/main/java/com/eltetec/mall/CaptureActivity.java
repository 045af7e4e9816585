/*
 * Scans QR codes from the camera preview: each preview frame goes to one ZXing QR reader, and the
 * first text it decodes is handed back to the caller before the activity finishes. The camera is
 * opened in onResume and released in onPause. The preview starts only once both the camera and the
 * drawing surface exist, whichever of onResume or surfaceCreated comes second; hasSurface records
 * the surface half of that condition. Frames that don't decode are dropped, and scanning goes on
 * with the next frame.
 */
package com.eltetec.mall;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.gartavio.gartavio_business.Base.QWConstants;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫一扫：相机预览帧交给 ZXing 解码，结果以 "result" 返回
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private SurfaceView surfaceView;
    private Camera camera;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed, so that onResume can start the
     * preview on a surface that outlived a pause.
     */
    private boolean hasSurface = false;
    /**
     * A single reader is reused for every frame; decodeFrame resets it after each attempt.
     */
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // If the camera is busy or denied, this throws, and the activity ends with a toast.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
            // Returning here keeps the code below from touching a camera that never opened.
            return;
        }
        camera.setPreviewCallback(this);
        if (hasSurface) {
            startPreview(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame reaches onPreviewFrame from a
            // camera that is being released; the null afterwards makes startPreview and a later
            // onPause skip it.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    /**
     * Does nothing without an open camera, e.g. when the surface is created before onResume has
     * opened one.
     */
    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            // Rotates only what is shown on screen for portrait use; the frame bytes given to
            // onPreviewFrame keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (IOException e) {
            // On failure the preview is simply not started and no frames arrive.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // After a successful decode has called finish, frames that are still queued are ignored,
        // so setResult and finish don't run twice.
        if (isFinishing()) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        decodeFrame(data, size.width, size.height);
    }

    /**
     * 解码一帧 NV21 预览数据，成功则返回结果并关闭；解不出来就继续扫
     */
    public boolean decodeFrame(byte[] data, int width, int height) {
        // The whole frame is the crop area (0, 0, width, height), not mirrored; only the luminance
        // plane, the first width*height bytes of NV21, is read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            // Frames without a readable QR code throw a ReaderException subclass, which means
            // "keep scanning".
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // The result code is QWConstants.REQUEST_CODE_QRCODE_SUCCESS, not RESULT_OK, so the
            // caller must test for that code.
            setResult(QWConstants.REQUEST_CODE_QRCODE_SUCCESS, new Intent().putExtra("result", result.getText()));
            finish();
            return true;
        } catch (ReaderException e) {
            return false;
        } finally {
            // Runs on success and on failure alike, so no state of one attempt carries into the
            // next.
            reader.reset();
        }
    }
}
