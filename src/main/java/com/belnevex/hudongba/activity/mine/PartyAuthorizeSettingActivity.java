/*
 * Lets the user create or edit a grant that gives another phone number rights over chosen
 * activities, made of a name, an 11-digit phone number, a set of permission items and a list of
 * activities. Permission items come from a cached JSON entry read at startup. When the intent
 * carries a partyAuthId, the screen loads the existing grant, ticks its permissions, fills its
 * activities and locks the phone field. Otherwise it starts empty and checks the typed number
 * against the server once it reaches 11 characters. Activities are replaced as a whole through
 * AddAuthorizePartyActivity, and confirming validates, joins the selected ids into comma-separated
 * strings, saves and finishes with result code 10009.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.Gravity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.CheckAuthUserRequest;
import app.api.service.OrganizerInfoRequest;
import app.api.service.PartyAuthDetailRequest;
import app.api.service.SavePartyAuthRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.UserAuthDetailEntity;
import app.api.service.result.entity.UserAuthListEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.utils.CacheUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.ScrollListView;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.pro.hudongba.adapter.PartyAdapter;
import com.belnevex.pro.hudongba.adapter.AuthAdapter;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class PartyAuthorizeSettingActivity extends BaseAppCompatActivity implements View.OnClickListener {
    
    private EditText nameEditText;
    private EditText phoneEditText;
    private ImageTextButton noticeButton;
    private ImageView noticeImageView;
    private ScrollListView authListView;
    private ScrollListView partyListView;
    private TextView partyCountText;
    private LinearLayout okLayout;
    private ImageTextButton addButton;
    private AuthAdapter authAdapter;
    private PartyAdapter partyAdapter;
    /**
     * Parsed from the cached permission JSON. Besides supplying the permission items, its web
     * address is shown in the success dialog and offered for copying.
     */
    private UserAuthListEntity authListEntity;
    private LoadingLayout loadingLayout;
    /**
     * Backing list for the permission checkboxes. The item click handler flips isSelect on these
     * beans, and onClick reads it back from here to build authIds.
     */
    private List<UserAuthListEntity.AuthListBean> authList = null;
    /**
     * Empty list handed to PartyAdapter before any activities are known. Loaded or returned
     * activities are later supplied through setList with partyList.
     */
    private List<UserAuthDetailEntity.PartyAuthInfoListBean> partyAdapterList = null;
    /**
     * Non-empty when editing an existing grant, which locks the phone field and loads its detail.
     * It is also sent with the save request, and it blocks the phone check, which runs only in
     * create mode.
     */
    private String partyAuthId = "";

    /**
     * Filled in loadAuthDetail with the same bean objects as authList, so a selection toggled
     * through the adapter after that point is still seen when authList is scanned on confirm.
     */
    List<UserAuthListEntity.AuthListBean> canAuthList = null;
    List<UserAuthDetailEntity.PartyAuthInfoListBean> partyList = null;
    /**
     * Comma-separated activity ids (getInfoId36) sent to the save request. authIds holds the
     * selected permission ids in the same form.
     */
    private String infoIds = "";
    private String authIds = "";
    /**
     * JSON form of the activity list, exchanged with AddAuthorizePartyActivity under the extra
     * name partyListJson.
     */
    private String partyListJson = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_party_authorize_setting);
        // initLoadingLayout must run first because initViews may call loadingLayout.setState(0)
        // straight away in create mode, which needs loadingLayout already assigned.
        initLoadingLayout();
        initViews();
    }
    
    private void initViews() {
        partyAuthId = getIntent().getStringExtra("partyAuthId");
        initTitleBar("", "设置授权用户", "");
    
        nameEditText = findViewById(R.id.et_name);
        phoneEditText = findViewById(R.id.et_phone);
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
        
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            
            }
        
            @Override
            public void afterTextChanged(Editable s) {
                // The number is checked only in create mode and only when the trimmed text is
                // exactly 11 characters. In edit mode the setText in loadAuthDetail fires this
                // watcher, but the check is skipped. Each edit that lands on length 11 sends a new
                // request.
                if (s.toString().trim().length() == 11 && CommonUtils.isEmpty(partyAuthId)) {
                    checkAuthUser(s.toString());
                }
            }
        });
        noticeButton = findViewById(R.id.it_notice);
        noticeImageView = findViewById(R.id.iv_notice);
        authListView = findViewById(R.id.authListView);
        partyListView = findViewById(R.id.partyListView);
        partyCountText = findViewById(R.id.tv_party_count);
        okLayout = findViewById(R.id.ll_ok);
        okLayout.setOnClickListener(this);
        addButton = findViewById(R.id.tv_add);
        addButton.setOnClickListener(this);
        
        authList = new ArrayList<>();
        canAuthList = new ArrayList<>();
    
        String authJson = CacheUtils.getString("app_activitylicense");
        Gson gson = new Gson();
        authListEntity = gson.fromJson(authJson, UserAuthListEntity.class);
        authList.addAll(authListEntity.getAuthList());
        
        authAdapter = new AuthAdapter(this, authList);
        authListView.setAdapter(authAdapter);
        authListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserAuthListEntity.AuthListBean item = (UserAuthListEntity.AuthListBean) parent.getItemAtPosition(position);
                // Disabled items ignore taps. Other items toggle isSelect on the bean itself, and
                // notifyDataSetChanged redraws the ticks.
                if (item.disable) {
                    return;
                } else {
                    item.isSelect = !item.isSelect;
                    authAdapter.notifyDataSetChanged();
                }
            }
        });
        
        partyAdapterList = new ArrayList<>();
        partyList = new ArrayList<>();
        partyAdapter = new PartyAdapter(this, partyAdapterList);
        partyListView.setAdapter(partyAdapter);
        
        partyAdapter.setOnDeleteListener(new PartyAdapter.OnDeleteListener() {
            @Override
            public void onDelete(View v, int position, List<UserAuthDetailEntity.PartyAuthInfoListBean> list) {
                // Deletion only happens after the dialog's confirm button is pressed. It removes
                // the entry from the list the adapter passed in, then rewrites the count label
                // from that list's new size.
                DialogUtils.showTwoButtonDialog(PartyAuthorizeSettingActivity.this, "确定要删除该活动吗？", "", "确定", "取消", Gravity.CENTER, view -> deleteItem(list, position, view), null);
            }

            private void deleteItem(List<UserAuthDetailEntity.PartyAuthInfoListBean> list, int position, View view) {
                list.remove(position);
                partyCountText.setText("授权活动(" + list.size() + ")");
                partyAdapter.notifyDataSetChanged();
            }
        });
        
        // In edit mode the phone number identifies the existing grant, so the field is made
        // unfocusable and disabled, and the confirm bar stays hidden until loadAuthDetail
        // succeeds. Create mode shows the content and the confirm bar at once, with a count of 0.
        if (CommonUtils.isNotEmpty(partyAuthId)) {
            phoneEditText.setFocusable(false);
            phoneEditText.setFocusableInTouchMode(false);
            phoneEditText.setEnabled(false);
            loadAuthDetail();
        } else {
            loadingLayout.setState(0);
            okLayout.setVisibility(View.VISIBLE);
            partyCountText.setText("授权活动(0)");
        }
    }

    private void checkAuthUser(String user) {
        CheckAuthUserRequest requestDemo = new CheckAuthUserRequest();
        // Only the hint label and icon change. Success shows the login hint in one colour. A data
        // error shows the server's message in the other colour with the red icon. Network errors
        // leave the label as it was, and confirming does not depend on this result.
        requestDemo.request(user, new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onComplete(String returnEntity) {
                super.onComplete(returnEntity);
                noticeButton.setText("被授权用户需用此手机号登录互动吧，管理被授权活动");
                noticeButton.setTextColor(getResources().getColor(R.color.hdb_color_15));
                noticeImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_authorize_notice));
            }

            @Override
            public void onDataError(ResultErrorEntity errorData) {
                noticeButton.setText(errorData.errorContext);
                noticeButton.setTextColor(getResources().getColor(R.color.hdb_color_16));
                noticeImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_authorize_notice_red));
            }

            @Override
            public void onNetError(String netError) {
            }
        });
    }
    
    private void loadAuthDetail() {
        PartyAuthDetailRequest requestDemo = new PartyAuthDetailRequest();
        requestDemo.request(partyAuthId, new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
                
            }
            
            @Override
            public void onComplete(String returnEntity) {
                super.onComplete(returnEntity);
                // On success the confirm bar appears and the layout goes to state 0. A data error
                // sets state 2 and a network error sets state 3, and both hide the bar so an
                // unloaded grant cannot be saved.
                okLayout.setVisibility(View.VISIBLE);
                loadingLayout.setState(0);
                
                Gson gson = new Gson();
                UserAuthDetailEntity entity = gson.fromJson(returnEntity, UserAuthDetailEntity.class);
                // The returned activities are appended to partyList, which becomes the adapter's
                // list, and the label shows their count.
                partyList.addAll(entity.getPartyAuthInfoList());
                partyAdapter.setList(partyList);
                partyCountText.setText("授权活动(" + partyList.size() + ")");
                
                // Marks each permission whose authId equals any id in the returned menu list. For
                // example, menu ids ["3","5"] against items with ids 1 to 5 tick items 3 and 5 and
                // leave the rest as they came from the cache.
                List<String> selectedMenuIds = entity.getPartyAuthMenuIdList();
                for (int i = 0; i < selectedMenuIds.size(); i++) {
                    for (int j = 0; j < authList.size(); j++) {
                        if (authList.get(j).getAuthId().equals(selectedMenuIds.get(i))) {
                            authList.get(j).isSelect = true;
                        }
                    }
                }
                
                // The adapter is switched to canAuthList, which holds the same beans as authList,
                // so both lists see the same isSelect values.
                canAuthList.addAll(authList);
                authAdapter.setList(canAuthList);
                
                nameEditText.setText(entity.getPartyAuthName());
                phoneEditText.setText(entity.getPartyAuthMobile());
            }
            
            @Override
            public void onDataError(ResultErrorEntity errorData) {
                loadingLayout.setState(2);
                showErrorDialog(errorData);
                okLayout.setVisibility(View.GONE);
            }
            
            @Override
            public void onNetError(String netError) {
                loadingLayout.setState(3);
                okLayout.setVisibility(View.GONE);
            }
        });
    }
    
    /**
     * 初始化LoadingLayout.
     */
    private void initLoadingLayout() {
        loadingLayout = findViewById(R.id.loading_layout);
        if (loadingLayout != null) {
            // State 4 is shown first and again at the start of each reload, until the request's
            // outcome sets another state.
            loadingLayout.setState(4);
        }
        // On reload the detail is requested again only when the network is available. Otherwise
        // nothing is sent and the no-network page (state 3) comes back.
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (loadingLayout != null) {
                    loadingLayout.setState(4);
                }
                if (CommonUtils.isNetworkConnected()) {
                    loadAuthDetail();
                } else if (loadingLayout != null) {
                    loadingLayout.setState(3);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps inside CommonUtils.isFastClick's window are dropped, so a double tap cannot send
        // two saves or open the picker twice.
        if(CommonUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_add:
                // The current activity list goes out as JSON, and the picker returns the full new
                // list under the same extra name, handled in onActivityResult.
                partyListJson = new Gson().toJson(partyAdapter.getList());
                Intent addPartyIntent = new Intent(this, AddAuthorizePartyActivity.class);
                addPartyIntent.putExtra("partyListJson", partyListJson);
                startActivityForResult(addPartyIntent, 10010);
                break;
            case R.id.ll_ok:
                // Both id strings are built by appending, so they are cleared before each confirm;
                // otherwise ids from an earlier attempt that failed validation or saving would
                // pile up.
                infoIds = "";
                authIds = "";

                String name = nameEditText.getText().toString().trim();
                if (CommonUtils.isEmpty(name)) {
                    ToastUtils.show("请输入授权用户姓名");
                    return;
                }
                String phone = phoneEditText.getText().toString().trim();
                if (CommonUtils.isEmpty(phone)) {
                    ToastUtils.show("请输入授权用户手机号");
                    return;
                }
                // Only a minimum of 11 characters is enforced here. For example, a 10-digit number
                // is rejected, while longer input passes on to the next check.
                if (phone.length() < 11) {
                    ToastUtils.show("请输入正确手机号");
                    return;
                }
                

                // Checks run in a fixed order: name, phone, at least one activity, then
                // membership. The first failure shows its toast or the membership dialog and
                // returns without sending anything.
                if (partyAdapter.getList().size() == 0) {
                    ToastUtils.show("请添加授权活动");
                    return;
                }

                // 判断是否是钻石会员
                if (isNotDiamondVip()){
                    DialogHelper.showOpenVipDialog(PartyAuthorizeSettingActivity.this,15,"2",
                            "android_活动授权管理_添加授权用户页面_非钻石会员点击确认_会员弹窗曝光量","","",""
                            ,"","android_vippop_activitylicense_diamondvip","",null );
                    return;
                }

                CommonUtils.onEvent("android_活动授权管理_添加授权用户页面_确认按钮点击量");
                // Appends each selected id and a comma, then cuts the last comma. With ids 2 and 7
                // selected, "2,7," becomes "2,7". If none are selected, the string stays empty and
                // is sent that way.
                for (int i = 0; i < authList.size(); i++) {
                    if (authList.get(i).isSelect) {
                        authIds += authList.get(i).getAuthId() + ",";
                    }
                }
                if (CommonUtils.isNotEmpty(authIds)) {
                    authIds = authIds.substring(0, authIds.length() - 1);
                }
                
                // Every activity in the adapter's list is joined the same way. The list is never
                // empty here because of the size check above.
                for (int i = 0; i < partyAdapter.getList().size(); i++) {
                    infoIds += partyAdapter.getList().get(i).getInfoId36() + ",";
                }
                if (CommonUtils.isNotEmpty(infoIds)) {
                    infoIds = infoIds.substring(0, infoIds.length() - 1);
                }

                submit(phone, name, authIds, infoIds);
                break;
        }
    }

    /**
     * 是否不是钻石会员
     */
    private boolean isNotDiamondVip() {

        // Any value other than exactly "1", including null, counts as not diamond. equals is
        // called on the literal, so a null value cannot cause a null dereference.
        String vipString = UserUtils.getVipType();

        // 不是钻石会员
        return !"1".equals(vipString);
    }
    
    private void submit(String phone, String name, String authIds, String infoIds) {
        SavePartyAuthRequest requestDemo = new SavePartyAuthRequest();
        requestDemo.request(partyAuthId, phone, name, authIds, infoIds,
                new ResultCallbackAdapter<String>() {
                    @Override
                    public void onBeginConnect() {
                        // The loading dialog shown here is dismissed on every outcome: success,
                        // data error and network error.
                        showLoadingDialog(false);
                    }

                    @Override
                    public void onComplete(String returnEntity) {
                        super.onComplete(returnEntity);
                        dismissLoadingDialog();
                        // Both dialog buttons set result code 10009 and close the screen, so the
                        // caller gets the same result whichever button is pressed.
                        DialogUtils.showLinkDialog(PartyAuthorizeSettingActivity.this, "操作成功", "被授权用户可登陆在电脑上登陆" + authListEntity.getWebUrl() + "管理授权活动", authListEntity.getWebUrl(), "复制链接", v -> {
                            setResult(10009, new Intent());
                            finishWithAnimation();
                        }, v -> {
                            setResult(10009, new Intent());
                            finishWithAnimation();
                        });
                    }

                    @Override
                    public void onDataError(ResultErrorEntity errorData) {
                        dismissLoadingDialog();
                        showErrorDialog(errorData);
                    }

                    @Override
                    public void onNetError(String netError) {
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests organizer info on every resume. None of its callbacks change anything on this
        // screen.
        loadOrganizerInfo();
    }
    public void loadOrganizerInfo() {
        OrganizerInfoRequest requestDemo = new OrganizerInfoRequest();
        requestDemo.requestOrganizerInfo(new ResultCallbackAdapter<OrganizerEntity>() {
            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onComplete(OrganizerEntity returnEntity) {
            }

            @Override
            public void onDataError(ResultErrorEntity errorData) {
            }

            @Override
            public void onNetError(String netError) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keyed on the result code 10010, the same number used as the request code when opening
        // the picker; the request code itself is not checked. The returned JSON replaces partyList
        // entirely, then the count label and the adapter are refreshed.
        if (resultCode == 10010) {
            if (data != null) {
                partyListJson = data.getStringExtra("partyListJson");
                partyList.clear();
                partyList.addAll(new Gson().fromJson(partyListJson, new TypeToken<List<UserAuthDetailEntity.PartyAuthInfoListBean>>() {}.getType()));
                partyCountText.setText("授权活动(" + partyList.size() + ")");
                partyAdapter.setList(partyList);
            }
        }
    }
}
