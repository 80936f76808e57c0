/*
 * Stores text files under the app's external "offline" directory, in an "api" subfolder, or a "qa"
 * subfolder when BusinessConstant.DEBUG is set. The base directory lives in a static field that is
 * resolved lazily: createDir and createDirFile go through checkBaseFileExist, which calls init
 * while the field is null. The read, write and delete methods build on those two. Files are
 * addressed by a chain of subfolder names plus a file name, and ".txt" is added to names without a
 * dot. copyFileToDir works on absolute paths and ignores the base directory.
 */
package com.calsalia.sc.utils;

import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.sdk.manager.BusinessConstant;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 *  Information: SC文件操作工具
 */

public class ScFileUtils {
    /**
     * Shared by every method except copyFileToDir, and set only by init.
     */
    private static File mBaseFile;

    private ScFileUtils() {

    }

    //初始化base文件夹
    public static void init() {
        if (ApplicationProxy.getSingleInstance().getContext() == null) {
            return;
        }
        String baseDir = ApplicationProxy.getSingleInstance().getContext().getExternalFilesDir("offline").getAbsolutePath();
        // Debug and release builds use separate folders, so data written in one is not seen by the
        // other.
        if (!BusinessConstant.DEBUG) {
            mBaseFile = new File(baseDir + File.separator + "api" + File.separator);
        } else {
            mBaseFile = new File(baseDir + File.separator + "qa" + File.separator);
        }
        if (!mBaseFile.exists()) mBaseFile.mkdirs();
        mBaseFile.setReadable(true);
        mBaseFile.setWritable(true);
    }

    /**
     * Every path-building method calls this first, so the base directory exists before use.
     * Without a context there is no base directory, and those methods return null.
     */
    private static void checkBaseFileExist() {
        if (mBaseFile == null) {
            init();
        }
        if (mBaseFile != null && !mBaseFile.exists()) {
            mBaseFile.mkdirs();
        }
    }

    /**
     * Creates the file empty if it is missing. Names without a dot get ".txt" appended, so "task"
     * becomes "task.txt". Returns null for a null name, without a base directory, or when
     * creation fails.
     */
    public static File createDirFile(String[] dirNames, String fileName) {
        File file = null;
        checkBaseFileExist();
        if (fileName == null || mBaseFile == null) {
            return null;
        }
        File dirFile = createDir(dirNames);
        if (fileName.contains(".")) {
            file = new File(dirFile, fileName);
        } else {
            file = new File(dirFile, fileName + ".txt");
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return file;
    }

    /**
     * Builds nested directories one level at a time, so {"a","b"} gives base/a/b. mkdir suffices
     * because each parent was made in the previous pass. A null or empty array returns the base
     * itself. Without a base directory it returns null.
     */
    public static File createDir(String[] dirNames) {
        checkBaseFileExist();
        if (mBaseFile == null) {
            return null;
        }
        String parentPath = mBaseFile.getPath();
        File f = null;
        if (dirNames == null || dirNames.length == 0) {
            return new File(parentPath);
        }
        for (int i = 0; i < dirNames.length; i++) {
            parentPath += (File.separator + dirNames[i]);
            f = new File(parentPath);
            if (!f.exists()) {
                f.mkdir();
            }
        }
        return f;
    }

    /**
     * Returns false when no file can be created or the write fails; otherwise the file holds
     * exactly this content.
     */
    public static boolean writeFile(String[] dirNames, String fileName, String content) {
        File file = createDirFile(dirNames, fileName);
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            // Removes the file that createDirFile found or just created, and FileOutputStream
            // creates it again, so no old bytes remain.
            file.delete();
        }
        // Encodes with the platform default charset, the same one that readFile's
        // ByteArrayOutputStream.toString decodes with.
        byte[] bytes = content.getBytes();
        FileOutputStream fos = null;
        BufferedOutputStream buffers = null;
        try {
            fos = new FileOutputStream(file);
            buffers = new BufferedOutputStream(fos);
            buffers.write(bytes);
            buffers.flush();
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (buffers != null) {
                try {
                    buffers.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Because createDirFile creates a missing file, a name that was never written reads as "".
     * Null comes only from a null name, from having no base directory, or from an I/O error.
     */
    public static String readFile(String[] dirNames, String fileName) {
        String res = null;
        File file = createDirFile(dirNames, fileName);
        if (file != null && file.exists()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            try {
                FileInputStream fis = new FileInputStream(file);
                while ((len = fis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                res = bos.toString();
                bos.close();
                fis.close();
            } catch (IOException e) {

            }
        }
        return res;
    }

    /**
     * Collects the contents of each .txt file directly in the folder, matching the suffix
     * case-insensitively, and skips subfolders and loginnewquality.txt. The order follows
     * listFiles, which is unspecified.
     */
    public static List<String> readFile(String[] dirNames) {
        List<String> list = new ArrayList<String>();
        File dirFile = createDir(dirNames);
        if (dirFile == null || !dirFile.exists()) return list;
        File files[] = dirFile.listFiles();
        if (files == null || files.length == 0) return list;
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.isDirectory()) continue;
            String name = f.getName();
            if (name.trim().toLowerCase().endsWith(".txt")
                    && !(name.trim().toLowerCase().equals("loginnewquality.txt"))) {
                // The full name holds a dot, so readFile opens this very file and appends nothing.
                String data = ScFileUtils.readFile(dirNames, name);
                list.add(data);
            }
        }
        return list;
    }

    /**
     * Uses the same naming rule as createDirFile. Returns true whether or not a file existed, and
     * false only without a base directory.
     */
    public static boolean deleteFile(String[] dirNames, String fileName) {
        File file = null;
        File dirFile = createDir(dirNames);
        if (dirFile == null) {
            return false;
        }
        if (fileName.contains(".")) {
            file = new File(dirFile, fileName);
        } else {
            file = new File(dirFile, fileName + ".txt");
        }
        if (file.exists()) {
            file.delete();
        }
        return true;
    }

    /**
     * Copies a file into fileDir under its own name, so /a/b/x.jpg into /c gives /c/x.jpg and
     * overwrites any file already there. mkdir creates only the last level of fileDir. Any
     * exception returns false.
     */
    public static boolean copyFileToDir(String filePathAndName, String fileDir) {
        // 获取源文件和目标文件
        File dirFile = new File(fileDir);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        String newPath = fileDir+"/"+ new File(filePathAndName).getName();
        try {
            int byteread = 0;
            InputStream inStream = new FileInputStream(filePathAndName); // 读入原文件
            OutputStream fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            while ((byteread = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteread);
            }
            inStream.close();
            fs.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
