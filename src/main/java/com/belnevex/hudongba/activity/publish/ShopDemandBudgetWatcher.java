/*
 * Tracks the budget typed on the shop demand page, cutting it to two decimal places and storing
 * the trimmed text in the activity's budget field.
 */
package com.belnevex.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

class ShopDemandBudgetWatcher implements TextWatcher {
    final ShopDemandActivity activity;

    ShopDemandBudgetWatcher(ShopDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Keep at most two decimal places
            if (s.toString().matches("^\\d+\\.\\d{3,}$")) {
                String custom = s.toString().substring(0, s.toString().indexOf(".") + 3);
                // On Android, setText runs this watcher again, and that pass stores the shortened
                // value in budget.
                activity.budgetEdit.setText(custom);
                activity.budgetEdit.setSelection(custom.length());
            } else {
                // Clearing the field stores an empty budget; this text is returned by
                // ShopDemandCallback when the page finishes.
                activity.budget = s.toString().trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
