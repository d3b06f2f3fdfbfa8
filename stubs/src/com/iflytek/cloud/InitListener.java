// Stand-in for the iFlytek speech SDK's set-up listener.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
