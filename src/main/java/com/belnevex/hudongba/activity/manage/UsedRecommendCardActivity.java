/*
 * Lets the user spend a recommendation card on one activity, choosing a target city and, for list
 * cards, a category. onCreate reads the intent in initViews, which picks the home-page or
 * list-card layout from propId and, for list cards, starts loading category groups, then fetches
 * the activity's details. The city comes back from AllCityListSelectActivity through
 * onActivityResult, and the category through the wheel popup's onCardTypeSelected. Confirm
 * validates those choices, then useCard runs a search check whose callback holds the prop id;
 * submitUseCard sends the final update with the gathered fields.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.PropSearchService;
import app.api.service.PropUpdateRequest;
import app.api.service.result.entity.BaseSingleEntity;
import app.api.service.result.entity.RecommendationTypeModel;
import app.api.service.result.entity.TagGroupEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.AllCityListSelectActivity;
import com.belnevex.hudongba.activity.manage.audit.InfoDetail;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.GenericWheelPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 使用推荐卡
 * @包名： com.belnevex.hudongba.activity.manage
 */

public class UsedRecommendCardActivity extends BaseActivity implements View.OnClickListener {

    static final String TAG = "UsedRecommendCardActivity";
    ImageView imageView;
    TextView titleTextView;
    /**
     * Empty string means "no city chosen yet"; the confirm branch of onClick tests both cityId and
     * cityName against "".
     */
    String cityId = "";
    String cityName = "";
    TextView chooseAddressView;
    TextView chooseTypeView;
    private String infoId = "";
    private String propId;
    private String userPropId = "";
    /**
     * Sent as "1" for list cards; submitUseCard blanks it for prop "1001".
     */
    private String page = "1";
    private LinearLayout typeLayout;
    private TextView tipsTextView;
    View contentView;
    List<TagGroupEntity.TagGroupListBean> typeGroupList;
    List<BaseSingleEntity> cardList;
    String objectId = "";
    String objectDesc = "";
    /**
     * Starts as an empty entity so the object_desc check in onClick can tell that no category has
     * been picked yet.
     */
    BaseSingleEntity selectedEntity = new BaseSingleEntity();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept so the category wheel popup can be anchored to it in onClick.
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_used_recommend_card, null);
        setContentView(contentView);
        initViews();

        // Runs after initViews because it needs the infoId read from the intent there.
        loadCardDetails();
    }

    private void initViews() {
        typeLayout = (LinearLayout) findViewById(R.id.ll_type);
        tipsTextView = (TextView) findViewById(R.id.text_tips);
        Intent intent = getIntent();
        if (intent.hasExtra("infoId")) {
            infoId = intent.getStringExtra("infoId");
        }
        if (intent.hasExtra("userPropId")) {
            userPropId = intent.getStringExtra("userPropId");
        }
        if (intent.hasExtra("propId")) {
            propId = intent.getStringExtra("propId");
            // Prop "1001" uses the home-page card texts and hides the category row, so no category
            // load is started; any other id is treated as a list card.
            if (propId.equals("1001")) {
                initTitleBar("", "使用首页推荐卡", "");
                typeLayout.setVisibility(View.GONE);
                tipsTextView.setText("*确定使用后将消耗首页推荐卡一张，活动推荐上线后不可取消");
            } else {
                initTitleBar("", "使用列表推荐卡", "");
                typeLayout.setVisibility(View.VISIBLE);
                tipsTextView.setText("*确定使用后将消耗列表推荐卡一张，活动推荐上线后不可取消");
                loadCardTypes();
            }
        }


        chooseAddressView = (TextView) findViewById(R.id.choose_address);
        chooseTypeView = (TextView) findViewById(R.id.choose_type);
        findViewById(R.id.confirm).setOnClickListener(this);
        chooseAddressView.setOnClickListener(this);
        chooseTypeView.setOnClickListener(this);
        // Must come after setOnClickListener, since setting a listener makes a view clickable
        // again.
        chooseTypeView.setClickable(false);

        imageView = (ImageView) findViewById(R.id.image);
        titleTextView = (TextView) findViewById(R.id.text_title);
        // Filled elsewhere and used as the wheel popup's item source.
        cardList = new ArrayList<>();
    }

    private void loadCardTypes() {
        new RecommendationTypeModel().RecommendationTypeData(infoId, new TagGroupCallback(this));
    }

    private void loadCardDetails() {
        new InfoDetail().fetchInfo(infoId, "party", new ArticleInfoCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_address:
                // Request code 521 is matched in onActivityResult; the current cityId is passed so
                // the picker can mark it.
                startActivityForResult(new Intent(this, AllCityListSelectActivity.class)
                        .putExtra("from", "TabNewHomeActivity")
                        .putExtra("cityId", cityId)
                        .putExtra("type", "1"), 521);
                break;
            case R.id.choose_type:
                GenericWheelPopup wheelPopup = new GenericWheelPopup<>(this, cardList, this::onCardTypeSelected);
                // With no category picked yet, the wheel starts on the first card; otherwise it
                // reopens on the previous choice.
                if (HudongbaUtils.isNullOrEmpty(selectedEntity.object_desc)) {
                    wheelPopup.selectEntity(cardList.get(0));
                } else {
                    wheelPopup.selectEntity(selectedEntity);
                }
                wheelPopup.showAtBottom(contentView);
                break;
            case R.id.confirm:
                if ("".equals(cityName) || "".equals(cityId)) {
                    showErrorHint("请选择推荐城市");
                    return;
                }
                if (propId.equals("1001")){
                    showLoadingDialog(true);
                    useCard(propId);
                }else {
                    // While typeGroupList is still null, confirming for a list card does nothing;
                    // an empty loaded list shows a dialog saying the activity has no list
                    // categories.
                    if (typeGroupList != null) {
                        if (typeGroupList.size() == 0) {
                            DialogUtils.showOneButtonLayoutDialog((Context) this, "", "此活动不存在列表分类，无法使用列表推荐卡", "我知道了", (View.OnClickListener) new NoOpClickListener(this));
                        } else {
                            showLoadingDialog(true);
                                useCard(propId);
                            }
                        }
                    }
                break;
        }
    }

    private void onCardTypeSelected(View view) {
        // Each wheel item view carries its BaseSingleEntity as its tag; its id and description
        // become the objectId and objectDesc later sent by useCard and submitUseCard.
        selectedEntity = (BaseSingleEntity) view.getTag();
        chooseTypeView.setText(selectedEntity.object_desc);
        objectId = selectedEntity.object_id;
        objectDesc = selectedEntity.object_desc;
    }

    private void useCard(final String currentPropId) {
        // The search is a check step before the card is consumed; the callback is given the prop
        // id so the follow-up works on the same card type.
        new PropSearchService().search(currentPropId, infoId, page, objectId, cityId, new RecommendCheckCallback(this, currentPropId));
    }

    final void submitUseCard(String currentProId) {
        PropUpdateRequest request = new PropUpdateRequest();
        // A home-page card has no list page or category, so these fields are blanked before the
        // update is sent.
        if (currentProId.equals("1001")){
            page = "";
            objectId = "";
            objectDesc = "";
        }
        request.updateProp(userPropId, currentProId, infoId, page, objectId, objectDesc, cityId, cityName, "", "", new SubmitResultCallback(this, currentProId));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 521:
                // A null result leaves the previously chosen city in place.
                if (data == null) {
                    return;
                }
                cityId = data.getStringExtra("cityId");
                cityName = data.getStringExtra("cityName");
                chooseAddressView.setText(cityName);
                break;
        }
    }
}
