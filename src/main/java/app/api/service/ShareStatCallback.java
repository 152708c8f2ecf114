/*
 * Receives the response to the share-statistics GET sent by ShareStatService. All three handlers
 * have empty bodies, so start, success and error are each ignored.
 */
package app.api.service;

import app.api.service.request.HttpRequests;

import com.lzy.okgo.model.Response;

class ShareStatCallback implements HttpRequests.ResponseListener<String> {
    final ShareStatService owner;

    ShareStatCallback(ShareStatService owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Response<String> response) {
        // 不处理
    }

    @Override
    public void onError(Response<String> response) {

    }
}
