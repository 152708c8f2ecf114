/*
 * When run, moves GaodeMapNewActivity's map camera to the location that locationProvider reports
 * at that moment.
 */
package com.belnevex.hudongba.activity;

class LocationRefreshRunnable implements Runnable {
    final GaodeMapNewActivity activity;

    LocationRefreshRunnable(GaodeMapNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.moveCameraTo(activity.locationProvider.getLocation());
    }

}
