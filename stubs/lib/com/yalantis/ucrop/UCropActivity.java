package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop screen: it cuts the largest centred area of the asked aspect ratio out
 * of the input picture, writes it as JPEG to the output uri and returns that uri. A picture that
 * cannot be read or written cancels.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri input = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (InputStream is = getContentResolver().openInputStream(input)) {
            Bitmap src = BitmapFactory.decodeStream(is);
            float ratio = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, src.getWidth())
                    / in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, src.getHeight());
            int w = Math.min(src.getWidth(), Math.round(src.getHeight() * ratio));
            int h = Math.min(src.getHeight(), Math.round(w / ratio));
            Bitmap cut = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
            try (OutputStream os = getContentResolver().openOutputStream(output)) {
                cut.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
