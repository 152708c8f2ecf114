/*
 * Appends a load-more page to HotPartyFragment: new ids go into infoIds and new parties into both
 * partyList and the adapter. page goes up by one unless the flag "0" marks the last page, which
 * sets no-more instead. Errors only end the load-more state and leave page unchanged.
 */
package com.belnevex.hudongba.home;

import app.api.service.result.entity.HomeInfoEntity;
import app.api.service.result.entity.ResultErrorEntity;

import app.api.service.callback.HomeInfoListener;

/**
 * 上拉加载更多
 */
class HotPartyLoadMoreCallback implements HomeInfoListener {
    final HotPartyFragment fragment;

    HotPartyLoadMoreCallback(HotPartyFragment hotPartyFragment) {
        this.fragment = hotPartyFragment;
    }

    @Override
    public void onHomeInfoLoaded(HomeInfoEntity homeInfo, String lastFlag) {
        fragment.lastFlag = lastFlag;
        fragment.infoIds.addAll(homeInfo.infoIdList);
        if (homeInfo.hotPartyList.size() > 0) {
            fragment.partyList.addAll(homeInfo.hotPartyList);
            fragment.adapter.addItems(homeInfo.hotPartyList);
        }
        fragment.recyclerView.loadMoreComplete();
        if ("0".equals(fragment.lastFlag)) {
            fragment.recyclerView.setNoMore(true);
        } else {
            // For example, page 2 becomes 3 after a page that is not the last.
            fragment.page++;
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        fragment.recyclerView.loadMoreComplete();
    }

    @Override
    public void onNetError(String msg) {
        fragment.recyclerView.loadMoreComplete();
    }

    @Override
    public void onBeginConnect() {
    }
}
