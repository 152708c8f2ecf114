/*
 * Screen that lists the comments on one item and lets the user write a new comment or reply to an
 * existing one. The item's id, type, comment count and a statistics URL arrive as intent extras;
 * the list is loaded through CommentListApi once the views exist, and a comment is posted through
 * SendDiscussService after checks on network, blank text and length. The comment being replied to
 * travels as the EditText's tag, set by showReplyInput and read back by sendComment to fill the
 * reply ids. Listener and handler classes receive the activity and call back into its
 * package-private members.
 */
package com.belnevex.hudongba.activity.details;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.CommentListApi;
import app.api.service.SendDiscussService;
import app.api.service.result.entity.ResultCommentEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.BaseActivity;
import com.belnevex.hudongba.adapter.CommentListAdapter;
import com.belnevex.hudongba.cache.CommentStore;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.NetworkUtils;
import com.belnevex.hudongba.view.ResizeLayout;
import com.belnevex.hudongba.view.UpDownListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommentActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_listview);

        // Extras must be read first: setupList starts loading with infoId and infoType, and it
        // needs the views found in initViews.
        readIntentExtras();

        initViews();

        setupList();

        overridePendingTransition(R.anim.push_bottom_in, R.anim.fade_in);
    }

    /**
     * When there is no intent, commentCount keeps its "0" default; otherwise every field takes the
     * extra's value, which is null if that extra is absent.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            infoId = intent.getStringExtra("id");
            infoType = intent.getStringExtra("infoType");
            commentCount = intent.getStringExtra("counts");
            url = getIntent().getStringExtra("url");
        }
    }

    private void initViews() {

        TextView callName = (TextView) findViewById(R.id.tv_title);
        callName.setText(R.string.comment);

        LinearLayout leftBack = (LinearLayout) findViewById(R.id.ll_back);
        leftBack.setVisibility(View.VISIBLE);

        TextView backText = (TextView) findViewById(R.id.tv_left);
        backText.setText(R.string.title);

        Button rightAction = (Button) findViewById(R.id.btn_right);
        rightAction.setVisibility(View.VISIBLE);
        rightAction.setText(R.string.statistics);

        commentLoading = (LinearLayout) findViewById(R.id.ll_loading);
        commentList = (UpDownListView) findViewById(R.id.comment_list);

        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        footerLayout = (RelativeLayout) findViewById(R.id.rl_footer);

        ImageView loadingImage = (ImageView) findViewById(R.id.activityloading);
        // The loading image in the layout must hold an AnimationDrawable, or this cast throws
        // ClassCastException; the spinner starts at once.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage
                .getDrawable();
        animationDrawable.start();

        commentBox = (ResizeLayout) findViewById(R.id.comment_box);
        editCommentContent = (EditText) findViewById(R.id.comment_content);
        btnSubmitComment = (Button) findViewById(R.id.submit);

        // Every click on these four views ends up in onClick, which tells them apart by id.
        footerLayout.setOnClickListener(this);
        leftBack.setOnClickListener(this);
        rightAction.setOnClickListener(this);
        btnSubmitComment.setOnClickListener(this);
    }

    private void setupList() {
        // CommentStore supplies the starting text for the input box in showReplyInput.
        formatter = new CommentStore(this);
        adapter = new CommentListAdapter(this);
        adapter.setComments(commentEntities);
        commentList.setBaseAdapter(adapter);
        // Listeners are attached before the first load is started.
        setListeners();
        loadComments();
    }

    private void loadComments() {
        // Loads comments for the current user on this item; CommentLoadListener gets the activity
        // to deliver the result.
        new CommentListApi().loadCommentList(AppConfig.getUserId(), infoId, infoType,
                new CommentLoadListener(this));
    }

    private void sendComment() {
        // With no network a toast is shown and the typed text is kept.
        if (!NetworkUtils.isNetworkConnected(this)) {
            showToast(R.string.check_network, 0);
        } else {
            String commentContent = editCommentContent.getText().toString()
                    .trim();
            // Whitespace-only input is cleared instead of sent.
            if ("".equals(commentContent) || NetworkUtils.isBlank(commentContent)) {
                editCommentContent.setText("");
            } else {
                // The limit counts bytes as measured by getByteLength, not characters; above 200 a
                // toast is shown and nothing is sent.
                int commentSize = getByteLength(commentContent);
                if (commentSize > 200) {
                    showToast(R.string.comment_length_limit, 0);
                } else {
                    String replyedUserId = "";
                    String replyedCommentId = "";
                    // A non-null tag is the comment being replied to; with no tag both reply ids
                    // stay empty and a top-level comment is posted.
                    Object tag = editCommentContent.getTag();
                    if (null != tag) {
                        ResultCommentEntity repliedComment = (ResultCommentEntity) tag;
                        replyedUserId = repliedComment.postUserId;
                        replyedCommentId = repliedComment.pId;
                    }
                    // Emoji are mapped to their text form before sending.
                    postComment(replaceEmoji(commentContent), replyedUserId,
                            replyedCommentId);
                }
            }
        }
    }

    private void postComment(String content, String replyUserId,
                             String replyCommentId) {
        // The input box and keyboard are hidden before the request is made, whatever its outcome;
        // CommentPostListener gets the replied user id.
        hideReplyInput();

        new SendDiscussService().requestSendDiscuss(AppConfig.getUserId(), infoId,
                infoType, content, replyUserId, "1", replyCommentId,
                new CommentPostListener(this, replyUserId));
    }

    /**
     * Looks up each UTF-16 char on its own in the emoji text map: a char with an entry is replaced
     * by that text, any other char is copied as is, so "ab" with no entries returns "ab".
     */
    private String replaceEmoji(String message) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < message.length(); i++) {
            String emojo = String.valueOf(message.charAt(i));
            String replaceEmoji = AppConfig.getEmojiTextMap().get(emojo);
            if (replaceEmoji != null) {
                sb.append(replaceEmoji);
            } else {
                sb.append(emojo);
            }
        }
        return sb.toString();
    }

    // 回复某人评论
    void showReplyInput(ResultCommentEntity commentEntity) { // 评论区
        commentBox.setVisibility(View.VISIBLE);
        editCommentContent.requestFocus();
        editCommentContent.setSelection(editCommentContent.getText().length());
        if (null != commentEntity) {
            editCommentContent.setHint("回复" + commentEntity.postUserName + "：");
        } else {
            editCommentContent.setHint("评论：");
        }
        // The tag is always overwritten, so opening a plain comment after a reply clears the
        // earlier reply target.
        editCommentContent.setTag(commentEntity);
        showKeyboard(editCommentContent);

        String replyedUserId = "";
        if (null != commentEntity) {
            replyedUserId = commentEntity.postUserId;
        }
        String replyhead = "";
        // The box text comes from CommentStore, looked up by item id, type and the replied user id
        // (empty for a top-level comment), and is shown with setTextWithEmoji.
        replyhead = formatter.getComment(infoId, infoType, replyhead,
                replyedUserId);
        setTextWithEmoji(editCommentContent, replyhead);

    }

    private void setListeners() {

        // The box and list each get a listener object that holds the activity and calls back into
        // it.
        commentBox.setOnTouchListener(new CommentBoxTouchListener(this));

        commentList.setOnItemClickListener(new CommentItemClickListener(this));

        commentBox.setOnResizeListener(new CommentBoxResizeListener(this));

        editCommentContent.addTextChangedListener(new CommentTextWatcher(this));

        editCommentContent.setOnFocusChangeListener(new CommentFocusListener(this));

    }

    /**
     * Called by CommentTextWatcher so the send button follows whether the box has non-blank text.
     */
    final void enableSend() {
        btnSubmitComment.setEnabled(true);
    }

    final void disableSend() {
        btnSubmitComment.setEnabled(false);
    }

    protected void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) CommentActivity.this
                .getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    protected void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) CommentActivity.this
                .getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Used before each post so the keyboard and box close together.
     */
    final void hideReplyInput() {
        hideKeyboard(editCommentContent);
        commentBox.setVisibility(View.GONE);
    }

    protected void finishWithAnimation() {
        finish();
        overridePendingTransition(R.anim.push_bottom_out, R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Back and the hardware back key both leave with the bottom-out animation.
            case R.id.ll_back: // 返回
                this.finishWithAnimation();
                break;
            case R.id.btn_right: // 统计
                // Opens the statistics page for the URL passed in the "url" extra.
                intent = new Intent(CommentActivity.this, WebDetailsActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.rl_footer: // 写评论
                // The footer opens the input for a top-level comment.
                showReplyInput(null);
                break;
            case R.id.submit:
                sendComment();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finishWithAnimation();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the read-state broadcast with both counts equal to the comment count passed in, so
     * commentCount must hold a decimal integer string or Integer.valueOf throws
     * NumberFormatException.
     */
    protected void initSessionAndShare() {

        Intent intent = new Intent(
                "com.belnevex.hudongba.info.readed");
        intent.putExtra("id", infoId);
        intent.putExtra("infoType", infoType);
        intent.putExtra("type", "join");
        intent.putExtra("originalCount", Integer.valueOf(commentCount).intValue());
        intent.putExtra("currentCount", Integer.valueOf(commentCount).intValue());

        sendBroadcast(intent);

    }

    private ResizeLayout commentBox;
    EditText editCommentContent;
    Button btnSubmitComment;

    RelativeLayout headerLayout;
    RelativeLayout footerLayout;
    private UpDownListView commentList;
    CommentStore formatter;
    CommentListAdapter adapter;
    LinearLayout commentLoading;
    String infoId;
    String infoType;
    private String url;

    /**
     * Default used only when the activity starts with no intent.
     */
    private String commentCount = "0";

    protected final int requestCode = 40027;


    protected Map emojiMap = new LinkedHashMap();

    List commentEntities = new ArrayList();

    /**
     * Built during field initialisation, so bound to the looper of the thread creating the
     * activity; CommentHandler gets the activity to act on it.
     */
    Handler handler = new CommentHandler(this);

    /**
     * 评论输入框：有非空白内容时才能发送
     */
    static class CommentTextWatcher implements TextWatcher {
        final CommentActivity activity;

        CommentTextWatcher(CommentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming means text that is only spaces still leaves the send button disabled.
            if (s.toString().trim().length() > 0) {
                activity.enableSend();
            } else {
                activity.disableSend();
            }
        }
    }
}
