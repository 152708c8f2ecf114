/*
 * Receives app config callbacks for the splash screen, but all four methods are empty, so the
 * config result, errors and completion have no effect here.
 */
package com.belnevex.hudongba.activity;

import app.api.service.result.entity.AppConfigFileEntity;
import app.api.service.result.entity.ResultErrorEntity;

import app.api.service.callback.AppConfigCallback;

class SplashConfigCallback implements AppConfigCallback {
    final SplashActivity activity;

    SplashConfigCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppConfig(AppConfigFileEntity entity) {
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
    }

    @Override
    public void onNetError(String message) {
    }

    @Override
    public void onComplete() {
    }
}
