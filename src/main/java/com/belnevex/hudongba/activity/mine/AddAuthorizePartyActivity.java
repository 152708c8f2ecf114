/*
 * Loads the parties the server allows to be authorized, shows them as a checkable list and returns
 * the checked ones as JSON. The parties passed in as partyListJson are matched by infoId36 to set
 * the starting checks. After that, each row's isSelect flag is the only selection state, and
 * rightClick builds the result from those flags.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.api.service.CanAuthorizePartyListRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.CanAuthorizePartyListEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.UserAuthDetailEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.adapter.CanAuthorizePartyListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加授权活动：列出可授权的活动供勾选，确定后把勾选的活动以 partyListJson 交回
 * PartyAuthorizeSettingActivity（结果码 10010）
 */
public class AddAuthorizePartyActivity extends BaseActivity {

    private XRecyclerView recyclerView;
    private LoadingLayout loadingLayout;
    private CanAuthorizePartyListAdapter adapter;
    /**
     * Holds the rows of the last successful load; it is cleared before each refill, so a reload
     * never duplicates rows.
     */
    private final List<CanAuthorizePartyListEntity.CanAuthInfoListBean> parties = new ArrayList<>();
    /**
     * The parties already on the setting page; they start checked.
     */
    private List<UserAuthDetailEntity.PartyAuthInfoListBean> chosenParties = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_authorize_party);
        initTitleBar("", "添加授权活动", "确定");

        // Without the extra or with an empty string, chosenParties stays an empty list and every
        // row starts unchecked.
        String partyListJson = getIntent().getStringExtra("partyListJson");
        if (!HudongbaUtils.isNullOrEmpty(partyListJson)) {
            chosenParties = new Gson().fromJson(partyListJson,
                    new TypeToken<List<UserAuthDetailEntity.PartyAuthInfoListBean>>() {}.getType());
        }

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh and load-more are both off because the whole list arrives in one
        // response.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        adapter = new CanAuthorizePartyListAdapter(this);
        recyclerView.setAdapter(adapter);
        // A tap on a row checks or unchecks that party.
        adapter.setOnItemClickListener(new BaseRecylerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                CanAuthorizePartyListEntity.CanAuthInfoListBean item = (CanAuthorizePartyListEntity.CanAuthInfoListBean) data;
                // The flag changes on the tapped object, and rightClick later reads isSelect from
                // the entries in parties.
                item.isSelect = !item.isSelect;
                adapter.notifyDataSetChanged();
            }
        });

        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        // State 4 is set before every request. The result then sets 0 when rows exist, 1 when the
        // list is empty, 2 on a data error and 3 on a network error.
        loadingLayout.setState(4);
        loadingLayout.setOnReloadListener(v -> {
            loadingLayout.setState(4);
            loadParties();
        });
        loadParties();
    }

    /**
     * The comparison uses infoId36 only and skips chosen entries whose id is null, so a null id
     * never matches. Each row scans the whole chosen list.
     */
    private boolean isChosen(String infoId36) {
        for (UserAuthDetailEntity.PartyAuthInfoListBean chosen : chosenParties) {
            if (chosen.getInfoId36() != null && chosen.getInfoId36().equals(infoId36)) {
                return true;
            }
        }
        return false;
    }

    private void loadParties() {
        new CanAuthorizePartyListRequest().request(new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onComplete(String result) {
                super.onComplete(result);
                CanAuthorizePartyListEntity entity = new Gson().fromJson(result, CanAuthorizePartyListEntity.class);
                parties.clear();
                if (entity != null && entity.getCanAuthInfoList() != null) {
                    parties.addAll(entity.getCanAuthInfoList());
                }
                // Check marks are always recomputed from chosenParties, so a reload starts again
                // from the parties that were passed in.
                for (CanAuthorizePartyListEntity.CanAuthInfoListBean party : parties) {
                    party.isSelect = isChosen(party.getInfoId36());
                }
                adapter.setData(parties);
                loadingLayout.setState(parties.size() > 0 ? 0 : 1);
            }

            @Override
            public void onDataError(ResultErrorEntity errorData) {
                loadingLayout.setState(2);
                showErrorDialog(errorData);
            }

            @Override
            public void onNetError(String netError) {
                loadingLayout.setState(3);
            }
        });
    }

    /**
     * 确定：勾选的活动交回设置页
     */
    @Override
    protected void rightClick() {
        // Only the four fields copied here reach the setting page. A party that was passed in but
        // that the server no longer lists is left out, and with nothing checked the result is
        // "[]".
        List<UserAuthDetailEntity.PartyAuthInfoListBean> selected = new ArrayList<>();
        for (CanAuthorizePartyListEntity.CanAuthInfoListBean party : parties) {
            if (party.isSelect) {
                UserAuthDetailEntity.PartyAuthInfoListBean bean = new UserAuthDetailEntity.PartyAuthInfoListBean();
                bean.setInfoId36(party.getInfoId36());
                bean.setTitle(party.getTitle());
                bean.setInfoDate(party.getInfoDate());
                bean.setInfoState(party.getInfoState());
                selected.add(bean);
            }
        }
        Intent data = new Intent();
        data.putExtra("partyListJson", new Gson().toJson(selected));
        setResult(10010, data);
        finishAnimRightOut();
    }
}
