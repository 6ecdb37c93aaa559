// Stand-in for the one-key login SDK's auth page config (not served): the builder takes the settings; no page is drawn.
package com.tencent.tendinsv.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.tendinsv.listener.TenDINsvCustomInterface;

public class TenDINsvUIConfig {
    private TenDINsvUIConfig() {
    }

    public static class Builder {
        public Builder setNavText(String text) { return this; }
        public Builder setLogoImgPath(Drawable logo) { return this; }
        public Builder setNumFieldOffsetY(int offsetY) { return this; }
        public Builder setNumberSize(int size) { return this; }
        public Builder setNumberBold(boolean bold) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setSloganOffsetBottomY(int offsetY) { return this; }
        public Builder setSloganTextColor(int color) { return this; }
        public Builder setSloganTextSize(int size) { return this; }
        public Builder setSloganTextBold(boolean bold) { return this; }
        public Builder setLogBtnOffsetY(int offsetY) { return this; }
        public Builder setNavReturnImgPath(Drawable image) { return this; }
        public Builder setNavReturnBtnWidth(int width) { return this; }
        public Builder setNavReturnBtnHeight(int height) { return this; }
        public Builder setLogBtnImgPath(Drawable image) { return this; }
        public Builder setPrivacyCustomToastText(String text) { return this; }
        public Builder addCustomView(View view, boolean finishOnClick, boolean landscape, TenDINsvCustomInterface listener) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setCheckBoxHidden(boolean hidden) { return this; }
        public Builder setPrivacyOffsetBottomY(int offsetY) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setPrivacyTextSize(int size) { return this; }
        public Builder setPrivacyTextBold(boolean bold) { return this; }
        public Builder setPrivacyText(String t1, String t2, String t3, String t4, String t5) { return this; }
        public Builder setLoadingView(View view) { return this; }

        public TenDINsvUIConfig build() {
            return new TenDINsvUIConfig();
        }
    }
}
