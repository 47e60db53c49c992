package com.lorvavo.baseuilibrary;

import android.app.Application;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.lorvavo.httplibrary.model.Model;

/**
 * The app's Application. It holds the OSS client that uploads files (UploadUtils). Its endpoint
 * follows the setting golf.server like every request (Model.serverUrl); then path-style URLs
 * (server/bucket/key) are used.
 */
public class BApplication extends Application {

    public static final String OSS_ENDPOINT = "https://oss.golf.example";
    private static final String OSS_ACCESS_KEY_ID = "OSS_ACCESS_KEY_ID_PLACEHOLDER";
    private static final String OSS_ACCESS_KEY_SECRET = "OSS_ACCESS_KEY_SECRET_PLACEHOLDER";

    private static OSS oss;

    @Override
    public void onCreate() {
        super.onCreate();
        String endpoint = Model.serverUrl(OSS_ENDPOINT);
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(OSS_ACCESS_KEY_ID, OSS_ACCESS_KEY_SECRET);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setPathStyleAccessEnable(!OSS_ENDPOINT.equals(endpoint));
        oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
    }

    public static OSS getOss() {
        return oss;
    }
}
