/*
 * Makes JPEG copies of images under a folder named after the app on external storage, working off
 * the calling thread. Each getCompressFile overload creates a Handler on the calling thread, runs
 * getDestFile on a new Thread, and reports through that handler with what 0 for success and -1 for
 * failure. The caller must therefore have a Looper, and callbacks come back on its thread.
 * getDestFile casts the context to Activity to read the screen size, so it must be an Activity.
 */
package com.lorvavo.baseutilslibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.lorvavo.baseutilslibrary.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
* 图片压缩工具
*/
public class FileCompressUitls {

    /**
     * Each request calls one onSuccessed form: the list method uses the List form and the
     * single-image method uses the String form.
     */
    public interface CompressCallback {
        void onSuccessed(List<String> destList);
        void onSuccessed(String destPath);
        void onFailed();
    }

    /*
     * 压缩多张图片
     */
    public static void getCompressFile(final Context mContext, final List<String> srcList, final CompressCallback callback) {
        // Filled on the worker thread and read by the handler only after message 0, which is sent
        // when the loop has finished.
        final List<String> destList = new ArrayList<>();
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    callback.onSuccessed(destList);
                } else if (msg.what == -1) {
                    callback.onFailed();
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Output order follows srcList; an empty srcList reports onSuccessed with an empty
                // list.
                for (String path : srcList) {
                    String destPath = getDestFile(mContext,path);
                    // Stops at the first failure; files already compressed stay on disk but are
                    // not reported.
                    if (destPath == null) {
                        handler.sendEmptyMessage(-1);
                        return;
                    }
                    destList.add(destPath);
                }
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /*
     * 压缩单张图片
     */
    public static void getCompressFile(final Context mContext, final String src, final CompressCallback callback) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    callback.onSuccessed((String) msg.obj);
                } else if (msg.what == -1) {
                    callback.onFailed();
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                String destPath = getDestFile(mContext,src);
                if (destPath != null) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = destPath;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(-1);
                }
            }
        }).start();
    }

    /*
     * 通过原图压缩出目标图片
     */
    private static String getDestFile(Context mContext,String path) {
        String newFilePath;
        FileUtils fileUtils = new FileUtils();
        String rootPath = fileUtils.getSDPATH() + mContext.getString(R.string.app_name) + "/";
        // The output name comes only from the current millisecond plus "_thumb.jpeg".
        newFilePath = rootPath + System.currentTimeMillis() + "_thumb.jpeg";
        try {
            File file = new File(path);
            BitmapFactory.Options options = ImageUtils.getBitmapOptions(file.getPath());
            // Uses the larger of the screen's width and height.
            int screenMax = Math.max(((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth(), ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight());
            int imgMax = Math.max(options.outWidth, options.outHeight);
            int inSimpleSize = 1;
            // Example: with screen 1920 and image 4000x3000, 4000/1920 is 2 in integer division,
            // so the output is 2000x1500; an image smaller than the screen keeps a factor of 1.
            if (screenMax <= imgMax) {
                inSimpleSize = Math.max(screenMax, imgMax) / Math.min(screenMax, imgMax);
            }
            ImageUtils.compressBitmap(mContext, path, Bitmap.CompressFormat.JPEG, options.outWidth / inSimpleSize, options.outHeight / inSimpleSize, false, newFilePath);
        } catch (Exception e) {
            e.printStackTrace();
            newFilePath = null;
        }
        return newFilePath;
    }
}
