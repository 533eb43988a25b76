package com.raldebex.wuhuaniu.view;

import android.widget.Toast;

import com.raldebex.wuhuaniu.common.AppConfig;

public class XToast {

    public static void show(String msg) {
        Toast.makeText(AppConfig.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
