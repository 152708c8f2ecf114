package com.belnevex.hudongba.activity.publish;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Set on the fee box once someone has signed up: the text-selection menu (cut, paste) is refused,
 * so the locked amount cannot be changed through it either.
 */
class AppointmentFeeActionModeCallback implements ActionMode.Callback {
    final TemplateAppointmentActivity activity;

    AppointmentFeeActionModeCallback(TemplateAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // false cancels the action mode before it is shown.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
