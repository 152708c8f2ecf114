// Stand-in for the NetEase IM UI kit's user profile cache. There is no IM user service here, so
// a user's profile holds what is known of them: the account, shown as its name, and no avatar;
// a fetch from the service fails, as with no server to answer it.
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public final class NimUserInfoCache {

    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();

    /** A profile made of the account alone. */
    private static final class AccountInfo implements NimUserInfo {
        private final String account;

        AccountInfo(String account) {
            this.account = account;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return account;
        }

        @Override
        public String getAvatar() {
            return null;
        }
    }

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    public NimUserInfo getUserInfo(String account) {
        return account == null ? null : new AccountInfo(account);
    }

    public String getUserName(String account) {
        NimUserInfo info = getUserInfo(account);
        return info == null ? null : info.getName();
    }

    public void getUserInfoFromRemote(String account, RequestCallback<NimUserInfo> callback) {
        callback.onFailed(ResponseCode.RES_EXCEPTION);
    }
}
