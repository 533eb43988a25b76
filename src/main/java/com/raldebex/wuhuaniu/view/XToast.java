/*
 * Shows short toasts from any thread: off the main thread, show posts itself to the main looper,
 * where the same call then takes the first branch.
 */
package com.raldebex.wuhuaniu.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.raldebex.wuhuaniu.common.AppConfig;

public class XToast {

    /**
     * Shows a short toast; a call from another thread, such as an okhttp callback's, is handed to
     * the main thread.
     */
    public static void show(final String msg) {
        // A thread without a looper gets null here and also takes the posting branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppConfig.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
        }
    }
}
