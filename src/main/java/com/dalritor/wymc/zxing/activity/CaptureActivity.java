/*
 * Decodes the QR code in one image and returns its text to the caller. onCreate shows a waiting
 * label, then either decodes the image named by the path or Uri extra at once, or asks the system
 * picker for one, whose answer arrives in onActivityResult. decodeImage loads the image in two
 * passes through loadBitmap (bounds first, then a power-of-two sample) and passes it to
 * decodeQRCode, which tries a hybrid binarizer and then a global histogram one. A decode, a failed
 * decode and a cancelled pick all end by finishing the activity.
 */
package com.dalritor.wymc.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码扫描: reads the QR code in an image. The image is the file named by the extra
 * "image_path", or the Uri in the extra "image_uri"; without either the user picks an image.
 * The text found is returned with RESULT_OK in the extra "qr_scan_result"; with no code found the
 * screen closes with RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {
    public static final String EXTRA_IMAGE_PATH = "image_path";
    public static final String EXTRA_IMAGE_URI = "image_uri";
    private static final int REQUEST_CODE_PICK_IMAGE = 1;
    /** Larger images are sampled down to at most this many pixels a side before decoding. */
    private static final int MAX_IMAGE_SIZE = 1600;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tips = new TextView(this);
        tips.setGravity(Gravity.CENTER);
        tips.setText("正在识别二维码...");
        setContentView(tips);
        if (savedInstanceState != null) {
            // The image picker started before recreation is still open.
            return;
        }
        String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        Uri uri = getIntent().getParcelableExtra(EXTRA_IMAGE_URI);
        // A path wins over a Uri when both are given, because decodeBitmap opens the path whenever
        // it is non-null.
        if (path != null || uri != null) {
            decodeImage(path, uri);
        } else {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_CODE_PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_PICK_IMAGE) {
            return;
        }
        // A cancelled pick, or one with no Uri, finishes without setResult, so the caller gets the
        // default RESULT_CANCELED with no data.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            decodeImage(null, data.getData());
        } else {
            finish();
        }
    }

    private void decodeImage(String path, Uri uri) {
        String result = null;
        // Only IOException is caught, so a file or Uri that cannot be read ends the same way as an
        // image without a code.
        try {
            Bitmap bitmap = loadBitmap(path, uri);
            if (bitmap != null) {
                result = decodeQRCode(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A null result covers three cases: no stream could be opened, BitmapFactory could not
        // decode it, or neither binarizer found a QR code.
        if (result == null) {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        handleDecode(result);
    }

    /**
     * Hands the scanned text back to the caller.
     */
    protected void handleDecode(String result) {
        Intent intent = new Intent();
        intent.putExtra("qr_scan_result", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    private Bitmap loadBitmap(String path, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first pass only fills outWidth and outHeight and
        // allocates no pixels.
        options.inJustDecodeBounds = true;
        decodeBitmap(path, uri, options);
        int size = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Doubles the sample until the longer side fits. For a 4000x3000 image the checks are
        // 4000/1, 4000/2 and 4000/4=1000, so inSampleSize is 4 and the bitmap comes out about
        // 1000x750.
        while (size / options.inSampleSize > MAX_IMAGE_SIZE) {
            options.inSampleSize *= 2;
        }
        // The flag must be cleared, or the second pass would again return no pixels.
        options.inJustDecodeBounds = false;
        return decodeBitmap(path, uri, options);
    }

    private Bitmap decodeBitmap(String path, Uri uri, BitmapFactory.Options options) throws IOException {
        // Each pass opens a fresh stream because the previous decode has consumed it.
        InputStream in = path != null ? new FileInputStream(path) : getContentResolver().openInputStream(uri);
        // A null stream from the content resolver counts as no image rather than an error.
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * @return the text of the QR code in the bitmap, or null when none is found
     */
    private static String decodeQRCode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, so after sampling the array holds at most 1600x1600, about 2.56
        // million entries.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // CHARACTER_SET makes byte segments decode as UTF-8; TRY_HARDER trades speed for a more
        // thorough search.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        QRCodeReader reader = new QRCodeReader();
        try {
            // HybridBinarizer thresholds by local blocks. If it finds no code, the same luminance
            // source is retried with GlobalHistogramBinarizer, which uses one threshold for the
            // whole image.
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            try {
                return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints).getText();
            } catch (ReaderException e2) {
                return null;
            }
        }
    }
}
