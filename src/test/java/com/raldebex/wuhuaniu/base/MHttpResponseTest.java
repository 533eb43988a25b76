/*
 * Uses MHttpResponse in two ways: as a live okhttp callback for a login with a wrong password,
 * where it must toast the server's message, and directly through isSuccess on hand-built
 * responses.
 */
package com.raldebex.wuhuaniu.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldebex.wuhuaniu.WithServer;
import com.raldebex.wuhuaniu.common.ApiManager;
import com.raldebex.wuhuaniu.common.UrlConfig;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * MHttpResponse as an okhttp callback toasts the server's message.
 */
public class MHttpResponseTest extends WithServer {

    @Test
    public void toastsTheServersMessage() {
        Request request = new Request.Builder().url(UrlConfig.login)
                .post(RequestBody.create(MediaType.parse("application/json"), ApiManager.login("zhangsan", "wrong"))).build();
        // enqueue runs the call on okhttp's own thread, so the test waits for the toast instead of
        // asserting it at once.
        new OkHttpClient().newCall(request).enqueue(new MHttpResponse());
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void isSuccessComparesTheWholeBodyWithTheSuccessStatus() throws Exception {
        Request request = new Request.Builder().url(UrlConfig.login).build();
        // Only a body that is exactly "1" counts as success. A JSON object carrying status "1" is
        // rejected.
        assertTrue(new MHttpResponse().isSuccess(response(request, "1")));
        assertFalse(new MHttpResponse().isSuccess(response(request, "{\"status\":\"1\"}")));
    }

    /**
     * Builds a minimal 200 response around a plain text body. Request and protocol are set because
     * okhttp's builder refuses to build without them.
     */
    private static Response response(Request request, String body) {
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200)
                .body(ResponseBody.create(MediaType.parse("text/plain"), body)).build();
    }
}
