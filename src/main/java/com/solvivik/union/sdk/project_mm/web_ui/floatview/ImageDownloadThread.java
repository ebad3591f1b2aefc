/*
 * Downloads an image on a background thread, hands the decoded bitmap to the menu's imageHandler,
 * then writes a PNG copy into the app cache. The target ImageView travels with the bitmap inside
 * an ImageEntity under what code 10086, which ImageLoadHandler matches on its own looper. A
 * non-200 response sends nothing, and exceptions are only printed, so the view keeps what it
 * already showed.
 */
package com.solvivik.union.sdk.project_mm.web_ui.floatview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Base64;
import android.widget.ImageView;

import com.solvivik.union.sdk.project_mm.utils.ResourceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageDownloadThread extends Thread {
    final ImageView imageView;

    final FloatMenu menu;

    final String url;

    ImageDownloadThread(FloatMenu floatMenu, String imageUrl, ImageView view) {
        this.menu = floatMenu;
        this.url = imageUrl;
        this.imageView = view;
    }

    @Override
    public void run() {
        try {
            URL imageUrl = new URL(this.url);
            HttpURLConnection conn = (HttpURLConnection)imageUrl.openConnection();
            conn.setRequestMethod("GET");
            // Both timeouts are in milliseconds, so connecting and each read give up after 5
            // seconds.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if(conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                Message message = Message.obtain();
                message.what = 10086;
                ImageEntity entity = new ImageEntity();
                entity.setBitmap(bitmap);
                entity.setImageView(this.imageView);
                message.obj = entity;
                // Sent before the cache write, so the image can appear without waiting on disk
                // I/O.
                this.menu.imageHandler.sendMessage(message);
                File cacheFile = ResourceUtils.getContext().getCacheDir();
                File picCacheDir = new File(cacheFile, "picCacheDir");
                if(!picCacheDir.exists()) {
                    picCacheDir.mkdirs();
                }

                // The file name is the Base64 form of the URL, so downloading the same URL again
                // writes the same file.
                String fileName = Base64.encodeToString(this.url.getBytes(), 0);
                File imgFile = new File(picCacheDir, fileName);
                imgFile.createNewFile();
                String fileAbsolutePath = imgFile.getAbsolutePath();
                FileOutputStream f = new FileOutputStream(fileAbsolutePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
