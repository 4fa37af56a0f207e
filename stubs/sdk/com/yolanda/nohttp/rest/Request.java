// Stands in for NoHttp's Request: URL, method, parameters (text or Binary) and cancel sign.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.RequestMethod;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Request<T> {
    private final String url;
    private final RequestMethod method;
    private final List<Map.Entry<String, Object>> params = new ArrayList<>();
    private Object cancelSign;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /** A null value is left out. */
    public void add(String key, String value) {
        if (value != null) params.add(new AbstractMap.SimpleEntry<String, Object>(key, value));
    }

    public void add(String key, int value) {
        add(key, String.valueOf(value));
    }

    public void add(String key, byte value) {
        add(key, String.valueOf(value));
    }

    public void add(String key, Binary value) {
        params.add(new AbstractMap.SimpleEntry<String, Object>(key, value));
    }

    public void setCancelSign(Object sign) {
        cancelSign = sign;
    }

    /** The app never reads the tag back. */
    public void setTag(Object tag) {
    }

    public Object getCancelSign() {
        return cancelSign;
    }

    public String getUrl() {
        return url;
    }

    public RequestMethod getMethod() {
        return method;
    }

    /** Values are String or Binary, in the order added. */
    public List<Map.Entry<String, Object>> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return method + " " + url + " " + params;
    }
}
