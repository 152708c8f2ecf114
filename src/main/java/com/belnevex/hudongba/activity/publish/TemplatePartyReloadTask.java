/*
 * Runnable that saves the party activity's current state to the cache as a draft when it runs.
 */
package com.belnevex.hudongba.activity.publish;

class TemplatePartyReloadTask implements Runnable {

    final TemplatePartyActivity activity;

    TemplatePartyReloadTask(TemplatePartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.saveDraftToCache();
    }
}
