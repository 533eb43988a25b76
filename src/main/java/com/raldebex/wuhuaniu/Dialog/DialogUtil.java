/*
 * Creates a new LoadingDialog for the given context on each call, without showing it.
 */
package com.raldebex.wuhuaniu.Dialog;

import android.content.Context;

public class DialogUtil {
    public static LoadingDialog getLoading(Context context) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        return loadingDialog;
    }
}
