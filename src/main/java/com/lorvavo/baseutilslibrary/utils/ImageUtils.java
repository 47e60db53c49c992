package com.lorvavo.baseutilslibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image file helpers for FileCompressUitls.
 */
public class ImageUtils {

    /**
     * Reads only the size of the image at path: outWidth and outHeight are set, no pixels are
     * loaded (both stay -1 when the file is no image).
     */
    public static BitmapFactory.Options getBitmapOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * Writes the image at srcPath, scaled to width x height, to destPath in the given format
     * (quality 80), creating its folder; with deleteSrc the source file is removed afterwards.
     */
    public static void compressBitmap(Context context, String srcPath, Bitmap.CompressFormat format, int width, int height,
                                      boolean deleteSrc, String destPath) throws IOException {
        BitmapFactory.Options options = getBitmapOptions(srcPath);
        if (width <= 0 || height <= 0 || options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + srcPath);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
        Bitmap source = BitmapFactory.decodeFile(srcPath, options);
        if (source == null) {
            throw new IOException("cannot decode " + srcPath);
        }
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        File dest = new File(destPath);
        if (dest.getParentFile() != null && !dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
        }
        FileOutputStream out = new FileOutputStream(dest);
        boolean written;
        try {
            written = scaled.compress(format, 80, out);
            out.flush();
        } finally {
            out.close();
        }
        if (scaled != source) {
            scaled.recycle();
        }
        source.recycle();
        if (!written) {
            dest.delete();
            throw new IOException("cannot write " + destPath);
        }
        if (deleteSrc) {
            new File(srcPath).delete();
        }
    }
}
