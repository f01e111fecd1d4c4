/*
 * Stand-in for the astickyheader sample library's image loader, which no registry serves. It
 * downloads an image URL once into the FileCache on a worker thread and shows it in the view.
 */
package dev.dworks.libs.astickyheader.loader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageLoader {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);
    private final FileCache fileCache;
    private final BaseAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
        this(context, null);
    }

    public ImageLoader(Context context, BaseAdapter adapter) {
        this.fileCache = new FileCache(context);
        this.adapter = adapter;
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        if (url == null || url.length() == 0 || imageView == null) {
            return;
        }
        imageView.setTag(url);
        File cached = fileCache.getFile(url);
        if (cached.exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(cached.getPath()));
            return;
        }
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                final File file = getFile(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (file != null && url.equals(imageView.getTag())) {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                            imageView.setImageBitmap(bitmap);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });
    }

    /** The cached copy of the URL, downloaded first if needed; null when it cannot be had. */
    public File getFile(String url) {
        File file = fileCache.getFile(url);
        if (file.exists()) {
            return file;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != 200) {
                return null;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            return file;
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    /** The file URI of the cached image, or null when it has not been downloaded. */
    public Uri getUri(String url) {
        File file = fileCache.getFile(url);
        return file.exists() ? Uri.fromFile(file) : null;
    }
}
