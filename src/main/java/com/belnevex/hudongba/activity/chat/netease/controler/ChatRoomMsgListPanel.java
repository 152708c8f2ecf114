/*
 * Loads a chat room's locally stored HistoryListModel rows through LitePal in pages of up to
 * LOAD_MESSAGE_COUNT, shows them in an XRecyclerView through BaseChatRoomAdapter, and merges live,
 * sent and status-changed messages into the same adapter list. The constructor runs init, which
 * builds the list, starts the first background load and registers the status and
 * attachment-progress observers that onDestroy unregisters. Background loads run in AsyncTasks and
 * hand their results to the handler, which splices them into the list under codes 100, 101 and
 * 102. Scroll callbacks, the audio control and the flags isClick, isHasPause and isAdapterAdd
 * together decide when the floating back-to-position, up/down and reply hints appear.
 */
package com.belnevex.hudongba.activity.chat.netease.controler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.GetLiveTokenEntity;
import app.api.service.result.entity.HistoryListModel;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.ChatRoomMessageFragment;
import com.belnevex.hudongba.activity.chat.netease.DemoCache;
import com.belnevex.hudongba.activity.chat.netease.MasterActivity;
import com.belnevex.hudongba.activity.chat.netease.adapter.BaseChatRoomAdapter;
import com.belnevex.hudongba.activity.chat.netease.audio.LiveMessageAudioControl;
import com.belnevex.hudongba.activity.chat.netease.config.SaveSingleMessage;
import com.belnevex.hudongba.activity.chat.netease.dialog.EasyDialog;
import com.belnevex.hudongba.activity.chat.netease.helper.ChatRoomHelper;
import com.belnevex.hudongba.activity.chat.netease.popupmenu.IfRevokeMsgPopupWindow;
import com.belnevex.hudongba.activity.chat.netease.session.LiveConfige;
import com.belnevex.hudongba.activity.chat.netease.session.extension.HeaderAttachment;
import com.belnevex.hudongba.activity.chat.netease.session.extension.LiveCustomAttachment;
import com.belnevex.hudongba.activity.chat.netease.uikit.session.module.Container;
import com.belnevex.hudongba.activity.chat.netease.viewholder.ChatRoomViewHolderHelper;
import com.belnevex.hudongba.utils.ChatRoomKeys;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.LiveRoomState;
import com.belnevex.hudongba.utils.StringUtils2;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class ChatRoomMsgListPanel {
	/**
	 * Page size for every database page query and the list-size threshold at which addDataAdapter
	 * and the up/down buttons start treating the list as one window of a longer history.
	 */
	private static final int LOAD_MESSAGE_COUNT = 1000;

	public int scrollState = RecyclerView.SCROLL_STATE_IDLE;       // 当前滚动状态
	private LinearLayoutManager linearLayoutManager;
	Container container;
	XRecyclerView messageListView;
	/**
	 * Set only by the scroll listener, which stores the last visible adapter index here and the
	 * first visible one in lastPosition, so range checks use lastPosition as the lower bound and
	 * firstPosition as the upper.
	 */
	int firstPosition;
	int lastPosition;
	/**
	 * Client id and timestamp of the row carrying the last-viewed flag, read once in initListView;
	 * both stay "" when no such row is stored.
	 */
	String lastMsgId = "";
	private String lastMsgTimestamp = "";
	TextView tv_backplay;   //回到播放位置 tv_backplay
	/**
	 * Set when the last-viewed hint has been shown; once that row scrolls back into view, isClick
	 * is set so the hint is not offered again.
	 */
	boolean isShowToHide = false;
	/**
	 * Becomes true after the user has used or passed the last-viewed hint; while true the scroll
	 * listener skips the last-viewed check and a tap on tv_backplay only hides it.
	 */
	boolean isClick = false;
	LinearLayout ll_right_btn;   //上下的按钮
	ImageButton iv_live_up;
	ImageButton iv_live_down;
	TextView tv_reply;
	boolean isScrollToTop;
	private View rootView;
	private IfRevokeMsgPopupWindow menuWindow;
	private EasyDialog revokeDialog;
	BaseChatRoomAdapter adapter;
	/**
	 * pauseModel is the first list row whose playProgress is not "0", found by isHasPausePosition;
	 * both are cleared when the user taps an audio item.
	 */
	boolean isHasPause = false;
	HistoryListModel pauseModel ;
	LiveMessageAudioControl audioControl;
	private Handler uiHandler;
	/**
	 * When true, addDataAdapter appends live messages even though the list already holds a full
	 * page; it is set whenever the loaded window reaches the newest stored rows.
	 */
	boolean isAdapterAdd = false;
	private String liveState;
	/**
	 * Taken from container.shopData; "0" gets last-viewed positioning and a paged initial load,
	 * while "1" and "2" open at the newest rows, and any other value loads nothing.
	 */
	String liveRole;

	/**
	 * Created on the thread that builds the panel; codes 100, 101 and 102 carry a List of rows in
	 * msg.obj from the AsyncTasks, 103 follows 102 after 250 ms, and 1 and 2 hide floating views.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Rows from onRefreshHeader are prepended; with 10 new rows and a playing item at
				// 4, setPlayPosition moves it to 14 so the audio control still points at the same
				// row.
				case 100:
					List<HistoryListModel> models = (List<HistoryListModel>) msg.obj;
					int firstItem = firstPosition; // 记住当前第一项的位置
					if (models.size() > 0) {
						adapter.getList().addAll(0, models);
						adapter.updateShowTimeItem(adapter.getList(), true, true);
						adapter.notifyDataSetChanged();
						if(audioControl.isPlayingAudio()){
							audioControl.setPlayPosition(audioControl.getPlayPosition() + models.size());
						}
						// Scrolls to the remembered index plus the number of inserted rows so the
						// rows the user was looking at stay on screen instead of jumping to the
						// new top.
						messageListView.scrollToPosition(firstItem + models.size());
					}
					// Ends the pull-to-refresh header even when nothing was prepended.
					messageListView.refreshComplete();
					// 是否滚动到顶部
					if (isScrollToTop) {
						// Runs once and resets the flag.
						messageListView.smoothScrollToPosition(0);
						isScrollToTop = false;
					}
					break;
				// Rows from onRefreshLoadmore are appended; a batch shorter than a full page calls
				// setNoMore(false), a full page keeps loading more enabled, and an empty batch
				// turns it off.
				case 101:
					List<HistoryListModel> models2 = (List<HistoryListModel>) msg.obj;
					if (models2.size() > 0) {
						adapter.getList().addAll(adapter.getList().size(), models2);
						adapter.updateShowTimeItem(adapter.getList(), true, true);
						adapter.notifyDataSetChanged();
						if(models2.size() < 1000){
							messageListView.setNoMore(false);
						}else{
							messageListView.setLoadingMoreEnabled(true);
						}
					} else {
						messageListView.setLoadingMoreEnabled(false);
					}
					messageListView.loadMoreComplete();
					break;
				// Rows from onLoadmoreFromLastToPostion are appended, and the scroll to the bottom
				// data row is deferred 250 ms through code 103.
				case 102:
					List<HistoryListModel> models3 = (List<HistoryListModel>) msg.obj;
					if (models3.size() > 0) {
						adapter.getList().addAll(adapter.getList().size(), models3);
						adapter.updateShowTimeItem(adapter.getList(), true, true);
						adapter.notifyDataSetChanged();
					}
					handler.sendEmptyMessageDelayed(103, 250);
					break;
				case 103:
					messageListView.loadMoreComplete();
					messageListView.scrollToPosition(adapter.getBottomDataPosition());
					break;
				// Code 2 hides the back-to-position text and code 1 hides the up/down buttons;
				// code 1 is posted 3000 ms after scrolling settles.
				case 2:
					// 隐藏回到播放位置
					tv_backplay.setVisibility(View.GONE);
					break;
				case 1:
					// 隐藏上下按钮
					ll_right_btn.setVisibility(View.GONE);
					break;
				case 3:
					break;
			}
			super.handleMessage(msg);
		}
	};

	// view
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		// Collapses the input panel when a touch on the list ends or is cancelled; returning false
		// leaves the event for the list to scroll.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					container.proxy.shouldCollapseInputPanel();
					break;
			}

			return false;
		}
	};

	public ChatRoomMsgListPanel(Container container, View rootView) {
		this.container = container;
		this.rootView = rootView;
		init();
	}

	// 生命周期
	public void onResume() {
		// Reapplies the audio output mode each time the host resumes.
		setEarPhoneMode();
	}

	public void onDestroy() {
		// Unregisters the same two observers that init registered, so it must run once the panel
		// is no longer shown.
		registerObservers(false);
	}

	public void onPause() {

	}

	public boolean onBackPressed() {
		uiHandler.removeCallbacks(null);
		// Returns false so the back press is not consumed and the host handles it.
		return false;
	}

	/**
	 * Replaces only the container reference; the list, adapter and observers built by init are
	 * kept.
	 */
	public void reload(Container container) {
		this.container = container;
	}

	private void init() {
		// Bound to the main looper so the delayed scrolls posted by scrollToBottom run on the UI
		// thread.
		uiHandler = new Handler(DemoCache.getContext().getMainLooper());
		initListView();
		// Must follow initListView because the observers read adapter, which initListView creates.
		registerObservers(true);
		audioControl = LiveMessageAudioControl.getInstance(container.activity);
		// When automatic audio playback finishes there is no playing position left to return to,
		// so the back-to-position text is hidden.
		audioControl.setAudioAutoPlayEnd(() -> tv_backplay.setVisibility(View.GONE));
	}

	public BaseChatRoomAdapter getAdapter(){
		return adapter;
	}

	/**
	 * 初始化消息列表
	 */
	private void initListView() {
		// 音频消息是否已听判断
		ChatRoomHelper.searchChatRoomAllAudio(container);
		// If shopData is not valid JSON both fields stay null, so none of the role branches match
		// and the initial load returns an empty list.
		try {
			JSONObject jsonObject = new JSONObject(container.shopData);
			liveRole = jsonObject.optString("liveRole");
			liveState = jsonObject.optString("liveState");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ll_right_btn = (LinearLayout)rootView.findViewById(R.id.ll_right_btn);
		iv_live_up = (ImageButton)rootView.findViewById(R.id.iv_live_up);
		iv_live_down = (ImageButton)rootView.findViewById(R.id.iv_live_down);
		tv_reply = (TextView)rootView.findViewById(R.id.tv_reply);
		tv_reply.setOnClickListener(onClickListener);
		iv_live_up.setOnClickListener(onClickListener);
		iv_live_down.setOnClickListener(onClickListener);
		messageListView = (XRecyclerView) rootView.findViewById(R.id.messageListView);
		linearLayoutManager = new LinearLayoutManager(container.activity);
		messageListView.setLayoutManager(linearLayoutManager);
		// Asks parents not to intercept touches so the list keeps its own vertical gestures.
		messageListView.requestDisallowInterceptTouchEvent(true);
		((SimpleItemAnimator)messageListView.getItemAnimator()).setSupportsChangeAnimations(false);
		// Loading more starts enabled; the initial load and the up/down buttons switch it off when
		// the window already reaches the newest rows.
		messageListView.setLoadingMoreEnabled(true);
		// Pulling the header loads older rows through onRefreshHeader; loading more loads newer
		// rows through onRefreshLoadmore.
		messageListView.setLoadingListener(new XRecyclerListener() {
			@Override
			public void onRefresh() {
				onRefreshHeader();
			}

			@Override
			public void onLoadMore() {
				onRefreshLoadmore();
			}
		});
		messageListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// isShow is false only for the scroll produced by doScrollToBottom, so that scroll
				// does not pop the up/down buttons; any later scroll shows them again.
				if(dy != 0){
					if(ll_right_btn != null && isShow){
						showBtn(true);
					}
					isShow = true;
					// Any real scroll also closes an open copy/revoke dialog, because it is
					// anchored to a row that is moving.
					dissmissRevokeDialog();
				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);

				// Only after the list settles with the up/down buttons visible: at the top, with a
				// poster as the first row, only "down" is offered; at the bottom only "up" is
				// offered.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && ll_right_btn != null && ll_right_btn.getVisibility() == View.VISIBLE){
					// Reads row 0 without a size check, so this path expects a non-empty list.
					HistoryListModel model = adapter.getList().get(0);
					String liveMsgType = model.getLiveMsgType();
					if((messageListView.isOnTop() || !recyclerView.canScrollVertically(-1)) && (TextUtils.equals(LiveConfige.poster, liveMsgType))) {
						iv_live_up.setVisibility(View.GONE);
						iv_live_down.setVisibility(View.VISIBLE);
					}
					if (!recyclerView.canScrollVertically(1)) {
						iv_live_down.setVisibility(View.GONE);
						iv_live_up.setVisibility(View.VISIBLE);
					}
					// Removing the pending code 1 first restarts the 3-second hide timer on every
					// settle instead of stacking timers.
					if (handler != null) {
						handler.removeMessages(1);
					}
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessageDelayed(msg, 3000);
				}

				// 刷新状态
				scrollState = newState;
				// Positions are refreshed on every state change, not only when idle, so the range
				// checks below always use the latest viewport.
				RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
				if (manager instanceof LinearLayoutManager) {
					LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
					lastPosition = layoutManager.findFirstVisibleItemPosition();
					firstPosition = layoutManager.findLastVisibleItemPosition();
				}

				System.out.println("0104-->" + audioControl.isPlayingAudio() + " " + audioControl.isPauseAudio() + " " + (isHasPause && pauseModel != null));
				// With nothing playing, paused or recorded as paused, the hint points at the
				// last-viewed row; otherwise it points at the audio row being played or paused.
				if (!audioControl.isPlayingAudio() && !audioControl.isPauseAudio() && (!isHasPause || pauseModel == null)) {
					if (!isClick) {
						int position = -1;
						boolean isPosition = false;
						// Looks up the last-viewed row by client id; with lastMsgId "" the match
						// depends on rows whose id equals "".
						for (int i = 0; i < adapter.getList().size(); i++) {
							if (lastMsgId.equals(adapter.getList().get(i).getMsgidClient())) {
								position = i; // 获取索引位置
								isPosition = true;
								break;
							}
						}
						// Role "0" never gets the last-viewed hint.
						if (isPosition && position != -1 && !"0".equals(liveRole)) {
							// Both ends are inclusive: with visible rows 10 to 20, a row at 20
							// counts as on screen and a row at 21 shows the hint.
							boolean isHasPosition = (position >= lastPosition && position <= firstPosition);
							if (!isHasPosition) {
								tv_backplay.setText("回到上次浏览位置");
								tv_backplay.setVisibility(View.VISIBLE);
								isShowToHide = true;
								return;
							} else {
								if (isShowToHide) {
									isClick = true;
								}
								tv_backplay.setVisibility(View.GONE);
							}
						}
					}
				}else{
					// The paused row, when recorded, overrides the audio control's play position;
					// indexOf returns -1 if that row is no longer in the list, which counts as off
					// screen.
					int positionTemp = audioControl.getPlayPosition();
					if(isHasPause && pauseModel != null){
						positionTemp = adapter.getList().indexOf(pauseModel);
					}
					if (positionTemp < lastPosition || positionTemp > firstPosition){
						tv_backplay.setVisibility(View.VISIBLE);
						tv_backplay.setText("回到播放位置");
					} else {
						tv_backplay.setVisibility(View.GONE);
					}
				}
			}
		});

		// The header count from XRecyclerView is handed to the adapter so it can account for the
		// header rows around its own data positions.
		adapter = new BaseChatRoomAdapter(container.activity);
		adapter.setLiveState(liveState);
		adapter.setHeaderCount(messageListView.getHeaderCount());
		messageListView.setAdapter(adapter);
		adapter.setEventListener(new MsgItemEventListener());
		adapter.setContainer(container);
		messageListView.setOnTouchListener(onTouchListener);

		// Finds the row flagged as last viewed; only the first match supplies the timestamp and id
		// used to position the initial load started just below.
		List<HistoryListModel> models = isLastPosition();
		if(models.size() > 0){
			HistoryListModel model = models.get(0);
			lastMsgTimestamp = model.getLiveMsgTimestamp();
			lastMsgId = model.getMsgidClient();
		}

		// 加载展示的数据
		getHistoryListModels(lastMsgTimestamp, lastMsgId);
		// Starts hidden; the scroll listener and the audio control's end callback decide when it
		// appears.
		tv_backplay = (TextView)rootView.findViewById(R.id.tv_backplay);
		tv_backplay.setVisibility(View.GONE);
		tv_backplay.setOnClickListener(v -> {
			// Tapping the text either returns to the playing or paused audio row or, when no audio
			// is active, returns to the last-viewed row.
			if(audioControl.isPlayingAudio() || audioControl.isPauseAudio() || (isHasPause && pauseModel != null)){
				// The playing item is preferred, then the control's paused item, then the
				// pauseModel recorded from stored progress.
				HistoryListModel playingAudio = audioControl.getPlayingAudio();
				if (playingAudio == null){
					playingAudio = audioControl.getPauseAudio();
				}

				if (playingAudio == null && isHasPause && pauseModel != null){
					playingAudio = pauseModel;
				}

				boolean hasLocate = false;    // 是否已定位到正在播放的音频附近
				List<HistoryListModel> list = adapter.getList();
				// If the audio row is already in the loaded window, moveToPosition brings it into
				// view without reloading.
				for (int i = 0, size = list.size(); i < size; i++) {
					HistoryListModel item = list.get(i);
					if (android.text.TextUtils.equals(playingAudio.getMsgidClient(), item.getMsgidClient())) {
						moveToPosition(i);  // 定位至正在播放的音频
						hasLocate = true;
						break;
					}
				}

				// 去本地获取 liveMsgTimestamp 时间戳前后的数据
				if (!hasLocate) {
					// Otherwise the list is replaced with a page that starts a few rows before the
					// audio row's timestamp; an empty timestamp leaves the list and position
					// unchanged.
					String playTimestamp = playingAudio.getLiveMsgTimestamp();
					if (!android.text.TextUtils.isEmpty(playTimestamp)) {
						// 获取（最近播报时间戳-3） 到 （最近播报时间戳+1000） 的数据，加前面三条是为了定位到正在播放的语音是第一条
						String playTimestampTmp = getHistoryTs(playTimestamp);
						// Loads up to LOAD_MESSAGE_COUNT rows from the getHistoryTs boundary in
						// ascending time, then reverses them and replaces the adapter list with
						// the result.
						List<HistoryListModel> modelList = DataSupport.where(ChatRoomKeys.sinceTimestamp(container.account, playTimestampTmp)).
								order("liveMsgTimestamp asc").limit(LOAD_MESSAGE_COUNT).find(HistoryListModel.class);
						ArrayList<HistoryListModel> loadedModels = ChatRoomHelper.saveData(modelList, container);
						Collections.reverse(loadedModels);
						adapter.getList().clear();
						adapter.setListModels(loadedModels);
						adapter.updateShowTimeItem(loadedModels, true, true);

						int playPosition = -1;
						String playMsgId = playingAudio.getMsgidClient();
						for (int i = 0, size = adapter.getList().size(); i < size; i++) {
							HistoryListModel item = adapter.getList().get(i);
							if (android.text.TextUtils.equals(playMsgId, item.getMsgidClient())) {
								playPosition = i;
								break;
							}
						}

						// Lands one row above the audio row: if it ended at index 4,
						// moveToPosition(3) is used so the row before it is in view as context; at
						// index 0 the list goes to the top; if absent nothing scrolls.
						if (playPosition > 0) {
							moveToPosition(playPosition - 1);   // 再往前一条定位，使最近播报的语音位于第一条
						} else if (playPosition == 0) {
							doScrollToTop();
						}
					}
				}

				tv_backplay.setVisibility(View.GONE);
			} else {
				if (!isClick) {
					// Uses the first list row's timestamp as the lower bound of the gap between
					// the loaded window and the last-viewed row; row 0 must exist.
					HistoryListModel model = adapter.getList().get(0);
					String lastTimestamp = model.getLiveMsgTimestamp();
					List<HistoryListModel> historyListModels = DataSupport.where(ChatRoomKeys.byRoomBetween(container.account, lastTimestamp, lastMsgTimestamp)).
							order("liveMsgTimestamp desc").find(HistoryListModel.class);
					// An empty gap means the last-viewed row should already be in the list, so it
					// is matched by both timestamp and client id and scrolled to.
					if (historyListModels.size() <= 0) {
						int position = -1;
						for (int i = 0; i < adapter.getList().size(); i++) {
							HistoryListModel item = adapter.getList().get(i);
							if (lastMsgTimestamp.equals(item.getLiveMsgTimestamp()) && lastMsgId.equals(item.getMsgidClient())) {
								position = i; // 获取索引位置
								break;
							}
						}
						if (position >= 0) {
							moveToPosition(position);
						}
					} else {
						// 再取这个时间戳的三条数据，一起放在列表最上面
						List<HistoryListModel> lastList = DataSupport.where(ChatRoomKeys.beforeTimestamp(container.account, lastMsgTimestamp)).
								order("liveMsgTimestamp desc").limit(3).find(HistoryListModel.class);
						// The gap rows plus up to three rows before the last-viewed timestamp are
						// prepended and the list jumps to the top to show them.
						historyListModels.addAll(lastList);
						adapter.getList().addAll(0, ChatRoomHelper.saveData(historyListModels, container));
						adapter.updateShowTimeItem(adapter.getList(), true, true);
						adapter.notifyDataSetChanged();
						doScrollToTop();
					}

					tv_backplay.setVisibility(View.GONE);
					// Set in both outcomes so the last-viewed hint is offered only once.
					isClick = true;
				} else {
					tv_backplay.setVisibility(View.GONE);
				}
			}
		});

	}

	/**
	 * Runs the database count and page queries off the UI thread and, on the UI thread, fills the
	 * adapter and positions the list according to liveRole.
	 */
	@SuppressLint("StaticFieldLeak")
	private void getHistoryListModels(String lastMsgTimestamp, String lastMsgId) {
		new AsyncTask<Void, Void, List<HistoryListModel>>() {

			@Override
			protected List<HistoryListModel> doInBackground(Void... params) {
				List<HistoryListModel> messages = new ArrayList<>();
				List<HistoryListModel> modelList = new ArrayList<>();
				// The room's stored row count decides whether role "0" loads everything or a
				// single page.
				int count = DataSupport.where(ChatRoomKeys.byRoom(container.account)).count(HistoryListModel.class);
				if(TextUtils.equals("0", liveRole)){
					// Above 1000 rows, role "0" loads one page: the oldest 1000 when no
					// last-viewed timestamp exists, or 1000 starting from the getHistoryTs
					// boundary, each fetched ascending and then reversed.
					if(count > 1000){
						if(StringUtils2.isEmpty(lastMsgTimestamp)){
							modelList = DataSupport.where(ChatRoomKeys.byRoom(container.account)).order("liveMsgTimestamp asc").limit(1000).find(HistoryListModel.class);
							messages = ChatRoomHelper.saveData(modelList, container);
							Collections.reverse(messages);
						}else{
							String playTimestampTmp = getHistoryTs(lastMsgTimestamp);
							modelList = DataSupport.where(ChatRoomKeys.sinceTimestamp(container.account, playTimestampTmp)).
									order("liveMsgTimestamp asc").limit(LOAD_MESSAGE_COUNT).find(HistoryListModel.class);
							messages = ChatRoomHelper.saveData(modelList, container);
							Collections.reverse(messages);
						}
						// A short page means the window already reaches the newest stored rows, so
						// live messages may be appended directly.
						if(messages.size() < 1000){
							isAdapterAdd = true;
						}else{
							isAdapterAdd = false;
						}
					}else{
						// With 1000 rows or fewer the whole room is loaded in descending time
						// order in one query.
						modelList = DataSupport.where(ChatRoomKeys.byRoom(container.account)).order("liveMsgTimestamp desc").find(HistoryListModel.class);
						messages = ChatRoomHelper.saveData(modelList, container);
					}
				}else if(TextUtils.equals("1", liveRole) || TextUtils.equals("2", liveRole)){
					// Roles "1" and "2" always load the newest 1000 rows in descending order and
					// accept live appends.
					modelList = DataSupport.where(ChatRoomKeys.byRoom(container.account)).order("liveMsgTimestamp desc").limit(1000).find(HistoryListModel.class);
					messages = ChatRoomHelper.saveData(modelList, container);
					isAdapterAdd = true;
				}
				return messages;
			}

			@Override
			protected void onPostExecute(List<HistoryListModel> messages) {
				if(messages != null){
					adapter.setListModels(messages);
					adapter.updateShowTimeItem(messages, true, true);
				}
				if(TextUtils.equals("0", liveRole)){
					// Finds the last-viewed row by client id, skipping rows without one; at index
					// 5 the list moves to 4 so one earlier row shows above it, and if it is not
					// found the list opens at the top.
					if(!StringUtils2.isEmpty(lastMsgId)){
						int position = -1;
						for (int i = 0; i < messages.size(); i++) {
							HistoryListModel item = messages.get(i);
							String msgidClient = item.getMsgidClient();
							if(msgidClient == null){ continue; }
							if (TextUtils.equals(msgidClient, lastMsgId)) {
								position = i; // 获取索引位置
								break;
							}
						}
						if(position < 0){
							doScrollToTop();
						}else{
							if(position > 0){
								position = position - 1;
							}
							moveToPosition(position);
						}
					}else{
						doScrollToTop();
					}

					// Fewer than 1000 loaded rows leaves nothing newer to page in, so loading more
					// is switched off.
					if(messages != null && messages.size() < 1000){
						messageListView.setLoadingMoreEnabled(false);
					}
				}else if(TextUtils.equals("1", liveRole) || TextUtils.equals("2", liveRole)){
					// Roles "1" and "2" jump to the newest row, then post a second scroll 50 ms
					// later if the last row is already visible, with isShow true so the buttons
					// can reappear.
					messageListView.scrollToPosition(adapter.getBottomDataPosition());
					if(isLastMessageVisible()) {
						scrollToBottom(50, true);
					}
					messageListView.setLoadingMoreEnabled(false);
				}

				if("0".equals(liveRole)){
					// findLast over ascending time picks the newest stored row still marked as
					// needing a reply, and replyFromOther shows the hint for it.
					HistoryListModel messageEndModel = DataSupport.where(ChatRoomKeys.byReplyState(container.account, "1")).order("liveMsgTimestamp asc").findLast(HistoryListModel.class);
					if(messageEndModel != null){
						replyFromOther(messageEndModel);
					}
				}

				// 判断是否有记录播放进度
				isHasPausePosition();

				// The audio control gets this adapter only after the list is filled, so its
				// positions refer to the loaded rows.
				LiveMessageAudioControl.getInstance(container.activity).setAdapter(adapter);
				// 预先下载前几条未撤回语音的音频文件
				int itemCount = 0;
				for (int i = 0; i < adapter.getList().size(); i++) {
					HistoryListModel item = adapter.getList().get(i);
					if("0".equals(item.getRevokeMessageState())){
						if(LiveConfige.audio.equals(item.getLiveMsgType())){
							AudioAttachment attachment = (AudioAttachment)item.getAttachment();
							if(StringUtils2.isEmpty(attachment.getPath())){
								SaveSingleMessage.downloadAudioFile(attachment.getUrl(), item);
							}
							if(itemCount < 2) {
								itemCount += 1;
							} else {
								break;
							}
						}
					}
				}
				((MasterActivity) container.activity).showLoadingLayout(0);
			}
		}.execute();
	}

	/**
	 * Scrolls only when needed: with visible rows 10 to 20, a target of 5 scrolls to 5, 15 does
	 * nothing, and 30 scrolls to 31.
	 */
	final void moveToPosition(int position) {
		int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
		int lastItem = linearLayoutManager.findLastVisibleItemPosition();
		if (position <= firstItem){
			messageListView.scrollToPosition(position);
		}else if (position > lastItem){
			messageListView.scrollToPosition(position + 1);
		}
	}

	/**
	 * Returns the timestamp of the earliest of the up to three rows just before lastMsgTimestamp
	 * matched by the beforeTimestamp query, or "" when no row matches.
	 */
	final String getHistoryTs(String lastMsgTimestamp) {
		// 按时间降序取最近3条数据，返回最后一条的时间戳
		List<HistoryListModel> lastList = DataSupport.where(ChatRoomKeys.beforeTimestamp(container.account, lastMsgTimestamp)).
				order("liveMsgTimestamp desc").limit(3).find(HistoryListModel.class);
		// Example: if the rows before the given time are at 900, 800 and 700, the result is 700,
		// so a since-timestamp query from there can include those three earlier rows.
		String playTimestampTmp = "";
		if(lastList.size() > 0){
			playTimestampTmp = lastList.get(lastList.size() - 1).getLiveMsgTimestamp();
		}
		return playTimestampTmp;
	}

	// 获取上次浏览位置的记录
	private List<HistoryListModel> isLastPosition(){
		// Returns every row of this room carrying the last-viewed flag; callers use only the
		// first.
		return  DataSupport.where(ChatRoomKeys.byLastViewedFlag(container.account, LiveConfige.lastViewedPositionFlag)).find(HistoryListModel.class);
	}

	// 判断列表里是否有暂停位置
	final void isHasPausePosition(){
		// Records the first row whose playProgress is not "0", a null progress included, as the
		// paused row; an empty list or no match leaves the previous values unchanged.
		if (adapter.getList().size() > 0) {
			for (HistoryListModel item : adapter.getList()) {
				if (!"0".equals(item.getPlayProgress())) {
					isHasPause = true;
					pauseModel = item;
					break;
				}
			}
		}
	}
	// 头部刷新
	@SuppressLint("StaticFieldLeak")
	public void onRefreshHeader() {
		// Loads up to a page of rows older than the first list row's timestamp and hands them to
		// handler code 100 for prepending.
		new AsyncTask<Void, Void, List<HistoryListModel>>() {

			@Override
			protected List<HistoryListModel> doInBackground(Void... params) {
				// Reads row 0 inside doInBackground, so the list must be non-empty when a refresh
				// starts.
				HistoryListModel model = adapter.getList().get(0);
				String playTimestampTmp = model.getLiveMsgTimestamp();
				List<HistoryListModel> models = DataSupport.where(ChatRoomKeys.beforeTimestamp(container.account, playTimestampTmp)).
						order("liveMsgTimestamp desc").limit(LOAD_MESSAGE_COUNT).find(HistoryListModel.class);
				ArrayList<HistoryListModel> modelList = ChatRoomHelper.saveData(models, container);
				return modelList;
			}

			@Override
			protected void onPostExecute(List<HistoryListModel> modelList) {
				Message msg = new Message();
				msg.what = 100;
				msg.obj = modelList;
				handler.sendMessage(msg);
			}
		}.execute();
	}

	// 加载更多，每次加载1000条
	@SuppressLint("StaticFieldLeak")
	public void onRefreshLoadmore(){
		// Reads the last row on the calling thread, then loads up to a page of rows later than its
		// timestamp in ascending order and reverses them.
		HistoryListModel modelLast = adapter.getList().get(adapter.getList().size() - 1);
		String lastTimestamp = modelLast.getLiveMsgTimestamp();
		new AsyncTask<Void, Void, List<HistoryListModel>>(){
			@Override
			protected List<HistoryListModel> doInBackground(Void... params) {
				List<HistoryListModel> models = DataSupport.where(ChatRoomKeys.afterTimestamp(container.account, lastTimestamp)).
						order("liveMsgTimestamp asc").limit(LOAD_MESSAGE_COUNT).find(HistoryListModel.class);

				// 返回的数组为空直接返回null
				if(models.size() == 0 ){ return null;}

				ArrayList<HistoryListModel> listModels = ChatRoomHelper.saveData(models, container);
				Collections.reverse(listModels);

				return listModels;
			}

			@Override
			protected void onPostExecute(List<HistoryListModel> listModels) {
				if(listModels == null){
					// No newer rows remain, so the window is at the newest end: live appends are
					// allowed and the footer shows no more data.
					isAdapterAdd = true;
					messageListView.loadMoreComplete();
					messageListView.setNoMore(true);
				}else{
					Message msg = new Message();
					msg.what = 101;
					msg.obj = listModels;
					handler.sendMessage(msg);
				}
			}
		}.execute();
	}

	// 上拉加载最近的几条数据到要定位的位置
	@SuppressLint("StaticFieldLeak")
	public void onLoadmoreFromLastToPostion(HistoryListModel model){
		new AsyncTask<Void, Void, List<HistoryListModel>>(){
			@Override
			protected List<HistoryListModel> doInBackground(Void... params) {
				// Loads every stored row of the target's room between the target's timestamp and
				// the last list row's timestamp, reversed, and appends them through handler code
				// 102, which then scrolls to the bottom.
				HistoryListModel modelLast = adapter.getList().get(adapter.getList().size() - 1);
				String lastTimestamp = modelLast.getLiveMsgTimestamp();
				List<HistoryListModel> models = DataSupport.where(ChatRoomKeys.byRoomFromTo(model.getRoomId(), model.getLiveMsgTimestamp(), lastTimestamp)).order("liveMsgTimestamp asc").find(HistoryListModel.class);
				ArrayList<HistoryListModel> listModels = ChatRoomHelper.saveData(models, container);
				Collections.reverse(listModels);
				return listModels;
			}

			@Override
			protected void onPostExecute(List<HistoryListModel> listModels) {
				Message msg = new Message();
				msg.what = 102;
				msg.obj = listModels;
				handler.sendMessage(msg);
			}
		}.execute();
	}

	/**
	 * Marks only the first list row whose client id equals the recall id as revoked and redraws
	 * that row; if none matches nothing changes.
	 */
	public void revokeMsg(LiveCustomAttachment attachment){
		String recallMsgId = attachment.getRecallMsgId();
		for(int i = 0; i < adapter.getList().size(); i++){
			HistoryListModel model = adapter.getList().get(i);
			String msgidClient = model.getMsgidClient();
			if(!TextUtils.equals(msgidClient, recallMsgId)){
				continue;
			}
			// A revoked row also loses its reply and last-viewed flags and takes the recall
			// attachment for display.
			model.setReplyMessageState("0");
			model.setRevokeMessageState("1");
			model.setLastViewedPosition(LiveConfige.lastViewedPositionNoFlag);
			model.setMsgAttachment(attachment);
			adapter.notifyChangedItem(i);

			// 如果需要回复的消息撤回了隐藏提示框
			if(tv_reply.getVisibility() == View.VISIBLE){
				// The reply hint is hidden only when it points at this same message and
				// isMasterReply holds for its reply account and the current user id.
				HistoryListModel message = (HistoryListModel)tv_reply.getTag();
				if(message != null && msgidClient.equals(message.getMsgidClient())){
					if(ChatRoomHelper.isMasterReply(message.getReplyAccount(), LiveRoomState.getUserId())) {
						tv_reply.setVisibility(View.GONE);
					}
				}
			}
			break;
		}
	}

	// 接收消息
	public void onIncomingMessage(ChatRoomMessage message, HistoryListModel historyListModel) {
		// A null model is ignored; the incoming ChatRoomMessage is expected to be non-null.
		if (historyListModel == null){
			return;
		}
		// 机型显示的弹窗都消失掉 点击的时候除外
		dissmissRevokeDialog();
		// Captured before adding the message, so the list follows a new message only when the user
		// was already at the bottom.
		boolean needScrollToBottom = isLastMessageVisible();
		List<HistoryListModel> messages = new ArrayList<>(1);
		String extIsScene = historyListModel.getExtIsScene();

		// extIsScene "0" goes into this list and "1" goes into the fragment's comment list;
		// messages for other rooms or other scene values are ignored.
		if (isMyMessage(message) && "0".equals(extIsScene)) {
			// Audio arrives unread and everything else is marked read.
			if (MsgTypeEnum.audio == message.getMsgType()) {
				message.setStatus(MsgStatusEnum.unread);
			} else {
				message.setStatus(MsgStatusEnum.read);
			}

			// saveMessage returns null for notifications, which then add no time-item entry.
			HistoryListModel model = saveMessage(message, historyListModel);
			adapter.notifyDataSetChanged();
			if(model != null){
				messages.add(model);
			}
			adapter.updateShowTimeItem(messages, false, true);
			if(isMyMessage(message) && needScrollToBottom){
				doScrollToBottom();
			}
		} else if (isMyMessage(message) && "1".equals(extIsScene)) {
			if (MsgTypeEnum.audio == message.getMsgType()) {
				message.setStatus(MsgStatusEnum.unread);
			} else {
				message.setStatus(MsgStatusEnum.read);
			}
			// Comments go to the fragment and the shared SaveSingleMessage list, newest first,
			// with the comment counter incremented by one.
			ChatRoomMessageFragment.instance.addList(historyListModel);
			SaveSingleMessage.comments.add(0, historyListModel);
			SaveSingleMessage.commentCount += 1;
			ChatRoomMessageFragment.instance.addLinearLayout();;
		}
	}

	// 接收消息
	public void onIncomingMessage(List<ChatRoomMessage> messages) {
		// 机型显示的弹窗都消失掉 点击的时候除外
		dissmissRevokeDialog();

		// Same rules as the single-message overload, except that here the HistoryListModel is
		// built by saveMessage(message) and each message must carry an extIsScene key in its
		// remote extension.
		boolean needScrollToBottom = isLastMessageVisible();
		List<HistoryListModel> models = new ArrayList<>(messages.size());
		for (ChatRoomMessage message : messages) {
			Map<String, Object> remoteExtension = message.getRemoteExtension();
			if(remoteExtension == null){
				continue;
			}
			if(!remoteExtension.containsKey("extIsScene")){
				continue;
			}
			String extIsScene = "" + remoteExtension.get("extIsScene");

			if (isMyMessage(message) && "0".equals(extIsScene)){
				if (MsgTypeEnum.audio == message.getMsgType()) {
					message.setStatus(MsgStatusEnum.unread);
				} else {
					message.setStatus(MsgStatusEnum.read);
				}

				HistoryListModel model = null;
				if(message.getMsgType() == MsgTypeEnum.custom){
					LiveCustomAttachment attachment = (LiveCustomAttachment)message.getAttachment();
					String customType = attachment.getCustomType();
					// Custom messages with customType "1", "2", "3", "4", "10" or "11" are not
					// added to the list at all.
					if(!TextUtils.equals("1", customType) && !TextUtils.equals("2", customType) && !TextUtils.equals("3", customType) &&
						!TextUtils.equals("4", customType) && !TextUtils.equals("10", customType) && !TextUtils.equals("11", customType)) {
						model = saveMessage(message);
						adapter.notifyDataSetChanged();
					}
				}else{
					model = saveMessage(message);
					adapter.notifyDataSetChanged();
				}
				if(model != null){
					models.add(model);
				}

				// Runs once per matching message with the growing models list, so earlier models
				// are passed again on later iterations.
				adapter.updateShowTimeItem(models, false, true);
				// The bottom check looks at the last message of the batch, not the current one.
				if(isMyMessage(messages.get(messages.size() - 1)) && needScrollToBottom) {
					doScrollToBottom();
				}
			}else if (isMyMessage(message) && "1".equals(extIsScene)){
				if (MsgTypeEnum.audio == message.getMsgType()) {
					message.setStatus(MsgStatusEnum.unread);
				} else {
					message.setStatus(MsgStatusEnum.read);
				}
				// Comment messages are converted here because they skip saveMessage.
				HistoryListModel model = SaveSingleMessage.saveSingleMessage(message);
				ChatRoomMessageFragment.instance.addList(model);
				SaveSingleMessage.comments.add(0, model);
				SaveSingleMessage.commentCount += 1;
				ChatRoomMessageFragment.instance.addLinearLayout();;
			}
		}
	}

	// 接收v2消息
	public void onIncomingHistoryMessage(List<HistoryListModel> messages) {
		// Handles already-converted rows: scene "0" rows of this room are added to the adapter
		// directly, bypassing addDataAdapter's page check.
		boolean needScrollToBottom = isLastMessageVisible();
		List<HistoryListModel> models = new ArrayList<>(messages.size());
		boolean isAdd = false;
		for (HistoryListModel message : messages) {
			Map<String, Object> remoteExtension = message.getRemoteExtension();
			if(remoteExtension != null && remoteExtension.containsKey("extIsScene")){
				String extIsScene = "" + remoteExtension.get("extIsScene");
				if(message.getRoomId().equals(container.account) && "0".equals(extIsScene)){
					if (MsgTypeEnum.audio == message.getMsgType()) {
						message.setLiveMsgState(LiveConfige.unread);
						message.setStatus(MsgStatusEnum.unread);
					} else {
						message.setLiveMsgState(LiveConfige.read);
						message.setStatus(MsgStatusEnum.read);
					}
					ChatRoomHelper.modelChange(message, container.shopData);
					adapter.add(message);
					// A second, lighter model with the room, sender, id, timestamp and a
					// MsgTypeEnum mapped from liveMsgType (image, text, audio, else undef) is what
					// gets passed to updateShowTimeItem.
					HistoryListModel model = new HistoryListModel();
					model.setRoomId(message.getSessionId());
					model.setFromNick(message.getFromNick());
					model.setUserId(LiveRoomState.getUserId());
					if(remoteExtension != null) {
						model.setExtIsScene("" + remoteExtension.get("extIsScene"));
						model.setExtRole("" + remoteExtension.get("extRole"));
					}
					model.setFromAccount(message.getFromAccount());
					model.setMsgidClient(message.getMsgidClient());
					model.setLiveMsgTimestamp(message.getLiveMsgTimestamp());
					String liveMsgType = message.getLiveMsgType();
					if(LiveConfige.image.equals(liveMsgType)){
						model.setMsgTypeEnum(MsgTypeEnum.image);
					}else if(LiveConfige.text.equals(liveMsgType)){
						model.setMsgTypeEnum(MsgTypeEnum.text);
					}else if(LiveConfige.audio.equals(liveMsgType)){
						model.setMsgTypeEnum(MsgTypeEnum.audio);
					}else{
						model.setMsgTypeEnum(MsgTypeEnum.undef);
					}
					models.add(model);
					isAdd = true;
				}else if(message.getRoomId().equals(container.account) && "1".equals(extIsScene)){
					if (MsgTypeEnum.audio == message.getMsgType()) {
						message.setStatus(MsgStatusEnum.unread);
					} else {
						message.setStatus(MsgStatusEnum.read);
					}
					ChatRoomMessageFragment.instance.addList(message);
					SaveSingleMessage.comments.add(0, message);
					SaveSingleMessage.commentCount += 1;
					ChatRoomMessageFragment.instance.addLinearLayout();;
				}
			}

			// The notify, time-item update and bottom check run inside the loop, once per row;
			// isAdd stays true after the first added row.
			if(isAdd){
				adapter.notifyDataSetChanged();
			}

			adapter.updateShowTimeItem(models, false, true);
			HistoryListModel messagePosition = messages.get(messages.size() - 1);
			// Follows the bottom only when the row is for this room and the list was at the bottom
			// before the batch.
			if(message.getRoomId().equals(container.account) && needScrollToBottom){
				doScrollToBottom();
			}
		}
	}

	// 判断最后一个消息是否可见
	final boolean isLastMessageVisible() {
		// 通过列表的高度与listview内容高度来判断
		return messageListView.computeVerticalScrollExtent() + messageListView.computeVerticalScrollOffset() >= messageListView.computeVerticalScrollRange();
	}

	// 发消息 消息状态变化
	public void onMsgSend(ChatRoomMessage message) {
		// Only this room's scene "0" messages are shown; anything without a remote extension or an
		// extIsScene key is ignored.
		Map<String, Object> remoteExtension = message.getRemoteExtension();
		if(remoteExtension == null){
			return;
		}

		if(!remoteExtension.containsKey("extIsScene")){
			return;
		}
		String extIsScene = "" + remoteExtension.get("extIsScene");

		if (isMyMessage(message) && "0".equals(extIsScene)) {
			List<HistoryListModel> messages = new ArrayList<>(1);
			// A minimal model using the message uuid as client id and its send time as timestamp
			// is built only to update time items.
			HistoryListModel model = new HistoryListModel();
			model.setRoomId(message.getSessionId());
			model.setRemoteExtension(remoteExtension);
			SaveSingleMessage.setRemoteExtension(model);
			model.setUserId(LiveRoomState.getUserId());
			model.setFromAccount(message.getFromAccount());
			model.setMsgidClient(message.getUuid());
			model.setRoleInfoTimetag(""+message.getTime());
			model.setMsgTypeEnum(message.getMsgType());
			model.setLiveMsgTimestamp(""+message.getTime());
			messages.add(model);
			adapter.updateShowTimeItem(messages, false, true);
			// saveMessage builds the displayed row itself from the ChatRoomMessage.
			saveMessage(message);
			adapter.notifyDataSetChanged();
			// Scrolls after 200 ms with isShow false so sending does not make the up/down buttons
			// appear.
			scrollToBottom(200, false);
		}
	}

	/**
	 * Adds an already-converted row for a live message, updating the reply hint first;
	 * notifications give null and nothing else is added.
	 */
	private HistoryListModel saveMessage(ChatRoomMessage mess, HistoryListModel message){
		if(mess == null || message == null){
			return null;
		}

		if (mess.getMsgType() == MsgTypeEnum.notification) {
			return null;
		}

		replyFromOther(message);

		// A custom message is added only when customType is non-empty, showUpdate is "1" and
		// customType parses to 5 or more: "7" with "1" is added, "3" is not, and a non-numeric
		// type throws NumberFormatException.
		if(message.getMsgType() == MsgTypeEnum.custom) {
			LiveCustomAttachment attachment = (LiveCustomAttachment) mess.getAttachment();
			String customType = attachment.getCustomType();
			String showUpdate = attachment.getShowUpdate();
			if (!StringUtils2.isEmpty(customType) && showUpdate.equals("1") && !StringUtils2.isEmpty(customType) && Integer.valueOf(customType) >= 5) {
				addDataAdapter(message);
			}
		} else {
			addDataAdapter(message);
		}
		// The row is returned even when the custom check kept it out of the list.
		return message;
	}

	private HistoryListModel saveMessage(ChatRoomMessage mess){
		if(mess == null){
			return null;
		}

		if (mess.getMsgType() == MsgTypeEnum.notification) {
			return null;
		}

		// Converts the message first; custom messages follow the same type check as the other
		// overload but are not written to the database here.
		HistoryListModel message = SaveSingleMessage.saveSingleMessage(mess);
		replyFromOther(message);

		if(message.getMsgType() == MsgTypeEnum.custom ) {
			LiveCustomAttachment attachment = (LiveCustomAttachment) mess.getAttachment();
			String customType = attachment.getCustomType();
			String showUpdate = attachment.getShowUpdate();
			if (!StringUtils2.isEmpty(customType) && showUpdate.equals("1") && !StringUtils2.isEmpty(customType) && Integer.valueOf(customType) >= 5) {
				addDataAdapter(message);
			}
		} else {
			addDataAdapter(message);
			// Only non-custom messages are persisted, keyed by room and msgidClient. Audio rows
			// are also added to LiveRoomState.audioList when that list exists.
			message.saveOrUpdate(ChatRoomKeys.saveMessageCondition(container.account, message.getMsgidClient()));
			// Audio rows are also appended to LiveRoomState.audioList when that list has been
			// created.
			if(message.getMsgTypeEnum() == MsgTypeEnum.audio && LiveRoomState.audioList != null){
				LiveRoomState.audioList.add(message);
			}
		}
		return message;
	}
	// 添加数据到列表
	private void addDataAdapter(HistoryListModel preModel){
		// Below a full page the row is always appended.
		int count = adapter.getList().size();
		if(count  < LOAD_MESSAGE_COUNT){
			adapter.add(preModel);
		}else{
			// With a full page, the row is appended only if no stored row is later than the last
			// list row's timestamp or isAdapterAdd is set; otherwise it stays out of the list and
			// is found later through paging.
			HistoryListModel model = adapter.getList().get(count - 1);
			int countM1000 = DataSupport.where(ChatRoomKeys.afterTimestamp(container.account, model.getLiveMsgTimestamp())).count(HistoryListModel.class);
			if(countM1000 == 0 || isAdapterAdd){
				adapter.add(preModel);
			}
		}
	}


	// 直播结束
	public void addLiveEndData(HistoryListModel model, GetLiveTokenEntity live){
		// Adds the end-of-live row through the same page check as live messages.
		ChatRoomHelper.modelChange(model, container.shopData);
		addDataAdapter(model);
		HistoryListModel firstModel = adapter.getList().get(0);
		// If the first row is a poster, its header attachment receives the new live data
		// serialized as JSON so the poster redraws with it.
		if(LiveConfige.poster.equals(firstModel.getLiveMsgType())) {
			HeaderAttachment attachment = (HeaderAttachment) firstModel.getAttachment();
			attachment.setShopData(JSON.toJSONString(live));
			firstModel.setAttachment(attachment);
		}
		// The adapter's live state is taken from live.getLiveRole() and the whole list is redrawn.
		liveState = live.getLiveRole();
		adapter.setLiveState(liveState);
		adapter.notifyDataSetChanged();
	}

	// 注册/注销消息状态变化、附件下载进度监听
	private void registerObservers(boolean register) {
		// The same observer instances are passed for registering and unregistering, which the SDK
		// needs to remove them.
		ChatRoomServiceObserver service = NIMClient.getService(ChatRoomServiceObserver.class);
		service.observeMsgStatus(messageStatusObserver, register);
		service.observeAttachmentProgress(attachmentProgressObserver, register);
	}

	/**
	 * 消息发送状态观察者
	 */
	Observer<ChatRoomMessage> messageStatusObserver = new Observer<ChatRoomMessage>() {
		// Ignores custom messages and anything outside this room's scene "0".
		@Override
		public void onEvent(ChatRoomMessage message) {
			if (MsgTypeEnum.custom == message.getMsgType()) {
				return;
			}
			Map<String, Object> remoteExtension = message.getRemoteExtension();
			if(remoteExtension == null){
				return;
			}
			if(!remoteExtension.containsKey("extIsScene")){
				return;
			}
			String extIsScene = "" + remoteExtension.get("extIsScene");
			if (isMyMessage(message) && "0".equals(extIsScene)) {
				HistoryListModel model = SaveSingleMessage.saveSingleMessage(message);
				// For a resent message the row already in the list keeps its client id and
				// timestamp, so the update lands on that row instead of creating a new identity.
				for(int i = 0; i < adapter.getList().size(); i++){
					HistoryListModel liveModel = adapter.getList().get(i);
					if(TextUtils.equals(liveModel.getMsgidClient(), message.getUuid())){
						if(liveModel.isResendMsg()){ // 如果是重发 获取唯一标识的赋值
							model.setMsgidClient(liveModel.getMsgidClient());
							model.setLiveMsgTimestamp(liveModel.getLiveMsgTimestamp());
							break;
						}
					}
				}

				// The status is saved first, then copied onto the matching list row.
				LiveConfige.saveOrUpdate(model);
				onMessageStatusChange(model);
			}
		}
	};

	/**
	 * 收到消息附件上传/下载进度观察者
	 */
	Observer<AttachmentProgress> attachmentProgressObserver = new Observer<AttachmentProgress>() {
		// Forwards each SDK attachment progress event to onAttachmentProgressChange.
		@Override
		public void onEvent(AttachmentProgress progress) {
			onAttachmentProgressChange(progress);
		}
	};

	private void onAttachmentProgressChange(final AttachmentProgress progress) {
		// Matches progress to a row by client id; progress for rows not in the list is ignored.
		int index = getItemIndex(progress.getUuid());
		if (index >= 0 && index < adapter.getList().size()) {
			HistoryListModel item = adapter.getList().get(index);
			for(int i = 0; i < adapter.getList().size(); i++){
				HistoryListModel model = adapter.getList().get(i);
				if(TextUtils.equals(model.getMsgidClient(), item.getUuid())){
					item.setMsgidClient(model.getMsgidClient());
					item.setLiveMsgTimestamp(model.getLiveMsgTimestamp());
					break;
				}
			}
			// Example: 512 of 1024 gives 0.5, which is transferring; 1024 of 1024 gives 1,
			// transferred; a zero total gives NaN or infinity and falls to fail.
			float percent = (float) progress.getTransferred() / (float) progress.getTotal();
			if (percent < 1 && percent >= 0) {
				item.setLiveAttachStatus(LiveConfige.attachTransferring);
				item.setAttachStatusEnum(AttachStatusEnum.transferring);
				LiveConfige.saveOrUpdate(item);
			} else if (percent == 1) {
				item.setAttachStatusEnum(AttachStatusEnum.transferred);
				item.setLiveAttachStatus(LiveConfige.attachTransferred);
				LiveConfige.saveOrUpdate(item);
			} else {
				item.setAttachStatusEnum(AttachStatusEnum.fail);
				item.setLiveAttachStatus(LiveConfige.fail);
				LiveConfige.saveOrUpdate(item);
			}
			// Each progress event is saved and then pushed to the visible row.
			onMessageStatusChange(item);
		}
	}

	/**
	 * Copies message state, both attachment statuses and the send status onto the list row with
	 * the same client id and redraws only that row; the attachment itself is replaced only for
	 * audio rows.
	 */
	final void onMessageStatusChange(HistoryListModel message) {
		int index = getItemIndex(message.getMsgidClient());
		if (index >= 0 && index < adapter.getList().size()) {
			HistoryListModel item = adapter.getList().get(index);
			item.setLiveMsgState(message.getLiveMsgState());
			item.setLiveAttachStatus(message.getLiveAttachStatus());
			item.setStatus(message.getStatus());
			item.setAttachStatus(message.getAttachStatus());
			item.setLiveAttachStatus(message.getLiveAttachStatus());
			if(item.getAttachment() instanceof AudioAttachment) {
				item.setAttachment(message.getAttachment());
			}

			refreshViewHolderByIndex(index);
		}
	}

	/**
	 * A message belongs here only when its session type and non-null session id both match the
	 * container's.
	 */
	public boolean isMyMessage(ChatRoomMessage message) {
		return message.getSessionType() == container.sessionType
				&& message.getSessionId() != null
				&& message.getSessionId().equals(container.account);
	}

	private void refreshViewHolderByIndex(final int index) {
		adapter.notifyChangedItem(index);
	}

	/**
	 * Linear search returning the first row whose client id equals the uuid, or -1.
	 */
	private int getItemIndex(String uuid) {
		for (int i = 0; i < adapter.getList().size(); i++) {
			HistoryListModel item = adapter.getList().get(i);
			if (TextUtils.equals(item.getMsgidClient(), uuid)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 内置扬声器/听筒切换
	 */
	private void setEarPhoneMode() {
		// The stored preference is read and written back unchanged, while the audio control is
		// always set with false.
		boolean earPhoneModeEnable = UserPreferences.isEarPhoneModeEnable();
		UserPreferences.setEarPhoneModeEnable(earPhoneModeEnable);
		LiveMessageAudioControl.getInstance(container.activity).setEarPhoneModeEnable(false);
	}

	// 滚到底部
	boolean isShow = true;
	/**
	 * isShow is stored before the delayed scroll so the onScrolled call that scroll produces knows
	 * whether to show the buttons.
	 */
	public void scrollToBottom(long delay, boolean isShow) {
		// doScrollToBottom sets isShow back to false when it runs, so the value passed here lasts
		// only until the delayed scroll.
		this.isShow = isShow;
		uiHandler.postDelayed(() -> doScrollToBottom(), delay);
	}

	public void doScrollToBottom() {
		isShow = false;
		// Scrolling by the full content height reaches the end from any offset, because the list
		// stops at its bottom edge.
		messageListView.scrollBy(0, messageListView.computeVerticalScrollRange());
		iv_live_down.setVisibility(View.GONE);
	}

	// 滚到顶部
	public void doScrollToTop() {
		// Jumps without animation.
		messageListView.scrollToPosition(0);
	}

	/**
	 * Shows or hides both arrows and their container together.
	 */
	final void showBtn(boolean isShow){
		iv_live_up.setVisibility(isShow ? View.VISIBLE : View.GONE);
		iv_live_down.setVisibility(isShow ? View.VISIBLE : View.GONE);
		ll_right_btn.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	/**
	 * Long-press handler: revoked rows get nothing, and only text rows open a dialog, which offers
	 * copying.
	 */
	public void revokeAndCopy(final View view, final HistoryListModel model) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// A row closer to the top than 50 dp plus the status bar height counts as top, and the
		// dialog is then placed with gravity 1 instead of 0.
		boolean isTop = location[1] < StringUtils2.dip2px(container.activity, 50.0) + StringUtils2.getStatusBarHeight(container.activity) ;
		MsgTypeEnum msgType = model.getMsgType();
		if("1".equals(model.getRevokeMessageState())){
			return;
		}
		switch (msgType){
			case image:
				model.getFromAccount().equals(NimUIKit.getAccount());
				break;
			case audio:
				model.getFromAccount().equals(NimUIKit.getAccount());
				break;
			case text:
				// 文本消息，点击复制
				View customView = container.activity.getLayoutInflater().inflate(R.layout.layout_live_revoke_copy, null);
				// Kept in revokeDialog so scrolling or incoming messages can close it.
				EasyDialog dialog =  new EasyDialog(container.activity);
				revokeDialog = dialog;
				dialog.setLayout(customView)
						.setBackgroundColor(container.activity.getResources().getColor(R.color.light_transparent_color))
						.setLocationByAttachedView(view)
						.setGravity(isTop ? 1 : 0)
						.setAnimationAlphaShow(100, 0.0f, 1.0f)
						.setAnimationAlphaDismiss(100, 1.0f, 0.0f)
						.setTouchOutsideDismiss(true)
						.setMatchParent(false)
						.setMarginLeftAndRight(24, 24)
						.setOutsideColor(container.activity.getResources().getColor(R.color.transparent)).show();
				TextView revoke = (TextView)customView.findViewById(R.id.tv_revoke);
				TextView copy = (TextView)customView.findViewById(R.id.tv_copy);
				View divView = customView.findViewById(R.id.view_div);
				model.getFromAccount().equals(NimUIKit.getAccount());
				// The revoke entry and its divider are hidden, so this dialog shows only the copy
				// action.
				revoke.setVisibility(View.GONE);
				divView.setVisibility(View.GONE);
				revoke.setOnClickListener(v -> {
					dialog.dismiss();
					showIsRevokePop(view, model);
				});

				copy.setOnClickListener(v -> {
					// Clears FLAG_ALT_FOCUSABLE_IM on the host window before dismissing.
					container.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
					dialog.dismiss();

					String pasterString = model.getContent();
					if (TextUtils.isEmpty(pasterString)) {
						pasterString = model.getMsgContent();
					}
					// For a reply, everything up to and including the first replySplit is cut:
					// "Ann: hi" with split ": " copies "hi".
					if (!StringUtils2.isEmpty(model.getExtReply()) && !StringUtils2.isEmpty(model.getReplySplit())) {
						pasterString = pasterString.substring(pasterString.indexOf(model.getReplySplit()) + model.getReplySplit().length());
					}

					StringUtils2.copyToClipboard(container.activity, pasterString);
				});
				break;
			default:
				break;
		}
	}

	/**
	 * Shows an anchored dialog with a single revoke action that leads to the confirmation popup.
	 */
	private void showRevokeDialog(View view, HistoryListModel model, boolean isTop){
		View customView = container.activity.getLayoutInflater().inflate(R.layout.layout_live_revoke, null);
		EasyDialog dialog =  new EasyDialog(container.activity)
				.setLayout(customView)
				.setBackgroundColor(container.activity.getResources().getColor(R.color.light_transparent_color))
				.setLocationByAttachedView(view)
				.setGravity(isTop ? 1 : 0)
				.setAnimationAlphaShow(100, 0.0f, 1.0f)
				.setAnimationAlphaDismiss(100, 1.0f, 0.0f)
				.setTouchOutsideDismiss(true)
				.setMatchParent(false)
				.setMarginLeftAndRight(24, 24)
				.setOutsideColor(container.activity.getResources().getColor(R.color.transparent)).show();
		revokeDialog = dialog;
		TextView revoke = (TextView)customView.findViewById(R.id.tv_revoke);
		revoke.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				container.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				dialog.dismiss();
				showIsRevokePop(view, model);
			}
		});
	}

	// 如果有显示的dialog也需要隐藏
	public void dissmissRevokeDialog(){
		// Closes the copy or revoke dialog only if it is currently showing.
		if(revokeDialog != null && revokeDialog.getDialog().isShowing()){
			revokeDialog.dismiss();
		}
	}

	final void showIsRevokePop(View view, HistoryListModel model){
		// Collapses input and the soft keyboard before showing either prompt.
		container.proxy.shouldCollapseInputPanel();
		DialogUtils.hideSoftInput(container.activity);
		// Messages older than 120000 ms, two minutes, cannot be revoked and get a notice instead;
		// the timestamp must parse as a long.
		if((System.currentTimeMillis() - Long.valueOf(model.getLiveMsgTimestamp())) > 120000L){
			DialogUtils.showNoTitleOneButtonDialog(container.activity, "超过两分钟的消息，不能撤回", "我知道了", Gravity.CENTER, v -> {
				adapter.notifyDataSetChanged();
			});
		}else {
			menuWindow = new IfRevokeMsgPopupWindow(container.activity, v -> {

				// The popup button with id btn_export_email performs the revoke through the host
				// activity.
				switch (v.getId()) {
					case R.id.btn_export_email: { // 撤回
						((MasterActivity)container.activity).deleteMessage(model, "1");
						break;
					}
				}

			});
			// A zero-alpha background leaves the popup's own drawable fully transparent.
			menuWindow.getBackground().setAlpha(0);
			menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	// 隐藏弹窗
	public void dissmissRevokePop(){
		if(menuWindow != null && menuWindow.isShowing()){
			menuWindow.dismiss();
		}
	}

	public void replyFromOther(HistoryListModel message) {
		// Rows marked with reply state "1" show the reply hint and become its tag, which the
		// hint's click reads; extRole "1" names the organizer, any other role the guest.
		if(message.getReplyMessageState().equals("1")) {
			tv_reply.setTag(message);
			tv_reply.setVisibility(View.VISIBLE);

			String extRole = message.getExtRole();
			boolean isMaster = extRole.equals("1");
			tv_reply.setText(String.format("%s提到了你", isMaster ? "主办方" : "嘉宾"));
		}
	}

	// 上下按钮与回复提示的点击
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// Down: with a full page loaded, replaces the list with the newest
				// LOAD_MESSAGE_COUNT rows, disables loading more and allows live appends.
				case R.id.iv_live_down:     // “下拉”按钮
					iv_live_up.setVisibility(View.VISIBLE);
					iv_live_down.setVisibility(View.GONE);
					if(adapter.getList().size() >= LOAD_MESSAGE_COUNT ){
						int count = LOAD_MESSAGE_COUNT;
						List<HistoryListModel> modelList = DataSupport.where(ChatRoomKeys.byRoom(container.account)).order("liveMsgTimestamp desc").limit(count).find(HistoryListModel.class);
						List<HistoryListModel> listModels = ChatRoomHelper.saveData(modelList, container);
						if(listModels.size() > 0){
							adapter.getList().clear();
							adapter.setListModels(listModels);
							adapter.updateShowTimeItem(adapter.getList(), true, true);
							adapter.notifyDataSetChanged();
						}
					}

					messageListView.setLoadingMoreEnabled(false);
					// While the list is still moving, it first jumps to the bottom data row and
					// then repeats the bottom scroll 50 ms later.
					if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
						messageListView.scrollToPosition(adapter.getBottomDataPosition());
						scrollToBottom(50, false);
					} else {
						doScrollToBottom();
					}

					isAdapterAdd = true;
					break;
				// Up: with a full page loaded, replaces the list with the oldest page and enables
				// loading more, so live rows are no longer appended; with a shorter list nothing
				// is reloaded and live appends stay on.
				case R.id.iv_live_up:       // “上拉”按钮
					iv_live_up.setVisibility(View.GONE);
					iv_live_down.setVisibility(View.VISIBLE);
					if(adapter.getList().size() >= LOAD_MESSAGE_COUNT ){
						List<HistoryListModel> listModels = DataSupport.where(ChatRoomKeys.byRoom(container.account)).order("liveMsgTimestamp asc").
								limit(LOAD_MESSAGE_COUNT).find(HistoryListModel.class);
						List<HistoryListModel> listModels1 = ChatRoomHelper.saveData(listModels, container);
						Collections.reverse(listModels1);
						messageListView.setLoadingMoreEnabled(true);
						if(listModels1.size() > 0){
							adapter.getList().clear();
							adapter.setListModels(listModels1);
							adapter.updateShowTimeItem(adapter.getList(), true, true);
							adapter.notifyDataSetChanged();
						}
						isAdapterAdd = false;
					}else{
						messageListView.setLoadingMoreEnabled(false);
						isAdapterAdd = true;
					}
					doScrollToTop();
					break;
				case R.id.tv_reply:
					// Clears the reply flag on every stored row of this room that still has it,
					// then scrolls to the tagged row, searching from the list end.
					List<HistoryListModel> listModels = DataSupport.where(ChatRoomKeys.byReplyState(container.account, "1")).
							find(HistoryListModel.class);
					if(listModels != null){
						for(int i = 0; i < listModels.size(); i++){
							listModels.get(i).setReplyMessageState("0");
							listModels.get(i).updateAll(ChatRoomKeys.messageCondition(listModels.get(i).getRoomId(), listModels.get(i).getMsgidClient()));
						}
						HistoryListModel model = (HistoryListModel)tv_reply.getTag();
						if(model != null){
							boolean isPosition = false;
							for (int i = adapter.getList().size() - 1; i >= 0; i--) {
								if(model.getMsgidClient().equals(adapter.getList().get(i).getMsgidClient())){
									isPosition = true;
									// The +1 applies the same offset that moveToPosition uses for
									// rows below the screen.
									messageListView.scrollToPosition(i + 1);
									break;
								}
							}

							// If the tagged row is outside the loaded window, the rows from it to
							// the current end are loaded and appended.
							if (!isPosition) {
								onLoadmoreFromLastToPostion(model);
							}
						}
					}
					tv_reply.setVisibility(View.GONE);
					break;
			}
		}
	};

	/**
	 * @Description: 内部类 对消息item中的头像和内容的点击事件进行监听
	 */
	private class MsgItemEventListener implements BaseChatRoomAdapter.ViewHolderEventListener{

		/**
		 * 文本消息长按监听
		 */
		@Override
		public boolean onViewHolderLongClick(View clickView, View viewHolderView, HistoryListModel item) {
			// Returning true consumes the long press so the row's normal click does not also fire.
			revokeAndCopy(clickView, item);
			return true;
		}

		@Override
		public void onFailedBtnClick(HistoryListModel message) {

		}

		@Override
		public void onAvatarClicked(Context context, HistoryListModel message) {
			// Speakers (extRole "2") open a profile dialog and the organizer (extRole "1") opens
			// the fragment's follow dialog; other roles do nothing.
			if(message.getExtRole().equals("2")){
				String nickName = ChatRoomViewHolderHelper.getNickName(message);
				String descText = ChatRoomViewHolderHelper.getSpeakerDesc(message);
				DialogUtils.showSpeakerDialog(context,ChatRoomViewHolderHelper.getUserHeadUrl(message),nickName,descText);
			}else if(message.getExtRole().equals("1")){
				ChatRoomMessageFragment.instance.showFousDialog();
			}
		}

		@Override
		public void onAvatarLongClicked(Context context, HistoryListModel message) {

		}

		// 语音点击监听
		@Override
		public void onItemAudioClick() {
			// Starting playback from a row supersedes the recorded pause, so the back-to-position
			// text is hidden until scrolling shows it again for the new play position.
			isHasPause = false;
			pauseModel = null;
			tv_backplay.setVisibility(View.GONE);
		}

		/**
		 * Opens the revoke confirmation directly, without the copy dialog.
		 */
		@Override
		public void onRecalClicked(View clickView, HistoryListModel item) {
			showIsRevokePop(clickView, item);
		}
	}

}
