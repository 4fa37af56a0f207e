package com.iflytek.cloud;

/** Stand-in for iFlytek MSC's InitListener (callback type only). */
public interface InitListener {
    void onInit(int code);
}
