// Stand-in for Umeng share SDK (com.umeng.socialize.bean.SHARE_MEDIA), which is not served: the share targets.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, SINA
}
