// Stands in for NoHttp's Response: the body text of an answer (null when none came).
package com.yolanda.nohttp.rest;

public class Response<T> {
    private final T result;

    public Response(T result) {
        this.result = result;
    }

    public T get() {
        return result;
    }
}
