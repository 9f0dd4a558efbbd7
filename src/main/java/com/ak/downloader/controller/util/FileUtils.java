/*
 * Manages app storage on external storage through one shared instance that keeps the first Context
 * it is given. Creating the instance makes the "Downloads" folder when external storage is mounted
 * and both readable and writable. Later calls build paths under that folder, create files in it
 * and list its contents. getBaseFolderPath reads the chosen folder from SharedPreferences, or
 * creates a default folder named after the app and saves its path. getInstance must run before
 * getBaseFolderPath, which reads the stored Context.
 */
package com.ak.downloader.controller.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.ak.downloader.R;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class FileUtils {
    private static FileUtils instance;
    private static final String APP_DIR = "Downloads";
    private static Context mContext;
    /**
     * The context argument is only stored on the first call. Later calls return the existing
     * instance and ignore the argument.
     */
    public static FileUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (FileUtils.class) {
                if (instance == null) {
                    mContext = context;
                    instance = new FileUtils();

                }
            }
        }
        return instance;
    }

    private FileUtils() {
        if (isSDCanWrite()) {
            creatSDDir(FileUtils.APP_DIR);
        }
    }

    public boolean isSDCanWrite() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                Environment.getExternalStorageDirectory().canWrite() && Environment.getExternalStorageDirectory().canRead();
    }

    public File creatSDDir(String dirName) {
        File dir = new File(getLocalPath() + dirName);
        dir.mkdirs();
        return dir;
    }

    /**
     * The name is prefix, current milliseconds, then suffix. If a file with that path already
     * exists, createNewFile leaves it as it is.
     */
    public File createTempFile(String prefix, String suffix) throws IOException {
        String app_path = this.getAppDirPath();
        long time = System.currentTimeMillis();
        File file = new File(app_path + "/" + prefix + time + suffix);
        file.createNewFile();
        return file;
    }

    public File createVideoFileWithName(String name, String suffix) throws IOException {
        // For example, "  My  Video: 1.0 " becomes "My Video 10". Trimming removes the outer
        // spaces, double spaces become single ones, and the characters - + . ^ : , are dropped.
        name = name.trim().replaceAll("  ", " ").replaceAll("[-+.^:,]","");
        String app_path = this.getAppDirPath();
        File file = new File(app_path + "/" + name + suffix);
        // When the cleaned name is taken, the method returns a path with "_" plus the current
        // milliseconds added. It does not create that file.
        if (file.exists()) {
            app_path = this.getAppDirPath();
            long time = System.currentTimeMillis();
            file = new File(app_path + "/" + name + "_" + time + suffix);
            return file;
        }
        file.createNewFile();
        return file;
    }

    public String getAppDirPath() {
        if (getLocalPath() == null) {
            return null;
        }
        return getLocalPath() + FileUtils.APP_DIR + "/";
    }

    private static String getLocalPath() {
        return Environment.getExternalStorageDirectory() + "/";
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.delete();
    }

    public File[] getListVideo() {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory());
        sb.append(File.separator);
        sb.append(FileUtils.APP_DIR);
        Log.e("json", "getListVideo sb " + sb.toString());
        File dir = new File(sb.toString());
        // listFiles returns null when the folder does not exist or is not a directory, so callers
        // must handle null.
        File[] list = dir.listFiles();
        Log.e("json", "files length " + (list == null ? 0 : list.length));
        return list;
    }

    public static String getFileName(String file) {
        // For "clip.v2.mp4" this gives "clip.v2". A name without a dot makes lastIndexOf return
        // -1, and substring then throws.
        return file.substring(0, file.lastIndexOf("."));
    }

    public static String getFileType(String file) {
        // For "clip.v2.mp4" this gives "mp4". Without a dot, the whole string is returned.
        return file.substring(file.lastIndexOf(".") + 1, file.length());
    }

    public static Date getFileLastModified(String path) {
        File file = new File(path);
        return new Date(file.lastModified());
    }

    public String getBaseFolderPath() {
        String baseFolderPath;
        SharedPreferences preferences = mContext.getSharedPreferences(mContext.getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        // "DEFAULT" marks that no folder has been saved yet. After the first default is written,
        // later calls take the first branch.
        if (!preferences.getString(mContext.getResources().getString(R.string.pref_dir), "DEFAULT").equals("DEFAULT")) {
            baseFolderPath = preferences.getString(mContext.getResources().getString(R.string.pref_dir), "DEFAULT");
            if (!new File(baseFolderPath).exists()) {
                // mkdir creates only the last path segment, so it does nothing when the parent
                // folder is missing.
                new File(baseFolderPath).mkdir();
            }
        } else {
            baseFolderPath = Environment.getExternalStorageDirectory() + File.separator + mContext.getResources().getString(R.string.app_name);
            if (!new File(baseFolderPath).exists()) {
                new File(baseFolderPath).mkdir();
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(mContext.getResources().getString(R.string.pref_dir), baseFolderPath);
            editor.apply();
        }

        return baseFolderPath;
    }

    public File[] getListVideoInBaseFolder() {
        File dir = new File(getBaseFolderPath());
        return dir.listFiles();
    }

    public static boolean isVideo(String file) {
        // The match is case-sensitive, so "clip.MP4" is not treated as a video.
        return file.endsWith(".mp4") || file.endsWith(".avi") ||
                file.endsWith(".mov") || file.endsWith(".flv") ||
                file.endsWith(".qt") || file.endsWith(".swf") ||
                file.endsWith(".wmv") || file.endsWith(".3gp") ||
                file.endsWith(".webm") || file.endsWith(".mkv")  || file.endsWith(".rmvb")  ||
                file.endsWith(".rm") || file.endsWith(".mpeg");
    }
}
