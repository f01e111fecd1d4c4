/*
 * Stand-in for the image cache of the astickyheader sample library, which no registry serves:
 * one file per URL in the app's cache folder.
 */
package dev.dworks.libs.astickyheader.loader;

import java.io.File;

import android.content.Context;

public class FileCache {
    private final Context context;

    public FileCache(Context context) {
        this.context = context;
    }

    public File getFile(String url) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "images");
        dir.mkdirs();
        return new File(dir, String.valueOf(url.hashCode()));
    }
}
