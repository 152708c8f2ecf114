/*
 * Lets a user rate and review an event they joined, or view a review already given. onCreate runs
 * readIntent, initViews, bindListeners and fillData in that order: the Intent supplies event
 * details and any earlier review, and initViews picks the score from these and the mark. When mark
 * is "1" the screen is read-only, showing the saved text and stars. Otherwise star taps set score
 * and can swap in a preset comment. The submit button checks the text, then passes user id,
 * infoId, score, text and isAnonymous to AppraiseSubmitter with a callback that holds this
 * activity.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;
import app.api.service.AppraiseSubmitter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参加的活动-对某个活动的评价
 */

public class PartyJoinAppraiseActivity extends BaseActivity implements View.OnClickListener{
    /**
     * id
     */
    private String infoId = "";
    /**
     * Intent.getStringExtra returns null for a missing extra, so after readIntent these strings
     * may be null rather than "". fillData therefore tests them with isBlankOrNull.
     */
    private String infoTitle = "";
    private String locationArea = "";
    private String startDate = "";
    private String endDate = "";

    /**
     * fillData shows imageUrl when present and falls back to iconUrl; if both are blank the image
     * is hidden.
     */
    private String imageUrl = "";
    private String iconUrl = "";

    private LinearLayout appraiseLayout;
    private TextView titleView;
    /**
     * A field initializer may use this, so context is the activity itself, ready before onCreate
     * runs.
     */
    private Context context = this;
    EditText contentEdit;

    private View dateLayout;
    private View locationLayout;

    private TextView dateText;
    private TextView locationText;
    private TextView  titleText;
    private ImageView categoryImage;

    private ImageView starOne,starTwo,starThree,starFour,starFive;
    private LinearLayout backLayout;
    private Button skipButton;
    private CheckBox agreeCheckBox;
    private ScrollView scrollView;
    private View rootView;

    private TextView appraiseNumText;//评论剩余字数
    private TextView thankText;//提交评价时--感谢您的评价；对某个活动评价

    /**
     * Star count as a string "1" to "5". It is taken from the record JSON, from gradeScoreHave,
     * from the default "5" for an unrated event, or from a star tap; submit sends whatever it
     * holds.
     */
    String score="";
    /**
     * Defaults to "1" and is replaced by the record's value when one is given; submit sends it
     * unchanged.
     */
    String isAnonymous="1";

    /**
     * JSON text expected to hold "content", "isAnonymous" and "score" keys.
     */
    private String recordJson = "";
    private String content = "";//评论的内容
    private String contentText = "";//传入的评论内容

    private String gradeScoreHave = ""; //已有的评分
    private String mark = "";//评价状态，1已评价，2未评价

    private View checkAppraiseLayout;
    private View contentAppraiseLayout;
    private TextView contentsText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntent must come before initViews, which reads mark and score. The views must exist
        // before bindListeners and fillData use them.
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_party_join_appraise, null);
        setContentView(rootView);
        readIntent();
        initViews();
        bindListeners();
        fillData();

        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * 获取传递的信息
     */
    private void readIntent() {
        // With no Intent every field keeps its initial value.
        Intent intent = getIntent();
        if (intent != null) {
            infoId = intent.getStringExtra("infoId");
            infoTitle = intent.getStringExtra("infoTitle");
            locationArea = intent.getStringExtra("location_area");
            startDate = intent.getStringExtra("party_start_date");
            endDate = intent.getStringExtra("party_end_date");
            imageUrl = intent.getStringExtra("info_image_url");
            iconUrl= intent.getStringExtra("info_icon");
            mark= intent.getStringExtra("mark");
            contentText= intent.getStringExtra("content_text");
            gradeScoreHave= intent.getStringExtra("grade_score_have");
            // A null record skips parsing, so content, isAnonymous and score keep their defaults.
            recordJson = intent.getStringExtra("record");
            if (recordJson != null) {
                try {
                    // getString throws when a key is missing, and keys read before the failure
                    // keep their new values. For example, a record without "score" still sets
                    // content and isAnonymous, while score stays "".
                    JSONObject jb = new JSONObject(recordJson);
                    content = jb.getString("content");
                    isAnonymous= jb.getString("isAnonymous");
                    score = jb.getString("score");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initViews() {

        backLayout= (LinearLayout)findViewById(R.id.layout_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);
        TextView backView = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backView.setText(R.string.back);
        skipButton=(Button)findViewById(R.id.btn_title_bar_skip);
        // 显示右侧提交按钮
        skipButton.setVisibility(View.VISIBLE);
        // The title bar's right-hand button is reused as the submit button; onClick routes its id
        // to submit().
        skipButton.setText("提交");
        titleView = (TextView) findViewById(R.id.tv_title_bar_title);
        titleView.setText("对活动进行评价");
        // 界面
        scrollView= (ScrollView) findViewById(R.id.sv_post);
        appraiseLayout= (LinearLayout) findViewById(R.id.appraise_layourt);
        contentEdit= (EditText) findViewById(R.id.et_appraise_content);

        dateLayout=findViewById(R.id.layout_manage_join_date);
        locationLayout=findViewById(R.id.layout_manage_join_location);
        dateText=(TextView)findViewById(R.id.tv_manage_join_date);
        locationText=(TextView)findViewById(R.id.tv_manage_join_location);

        titleText=(TextView)findViewById(R.id.tv_manage_tab_item_title);
        categoryImage=(ImageView)findViewById(R.id.iv_manage_tab_item_category);

        starOne=(ImageView)findViewById(R.id.iv_appraise_one);//1颗星
        starTwo=(ImageView)findViewById(R.id.iv_appraise_two);//2颗星
        starThree=(ImageView)findViewById(R.id.iv_appraise_three);//3颗星
        starFour=(ImageView)findViewById(R.id.iv_appraise_four);//4颗星
        starFive=(ImageView)findViewById(R.id.iv_appraise_five);//5颗星

        agreeCheckBox= (CheckBox) findViewById(R.id.cb_bind_card_agree);

        appraiseNumText= (TextView) findViewById(R.id.tv_appraise_num);
        thankText= (TextView) findViewById(R.id.tv_thank_appraise);

        // An event already rated keeps the record's score and falls back to grade_score_have only
        // when that is blank. An unrated one is forced to "5", overriding any record score. Any
        // other mark leaves score as readIntent set it.
        if("1".equals(mark)){//1已评价
            thankText.setText("本次活动已结束，感谢你的评价");
            if(StringHelper.isBlankOrNull(score)){
                score=gradeScoreHave;
            }
        }else if("2".equals(mark)){//2未评价
            thankText.setText("本次活动已结束，请对活动进行评价");
            // "5" matches the five-star preset text that bindListeners writes into the edit box.
            score="5";
        }

        checkAppraiseLayout=  findViewById(R.id.layout_check_appraise);
        contentAppraiseLayout=findViewById(R.id.layout_content_appraise);
        contentsText= (TextView) findViewById(R.id.tv_appraise_contents);
    }

    private void bindListeners() {
        // The watcher is attached before the preset text is set, so that setText is already seen
        // by it.
        contentEdit.addTextChangedListener(new AppraiseTextWatcher(this));
        // The five-star preset is one of the five phrases onClick recognises, so a later star tap
        // replaces it with that star's phrase.
        contentEdit.setText("活动好极了，下次还要邀请我朋友一起去。");
        agreeCheckBox.setOnCheckedChangeListener(new AppraiseAnonymousCheckListener(this));

        skipButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        starOne.setOnClickListener(this);
        starTwo.setOnClickListener(this);
        starThree.setOnClickListener(this);
        starFour.setOnClickListener(this);
        starFive.setOnClickListener(this);
    }

    /**
     * Built during field initialisation and handed this activity.
     */
    Handler handler = new AppraiseHandler(this);

    /**
     * 数据填充
     */
    private void fillData() {

        // A blank title leaves whatever text the layout already holds.
        if(!StringHelper.isBlankOrNull(infoTitle)){
            titleText.setText(infoTitle);
        }
        if(!StringHelper.isBlankOrNull(locationArea)){
            locationText.setText(locationArea);
            locationLayout.setVisibility(View.VISIBLE);
        }else{
            locationLayout.setVisibility(View.GONE);
        }

        // Only the end date is shown; a blank one hides the whole date row.
        if(!StringHelper.isBlankOrNull(endDate)){
            dateText.setText(endDate);
            dateLayout.setVisibility(View.VISIBLE);
        }else{
            dateLayout.setVisibility(View.GONE);
        }

        if(!StringHelper.isBlankOrNull(imageUrl)){
            categoryImage.setVisibility(View.VISIBLE);
            // Loaded with a fade, and the placeholder drawable is used while loading or on
            // failure.
            GlideLoader.loadWithFade(context,imageUrl, R.drawable.face_default_liebiao,  categoryImage);
        }else if(!StringHelper.isBlankOrNull(iconUrl)){
            categoryImage.setVisibility(View.VISIBLE);
            GlideLoader.loadWithFade(context,iconUrl, R.drawable.face_default_liebiao,  categoryImage);
        }else{
            categoryImage.setVisibility(View.GONE);
        }

        // setOnClickListener in bindListeners makes each star clickable. Because fillData runs
        // afterwards, these calls win and the stars stay inert.
        if("1".equals(mark)){ //1已评价
            starOne.setClickable(false);
            starTwo.setClickable(false);
            starThree.setClickable(false);
            starFour.setClickable(false);
            starFive.setClickable(false);
            contentEdit.setBackgroundColor(context.getResources().getColor(R.color.main_tab_bg_color));
            // Text passed in as content_text takes priority over the record's content.
            if(!StringHelper.isBlankOrNull(contentText)){
                contentsText.setText(contentText);
            }else{
                contentsText.setText(content);
            }
            contentsText.setVisibility(View.VISIBLE);
            checkAppraiseLayout.setVisibility(View.GONE);
            contentAppraiseLayout.setVisibility(View.GONE);
            skipButton.setVisibility(View.GONE);
            // The first N stars get the "down" drawable and the rest "up". For example, "3" gives
            // three down and two up. A score outside "1" to "5", such as "", leaves the
            // backgrounds untouched.
            if("1".equals(score)){
                starOne.setBackgroundResource(R.drawable.appraise_star_down);
                starTwo.setBackgroundResource(R.drawable.appraise_star_up);
                starThree.setBackgroundResource(R.drawable.appraise_star_up);
                starFour.setBackgroundResource(R.drawable.appraise_star_up);
                starFive.setBackgroundResource(R.drawable.appraise_star_up);
            }else if("2".equals(score)){
                starOne.setBackgroundResource(R.drawable.appraise_star_down);
                starTwo.setBackgroundResource(R.drawable.appraise_star_down);
                starThree.setBackgroundResource(R.drawable.appraise_star_up);
                starFour.setBackgroundResource(R.drawable.appraise_star_up);
                starFive.setBackgroundResource(R.drawable.appraise_star_up);
            }else if("3".equals(score)){
                starOne.setBackgroundResource(R.drawable.appraise_star_down);
                starTwo.setBackgroundResource(R.drawable.appraise_star_down);
                starThree.setBackgroundResource(R.drawable.appraise_star_down);
                starFour.setBackgroundResource(R.drawable.appraise_star_up);
                starFive.setBackgroundResource(R.drawable.appraise_star_up);
            }else if("4".equals(score)){
                starOne.setBackgroundResource(R.drawable.appraise_star_down);
                starTwo.setBackgroundResource(R.drawable.appraise_star_down);
                starThree.setBackgroundResource(R.drawable.appraise_star_down);
                starFour.setBackgroundResource(R.drawable.appraise_star_down);
                starFive.setBackgroundResource(R.drawable.appraise_star_up);
            }else if("5".equals(score)){
                starOne.setBackgroundResource(R.drawable.appraise_star_down);
                starTwo.setBackgroundResource(R.drawable.appraise_star_down);
                starThree.setBackgroundResource(R.drawable.appraise_star_down);
                starFour.setBackgroundResource(R.drawable.appraise_star_down);
                starFive.setBackgroundResource(R.drawable.appraise_star_down);
            }
        }
    }

    /**
     * 评价内容输入框输入监听  -有内容后提交按钮变亮
     */
    public void updateSubmitState() {
        // The button looks active only when the box holds at least one character.
        if (contentEdit.getText().length() > 0) {
            skipButton.setBackgroundResource(R.drawable.btn_title_bar_skip_new);
            skipButton.setTextColor(getResources().getColor(R.color.white_color));
        } else {
            skipButton.setTextColor(getResources().getColor(R.color.light_gray_text_color));
            skipButton.setBackgroundResource(R.drawable.title_bar_skip_down);
        }

        // Counts are in Java chars. For example, 65 chars shows 5 remaining, and 75 chars computes
        // -5, which is then shown as "0".
        int count = contentEdit.getText().length();
        int number = 70 - count;
        appraiseNumText.setText(number+ "");
        if(number<= 0){
            appraiseNumText.setText("0");
        }
        //超出后弹窗提示
        if (count > 70) {
            DialogUtils.showNoTitleLeftOneButtonDialog(this,
                    "评论最多只能输入70字，请精简文字", "确定", (View.OnClickListener) null);
        }
    }
    @Override
    public void onClick(View v) {
        // The text is captured before the switch so each star case can compare what the user had
        // before the tap.
        String preContext=contentEdit.getText().toString();
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finishAnimRightOut();
                break;
            case R.id.btn_title_bar_skip://提交
                StatisticsUtils.onEvent("parter_voucher_comment_submit");
                submit();
                break;
            case R.id.iv_appraise_one://一颗星
                score="1";
                starOne.setBackgroundResource(R.drawable.appraise_star_down);
                starTwo.setBackgroundResource(R.drawable.appraise_star_up);
                starThree.setBackgroundResource(R.drawable.appraise_star_up);
                starFour.setBackgroundResource(R.drawable.appraise_star_up);
                starFive.setBackgroundResource(R.drawable.appraise_star_up);

                // The text is replaced only when it is empty or exactly one of the five preset
                // phrases, so anything the user typed survives a star change. For example, tapping
                // one star while the box holds the five-star phrase swaps in the one-star phrase.
                if("主办方还要加油啊，有许多需要改进的地方。".equals(preContext)||"活动一般，希望下次能更好一些。".equals(preContext)||
                        "活动还不错，再接再厉，希望下次更好。".equals(preContext)||"很好的活动，推荐大家都来参加，主办方加油。".equals(preContext)||
                        "活动好极了，下次还要邀请我朋友一起去。".equals(preContext)||"".equals(preContext)){
                    contentEdit.setText("主办方还要加油啊，有许多需要改进的地方。");
                }
                break;
            case R.id.iv_appraise_two://二颗星
                score="2";
                starOne.setBackgroundResource(R.drawable.appraise_star_down);
                starTwo.setBackgroundResource(R.drawable.appraise_star_down);
                starThree.setBackgroundResource(R.drawable.appraise_star_up);
                starFour.setBackgroundResource(R.drawable.appraise_star_up);
                starFive.setBackgroundResource(R.drawable.appraise_star_up);

                if("主办方还要加油啊，有许多需要改进的地方。".equals(preContext)||"活动一般，希望下次能更好一些。".equals(preContext)||
                        "活动还不错，再接再厉，希望下次更好。".equals(preContext)||"很好的活动，推荐大家都来参加，主办方加油。".equals(preContext)||
                        "活动好极了，下次还要邀请我朋友一起去。".equals(preContext)||"".equals(preContext)){
                    // This is the two-star preset; the same five-phrase test guards each star
                    // case.
                    contentEdit.setText("活动一般，希望下次能更好一些。");
                }
                break;
            case R.id.iv_appraise_three://三颗星
                score="3";
                starOne.setBackgroundResource(R.drawable.appraise_star_down);
                starTwo.setBackgroundResource(R.drawable.appraise_star_down);
                starThree.setBackgroundResource(R.drawable.appraise_star_down);
                starFour.setBackgroundResource(R.drawable.appraise_star_up);
                starFive.setBackgroundResource(R.drawable.appraise_star_up);

                if("主办方还要加油啊，有许多需要改进的地方。".equals(preContext)||"活动一般，希望下次能更好一些。".equals(preContext)||
                        "活动还不错，再接再厉，希望下次更好。".equals(preContext)||"很好的活动，推荐大家都来参加，主办方加油。".equals(preContext)||
                        "活动好极了，下次还要邀请我朋友一起去。".equals(preContext)||"".equals(preContext)){
                    // This is the three-star preset, the middle of the five phrases.
                    contentEdit.setText("活动还不错，再接再厉，希望下次更好。");
                }
                break;
            case R.id.iv_appraise_four://四颗星
                score="4";
                starOne.setBackgroundResource(R.drawable.appraise_star_down);
                starTwo.setBackgroundResource(R.drawable.appraise_star_down);
                starThree.setBackgroundResource(R.drawable.appraise_star_down);
                starFour.setBackgroundResource(R.drawable.appraise_star_down);
                starFive.setBackgroundResource(R.drawable.appraise_star_up);

                if("主办方还要加油啊，有许多需要改进的地方。".equals(preContext)||"活动一般，希望下次能更好一些。".equals(preContext)||
                "活动还不错，再接再厉，希望下次更好。".equals(preContext)||"很好的活动，推荐大家都来参加，主办方加油。".equals(preContext)||
                        "活动好极了，下次还要邀请我朋友一起去。".equals(preContext)||"".equals(preContext)){
                    // This is the four-star preset.
                    contentEdit.setText("很好的活动，推荐大家都来参加，主办方加油。");
                }
                break;
            case R.id.iv_appraise_five://五颗星
                score="5";
                starOne.setBackgroundResource(R.drawable.appraise_star_down);
                starTwo.setBackgroundResource(R.drawable.appraise_star_down);
                starThree.setBackgroundResource(R.drawable.appraise_star_down);
                starFour.setBackgroundResource(R.drawable.appraise_star_down);
                starFive.setBackgroundResource(R.drawable.appraise_star_down);

                if("主办方还要加油啊，有许多需要改进的地方。".equals(preContext)||"活动一般，希望下次能更好一些。".equals(preContext)||
                        "活动还不错，再接再厉，希望下次更好。".equals(preContext)||"很好的活动，推荐大家都来参加，主办方加油。".equals(preContext)||
                        "活动好极了，下次还要邀请我朋友一起去。".equals(preContext)||"".equals(preContext)){
                    // This five-star preset is also the initial text from bindListeners.
                    contentEdit.setText("活动好极了，下次还要邀请我朋友一起去。");
                }
                break;
            // No listener is registered for this id in this class, so the case does nothing.
            case R.id.layout_init_net_error:
                break;
        }
    }

    /**
     * 提交评价
     */
    private void submit() {
        // The checks run in a fixed order: too long, then empty, then too short. For example, 80
        // chars gets the length dialog, 0 chars the empty dialog, and 4 chars the five-character
        // minimum dialog. Each one returns before anything is sent.
        String content=contentEdit.getText().toString();
        if (!(content.length() <= 70)) {
            DialogUtils.showNoTitleLeftOneButtonDialog(this,
                    "评论最多只能输入70字，请精简评论", "确定", (View.OnClickListener) null);
            return;
        }
        if(content.length() < 1){
            DialogUtils.showNoTitleLeftOneButtonDialog(this,
                    "评论内容不能为空，请输入你对活动的评价", "确定", (View.OnClickListener) null);
            return;
        }else if (!(content.length() > 4)) {
            DialogUtils.showNoTitleLeftOneButtonDialog(this,
                    "评论内容需输入至少5个字，好的评论能帮助改善活动质量", "确定", (View.OnClickListener) null);
            return;
        }

        //同一字母或数字连续出现5次视为无意义内容
        Pattern pattern = Pattern.compile("([0-9a-zA-Z])\\1{4}");

        Boolean tag = false;
        Matcher mat = pattern.matcher(content);
        // find() scans for the run anywhere in the text rather than requiring the whole text to
        // match.
        tag = mat.find();
        if (true == tag) {
            DialogUtils.showNoTitleLeftOneButtonDialog(this,
                    "请勿输入无意义的评论内容，好的评论能帮助改善活动质量", "确定", (View.OnClickListener) null);
            return;
        }

        // The request goes out with the current score and isAnonymous. The outcome is delivered to
        // AppraiseSubmitCallback, which holds this activity.
        AppraiseSubmitter submitter=new AppraiseSubmitter();
            submitter.submitAppraise(AppConfig.getUserId(), infoId, score, contentEdit.getText().toString(), isAnonymous, new AppraiseSubmitCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first finishes with the slide-out animation, and the event is then still
        // passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAnimRightOut();
        }
        return super.onKeyDown(keyCode, event);
    }
}
