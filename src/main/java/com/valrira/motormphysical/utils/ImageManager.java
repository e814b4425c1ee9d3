/*
 * Loads images into ImageViews: resource ids are set at once, while URLs go through one OkHttp
 * client shared by all instances. Download and decoding run on OkHttp's background thread, and the
 * result is posted back to the view's thread.
 */
package com.valrira.motormphysical.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.valrira.motormphysical.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageManager {
    private static final OkHttpClient client = new OkHttpClient();
    private final Context context;

    public ImageManager(Context context) {
        this.context = context;
    }

    public void loadResImage(int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }

    // url may be relative to the backend's address.
    public void loadImage(String url, final ImageView imageView, final int width, final int height) {
        // HttpUrl.resolve leaves absolute URLs unchanged and joins relative ones to the base URL,
        // as a browser would.
        HttpUrl address = HttpUrl.get(context.getString(R.string.base_url)).resolve(url);
        client.newCall(new Request.Builder().url(address).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                // Scaling happens only when both sizes are positive; pass 0 to keep the decoded
                // size. A body that cannot be decoded yields null, which is still posted and
                // clears the view.
                if (bitmap != null && width > 0 && height > 0) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
                final Bitmap picture = bitmap;
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(picture);
                    }
                });
            }
        });
    }
}
