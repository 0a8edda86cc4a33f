package com.ralviza.ongkoskirim.view;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.MultiFormatOneDReader;
import com.ralviza.ongkoskirim.R;

import unnamed.HybridBinarizer;

/**
 * Answers com.ralviza.ongkoskirim.SCAN: reads 1-D barcodes from the camera preview and returns
 * the first text read as SCAN_RESULT. Back without a result leaves RESULT_CANCELED.
 */
public class ScanActivity extends Activity implements Camera.PreviewCallback {
    /** Number of evenly spaced rows tried in each frame. */
    public static final int ROWS = 15;

    public final MultiFormatOneDReader reader = new MultiFormatOneDReader(null);
    public Camera camera;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.scan_title);
        setContentView(new FrameLayout(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        camera = Camera.open();
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    /**
     * Frames come in NV21, whose first width * height bytes are the luminance.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text != null && !isFinishing()) {
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
            finish();
        }
    }

    /**
     * Returns the text of the first barcode found on the tried rows, or null.
     */
    public String decode(byte[] luminances, int width, int height) {
        BitMatrix matrix;
        try {
            matrix = new HybridBinarizer(new PlanarYUVLuminanceSource(luminances, width, height, 0, 0, width, height, false)).getBlackMatrix();
        } catch (NotFoundException e) {
            return null; // no two luminance peaks, so no barcode
        }
        BitArray row = new BitArray(width);
        for (int i = 0; i < ROWS; i++) {
            int y = height * (2 * i + 1) / (2 * ROWS);
            row.clear();
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    row.set(x);
                }
            }
            try {
                return reader.decodeRow(y, row, null).getText();
            } catch (ReaderException e) {
                // no barcode on this row
            }
        }
        return null;
    }
}
