package com.zm.user.huowuyou.callBacks;

/**
 * Single callback that passes the payment result code as an int.
 */
public interface PayOrderSuccessListener {
    void payResult(int resultCode);
}
