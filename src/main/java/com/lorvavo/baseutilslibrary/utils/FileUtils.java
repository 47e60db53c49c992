/*
 * File helpers rooted at the external storage directory, which the constructor stores in SDPATH
 * with a trailing slash. createSDFile, createSDDir, isFileExist, deleteFile and write2SDFromInput
 * take paths relative to that root. deleteDirFiles and getDirSize take full paths and recurse
 * through directories.
 */
package com.lorvavo.baseutilslibrary.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作基本类
 */
public class FileUtils {
    /**
     * Ends with "/", so relative names are appended directly.
     */
    private String SDPATH;

    public String getSDPATH() {
        return SDPATH;
    }

    public FileUtils() {
        //得到当前外部存储设备的目录
        SDPATH = Environment.getExternalStorageDirectory() + "/";
    }

    /**
     * 在SD卡上创建文件
     *
     * @throws IOException
     */
    public File createSDFile(String fileName) throws IOException {
        // Creates missing parent directories first; createNewFile returns false without error when
        // the file already exists, so an existing file is returned as is.
        File file = new File(SDPATH + fileName);
        if (false == file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        file.createNewFile();
        return file;
    }

    /**
     * 在SD卡上创建目录
     *
     * @param dirName
     */
    public File createSDDir(String dirName) {
        File dir = new File(SDPATH + dirName);
        dir.mkdirs();
        return dir;
    }

    /**
     * 判断SD卡上的文件是否存在
     */
    public boolean isFileExist(String fileName) {
        File file = new File(SDPATH + fileName);
        return file.exists();
    }

    /**
     * 将一个InputStream里面的数据写入到SD卡中
     */
    public File write2SDFromInput(String path, InputStream inputstream) {
        // Copies in 4 KB chunks and does not close inputstream, which stays the caller's to close.
        // On IOException it logs and returns what it has: a partly written file, or null if
        // creation failed.
        File file = null;
        OutputStream output = null;
        try {
            file = createSDFile(path);
            output = new FileOutputStream(file);
            byte buffer[] = new byte[4 * 1024];
            int temp = 0;
            while ((temp = inputstream.read(buffer)) != -1) {
                output.write(buffer, 0, temp);
            }
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    public void deleteFile(String path) {
        File file = new File(SDPATH + path);
        file.delete();
    }


    /**
     * 删除目录及目录下的文件
     */
    public void deleteDirFiles(String path) {
        // Deletes each non-directory file beneath path, descending into subdirectories; directory
        // entries are only traversed.
        File file = new File(path);
        //如果它是一个目录
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles gives null when the directory cannot be read; that case deletes nothing.
            if (files == null) {
                return;
            }
            for (File f : files) {
                //遍历目录下所有的文件
                String pash = file.getPath();
                Log.d("deletedir==", pash);
                deleteDirFiles(f.getPath());
            }
        } else {
            Log.d("deleteFile==", file.getPath());
            file.delete();
        }
    }

    /**
     * Returns the total in megabytes; for example, 1,572,864 bytes gives 1.5. A missing path
     * prints a message and counts as 0.0.
     */
    public double getDirSize(File file) {
        //判断文件是否存在
        if (file.exists()) {
            //如果是目录则递归计算其内容的总大小
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                double size = 0;
                if (children != null) {
                    for (File f : children)
                        size += getDirSize(f);
                }
                return size;
            } else {//如果是文件则直接返回其大小,以“兆”为单位
                double size = (double) file.length() / 1024 / 1024;
                return size;
            }
        } else {
            System.out.println("文件或者文件夹不存在，请检查路径是否正确！");
            return 0.0;
        }
    }
}
