package com.lorvavo.httplibrary.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class XDHttpClient {

    /**
     * One client shared by all callers, so its settings, including the 15-second timeout, apply to
     * every request.
     */
    public static AsyncHttpClient client = new AsyncHttpClient() {
        // Each request keeps its connection in a context of its own over the shared one; in one
        // context, requests running together read each other's connection once it is released.
        @Override
        protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                            String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

    static {
        client.setTimeout(15000);
        // A request cancelled just as its answer ends could give its closed connection back as reusable.
        ((DefaultHttpClient) client.getHttpClient()).setReuseStrategy(new NoConnectionReuseStrategy());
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
