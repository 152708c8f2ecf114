/*
 * Callbacks for personal info; success passes user name, sex, user code and head image as four
 * separate strings.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;

/**
 * 个人资料回调
 * <br/>
 */
public interface InfoStringListener {

    void onBeginConnect();

    void onDataError(ResultErrorEntity entityError);

    void onNetError(String errorDescribe);

    void onInfoLoaded(String userName, String sex, String userCode, String userHead);
}
