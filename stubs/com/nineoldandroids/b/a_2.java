// Stand-in for com.nineoldandroids.b.a_2, the app's shortened name for NineOldAndroids' ViewHelper.
// Written from its one caller (a drag that moves a view along Y); handed on to ViewHelper of
// NineOldAndroids 2.4.0.
package com.nineoldandroids.b;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public final class a_2 {

    private a_2() {
    }

    /** ViewHelper.setTranslationY. */
    public static void j(View view, float translationY) {
        ViewHelper.setTranslationY(view, translationY);
    }
}
