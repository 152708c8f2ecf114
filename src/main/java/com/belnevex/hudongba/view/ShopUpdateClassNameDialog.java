/*
 * Dialog for entering a class name, whose onClick reports either the typed text or a cancel to the
 * ClassNameListener held in listener.
 */
package com.belnevex.hudongba.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belnevex.hudongba.R;

public class ShopUpdateClassNameDialog extends Dialog implements View.OnClickListener{
    ClassNameListener listener;

    private ClearEditText nameInput;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel and insert button ids trigger a callback; clicks from any other view
        // fall through and do nothing.
        switch (v.getId()){
            case R.id.btn_cancel:
                listener.onCancel();
                break;
            case R.id.btn_insert:
                // The current contents of the input field are converted to a String before being
                // handed over.
                listener.onConfirm(nameInput.getText().toString());
                break;
            default:
                break;
        }
    }

    protected ShopUpdateClassNameDialog(Context context) {
        super(context);
    }

    /**
     * Callback for the dialog's two outcomes: onConfirm receives the entered name, onCancel takes
     * no arguments.
     */
    public interface ClassNameListener{
        void onConfirm(String name);
        void onCancel();
    }
}
