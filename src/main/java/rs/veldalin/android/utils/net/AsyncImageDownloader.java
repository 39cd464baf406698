/*
 * Downloads images for ImageViews on a background looper thread and hands each Bitmap back on the
 * thread of the Handler given at construction. request records the view's latest url in a shared
 * map and queues a message. The worker reads that map, loads bytes from the application cache or
 * over HTTP, and posts delivery to the response handler. Delivery checks the map again, so a view
 * only gets the image for the url it last asked for.
 */
package rs.veldalin.android.utils.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.utils.misc.L;

public class AsyncImageDownloader extends HandlerThread {

    public interface Listener {
        void onImageDownloaded(Bitmap downloadedBitmap, ImageView imageView);
    }

    private static final int MESSAGE_DOWNLOAD = 0;

    private Handler responseHandler;
    private Handler handler;
    private Listener listener;

    /**
     * Used by the caller, the worker and the response thread, hence synchronized; with one entry
     * per view, a later request overwrites the url.
     */
    private Map<ImageView, String> requestMap = Collections.synchronizedMap(new HashMap<ImageView, String>());

    public AsyncImageDownloader(Handler responseHandler) {
        super("AsyncImageDownloader");
        this.responseHandler = responseHandler;


    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        super.start();

        // Created only after super.start, because getLooper waits for the thread's looper; handler
        // is null until here, so request must follow start.
        handler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == MESSAGE_DOWNLOAD) {
                    ImageView imageView = (ImageView) msg.obj;
                    Log.d("avange", "handleMessage : imageView : " + imageView);

                    handleRequest(imageView);
                }

            }
        };
    }

    public void request(ImageView imageView, String url) {
        Log.d("avange", "imageView : " + imageView + ", url : " + url);

        requestMap.put(imageView, url);
        // The message carries only the view, so its url is read when it is handled. Example:
        // request(v,"a") then request(v,"b") before handling queues two messages that both read
        // "b"; the first delivers and removes the entry, and the second finds null and returns.
        handler.obtainMessage(MESSAGE_DOWNLOAD, imageView).sendToTarget();

    }

    private void handleRequest(final ImageView imageView) {
        try {
            final String url = requestMap.get(imageView);

            L.d("handler request : url : " + url);

            if (url == null)
                return;

            byte[] bitmapBytes;
            Bitmap bitmap;

            // On a cache miss the response is copied into memory in reads of up to 1024 bytes
            // before decoding.
            if (VeldalinApplication.cache.getBitmap(url) == null) {
                URL imageURL = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) imageURL.openConnection();
                InputStream is = connection.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = is.read(buffer, 0, buffer.length)) != -1) {
                    baos.write(buffer, 0, bytesRead);
                }
                is.close();
                connection.disconnect();
                bitmapBytes = baos.toByteArray();

                bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);

                // Bytes that decode to no image are not kept.
                if (bitmap != null) {
                    VeldalinApplication.cache.cache(url, bitmapBytes);
                }

            } else {
                bitmap = VeldalinApplication.cache.getBitmap(url);
            }

            L.d("bitmap : " + (bitmap.getByteCount() / 1024) + "KB");

            final Bitmap downloadedBitmap = bitmap;

            responseHandler.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Deliver only if the view was not re-requested with another url meanwhile
                        if (requestMap.get(imageView).equals(url)) {
                            requestMap.remove(imageView);
                            listener.onImageDownloaded(downloadedBitmap, imageView);
                        }
                    } catch (Exception ex) {
                        L.e("responseHandler.post() : " + ex.getMessage());
                    }
                }
            });

        } catch (Exception ex) {
            Log.e("avange", "async image downloader : " + ex.getMessage());
        }
    }

    /**
     * A download already running still posts, but it finds no mapping at delivery and delivers
     * nothing.
     */
    public void clearQueue() {
        handler.removeMessages(MESSAGE_DOWNLOAD);
        requestMap.clear();
    }
}
