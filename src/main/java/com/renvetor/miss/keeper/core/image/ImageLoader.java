/*
 * Turns a URL into a bitmap on an ImageView through one RxJava chain. A Callable opens the
 * connection, decodes the stream and closes both in nested finally blocks. subscribeOn runs that
 * work on the io scheduler and observeOn hands the result to the main thread. Each call is a
 * separate subscription, with no caching and no way to cancel it.
 */
package com.renvetor.miss.keeper.core.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads an image from a URL on the io scheduler and sets it on the main thread. A null or empty
 * URL does nothing; a failed load leaves the view as it was.
 */
public class ImageLoader {

    public static void loadImage(final ImageView imageView, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Nothing runs until subscribe below, and then the Callable executes once on an io thread.
        Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    InputStream in = connection.getInputStream();
                    try {
                        // decodeStream returns null for data it cannot decode, so the main-thread
                        // step checks for null instead of relying on the error path.
                        return BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } finally {
                    connection.disconnect();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                }, new Action1<Throwable>() {
                    // An empty error handler keeps a failed fetch from reaching RxJava's default
                    // handling, which would throw for a subscription with no onError.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
}
