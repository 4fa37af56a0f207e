package com.zm.user.huowuyou.callBacks;

/**
 * Single callback that receives the push message as a string.
 */
public interface DriverCancelListener {
    void result(String result);
}
