/*
 * Loads the image file named by the launching intent, cuts out its centred square, scales it to a
 * requested size and shows it. The top bar's right button writes that bitmap as a JPEG into the
 * cache dir and returns the file's Uri. initConfigs reads sideLength, and decode uses it inside
 * initViews, so initConfigs has to run first. If the file cannot be decoded, the screen shows a
 * toast and closes without setting a result, so the caller gets a cancelled result.
 */
package com.lorvavo.commonui.clip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.commonui.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the image of the intent's data Uri (a file) to its centred square, side_length pixels a
 * side, and answers RESULT_OK with the Uri of the cropped JPEG file.
 */
public class ClipActivity extends BaseActivity {

    ImageView iv_clip;
    /**
     * Set only when decoding succeeds; save writes this same bitmap.
     */
    Bitmap clipped;
    int sideLength;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_clip;
    }

    @Override
    public int getSystemStatusColor() {
        return R.color.black;
    }

    @Override
    public int getTopBarBgColorID() {
        return R.color.black;
    }

    @Override
    public int getLeftResID() {
        return R.mipmap.icon_back;
    }

    @Override
    public int getTitleColorID() {
        return R.color.white;
    }

    @Override
    public String getTitleString() {
        return "裁剪图片";
    }

    @Override
    public String getRightString() {
        return "确定";
    }

    @Override
    public int getRightTitleColorID() {
        return R.color.white;
    }

    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    @Override
    public boolean isHasRightButton() {
        return true;
    }

    @Override
    public View.OnClickListener getLeftClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        };
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // Default side is 200 when the caller passes no side_length.
        sideLength = getIntent().getIntExtra("side_length", 200);
    }

    @Override
    protected void initViews() {
        super.initViews();
        AutoUtils.auto(this);
        iv_clip = (ImageView) findViewById(R.id.iv_clip);
        Uri uri = getIntent().getData();
        // getPath is used as a file path, so the Uri is expected to be a file Uri.
        Bitmap source = uri == null ? null : decode(uri.getPath());
        if (source == null) {
            showToast(getString(R.string.mis_error_image_not_exist));
            finish();
            return;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        // Worked example: a 400x300 source gives side 300 and a crop starting at x = (400-300)/2 =
        // 50 and y = 0.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        // Filtered scaling to sideLength x sideLength, for example 300x300 down to 200x200.
        clipped = Bitmap.createScaledBitmap(square, sideLength, sideLength, true);
        iv_clip.setImageBitmap(clipped);
    }

    /** The image, sampled down while its shorter side stays at least twice side_length. */
    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // For a missing or non-image file, outWidth and outHeight stay non-positive, so null is
        // returned and initViews shows a toast and closes.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubling stops before the shorter side would fall below 2*sideLength. Worked example:
        // sideLength 200 and a 3000x2000 image: 2000/2=1000≥400 gives 2, 2000/4=500≥400 gives 4,
        // 2000/8=250<400 stops, so the decode is about 750x500.
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= sideLength * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private void save() {
        // A timestamped name keeps repeated saves from overwriting earlier files.
        File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            showToast(getString(R.string.mis_error_image_not_exist));
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.fromFile(file));
        setResult(RESULT_OK, intent);
        finish();
    }
}
