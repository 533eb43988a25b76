/*
 * Sends every request through one shared AsyncHttpClient: JSON posts, GETs with or without
 * parameters, and multipart uploads. Each method returns at once, and the caller's handler
 * receives the result.
 */
package com.raldebex.wuhuaniu.base;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldebex.wuhuaniu.common.AppConfig;

import org.apache.http.entity.StringEntity;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The app's one HTTP client.
 */
public class XHttpClient {
    /**
     * Created once when the class loads and shared by every call.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Posts the JSON text as the request body.
     */
    public static void apiPost(String url, String json, AsyncHttpResponseHandler handler) {
        // Needs the context in AppConfig to be set before the first call. The body is the JSON
        // text encoded as UTF-8.
        client.post(AppConfig.getApplicationContext(), url, new StringEntity(json, "UTF-8"), "application/json", handler);
    }

    public static void get(String url, AsyncHttpResponseHandler handler) {
        client.get(url, handler);
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        // The params are sent as the URL's query string.
        client.get(url, params, handler);
    }

    /**
     * Posts a multipart form of token, title, content and, when path is not null, the file there.
     */
    public static void uploadFile(String token, String title, String content, String path, String url,
            AsyncHttpResponseHandler handler) throws FileNotFoundException {
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("title", title);
        params.put("content", content);
        if (path != null) {
            // RequestParams.put with a File throws FileNotFoundException when the file is missing,
            // and this method passes that exception on to its caller.
            params.put("file", new File(path));
        }
        client.post(url, params, handler);
    }
}
