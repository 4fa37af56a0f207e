package com.zm.user.huowuyou.resp;

/**
 * Base of the reply wrappers; callbacks get only the reply's "data" object, so it holds nothing.
 */
public class Resp {
}
