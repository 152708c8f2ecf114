package com.chuanglan.shanyan_sdk.e;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.d.i;

/**
 * Stand-in for the Shanyan one-tap phone login SDK's login page look under its shortened name
 * (outside SDK, not available here). The builder a_2 is named as its callers call it: each setter
 * (colours, sizes, texts, pictures, switches, agreement links, added views) returns the builder,
 * a() builds. The stand-in opens no login page, so no value is kept.
 */
public class b {

    public static class a_2 {

        public a_2 a(int value) {
            return this;
        }

        public a_2 b(int value) {
            return this;
        }

        public a_2 c(int value) {
            return this;
        }

        public a_2 d(int value) {
            return this;
        }

        public a_2 e(int value) {
            return this;
        }

        public a_2 f(int value) {
            return this;
        }

        public a_2 g(int value) {
            return this;
        }

        public a_2 h(int value) {
            return this;
        }

        public a_2 i(int value) {
            return this;
        }

        public a_2 j(int value) {
            return this;
        }

        public a_2 k(int value) {
            return this;
        }

        public a_2 l(int value) {
            return this;
        }

        public a_2 m(int value) {
            return this;
        }

        public a_2 n(int value) {
            return this;
        }

        public a_2 o(int value) {
            return this;
        }

        public a_2 p(int value) {
            return this;
        }

        public a_2 q(int value) {
            return this;
        }

        public a_2 r(int value) {
            return this;
        }

        public a_2 s(int value) {
            return this;
        }

        public a_2 t(int value) {
            return this;
        }

        public a_2 u(int value) {
            return this;
        }

        public a_2 v(int value) {
            return this;
        }

        public a_2 w(int value) {
            return this;
        }

        public a_2 a(boolean value) {
            return this;
        }

        public a_2 b(boolean value) {
            return this;
        }

        public a_2 c(boolean value) {
            return this;
        }

        public a_2 d(boolean value) {
            return this;
        }

        public a_2 e(boolean value) {
            return this;
        }

        public a_2 f(boolean value) {
            return this;
        }

        public a_2 g(boolean value) {
            return this;
        }

        public a_2 h(boolean value) {
            return this;
        }

        public a_2 a(Drawable value) {
            return this;
        }

        public a_2 b(Drawable value) {
            return this;
        }

        public a_2 c(Drawable value) {
            return this;
        }

        public a_2 d(Drawable value) {
            return this;
        }

        public a_2 e(Drawable value) {
            return this;
        }

        public a_2 a(String value) {
            return this;
        }

        public a_2 b(String value) {
            return this;
        }

        public a_2 c(String value) {
            return this;
        }

        public a_2 a(String name, String url) {
            return this;
        }

        public a_2 b(String name, String url) {
            return this;
        }

        public a_2 a(Toast toast) {
            return this;
        }

        public a_2 a(View view, boolean finishOnClick, boolean alignBottom, i listener) {
            return this;
        }

        public b a() {
            return new b();
        }
    }
}
