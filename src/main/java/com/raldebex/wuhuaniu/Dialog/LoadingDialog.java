/*
 * Builds a modal dialog from a fixed style and layout, which the back key cannot dismiss.
 */
package com.raldebex.wuhuaniu.Dialog;

import android.content.Context;

import com.raldebex.wuhuaniu.R;

/**
 * A small modal progress dialog shown while a request runs.
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_loading_layout);
        // Because it is not cancelable, only code that calls dismiss can close it.
        setCancelable(false);
    }
}
