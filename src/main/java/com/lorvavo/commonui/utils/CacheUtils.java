package com.lorvavo.commonui.utils;

import android.widget.TextView;

import com.lorvavo.baseuilibrary.ui.DialogMedical;
import com.lorvavo.baseutilslibrary.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The size of the cache folders (paths under the external storage root, e.g. the image loader's
 * disk cache) shown in tv_target in megabytes, and clearing them.
 */
public class CacheUtils {

    public List<String> paths = new ArrayList<>();
    public TextView tv_target;
    public DialogMedical dialog;
    FileUtils fileUtils = new FileUtils();

    public void setCacheSize() {
        double size = 0;
        for (String path : paths) {
            size += fileUtils.getDirSize(new File(fileUtils.getSDPATH() + path));
        }
        if (tv_target != null) {
            tv_target.setText(String.format(Locale.US, "%.2fM", size));
        }
    }

    public void clearCache() {
        if (dialog != null) {
            dialog.show("正在清除");
        }
        for (String path : paths) {
            fileUtils.deleteDirFiles(fileUtils.getSDPATH() + path);
        }
        setCacheSize();
        if (dialog != null) {
            dialog.onSuccessed("清除成功");
        }
    }
}
