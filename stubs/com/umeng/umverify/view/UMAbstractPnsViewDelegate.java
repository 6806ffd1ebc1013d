// Stand-in for Umeng one-key login SDK (com.umeng.umverify.view.UMAbstractPnsViewDelegate), which is not served.
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}
