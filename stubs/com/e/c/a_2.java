package com.e.c;

import android.view.View;

/**
 * Stand-in for the view-property helper of an outside animation library, under the shortened name
 * its callers use. On API 11 and later the helper hands straight on to the view, as done here.
 */
public final class a_2 {

    /** Vertical translation of the view. */
    public static float a(View view) {
        return view.getTranslationY();
    }

    /** Sets the vertical translation of the view. */
    public static void a(View view, float translationY) {
        view.setTranslationY(translationY);
    }
}
