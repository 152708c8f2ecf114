// Stand-in for the NetEase IM SDK: where the UI kit gets users' profiles.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserInfoProvider {

    UserInfo getUserInfo(String account);
}
