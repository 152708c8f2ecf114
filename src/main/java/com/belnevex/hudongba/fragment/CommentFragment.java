/*
 * Shows a paged list of comments for the item named by the "id" and "infoType" arguments. It also
 * offers a bottom input area for posting a comment or a reply, and deletion by long press. The
 * first page comes from requestComments, pull-down runs refreshComments, and reaching the list end
 * runs loadMoreComments; all three share commentList, pageIndex, hasMoreFlag and commentCount.
 * Sending goes sendComment, then replaceEmoji, then postComment, with the reply target carried in
 * the EditText's tag set by replyToComment. Drafts are saved to CommentCacheDao when focus is lost
 * and restored in replyToComment. initViews must run before initList, because initList wires
 * listeners onto the views it finds.
 */
package com.belnevex.hudongba.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.CommentListService;
import app.api.service.DeleteCommentService;
import app.api.service.SendCommentService;
import app.api.service.callback.CommentListCallback;
import app.api.service.callback.DeleteCommentCallback;
import app.api.service.callback.SendCommentCallback;
import app.api.service.result.entity.ResultCommentEntity;
import app.api.service.result.entity.ResultDeleteCommentEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.details.OnShareClickListener;
import com.belnevex.hudongba.adapter.CommentListAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.dao.CommentCacheDao;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.view.ViewClickCallback;
import com.belnevex.hudongba.view.DelAllPopup;
import com.belnevex.hudongba.view.ResizeLayout;
import com.belnevex.hudongba.view.UpDownListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评论fragment
 * 
 */
public class CommentFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Inflated layout; it is also the anchor view for the delete popup.
	 */
	private View rootView;
	/** 评论列表 */
	private UpDownListView commentListView;
	/** 输入区 */
	private ResizeLayout resizeLayout;
	/**
	 * Its tag holds the ResultCommentEntity being replied to, or null for a direct comment;
	 * sendComment and the focus listener both read it.
	 */
	private EditText commentEditText;
	private Button sendButton;

	private CommentListAdapter commentAdapter;
	
	private RelativeLayout loadingLayout;
	private LinearLayout reviewContentLayout;
	private TextView totalCountText;
	
	private RelativeLayout netErrorLayout;

	private TextView emptyText;
	private RelativeLayout emptyLayout;

	private CommentCacheDao commentCacheDao;
	
	private DelAllPopup deletePopWindow;
	
	/**
	 * Read from the arguments in onCreateView and again in loadComments; every request and draft
	 * key uses these two values.
	 */
	private String infoId;
	private String infoType;
	/**
	 * Next page number for loadMoreComments; set to 2 after a first page whose hasMore is "1",
	 * then advanced by one per further page.
	 */
	private int pageIndex;
	/**
	 * Taken from the "position" argument, defaulting to 4; only the value 2 makes initList load
	 * comments at once.
	 */
	private int pageMode;
	/**
	 * Server flag, "1" or "0"; on "0" loadMoreComments stops without a request, while the initial
	 * null lets a request go out.
	 */
	private String hasMoreFlag;

	/**
	 * Handed to the adapter in initList; every change to it here is followed by
	 * notifyDataSetChanged.
	 */
	private List<ResultCommentEntity> commentList = new ArrayList<>();
	//分享按钮
	private Button shareButton;
	//接收分享监听器
	private OnShareClickListener shareListener;
	
	//评论总数
	protected String commentCount = "0";

	/**
	 * Set true in onStart of list requests and false in each outcome; only loadComments checks it,
	 * to avoid starting a second first-page load.
	 */
	private boolean isLoading = false;
	
	/**
	 * Handled by messageHandler to reopen the keyboard; it only needs to differ from msgInitData.
	 */
	protected final int msgRefreshInput = 40028;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Because fields survive a configuration change, commentList keeps its contents and
		// loadComments then only restores the views instead of refetching.
		setRetainInstance(true);//当系统配置发生改变时，保持Fragment的实例不被销毁
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			infoId = bundle.getString("id");
			infoType = bundle.getString("infoType");
			// A missing "position" yields 4, so the fragment waits for an outside loadComments
			// call.
			pageMode = bundle.getInt("position",4);
		}
		rootView = inflater.inflate(R.layout.fragment_comment, null);
		// initViews fills the view fields that initList and bindListeners use, so this order is
		// required.
		initViews(rootView);

		initList();
		getChildFragmentManager();
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, so the analytics library can
		// time the visit.
		MobclickAgent.onPageStart("管理-评价活动页");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("管理-评价活动页");
	}

	private void initViews(View rootView) {
		reviewContentLayout = (LinearLayout) rootView.findViewById(R.id.layout_comment_review_content);
		totalCountText = (TextView) rootView.findViewById(R.id.tv_comment_total_count);
		commentListView = (UpDownListView) rootView.findViewById(R.id.lv_updownlistview);
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.layout_details_loading);
		netErrorLayout = (RelativeLayout) rootView.findViewById(R.id.layout_init_net_error);

		ImageView 			loadingImage = (ImageView) rootView.findViewById(R.id.pb_vote_details_loading);
		// The cast requires the image's drawable to be an AnimationDrawable; the animation is
		// started once and runs while the loading layout is shown.
		AnimationDrawable 	loadingAnimDrawable = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimDrawable.start();

		resizeLayout = (ResizeLayout) rootView.findViewById(R.id.layout_details_comment);
		commentEditText = (EditText) rootView.findViewById(R.id.et_comment_rich_text_text);
		sendButton = (Button) rootView.findViewById(R.id.btn_comment_send_text);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.layout_init_data_empty);

		netErrorLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		
		emptyText = (TextView) rootView.findViewById(R.id.tv_init_data_empty);
		emptyText.setText("还没有人评论\n分享至QQ、微信、微博获得更多传播");
		//分享按钮
		shareButton = (Button) rootView.findViewById(R.id.btn_details_share);
		shareButton.setOnClickListener(this);

	}
	
	/**
	 * 初始化加载评论
	 */
	public void loadComments() {
		// With comments already held there is no request; the else branch just shows the stored
		// count and list.
		if(commentList.size() == 0) {
			Bundle bundle = getArguments();
			if (bundle != null) {
				infoId = bundle.getString("id");
				infoType = bundle.getString("infoType");
			}
			if(!isLoading){
				// getActivity is used next, so a detached fragment returns early.
				if (!isAdded()) {
					return;
				}
				// When offline, the loading layout is shown and requestComments is retried after
				// 2000 ms through msgInitData, without a second network check.
				if(!CommonUtils.isNetworkAvailable(getActivity())){
					loadingLayout.setVisibility(View.VISIBLE);
					netErrorLayout.setVisibility(View.GONE);
					messageHandler.sendEmptyMessageDelayed(msgInitData, 2000);
				}else{
					requestComments();
				}
			}
		} else {
			totalCountText.setText(commentCount);
			reviewContentLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			netErrorLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 初始化DateList
	 */
	private void initList() {
		if (!isAdded()) {
			return;
		}
		commentAdapter = new CommentListAdapter(getActivity());
		commentAdapter.setComments(commentList);
		commentListView.setBaseAdapter(commentAdapter);

		commentCacheDao = new CommentCacheDao(getActivity());

		// 设置下拉刷新监听器
		commentListView.setPullListener(new UpDownListView.RefreshListener() {
					@Override
					public void onRefresh() {
						refreshComments();
					}
				});

		// 设置加载更多监听器
		commentListView.setLoadMoreListener(new UpDownListView.LoadMoreListener() {
					@Override
					public void onRefresh() {
						loadMoreComments();
					}
				});
		
		// 绑定事件监听
		bindListeners();
		// Any other pageMode leaves loading to an outside call of the public loadComments.
		if(pageMode == 2) {
			loadComments();
		}
	}

	/**
	 * 处理点击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_init_net_error:
			if (!isAdded()) {
				return;
			}
			// Same retry logic as loadComments, but without the isLoading or list-size checks.
			if(!CommonUtils.isNetworkAvailable(getActivity())){
				loadingLayout.setVisibility(View.VISIBLE);
				netErrorLayout.setVisibility(View.GONE);
				messageHandler.sendEmptyMessageDelayed(msgInitData, 2000);
			}else{
				requestComments();
			}
			break;
		case R.id.btn_comment_send_text:
			sendComment();
			break;
		case R.id.btn_details_share:
			if (shareListener != null) {
				shareListener.onShareClick();
			}
			break;
		default:
			break;
		}
	}
	//接收分享接口监听器
	public void setShareListener(OnShareClickListener listener) {
		this.shareListener = listener;
	}
	/**
	 * 初次加载评论
	 */
	private void requestComments() {
		CommentListService api = new CommentListService();
		// Always requests page "1" with a page size of "20"; pageIndex is only set afterwards.
		api.request(UserUtils.getUserId(), infoId, infoType, "1", "20",new CommentListCallback() {
			
			@Override
			public void onSuccess(List<ResultCommentEntity> comments, String hasMore,String count, String joinFlag, String priseFlag,String commentFlag) {
				isLoading = false;
				commentCount = count;
				totalCountText.setText(commentCount);
				hasMoreFlag = hasMore;
				// An empty page keeps the old commentList in memory and switches to the empty
				// layout.
				if (comments.size() > 0) {
					commentList.clear();
					commentList.addAll(comments);
					commentListView.collapseHeader();
					reviewContentLayout.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
				}else{
					reviewContentLayout.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
				}
				// Only "1" sets pageIndex; any other value leaves it unchanged, and
				// loadMoreComments returns early when the flag is "0".
				if ("1".equals(hasMore)) {
					pageIndex = 2;
				}
				
				sendDetailsCountBroadcast(joinFlag,priseFlag,commentFlag);
				
				commentAdapter.notifyDataSetChanged();
				if("0".equals(hasMore)){
					commentListView.showFooterFinished();
				}
				loadingLayout.setVisibility(View.GONE);
				netErrorLayout.setVisibility(View.GONE);
			}

			@Override
			public void onNetworkError(String message) {
				isLoading = false;
				loadingLayout.setVisibility(View.GONE);
				netErrorLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onError(ResultErrorEntity res) {
				isLoading = false;
				reviewContentLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				netErrorLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);

				// 判断登录是否过期
				DialogUtils.showErrorHintNew(getActivity(),res, "我知道了");
				// These error codes route to passwordError after the hint dialog is shown.
				if ("10006".equals(res.errorCode) || "10007".equals(res.errorCode) || "10008".equals(res.errorCode) || "10010".equals(res.errorCode)) {
					passwordError();
				}
			}
			
			@Override
			public void onStart() {
				isLoading = true;
				loadingLayout.setVisibility(View.VISIBLE);
				netErrorLayout.setVisibility(View.GONE);
			}
		});
	}

	//发送需要刷新的数据到广播
	private void sendDetailsCountBroadcast(String joinFlag,String priseFlag,String commentFlag) {
		// The three flags from the list response are forwarded unchanged under the "joinRed",
		// "priseRed" and "commentRed" keys.
		Intent intent = new Intent("com.belnevex.hudongba.receive_details_count");
		intent.putExtra("joinRed", joinFlag);
		intent.putExtra("priseRed", priseFlag);
		intent.putExtra("commentRed", commentFlag);

		// The callback can arrive after the fragment is detached, when getActivity would be null.
		if(isAdded()){
			getActivity().sendBroadcast(intent);
		}
	}


	/**
	 * 下拉刷新评论
	 */
	protected void refreshComments() {
		// Reset before the request so that a failed refresh leaves paging at page 1.
		pageIndex = 1;
		CommentListService api = new CommentListService();
		api.request(UserUtils.getUserId(), infoId, infoType, "1", "20", new CommentListCallback() {
			
			@Override
			public void onSuccess(List<ResultCommentEntity> comments, String hasMore,String totalCount, String joinFlag, String priseFlag,String commentFlag) {
				isLoading = false;
				hasMoreFlag = hasMore;
				
				commentCount = totalCount;
				totalCountText.setText(commentCount);
				
				// Unlike requestComments, an empty result keeps the current list and does not
				// touch the empty or loading layouts.
				if (comments.size() > 0) {
					commentList.clear();
					commentList.addAll(comments);
				}
				if ("1".equals(hasMore)) {
					// For example, hasMore "1" sets 2, so the next scroll requests page 2;
					// otherwise pageIndex returns to 1.
					pageIndex = 2;//刷新后下一页加载第二页
				}else{
					pageIndex = 1;
				}
				commentAdapter.notifyDataSetChanged();
				commentListView.collapseHeader();
				
				if("0".equals(hasMore)){
					commentListView.showFooterFinished();
				}
				
				sendDetailsCountBroadcast(joinFlag,priseFlag,commentFlag);
				
	
			}

			@Override
			public void onError(ResultErrorEntity res) {
				isLoading = false;
				
				commentListView.collapseHeader();
				// 判断登录是否过期
				DialogUtils.showErrorHintNew(getActivity(),res, "我知道了");
				if("10006".equals(res.errorCode) || "10007".equals(res.errorCode) || "10008".equals(res.errorCode) || "10010".equals(res.errorCode)){
					passwordError();
				}
				
			}

			@Override
			public void onNetworkError(String message) {
				isLoading = false;
				commentListView.collapseHeader();
			}


			@Override
			public void onStart() {
				isLoading = true;
			}
		});
	}
	
	/**
	 * 加载更多评论
	 */
	protected void loadMoreComments() {
		// resetFooter clears the loading footer before it is marked finished, so the spinner does
		// not stay visible.
		if("0".equals(hasMoreFlag)){
			commentListView.resetFooter();
			commentListView.showFooterFinished();
			return;
		}
		CommentListService api = new CommentListService();
		// pageIndex is sent as a string; after a first load with more pages this is "2", and a
		// successful page with more makes it 3.
		api.request(UserUtils.getUserId(), infoId, infoType, "" + pageIndex, "20", new CommentListCallback() {

			@Override
			public void onSuccess(List<ResultCommentEntity> results, String hasMore,String count, String joinFlag, String priseFlag,String commentFlag) {
				isLoading = false;
				hasMoreFlag = hasMore;
				if (results.size() > 0) {
					// 去除已在列表中的评论
					HashMap<String, String> map = new HashMap<String, String>();
					for (ResultCommentEntity c : commentList) {
						map.put(c.id,c.id);
					}
					for(int i=0;i<results.size();i++){
						if (map.get(results.get(i).id) != null) {
							// Removing shifts later items left, so i is stepped back to revisit
							// the same index; for ids [a,b,c] with b already held, b goes at i=1
							// and c is checked next at i=1.
							results.remove(i);
							i--;
						}
					}

					commentList.addAll(results);
					commentAdapter.notifyDataSetChanged();
				}
				if("0".equals(hasMoreFlag)){
					commentListView.showFooterFinished();
				}
				
				// pageIndex advances only when more pages exist; on errors it stays put, so the
				// next scroll retries the same page.
				if ("1".equals(hasMore)) {
					pageIndex++;
				}
				commentListView.resetFooter();
			}

			@Override
			public void onNetworkError(String message) {
				isLoading = false;
				commentListView.resetFooter();
			}

			@Override
			public void onError(ResultErrorEntity res) {
				isLoading = false;
				commentListView.resetFooter();

				// 判断登录是否过期
				DialogUtils.showErrorHintNew(getActivity(),res, "我知道了");
				if("10006".equals(res.errorCode) || "10007".equals(res.errorCode) || "10008".equals(res.errorCode) || "10010".equals(res.errorCode)){
					passwordError();
				}
			}

			@Override
			public void onStart() {
				isLoading = true;
			}

		});
	}

	/**
	 * 评论发送核心方法
	 */
	private void sendComment() {
		// Checks run in this order: attached, network available, non-blank text, and at most 200
		// by getStringLength.
		if (!isAdded()) {
			return;
		}
		if(!CommonUtils.isNetworkAvailable(getActivity())){
			showToast(R.string.send_error_later, 0);
			return;
		}

		String content = commentEditText.getText().toString().trim();

		// Blank or empty-looking input clears the field and sends nothing.
		if ("".equals(content) || CommonUtils.isEmptyText(content)) {
			commentEditText.setText("");
			return;
		}
		if(getStringLength(content)>200){
			showToast(R.string.comment_too_long, 0);
			return;
		}
		
		String userId = "";
		String commentId = "";
		// A tag set by replyToComment turns the send into a reply, passing the post user's id and
		// the comment's pId.
		Object tag = commentEditText.getTag();
		if (tag != null) {
			ResultCommentEntity replyInfo = (ResultCommentEntity) tag;
			userId = replyInfo.postUserId;
			commentId = replyInfo.pId;
		}
		// Emoji characters are mapped to text before posting.
		postComment(replaceEmoji(content), userId, commentId);

	}

	/**
	* 替换表情字符串为可用文本
	*/
	private String replaceEmoji(String str) {
		StringBuilder stringBuilder = new StringBuilder();
		// Each key is a single UTF-16 char from charAt; a char with no entry in the emoji map is
		// copied unchanged.
		for(int i = 0; i < str.length(); i++) {
			String key = String.valueOf(str.charAt(i));
			String receive = UserUtils.getEmojiTextMap().get(key);
			if (receive != null) {
				stringBuilder.append(receive);
			} else {
				stringBuilder.append(key);
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * 发送评论请求
	 * @param content 评论内容
	 * @param userId 回复人id,为空时,是直接评论;不为空时,是回复某人;
	 * @param commentId 评论id;
	 */
	private void postComment(String content, final String userId, String commentId) {

		// The keyboard and input area are hidden before the request starts, whatever the outcome.
		hideInput();
		SendCommentService api = new SendCommentService();
		api.request(UserUtils.getUserId(), infoId,infoType, content, userId, commentId, new SendCommentCallback() {

			@Override
			public void onSuccess(ResultCommentEntity result) {
				dismissLoadingDialog();
				
				// The count is raised locally instead of refetched; for example "12" becomes "13".
				commentCount = ""+(Integer.valueOf(commentCount)+1);
				totalCountText.setText(commentCount);
				
				// 内存操作（成功之后的操作）
				// 更新list数据源
				commentList.add(0, result);
				reviewContentLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				commentAdapter.notifyDataSetChanged();
				commentListView.setSelection(0);

				// 清空草稿
				commentCacheDao.deleteComment(infoId, infoType, "", userId);

			}

			@Override
			public void onNetworkError(String message) {
				dismissLoadingDialog();
				showToast(R.string.send_error_later, 0);
			}

			@Override
			public void onError(ResultErrorEntity res) {
				dismissLoadingDialog();
				showToast(res.errorContext, 0);
				// Here 11003, 11004, 11005 and 10010 go to passwordError, and 10006 to 10008 log
				// out; the list requests instead send 10006 to 10008 to passwordError.
				if("11003".equals(res.errorCode) || "11004".equals(res.errorCode)|| "11005".equals(res.errorCode)|| "10010".equals(res.errorCode)){
					passwordError();
				}else if("10006".equals(res.errorCode) || "10007".equals(res.errorCode) || "10008".equals(res.errorCode)){
					loginOut();
				}
			}

			@Override
			public void onStart() {
				showLoadingDialog(false);
			}
		});
	}

	private void bindListeners() {
		resizeLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// An ACTION_DOWN whose y is more than 40 above the send button's window y hides
				// the input; returning true consumes every touch on this layout.
				float y = event.getY();
				int[] location = new int[2];
				sendButton.getLocationInWindow(location);
				if (event.getAction() == MotionEvent.ACTION_DOWN && location[1] - 40 > y) {
					hideInput();
				}
				return true;
			}
		});
		commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ResultCommentEntity comment = (ResultCommentEntity) parent
						.getItemAtPosition(position);
				replyToComment(comment);
			}
		});
		commentListView
			.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent,
						View view, int position, long id) {
					final ResultCommentEntity comment = (ResultCommentEntity) parent.getItemAtPosition(position);
					// position - 1 is passed as the commentList index, which requires exactly one
					// header row ahead of the comments; long-pressing the first comment at
					// position 1 targets index 0.
					showDeleteDialog("删除该评论？", "删除",comment.id, position-1);
					return true;
				}
			});

		resizeLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
			@Override
			public void onResize(int x, int y, int oldx, int oldy) {
				// A drop in height means the keyboard appeared; the keyboard request is posted
				// through the handler so it runs after the current layout pass.
				if (y < oldy) {
					// 键盘显示
					messageHandler.sendEmptyMessage(msgRefreshInput);
				}
			}
		});
		commentEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty text enables sending, even whitespace, which sendComment then
				// rejects.
				if (s.length() > 0) {
					enableSend();
				} else {
					disableSend();
				}
			}
		});
		commentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The draft is keyed by the reply target's post user id, or "" for a direct
				// comment, so each reply target keeps its own draft.
				if (!hasFocus) {
					// 保存正在写的评论
					Object tag = commentEditText.getTag();
					String userId = "";
					if (tag != null) {
						ResultCommentEntity replyInfo = (ResultCommentEntity) tag;
						userId = replyInfo.postUserId;
					} else {
						userId = "";
					}
					commentCacheDao.saveComment(infoId, infoType, "", userId,
							commentEditText.getText().toString());
				}
			}
		});
	}
	/**
	 *  删除评论 弹框
	 * @param titleText  弹框中的标题
	 * @param btnText  按钮的文字
	 * @param commentId 删除的评论的id
	 * @param position  删除评论的位置
	 */
	protected void showDeleteDialog(String titleText,String btnText,final String commentId ,final int position) {

		if (!isAdded()) {
			return;
		}
		// A new popup is built on every long press; only the btn_del_all view triggers
		// deleteComment with the captured id and index.
		deletePopWindow = new DelAllPopup(getActivity(), new ViewClickCallback() {
			
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_del_all: //删除此条评论
					deleteComment(commentId,position);
					break;
				}
			}
		});
		deletePopWindow.getBackground().setAlpha(0);
		deletePopWindow.setTitleText(titleText);
		deletePopWindow.setDeleteText(btnText);
		deletePopWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
	}

	/**
	 * 删除评论
	 * @param commentId 
	 * @param position
	 */
	protected void deleteComment(String commentId, final int position) {
	
		DeleteCommentService api = new DeleteCommentService();
		api.request(UserUtils.getUserId(), commentId, new DeleteCommentCallback() {
			
			@Override
			public void onStart() {
				showLoadingDialog(false);
			}
			
			@Override
			public void onNetworkError(String message) {
				dismissLoadingDialog();
				showToast(R.string.send_error_later,0);
			}
			
			@Override
			public void onError(ResultErrorEntity res) {
				dismissLoadingDialog();
				showToast(res.errorContext,0);
				// Codes 11003 to 11005 refresh the details screen, 50010 and 50011 report the item
				// as closed or deleted, and 10010 goes to passwordError.
				if("11003".equals(res.errorCode) || "11004".equals(res.errorCode)|| "11005".equals(res.errorCode)){
					//下发广播通知完成界面刷新
					if(isAdded()){
						getActivity().sendBroadcast(new Intent("com.jooun.hudongba.details_details"));
					}
				}else if("10006".equals(res.errorCode) || "10007".equals(res.errorCode) || "10008".equals(res.errorCode)){
					loginOut();
				}else if("50010".equals(res.errorCode)){
					notifyStateChange("1");
				}else if("50011".equals(res.errorCode)){
					notifyStateChange("0");
				}else if("10010".equals(res.errorCode)){
					passwordError();
				}
			}
			
			@Override
			public void onSuccess(ResultDeleteCommentEntity result) {
				dismissLoadingDialog();
				
				UserUtils.saveUserState(getActivity(), result.userState);
				//从list中删除此条评论
				commentList.remove(position);
				commentAdapter.notifyDataSetChanged();
				//修改评论总数
				commentCount = ""+(Integer.valueOf(commentCount)-1);
				totalCountText.setText(commentCount);

				// When the last comment is removed, the first page is reloaded; if the server has
				// none, requestComments shows the empty layout.
				if(commentList.size() == 0){
					reviewContentLayout.setVisibility(View.GONE);
					
					requestComments();
				}
			}
		});
	}
	/**
	 * 回复某评论
	 * @param comment
	*/
	private void replyToComment(ResultCommentEntity comment) {
		// The input is shown and focused with the cursor at the end, the hint names the reply
		// target, the target is stored in the tag, and then any saved draft is loaded.
		resizeLayout.setVisibility(View.VISIBLE);
		commentEditText.requestFocus();
		commentEditText.setSelection(commentEditText.getText().length());
		if(comment != null){
			commentEditText.setHint("回复"+comment.postUserName+"："); 
		}else{
			commentEditText.setHint("评论：");
		}
		
		commentEditText.setTag(comment);
		showKeyboard(commentEditText);
		String postUserId = "";
		if(comment != null){
			postUserId = comment.postUserId;
		}
		// The key matches the one in the focus listener: a null comment uses "" for a direct
		// comment.
		String cacheContent = commentCacheDao.getComment(infoId, infoType,	"", postUserId);
		getCacheEditable(commentEditText, cacheContent,"");
	}

	protected void showKeyboard(EditText editText) {
		if (!isAdded()) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
	}

	protected void hideKeyboard(EditText edittext) {
		if (!isAdded()) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
	}

	private void hideInput() {
		// The keyboard is hidden before the input area is hidden.
		hideKeyboard(commentEditText);
		resizeLayout.setVisibility(View.GONE);
	}
	/**
	 * 通知监听器状态发生变化
	 */
	public void notifyStateChange(String stateFlag){
		Intent intent = new Intent("com.belnevex.hudongba.info.state.change");
		intent.putExtra("id", infoId);
		intent.putExtra("infoType", infoType);
		// "1" sends state "4" after the closed toast; "0" sends state "2" after the deleted toast
		// and also refreshes the details screen; any other value sends nothing.
		if(stateFlag.equals("1")){
			showToast(R.string.info_have_close,0);
			intent.putExtra("state", "4");
			if(isAdded()){
				getActivity().sendBroadcast(intent);
			}
		}else if(stateFlag.equals("0")){//删除
			//提示活动已经删除
			showToast(R.string.info_have_delete,0);
			intent.putExtra("state", "2");
			if (isAdded()) {
				getActivity().sendBroadcast(intent);
			}
			//刷新管理详情界面
			if(isAdded()){
				getActivity().sendBroadcast(new Intent("com.jooun.hudongba.details_details"));
			}
		}
	}
	
	private void enableSend() {
		sendButton.setEnabled(true);
	}

	private void disableSend() {
		sendButton.setEnabled(false);
	}
	

	private static final int msgInitData = 12;

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the fragment; it
	 * carries the delayed first-page retry and the keyboard reopen.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case msgInitData:
					requestComments();
					break;
				case msgRefreshInput:
					showKeyboard(commentEditText);
					break;
				default:
					break;
			}
		}
	};
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(!isVisibleToUser){
			UpDownListView 	listView = commentListView;
		}
		// The input is hidden when the page leaves view, but only once the views exist, because
		// this can be called before onCreateView.
		if(!isVisibleToUser&&resizeLayout!=null){
			hideInput();
		}
		
	}
}
