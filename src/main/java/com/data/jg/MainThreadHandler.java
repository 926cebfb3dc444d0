/*
 * Relays a request's outcome: onSuccess posts the result to the main looper, so the listener runs
 * on the main thread whichever thread called it, while onFailure only logs the status and body and
 * never reaches the listener.
 */
package com.data.jg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.data.jg.util.RequestCallback;

/**
 * Carries a request's answer from its background thread to the main looper.
 */
public class MainThreadHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RequestCallback listener;

    public MainThreadHandler(RequestCallback listener) {
        this.listener = listener;
    }

    public void onSuccess(final String result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
    }

    public void onFailure(int statusCode, String result) {
        Log.e("jg_data_sdk", "request failed: " + statusCode + " " + result);
    }
}
