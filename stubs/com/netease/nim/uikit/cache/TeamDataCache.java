// Stand-in for the NetEase IM UI kit's team cache: the name a member shows in a team, here the
// user's name (there are no team nick names without the IM server).
package com.netease.nim.uikit.cache;

public final class TeamDataCache {

    private static final TeamDataCache INSTANCE = new TeamDataCache();

    public static TeamDataCache getInstance() {
        return INSTANCE;
    }

    public String getDisplayNameWithoutMe(String teamId, String account) {
        return NimUserInfoCache.getInstance().getUserName(account);
    }
}
