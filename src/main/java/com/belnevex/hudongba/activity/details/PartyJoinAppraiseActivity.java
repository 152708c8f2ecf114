/*
 * Shows an event's title, place, date and picture, and lets the user rate it with one to five
 * stars and a short comment. When mark is "1", it shows a rating read-only instead. onCreate
 * builds the image options, reads the intent extras into string fields, binds the views, hooks the
 * listeners and fills the views, in that order, because each step reads what the step before it
 * set. The score string and the comment text are state shared by the star taps and by submit.
 * Submit checks the comment locally, then passes the user id, event id, score, text and anonymous
 * flag to AppraiseService with a callback.
 */
package com.belnevex.hudongba.activity.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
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

import app.api.service.AppraiseService;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.BaseDetailsActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StringUtils;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so the back area, the submit button and all five stars share one
 * onClick that switches on the view id.
 */
public class PartyJoinAppraiseActivity extends BaseDetailsActivity implements View.OnClickListener {
    /**
     * Set when the instance is constructed; used for inflating, analytics events and resource
     * colors.
     */
    private Context context = this;

    EditText commentEdit;


    /**
     * These empty defaults survive only when there is no intent. getStringExtra returns null for
     * any missing extra, so each of these fields may be null after loadIntentData.
     */
    private String infoId = "";
    private String infoType = "";
    private String infoTitle = "";
    private String locationArea = ""; //地址
    private String partyStartDate = ""; //开始时间
    private String partyEndDate = ""; //举办时间
    private String imageUrl = ""; //图片地址
    private String iconUrl = "";
    /**
     * "1" selects the read-only view and "2" asks for a rating with the score preset to 5. Any
     * other value leaves the form interactive, with the score taken from the record.
     */
    private String mark = "";


    /**
     * A JSON text of an earlier rating, whose content, isAnonymous and score keys are copied into
     * fields.
     */
    private String record = "";

    private LinearLayout backLayout;
    private TextView headerTitleText;
    private Button submitButton;
    private ScrollView scrollView;

    private LinearLayout contentLayout;
    private View rootView;
    ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageView coverImage;
    private TextView locationText;
    private TextView dateText;
    private TextView contentText;
    private TextView titleText;
    private DisplayImageOptions imageOptions;
    private View dateLayout;
    private View locationLayout;

    private ImageView star1Image;
    private ImageView star2Image;
    private ImageView star3Image;
    private ImageView star4Image;
    private ImageView star5Image;

    private View ratingLayout;
    private View scoreTipLayer;
    private CheckBox anonymousCheckBox;

    private TextView wordCountText;
    private TextView tipText;
    /**
     * Kept as the text digit "1" to "5" and sent unchanged to submitAppraise. It stays "" when
     * neither a star tap, the record nor mark sets it.
     */
    String score = "";
    /**
     * Defaults to "1" unless the record supplies isAnonymous; it is sent to the service as it
     * stands.
     */
    String anonymous = "1";

    private String content = "";
    /**
     * Preferred over the record's content when the read-only view fills its text.
     */
    private String contentText2 = "";
    private String gradeScoreHave = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same placeholder is used while loading, for an empty URI and on failure. Images are
        // cached in memory and on disk, and a corner radius of 0 gives square corners.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_party)
                .showImageForEmptyUri(R.drawable.default_party).showImageOnFail(R.drawable.default_party)
                .cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(0)).build();
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_party_join_appraise, null);
        setContentView(rootView);
        // Must run before initViews, which reads mark, score and gradeScoreHave to pick the tip
        // text and score.
        loadIntentData();
        initViews();
        bindListeners();
        refreshViews();
        // Replaces the default enter animation for this screen.
        overridePendingTransition(R.anim.right_to_left_in, R.anim.left_to_right_out);
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        if (null != intent) {
            infoId = intent.getStringExtra("infoId");
            infoType = intent.getStringExtra("infoType");
            infoTitle = intent.getStringExtra("infoTitle");
            locationArea = intent.getStringExtra("location_area");
            partyStartDate = intent.getStringExtra("party_start_date");
            partyEndDate = intent.getStringExtra("party_end_date");
            imageUrl = intent.getStringExtra("info_image_url");
            iconUrl = intent.getStringExtra("info_icon");

            mark = intent.getStringExtra("mark");
            contentText2 = intent.getStringExtra("content_text");
            gradeScoreHave = intent.getStringExtra("grade_score_have");
            record = intent.getStringExtra("record");
            // getString throws JSONException when a key is absent, so the keys after the missing
            // one are skipped. For example, a record without isAnonymous sets content but leaves
            // anonymous at "1" and score unchanged.
            if (null != record) {
                try {
                    JSONObject object = new JSONObject(record);
                    content = object.getString("content");
                    anonymous = object.getString("isAnonymous");
                    score = object.getString("score");

                } catch (JSONException e) {
                    // On a parse failure the fields keep whatever values they had before the bad
                    // key.
                    e.printStackTrace();
                }
            }

        }
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.pub_header_button_back_layout);
        backLayout.setVisibility(View.VISIBLE);
        TextView backText = (TextView) findViewById(R.id.pub_header_button_back_text);
        backText.setText(R.string.pub_header_back_text);
        submitButton = (Button) findViewById(R.id.pub_header_button_extend);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("提交");
        headerTitleText = (TextView) findViewById(R.id.pub_header_text);
        headerTitleText.setText("对活动进行评价");
        scrollView = (ScrollView) findViewById(R.id.edit_text_profile_recommend_text_scrollview);
        contentLayout = (LinearLayout) findViewById(R.id.linear_view_comment_text_parent_layout);
        commentEdit = (EditText) findViewById(R.id.edit_text_comment_text);

        dateLayout = findViewById(R.id.linear_appraise_name_date);
        locationLayout = findViewById(R.id.linear_view_join_buy_ticket_location);

        dateText = (TextView) findViewById(R.id.text_appraise_name_date);
        locationText = (TextView) findViewById(R.id.text_view_join_buy_ticket_location);
        titleText = (TextView) findViewById(R.id.text_appraise_name_title);
        coverImage = (ImageView) findViewById(R.id.image_appraise_cover_img);

        star1Image = (ImageView) findViewById(R.id.image_appraise_star_1);
        star2Image = (ImageView) findViewById(R.id.image_appraise_star_2);
        star3Image = (ImageView) findViewById(R.id.image_appraise_star_3);
        star4Image = (ImageView) findViewById(R.id.image_appraise_star_4);
        star5Image = (ImageView) findViewById(R.id.image_appraise_star_5);
        anonymousCheckBox = (CheckBox) findViewById(R.id.is_anonymous_check_box);
        wordCountText = (TextView) findViewById(R.id.text_view_profile_recommend_word_count);
        tipText = (TextView) findViewById(R.id.text_view_join_tip);
        // In read-only mode the record's score wins. Only when it is empty does the
        // grade_score_have extra supply the score shown.
        if ("1".equals(mark)) {
            tipText.setText("本次活动已结束，感谢您的评价");
            if (StringUtils.isEmpty(score)) {
                score = gradeScoreHave;
            }
        } else if ("2".equals(mark)) {
            tipText.setText("本次活动已结束，请对活动进行评价");
            // Overrides any score from the record, so it matches the five-star preset sentence
            // written in bindListeners.
            score = "5";
        }

        ratingLayout = findViewById(R.id.linear_view_appraise_star_layout);
        scoreTipLayer = findViewById(R.id.linear_view_tip_star_score);
        contentText = (TextView) findViewById(R.id.text_view_join_content);
    }

    private void bindListeners() {
        // The watcher is added before the preset text is written, so it sees that setText as a
        // text change.
        commentEdit.addTextChangedListener(new CommentTextWatcher(this));
        // This is the same sentence onClick treats as the five-star preset, so a later star tap
        // may replace it.
        commentEdit.setText("活动好极了，下次还要邀请我朋友一起去。");
        anonymousCheckBox.setOnCheckedChangeListener(new AnonymousCheckedListener(this));
        submitButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        star1Image.setOnClickListener(this);
        star2Image.setOnClickListener(this);
        star3Image.setOnClickListener(this);
        star4Image.setOnClickListener(this);
        star5Image.setOnClickListener(this);
    }

    private void refreshViews() {
        if (!StringUtils.isEmpty(infoTitle)) {
            titleText.setText(infoTitle);
        }
        if (!StringUtils.isEmpty(locationArea)) {
            locationText.setText(locationArea);
            locationLayout.setVisibility(View.VISIBLE);
        } else {
            locationLayout.setVisibility(View.GONE);
        }
        // Both dates must be present for the row to show, but only the end date is displayed.
        if (!StringUtils.isEmpty(partyStartDate) && !StringUtils.isEmpty(partyEndDate)) {
            dateText.setText(partyEndDate);
            dateLayout.setVisibility(View.VISIBLE);
        } else {
            dateLayout.setVisibility(View.GONE);
        }
        // The cover prefers the image URL, falls back to the icon URL, and hides the view when
        // both are empty.
        if (!StringUtils.isEmpty(imageUrl)) {
            coverImage.setVisibility(View.VISIBLE);
            imageLoader.displayImage(imageUrl, coverImage, imageOptions);
        } else if (!StringUtils.isEmpty(iconUrl)) {
            coverImage.setVisibility(View.VISIBLE);
            imageLoader.displayImage(iconUrl, coverImage, imageOptions);
        } else {
            coverImage.setVisibility(View.GONE);
        }
        // Read-only mode: the stars stop taking taps, the comment comes from content_text or else
        // the record, and the rating row, score tip and submit button are hidden.
        if ("1".equals(mark)) {
            star1Image.setClickable(false);
            star2Image.setClickable(false);
            star3Image.setClickable(false);
            star4Image.setClickable(false);
            star5Image.setClickable(false);
            commentEdit.setBackgroundColor(context.getResources().getColor(R.color.bg_empty));
            if (!StringUtils.isEmpty(contentText2)) {
                contentText.setText(contentText2);
            } else {
                contentText.setText(content);
            }
            contentText.setVisibility(View.VISIBLE);

            ratingLayout.setVisibility(View.GONE);
            scoreTipLayer.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);

            // A score of N gives the first N stars product_icon_star_sub and the rest
            // product_icon_star_ban. For example, "3" gives three of each in that order. Any value
            // outside "1" to "5" leaves the backgrounds as they are.
            if ("1".equals(score)) {
                star1Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star2Image.setBackgroundResource(R.drawable.product_icon_star_ban);
                star3Image.setBackgroundResource(R.drawable.product_icon_star_ban);
                star4Image.setBackgroundResource(R.drawable.product_icon_star_ban);
                star5Image.setBackgroundResource(R.drawable.product_icon_star_ban);
            } else if ("2".equals(score)) {
                star1Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star2Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star3Image.setBackgroundResource(R.drawable.product_icon_star_ban);
                star4Image.setBackgroundResource(R.drawable.product_icon_star_ban);
                star5Image.setBackgroundResource(R.drawable.product_icon_star_ban);
            } else if ("3".equals(score)) {
                star1Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star2Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star3Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star4Image.setBackgroundResource(R.drawable.product_icon_star_ban);
                star5Image.setBackgroundResource(R.drawable.product_icon_star_ban);
            } else if ("4".equals(score)) {
                star1Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star2Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star3Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star4Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star5Image.setBackgroundResource(R.drawable.product_icon_star_ban);
            } else if ("5".equals(score)) {
                star1Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star2Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star3Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star4Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star5Image.setBackgroundResource(R.drawable.product_icon_star_sub);
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Read before the switch so that the star cases can test whether the text is still a
        // preset.
        String commentContent = commentEdit.getText().toString();
        switch (view.getId()) {
            case R.id.pub_header_button_back_layout:

                this.finishWithAnim();
                break;
            case R.id.pub_header_button_extend://扩展按钮
                //发布按钮
                com.umeng.analytics.MobclickAgent.onEvent(context, "mng_join_com_suc");
                submitComment();

                break;

            case R.id.image_appraise_star_1:
                score = "1";
                star1Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star2Image.setBackgroundResource(R.drawable.product_icon_star_ban);
                star3Image.setBackgroundResource(R.drawable.product_icon_star_ban);
                star4Image.setBackgroundResource(R.drawable.product_icon_star_ban);
                star5Image.setBackgroundResource(R.drawable.product_icon_star_ban);
                // The user's own text is kept. Only an empty box or one of the five preset
                // sentences is swapped for this star's preset. For example, with the five-star
                // default in the box, tapping star 1 writes the one-star sentence.
                if (!"主办方还要加油啊，有许多需要改进的地方。".equals(commentContent) && !"活动一般，希望下次能更好一些。".equals(commentContent) && !"活动还不错，再接再厉，希望下次更好。".equals(commentContent) && !"很好的活动，推荐大家都来参加，主办方加油。".equals(commentContent) && !"活动好极了，下次还要邀请我朋友一起去。".equals(commentContent) && !"".equals(commentContent)) {
                } else {
                    commentEdit.setText("主办方还要加油啊，有许多需要改进的地方。");
                }
                break;
            case R.id.image_appraise_star_2:
                // Each star case repeats the same pattern: set the score, light that many stars,
                // and swap a preset text for this star's sentence.
                score = "2";
                star1Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star2Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star3Image.setBackgroundResource(R.drawable.product_icon_star_ban);
                star4Image.setBackgroundResource(R.drawable.product_icon_star_ban);
                star5Image.setBackgroundResource(R.drawable.product_icon_star_ban);
                if (!"主办方还要加油啊，有许多需要改进的地方。".equals(commentContent) && !"活动一般，希望下次能更好一些。".equals(commentContent) && !"活动还不错，再接再厉，希望下次更好。".equals(commentContent) && !"很好的活动，推荐大家都来参加，主办方加油。".equals(commentContent) && !"活动好极了，下次还要邀请我朋友一起去。".equals(commentContent) && !"".equals(commentContent)) {
                } else {
                    commentEdit.setText("活动一般，希望下次能更好一些。");
                }
                break;
            case R.id.image_appraise_star_3:
                score = "3";
                star1Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star2Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star3Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star4Image.setBackgroundResource(R.drawable.product_icon_star_ban);
                star5Image.setBackgroundResource(R.drawable.product_icon_star_ban);
                if (!"主办方还要加油啊，有许多需要改进的地方。".equals(commentContent) && !"活动一般，希望下次能更好一些。".equals(commentContent) && !"活动还不错，再接再厉，希望下次更好。".equals(commentContent) && !"很好的活动，推荐大家都来参加，主办方加油。".equals(commentContent) && !"活动好极了，下次还要邀请我朋友一起去。".equals(commentContent) && !"".equals(commentContent)) {
                } else {
                    commentEdit.setText("活动还不错，再接再厉，希望下次更好。");
                }
                break;
            case R.id.image_appraise_star_4:
                score = "4";
                star1Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star2Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star3Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star4Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star5Image.setBackgroundResource(R.drawable.product_icon_star_ban);
                if (!"主办方还要加油啊，有许多需要改进的地方。".equals(commentContent) && !"活动一般，希望下次能更好一些。".equals(commentContent) && !"活动还不错，再接再厉，希望下次更好。".equals(commentContent) && !"很好的活动，推荐大家都来参加，主办方加油。".equals(commentContent) && !"活动好极了，下次还要邀请我朋友一起去。".equals(commentContent) && !"".equals(commentContent)) {
                } else {
                    commentEdit.setText("很好的活动，推荐大家都来参加，主办方加油。");
                }
                break;
            case R.id.image_appraise_star_5:
                score = "5";
                star1Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star2Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star3Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star4Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                star5Image.setBackgroundResource(R.drawable.product_icon_star_sub);
                if (!"主办方还要加油啊，有许多需要改进的地方。".equals(commentContent) && !"活动一般，希望下次能更好一些。".equals(commentContent) && !"活动还不错，再接再厉，希望下次更好。".equals(commentContent) && !"很好的活动，推荐大家都来参加，主办方加油。".equals(commentContent) && !"活动好极了，下次还要邀请我朋友一起去。".equals(commentContent) && !"".equals(commentContent)) {
                } else {
                    commentEdit.setText("活动好极了，下次还要邀请我朋友一起去。");
                }
                break;

            default:
                break;
        }
    }

    private void submitComment() {
        // This local variable hides the field of the same name that was parsed from the record.
        final String content = commentEdit.getText().toString();
        // The checks run in order: more than 70 characters, empty, fewer than 5, then repeated
        // characters. Length counts UTF-16 units, so 70 Chinese characters pass and 71 are
        // rejected.
        if (content.length() > 70) {
            DialogUtils.showNoTitleOneButtonDialog((Context) this, (CharSequence) "评论最多只能输入70字，请精简评论", "确定", Gravity.CENTER, (View.OnClickListener) null);
        } else if (content.length() < 1) {
            DialogUtils.showNoTitleOneButtonDialog((Context) this, (CharSequence) "评论内容不能为空，请输入您对活动的评价", "确定", Gravity.CENTER, (View.OnClickListener) null);
        } else if (content.length() < 5) {
            DialogUtils.showNoTitleOneButtonDialog((Context) this, (CharSequence) "评论内容需输入至少5个字，好的评论能帮助改善活动质量", "确定", Gravity.CENTER, (View.OnClickListener) null);
        } else {

            //正则判断同一字母或数字连续出现5次及以上
            Pattern p = Pattern.compile("([0-9a-zA-Z])\\1{4}");
            // The pattern is a letter or digit followed by four more copies of itself, and find()
            // looks anywhere in the text. So "good 11111" is rejected, while "1111" passes, and so
            // do five identical Chinese characters, since the class holds only ASCII letters and
            // digits.
            Boolean m = false;
            m = p.matcher(content).find();
            if (true == m) {
                DialogUtils.showNoTitleOneButtonDialog((Context) this, (CharSequence) "请勿输入无意义的评论内容，好的评论能帮助改善活动质量",
                        "确定", Gravity.CENTER, (View.OnClickListener) null);
            } else {
                // A new service is built for each submission. The text is read again from the box
                // and is the same as the checked content. The result goes to an AppraiseCallback
                // built with this activity.
                AppraiseService service = new AppraiseService();
                service.submitAppraise(AppConfig.getUserId(), infoId, score,
                        commentEdit.getText().toString(), anonymous,
                        new AppraiseCallback(this));
            }


        }
    }

    public void updateWordCount() {

        // Any text at all gives the active orange button; an empty box restores the inactive
        // background and text color.
        if (commentEdit.getText().length() > 0) {
            submitButton.setBackgroundResource(R.drawable.orange_btn_selector);
            submitButton.setTextColor(getResources().getColor(R.color.font_white));
        } else {
            submitButton.setTextColor(getResources().getColor(
                    R.color.font_inactive_inverse));
            submitButton
                    .setBackgroundResource(R.drawable.bg_btn_expand_inactive);
        }
        int validContentLength = commentEdit.getText().length();
        // The remaining count is 70 minus the length, shown no lower than 0. For example, a length
        // of 75 gives -5, which is displayed as "0" and also raises the too-long dialog below.
        int remainderCount = 70 - validContentLength;
        wordCountText.setText(remainderCount + "");
        if (remainderCount <= 0) {
            wordCountText.setText("0");
        }
        // Shown on every update while the text stays over 70, not only once when the limit is
        // first crossed.
        if (validContentLength > 70) {
            DialogUtils.showNoTitleOneButtonDialog((Context) PartyJoinAppraiseActivity.this, (CharSequence) "评论最多只能输入70字，请精简文字", "确定", Gravity.CENTER, (View.OnClickListener) null);

        }
    }

    //捕获回退按钮事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key calls closeWithAnim, while the header back area calls
        // finishWithAnim. The key event is then still handed to the superclass, whose result is
        // returned.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                closeWithAnim();
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Constructed with this activity when the instance is created, before onCreate runs.
     */
    Handler handler4 = new ActivityHandler(this);

}
