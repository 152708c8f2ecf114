/*
 * Confirm-button action for the stage delete dialog. It removes the stage at the position held by
 * the StageDeleteClickListener that opened it, and catches and discards any exception from the
 * removal.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class ConfirmStageDeleteListener implements View.OnClickListener {
    
    final StageDeleteClickListener deleteListener;
    
    ConfirmStageDeleteListener(StageDeleteClickListener ladderLadderClickListener) {
        deleteListener = ladderLadderClickListener;
    }
    
    @Override
    public void onClick(View v) {
        try {
            deleteListener.adapter.removeStage(deleteListener.position);
        } catch (Exception e) {
        
        }
    }
}
