// Stand-in for Umeng one-key login SDK (com.umeng.umverify.view.UMAuthUIConfig), which is not served:
// the login page's look. The stand-in shows no page, so the settings are not kept.
package com.umeng.umverify.view;

import android.graphics.drawable.Drawable;

public class UMAuthUIConfig {
    private UMAuthUIConfig() {
    }

    public static class Builder {
        /**
         * Each setter ignores its argument and only returns this same builder, so calls still
         * chain as they do with the SDK's builder, but nothing set here reaches the config.
         */
        public Builder setNavHidden(boolean v) { return this; }
        public Builder setLightColor(boolean v) { return this; }
        public Builder setSloganHidden(boolean v) { return this; }
        public Builder setNumberColor(int v) { return this; }
        public Builder setNumberSize(int v) { return this; }
        public Builder setNumFieldOffsetY(int v) { return this; }
        public Builder setLogBtnTextColor(int v) { return this; }
        public Builder setLogBtnTextSize(int v) { return this; }
        public Builder setLogBtnWidth(int v) { return this; }
        public Builder setLogBtnHeight(int v) { return this; }
        public Builder setLogBtnBackgroundDrawable(Drawable v) { return this; }
        public Builder setSwitchAccHidden(boolean v) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return this; }
        public Builder setPrivacyOffsetY(int v) { return this; }
        public Builder setPrivacyTextSize(int v) { return this; }
        public Builder setPrivacyBefore(String v) { return this; }
        public Builder setVendorPrivacyPrefix(String v) { return this; }
        public Builder setVendorPrivacySuffix(String v) { return this; }
        public Builder setPrivacyOffsetY_B(int v) { return this; }
        public Builder setPrivacyConectTexts(String[] v) { return this; }
        public Builder setUncheckedImgDrawable(Drawable v) { return this; }
        public Builder setCheckedImgDrawable(Drawable v) { return this; }
        public Builder setAuthPageActIn(String enterAnim, String exitAnim) { return this; }

        public UMAuthUIConfig create() {
            return new UMAuthUIConfig();
        }
    }
}
