// Stands in for NoHttp's RequestMethod.
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}
