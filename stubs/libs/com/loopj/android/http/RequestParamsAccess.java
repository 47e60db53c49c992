/*
 * Accessor for loopj android-async-http 1.4.8 (Maven Central), written for this project: no loopj
 * release has the public RequestParams.getUrlParamsWithObjects() that NetworkBaseModel.getSign
 * calls; 1.4.8 holds the map in the protected field urlParamsWithObjects, which this class in the
 * same package may read.
 */
package com.loopj.android.http;

import java.util.Map;

public class RequestParamsAccess {

    public static Map<String, Object> getUrlParamsWithObjects(RequestParams params) {
        return params.urlParamsWithObjects;
    }
}
