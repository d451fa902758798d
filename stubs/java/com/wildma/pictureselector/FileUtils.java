// Stand-in for PictureSelector's FileUtils (com.wildma.pictureselector): the cache folder that
// picked and cropped pictures are copied to, and its clean-up.
package com.wildma.pictureselector;

import android.content.Context;

import java.io.File;

public class FileUtils {

    private static final String DIR = "pictureselector";

    /** Folder for picked and cropped pictures: the external cache if there is one, else the cache. */
    static File cacheDir(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, DIR);
        dir.mkdirs();
        return dir;
    }

    /** Deletes every picture the selector copied or cropped. */
    public static void deleteAllCacheImage(Context context) {
        File[] bases = {context.getExternalCacheDir(), context.getCacheDir()};
        for (File base : bases) {
            if (base == null) {
                continue;
            }
            File[] files = new File(base, DIR).listFiles();
            if (files == null) {
                continue;
            }
            for (File f : files) {
                f.delete();
            }
        }
    }
}
