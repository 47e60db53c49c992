package com.lorvavo.httplibrary.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.lorvavo.httplibrary.network.XDHttpClient;

/**
 * One request: the models fill it in and call post(). Every request of the app passes here, so
 * this is where the setting "golf.server" (a Java system property such as http://127.0.0.1:8765)
 * points the app at another server: it replaces the scheme, host and port of the URL and keeps
 * path and query. Unset, the URL goes as written.
 */
public class Model {

    public static final String SERVER_SETTING = "golf.server";

    private Context context;
    private RequestParams requestParams;
    private String url;
    private ResponseHandler handler;

    public Model setContext(Context context) {
        this.context = context;
        return this;
    }

    public Model setRequestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
        return this;
    }

    public Model setUrl(String url) {
        this.url = url;
        return this;
    }

    public Model setHandler(ResponseHandler handler) {
        this.handler = handler;
        return this;
    }

    /**
     * Posts through the shared client, so the headers setPm put on it go along. Without a network
     * the handler's onNetError() is called instead and null is returned.
     */
    public RequestHandle post() {
        if (context != null && !isNetworkConnected(context)) {
            handler.onNetError();
            return null;
        }
        return XDHttpClient.post(serverUrl(url), requestParams, handler);
    }

    /**
     * Applies the setting: with golf.server = "http://127.0.0.1:8765",
     * "https://api.golf.example/court/lists?a=1" gives "http://127.0.0.1:8765/court/lists?a=1".
     */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.length() == 0 || url == null) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int hostStart = url.indexOf("://");
        hostStart = hostStart < 0 ? 0 : hostStart + 3;
        int pathStart = hostStart;
        while (pathStart < url.length() && url.charAt(pathStart) != '/' && url.charAt(pathStart) != '?') {
            pathStart++;
        }
        return server + url.substring(pathStart);
    }

    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return true;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
