/*
 * Bridges OkGo string-request events to an HttpRequest task: each event stores its data on the
 * task, then calls task.sendMessage with a code, 0 for start, 1 for success, 2 for failure and 3
 * for upload progress. These are the codes TaskHandler.sendMessage switches on.
 */
package app.api.service.request;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultProgressEntity;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

class TaskCallback extends StringCallback {

    final HttpRequest task;

    TaskCallback(HttpRequest task) {
        this.task = task;
    }

    @Override public void onSuccess(Response<String> response) {
        // The body is stored before signalling because sendMessage receives only the code.
        task.mResult = response.body();
        // 请求成功
        task.sendMessage(1);
    }

    @Override public void onError(Response<String> response) {
        task.mErrorMessage = response.getException();
        // 请求失败
        task.sendMessage(2);
    }

    @Override public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        // 开始连接
        task.sendMessage(0);
    }

    @Override public void uploadProgress(Progress progress) {

        // Upload progress is packed into an error entity with errorCode "-10000", and the
        // serialized progress JSON is placed in both errorContext and errorDescribe.
        ResultErrorEntity entity = new ResultErrorEntity();
        entity.errorCode = "-10000";

        ResultProgressEntity entity1 = new ResultProgressEntity();
        entity1.currentSize = progress.currentSize;
        entity1.totalSize = progress.totalSize;
        entity1.progress = progress.fraction;
        entity1.networkSpeed = progress.speed;

        entity.errorContext = JSON.toJSONString(entity1);
        entity.errorDescribe = entity.errorContext;

        task.mUpProgress = entity;

        // 上传进度
        task.sendMessage(3);
    }
}
