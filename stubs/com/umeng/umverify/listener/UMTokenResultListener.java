// Stand-in for Umeng one-key login SDK (com.umeng.umverify.listener.UMTokenResultListener), which is not served.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String msg);

    void onTokenFailed(String msg);
}
