// Stands in for iFlytek MSC's InitListener (callback type only).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
