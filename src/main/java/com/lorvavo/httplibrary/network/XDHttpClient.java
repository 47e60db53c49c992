package com.lorvavo.httplibrary.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.apache.http.client.CookieStore;

public class XDHttpClient {

    /**
     * One client shared by all callers, so its settings, including the 15-second timeout, apply to
     * every request.
     */
    public static AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setTimeout(15000);
    }

     public static RequestHandle post(String api, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        System.out.println(api);
        return client.post(api, params, responseHandler);
    }

    public static void post(String api, RequestParams params, AsyncHttpResponseHandler responseHandler, CookieStore cookieStore) {
        System.out.println(api);
        // The store stays on the shared client, so later three-argument posts also send these
        // cookies.
        client.setCookieStore(cookieStore);
        client.post(api, params, responseHandler);
    }

}
