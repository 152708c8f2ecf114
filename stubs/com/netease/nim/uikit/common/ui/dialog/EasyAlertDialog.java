// Stand-in for the NetEase IM UI kit's EasyAlertDialog: a dialog with a message and up to two
// buttons (negative, positive), each with its own text, colour, size and click listener; a
// colour of NO_TEXT_COLOR or a size of NO_TEXT_SIZE keeps the default.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EasyAlertDialog extends Dialog {

    public static final int NO_TEXT_COLOR = -99999999;
    public static final float NO_TEXT_SIZE = -100000000;

    private final TextView messageView;
    private final LinearLayout buttons;

    public EasyAlertDialog(Context context) {
        super(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        messageView = new TextView(context);
        root.addView(messageView);
        buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons);
        setContentView(root);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void addNegativeButton(CharSequence text, int color, float size, View.OnClickListener listener) {
        addButton(0, text, color, size, listener);
    }

    public void addPositiveButton(CharSequence text, int color, float size, View.OnClickListener listener) {
        addButton(buttons.getChildCount(), text, color, size, listener);
    }

    private void addButton(int index, CharSequence text, int color, float size, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        if (color != NO_TEXT_COLOR) {
            button.setTextColor(color);
        }
        if (size != NO_TEXT_SIZE) {
            button.setTextSize(size);
        }
        button.setOnClickListener(listener);
        buttons.addView(button, index, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }
}
