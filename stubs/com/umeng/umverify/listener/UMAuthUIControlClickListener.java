// Stand-in for Umeng one-key login SDK (com.umeng.umverify.listener.UMAuthUIControlClickListener), which is not served.
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
