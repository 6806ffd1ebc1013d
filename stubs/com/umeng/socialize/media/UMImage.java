// Stand-in for Umeng share SDK (com.umeng.socialize.media.UMImage), which is not served: an image to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String imageUrl) {
    }
}
