/*
 * A response handler that adds isSuccess, a check that a parsed reply's status equals the server's
 * success code.
 */
package com.raldebex.wuhuaniu.base;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.raldebex.wuhuaniu.enums.XhttpStatus;
import com.raldebex.wuhuaniu.modle.BaseModel;

public class XHttpResponseHandler extends AsyncHttpResponseHandler {

    public boolean isSuccess(BaseModel model) {
        // Comparing from the constant's side makes a null status return false instead of throwing;
        // a null model still throws.
        return XhttpStatus.SUCCESS.getName().equals(model.getStatus());
    }
}
