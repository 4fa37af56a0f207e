package com.zm.user.huowuyou.callBacks;

/**
 * Single callback that receives the push message as a string.
 */
public interface DriverAcceptListener {
    void result(String result);
}
