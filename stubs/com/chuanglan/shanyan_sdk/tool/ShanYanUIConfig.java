package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

/**
 * Stand-in for the Shanyan one-tap phone login SDK's login page look (outside SDK, not available
 * here). The Builder's setters of colours, sizes, texts, pictures and switches keep the shortened
 * names their caller uses; each setter returns the Builder, build() builds. The stand-in opens no
 * login page, so no value is kept.
 */
public class ShanYanUIConfig {

    /**
     * Every setter drops its argument and returns this Builder, unlike the SDK's builder, which
     * records each setting for its login page.
     */
    public static class Builder {

        public Builder a(int value) {
            return this;
        }

        public Builder b(int value) {
            return this;
        }

        public Builder c(int value) {
            return this;
        }

        public Builder d(int value) {
            return this;
        }

        public Builder e(int value) {
            return this;
        }

        public Builder f(int value) {
            return this;
        }

        public Builder g(int value) {
            return this;
        }

        public Builder h(int value) {
            return this;
        }

        public Builder i(int value) {
            return this;
        }

        public Builder j(int value) {
            return this;
        }

        public Builder k(int value) {
            return this;
        }

        public Builder l(int value) {
            return this;
        }

        public Builder m(int value) {
            return this;
        }

        public Builder n(int value) {
            return this;
        }

        public Builder o(int value) {
            return this;
        }

        public Builder p(int value) {
            return this;
        }

        public Builder q(int value) {
            return this;
        }

        public Builder r(int value) {
            return this;
        }

        public Builder s(int value) {
            return this;
        }

        public Builder t(int value) {
            return this;
        }

        public Builder u(int value) {
            return this;
        }

        public Builder v(int value) {
            return this;
        }

        public Builder w(int value) {
            return this;
        }

        public Builder a(boolean value) {
            return this;
        }

        public Builder b(boolean value) {
            return this;
        }

        public Builder c(boolean value) {
            return this;
        }

        public Builder d(boolean value) {
            return this;
        }

        public Builder e(boolean value) {
            return this;
        }

        public Builder f(boolean value) {
            return this;
        }

        public Builder g(boolean value) {
            return this;
        }

        public Builder h(boolean value) {
            return this;
        }

        public Builder a(Drawable value) {
            return this;
        }

        public Builder b(Drawable value) {
            return this;
        }

        public Builder c(Drawable value) {
            return this;
        }

        public Builder d(Drawable value) {
            return this;
        }

        public Builder e(Drawable value) {
            return this;
        }

        public Builder a(String value) {
            return this;
        }

        public Builder b(String value) {
            return this;
        }

        public Builder c(String value) {
            return this;
        }

        /**
         * The agreement name and link are dropped, whereas the SDK shows them as links in the
         * login page's agreement text.
         */
        public Builder setAppPrivacyOne(String name, String url) {
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return this;
        }

        public Builder a(Toast toast) {
            return this;
        }

        /**
         * The view, its flags and its listener are dropped, so no custom view is shown or clicked
         * here.
         */
        public Builder addCustomView(View view, boolean finishOnClick, boolean alignBottom,
                ShanYanCustomInterface listener) {
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }
    }
}
