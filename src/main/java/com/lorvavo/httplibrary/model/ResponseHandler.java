/*
 * Adapts the async HTTP client's callbacks to an IRequest. A successful body is decoded with the
 * chosen charset, parsed by fastjson into clazz, optionally passed through DataProcess, and handed
 * to iRequest.request. Failures and parse errors become built error objects with codes -1001, -2,
 * -1000 or -1, so the callback gets one object per response. iRequest and clazz must be set, by
 * constructor or setters, before a response arrives.
 */
package com.lorvavo.httplibrary.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;

import org.apache.http.Header;

public class ResponseHandler extends AsyncHttpResponseHandler {

    private IRequest<Object> iRequest;
    private Class clazz;

    public static final String UTF = "utf-8";
    public static final String GBK = "gbk";
    /**
     * Charset for decoding response bytes. The three-argument constructor sets only this field,
     * while setUnicode also passes it to the library's setCharset.
     */
    private String unicode = UTF;

    public ResponseHandler () {
        super();
    }

    public ResponseHandler (IRequest<Object> iRequest, Class clazz) {
        this.iRequest = iRequest;
        this.clazz = clazz;
    }

    public ResponseHandler (IRequest<Object> iRequest, Class clazz, String unicode) {
        this(iRequest, clazz);
        this.unicode = unicode;
    }

    public void setProcess(DataProcess process) {
        this.process = process;
    }

    /**
     * When set, every object bound for iRequest on the success, parse-error and IOException paths
     * passes through it first.
     */
    private DataProcess process;

    public IRequest<Object> getiRequest() {
        return iRequest;
    }

    public ResponseHandler setiRequest(IRequest<Object> iRequest) {
        this.iRequest = iRequest;
        return this;
    }

    public Class getClazz() {
        return clazz;
    }

    public ResponseHandler setClazz(Class clazz) {
        this.clazz = clazz;
        return this;
    }

    public String getUnicode() {
        return unicode;
    }

    public ResponseHandler setUnicode(String unicode) {
        this.unicode = unicode;
        this.setCharset(unicode);
        return this;
    }

    protected Object getResult(String response, Class clazz) throws Exception {
        System.out.println("==============>");
        System.out.println(response);
        System.out.println("==============>");
        // Throws if the text is not valid JSON for clazz, and onSuccess catches that.
        return JSON.parseObject(response, clazz);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            if (process != null) {
                iRequest.request(process.processing(getResult(new String(responseBody, unicode), clazz)));
            } else {
                iRequest.request(getResult(new String(responseBody, unicode), clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure is reported as JSON with code -1001 parsed into clazz, so an
            // ANetworkResult sees a code other than "0" and calls onFail when clazz is a
            // BaseEntity type.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", -1001);
            jsonObject.put("msg", "数据解析错误");
            if (process != null) {
                iRequest.request(process.processing(JSON.parseObject(jsonObject.toString(), clazz)));
            } else {
                iRequest.request(JSON.parseObject(jsonObject.toString(), clazz));
            }
        }
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Only an error whose message is exactly "Not Found" takes this branch; it calls
        // notNetwork(err), and nothing is delivered if iRequest is not an ANetworkResult.
        if (error != null && !TextUtils.isEmpty(error.getMessage()) && TextUtils.equals(error.getMessage(), "Not Found")) {
            NetError err = new NetError();
            err.code = "-2";
            err.msg = "服务器开小差";
            err.clazz = clazz;
            if (iRequest instanceof ANetworkResult) {
                ANetworkResult rs = (ANetworkResult) iRequest;
                rs.notNetwork(err);
            }
        } else if (error != null && error instanceof IOException) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", -1000);
            jsonObject.put("msg", "连接超时");
            if (process != null) {
                iRequest.request(process.processing(JSON.parseObject(jsonObject.toString(), clazz)));
            } else {
                iRequest.request(JSON.parseObject(jsonObject.toString(), clazz));
            }
        } else {
            // Remaining failures, including a null error, send a plain BaseEntity with code "-1"
            // that bypasses both process and clazz.
            BaseEntity baseEntity = new BaseEntity();
            baseEntity.code = "-1";
            baseEntity.msg = "网络不给力哦";
            iRequest.request(baseEntity);
        }
    }

    public void onNetError() {
        if (iRequest instanceof ANetworkResult) {
            ANetworkResult rs = (ANetworkResult) iRequest;
            rs.notNetwork();
        }
    }

    public void onNetError(BaseEntity reg) {
        if (iRequest instanceof ANetworkResult) {
            ANetworkResult rs = (ANetworkResult) iRequest;
            rs.notNetwork(reg);
        }
    }

    public interface DataProcess {
        Object processing(Object object);
    }

}
