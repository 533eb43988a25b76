/*
 * OkHttp callback that reads a successful response body, parses it as BaseModel, shows its message
 * in a toast and logs the raw text. A non-success HTTP status closes the body and throws. Network
 * failures are not acted on.
 */
package com.raldebex.wuhuaniu.base;

import com.alibaba.fastjson.JSON;
import com.raldebex.wuhuaniu.enums.XhttpStatus;
import com.raldebex.wuhuaniu.modle.BaseModel;
import com.raldebex.wuhuaniu.utils.LogUtil;
import com.raldebex.wuhuaniu.view.XToast;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class MHttpResponse implements Callback {

    @Override
    public void onFailure(Request request, IOException e) {

    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (!response.isSuccessful()) {
            // The body is closed before throwing so the connection is released.
            response.body().close();
            throw new IOException("Unexpected code " + response);
        } else {

            // OkHttp response bodies can be read only once, so content is the single copy used by
            // the parse and the log.
            String content = response.body().string();
            System.out.println("1111111111111             "+content);
            BaseModel baseModel=JSON.parseObject(content,BaseModel.class);
            XToast.show(baseModel.getMsg().toString());
            System.out.println("2222222222222             "+baseModel.getMsg());
            LogUtil.e("http onSuccess responseBody= " + content);
        }
    }

    /**
     * Reads the whole body and compares it, ignoring case, with the name of XhttpStatus.SUCCESS.
     * Because this consumes the body, it cannot be used on a response that onResponse also reads.
     */
    public Boolean isSuccess(Response response) throws IOException {
        String status=response.body().string();
        return status.equalsIgnoreCase(XhttpStatus.SUCCESS.getName());
    }

}
