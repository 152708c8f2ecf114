/*
 * Keeps a per-room cache of NIM chat room members and turns NIM SDK events into app broadcasts and
 * stored live messages. Members enter the cache only through fetch results and member-change
 * notifications, and are read back by room and account. The constructor builds listeners for login
 * status, chat room kick-out and incoming chat room messages. They do nothing until
 * registerObservers(true) attaches them to the SDK. Incoming messages are persisted as
 * HistoryListModel records and broadcast as Intents through LiveConfige.updateData. After a
 * reconnect, getLiveMasterHistoryInterfere pulls the history that was missed, page by page.
 */
package com.belnevex.hudongba.activity.chat.netease.helper;

import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.GetLiveTokenEntity;
import app.api.service.result.entity.HistoryListModel;
import app.api.service.result.entity.LiveHistoryEntity;
import app.api.service.result.entity.RecordListModel;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.SpeakerHistoryEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.activity.chat.netease.MasterActivity;
import com.belnevex.hudongba.activity.chat.netease.audio.LiveMessageAudioControl;
import com.belnevex.hudongba.activity.chat.netease.config.SaveSingleMessage;
import com.belnevex.hudongba.activity.chat.netease.modle.ApiGetLiveHistoryModle;
import com.belnevex.hudongba.activity.chat.netease.modle.ApiGetLiveStateModle;
import com.belnevex.hudongba.activity.chat.netease.session.LiveConfige;
import com.belnevex.hudongba.activity.chat.netease.session.extension.LiveCustomAttachment;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.mine.ActivityStack;
import com.belnevex.hudongba.utils.ChatRoomKeys;
import com.belnevex.hudongba.utils.LiveRoomState;
import com.belnevex.hudongba.utils.StringUtils2;
import com.belnevex.hudongba.utils.PreferenceUtils;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomMemberCache {
	private static final String TAG = "ChatRoomMemberCache";
	/**
	 * Maps room id to a map of account to member. Only saveMember writes here, so entries come
	 * from fetches, saveMyMember and notification updates.
	 */
	private Map<String, Map<String, ChatRoomMember>> cache = new HashMap<>();
	/**
	 * Holds the accounts that have a fetch in flight, each with the callbacks waiting for it. The
	 * key is the account alone, so two requests for the same account in different rooms share the
	 * first request and its result.
	 */
	Map<String, List<SimpleCallback<ChatRoomMember>>> frequencyLimitCache = new HashMap<>();
	private static ChatRoomMemberCache instance;
	private List<RoomMemberChangedObserver> roomMemberChangedObservers = new ArrayList<>();
	/**
	 * Millisecond timestamp, kept as a string, of the first NET_BROKEN status since the last
	 * LOGINED.
	 */
	private String brokenTime = "";
	/**
	 * Lets only the first NET_BROKEN in a run record the time and broadcast. The LOGINED branch
	 * sets it back to true.
	 */
	private boolean isFirstBroken = true;
	/**
	 * Lazy double-checked creation that locks on the LiveMessageAudioControl class object.
	 */
	public static ChatRoomMemberCache getInstance() {
		if (instance == null) {
			synchronized (LiveMessageAudioControl.class) {
				if (instance == null) {
					instance = new ChatRoomMemberCache();
				}
			}
		}
		return instance;
	}

	/**
	 * Drops cached members, pending fetch callbacks and member-change observers. SDK listeners
	 * stay attached; registerObservers(false) detaches them.
	 */
	public void clear() {
		cache.clear();
		frequencyLimitCache.clear();
		roomMemberChangedObservers.clear();
	}

	/**
	 * Forgets the members of one room only. Pending fetches and observers are kept.
	 */
	public void clearRoomCache(String roomId) {
		if (cache.containsKey(roomId)) {
			cache.remove(roomId);
		}
	}

	/**
	 * Reads the cache only and never touches the network. Returns null when the room or the
	 * account has not been cached; fetchMember loads a missing member.
	 */
	public ChatRoomMember getChatRoomMember(final String roomId, final String account) {
		if (cache.containsKey(roomId)) {
			return cache.get(roomId).get(account);
		}

		return null;
	}


	/**
	 * Goes through saveMember, so a member with an empty room id or account is silently not
	 * stored.
	 */
	public void saveMyMember(ChatRoomMember member) {
		saveMember(member);
	}

	// 只有当callback!=null&&success&&chatRoomMember!=null表明command操作成功
	public void fetchMember(final String roomId, final String account,
							final SimpleCallback<ChatRoomMember> callback) {

		// Empty input reports failure at once, without a request.
		if(TextUtils.isEmpty(roomId) || TextUtils.isEmpty(account)){
			callback.onResult(false, null);
			return;
		}
		// A fetch for this account is already pending, so the callback waits on it and no second
		// request is sent. For example, three calls for the same account before the reply produce
		// one request and three callbacks with the same result.
		if (frequencyLimitCache.containsKey(account)) {
			if (callback != null) {
				frequencyLimitCache.get(account).add(callback);
			}
			return;
		} else {
			// The list is stored even when callback is null, because the key itself marks the
			// request as in flight.
			List<SimpleCallback<ChatRoomMember>> callbacks = new ArrayList<SimpleCallback<ChatRoomMember>>();
			if (callback != null) {
				callbacks.add(callback);
			}
			frequencyLimitCache.put(account, callbacks);
		}

		List<String> accountList = new ArrayList<String>(1);
		accountList.add(account);

		NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(roomId, accountList)
				.setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
					@Override
					public void onResult(int code, List<ChatRoomMember> fetched, Throwable exception) {
						// False when every caller passed a null callback. A successful result is
						// still cached in that case.
						boolean callbackForEvery = !frequencyLimitCache.get(account).isEmpty();
						// A 200 reply with an empty list counts as a failure and delivers a null
						// member.
						boolean success = (code == 200 && fetched != null && !fetched.isEmpty());
						ChatRoomMember member = null;
						if (success) {
							// Saved before the callbacks run, so they can already read the member
							// through getChatRoomMember.
							saveMembers(fetched);
							member = fetched.get(0);
						} else {
							LogUtil.e(TAG, "fetch chat room member failed, code=" + code);
						}
						if (callbackForEvery) {
							for (SimpleCallback<ChatRoomMember> cb : frequencyLimitCache.get(account)) {
								cb.onResult(success, member);
							}
						}

						// Removed after the callbacks, so the next call for this account starts a
						// fresh request.
						frequencyLimitCache.remove(account);
					}
				});
	}

	/**
	 * Paged member query with no coalescing, so every call reaches the server. type, time and
	 * limit are passed to the SDK unchanged.
	 */
	public void fetchRoomMembers(final String roomId, MemberQueryType type, long time, int limit, final SimpleCallback<List<ChatRoomMember>> callback) {
		if(TextUtils.isEmpty(roomId)){
			callback.onResult(false, null);
			return;
		}

		NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, type, time, limit)
				.setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
					@Override
					public void onResult(int code, List<ChatRoomMember> fetched, Throwable exception) {
						// Only code 200 counts as success. fetched is still handed to the callback
						// on failure, and saveMembers ignores a null or empty list.
						boolean success = (code == 200);
						if (success) {
							saveMembers(fetched);
						} else {
							LogUtil.e(TAG, "fetch members by page failed, code:" + code);
						}

						if (callback != null) {
							callback.onResult(success, fetched);
						}
					}
				});
	}

	/**
	 * Members without a room or account are dropped. The room's map is created on its first
	 * member, and a later save for the same account replaces the earlier entry.
	 */
	private void saveMember(ChatRoomMember member) {
		if (member == null || TextUtils.isEmpty(member.getRoomId()) || TextUtils.isEmpty(member.getAccount())) {
			return;
		}

		Map<String, ChatRoomMember> membersMap = cache.get(member.getRoomId());
		if (membersMap == null) {
			membersMap = new HashMap<>();
			cache.put(member.getRoomId(), membersMap);
		}
		membersMap.put(member.getAccount(), member);
	}

	/**
	 * Saves each entry through saveMember, so invalid entries are skipped one by one rather than
	 * failing the batch.
	 */
	final void saveMembers(List<ChatRoomMember> members) {
		if (members == null || members.isEmpty()) {
			return;
		}

		for (ChatRoomMember member : members) {
			saveMember(member);
		}
	}

	// 聊天室成员变动通知

	public interface RoomMemberChangedObserver {
		/**
		 * Called from handleMemberChanged for notification targets that are already in the cache.
		 */
		void onRoomMemberIn(ChatRoomMember member);
		void onRoomMemberExit(ChatRoomMember member);
	}

	/**
	 * Each listener field is built once in the constructor and attached or detached by
	 * registerObservers.
	 */
	private Observer<StatusCode> observer ;
	private ChatRoomServiceObserver chatRoomServiceObserver ;
	private Observer<ChatRoomKickOutEvent> kickOutObserver;
	private Observer<List<ChatRoomMessage>> incomingChatRoomMsg;

	/**
	 * Builds the three SDK listeners. None of them receives events until registerObservers(true).
	 */
	public ChatRoomMemberCache() {
		// Every branch sends the same "REGETLIVEMASSAGE" intent, carrying the status value as
		// "StatusCode". Statuses other than the three handled build the intent but send nothing.
		observer= status -> {
			int code = status.getValue();
			Intent intent =new Intent("REGETLIVEMASSAGE");
			intent.putExtra("StatusCode",code);
			// Repeated NET_BROKEN statuses are ignored until LOGINED resets the flag, so one drop
			// produces one broadcast and one timestamp.
			if(status == StatusCode.NET_BROKEN){
				if(isFirstBroken){
					LiveConfige.updateData(intent);
					brokenTime = ""+System.currentTimeMillis();
					isFirstBroken = false;
				}
			}else if(status == StatusCode.LOGINED){
				isFirstBroken = true;
				// When MasterActivity is on the stack, it receives the broken time in the intent.
				// Otherwise this class loads the missed history itself, starting from that time
				// with page type "1".
				boolean isLiveMater = ActivityStack.hasActivity(MasterActivity.class);
				if(isLiveMater){
					intent.putExtra("brokenTime",brokenTime);
				}else{
					getLiveMasterHistoryInterfere(brokenTime,"1");
				}
				LiveConfige.updateData(intent);
			}else if(status == StatusCode.KICKOUT){
				// A login-level kick-out logs non-master users out of the chat room with flags
				// true, true, false. The status is broadcast either way.
				boolean isLiveMater = ActivityStack.hasActivity(MasterActivity.class);
				if(!isLiveMater){
					ChatRoomHelper.logoutChatRoom(LiveRoomState.liveTokenEntity, true,true,false);
				}
				LiveConfige.updateData(intent);
			}

		};
		// Chat room kick-out acts only while a live token exists. It asks the server for the
		// current live state, stores it, broadcasts "LIVEENDSTATE" and logs out non-master users.
		// The error callbacks are empty, so a failed request does nothing.
		kickOutObserver = chatRoomKickOutEvent ->{
			final GetLiveTokenEntity token = LiveRoomState.liveTokenEntity;
			if(token!=null){
				ApiGetLiveStateModle apiModle =new ApiGetLiveStateModle();
				apiModle.api_getLiveState(token.getInfoId36(), new ResultCallbackAdapter<String>() {
					@Override
					public void onBeginConnect() {

					}

					@Override
					public void onNetError(String errStr) {

					}

					@Override
					public void onDataError(ResultErrorEntity errData) {

					}

					@Override
					public void onComplete(String liveState) {
						//获取最新的直播状态
						LiveRoomState.liveTokenEntity.setLiveState(liveState);
						Intent intent =new Intent("LIVEENDSTATE");
						intent.putExtra("LiveState",liveState);
						LiveConfige.updateData(intent);

						boolean isLiveMater = ActivityStack.hasActivity(MasterActivity.class);
						if(!isLiveMater){
							// The third argument is true for any live state other than "1".
							ChatRoomHelper.logoutChatRoom(token, false,!"1".equals(liveState),false);
						}
					}
				});
			}
		};


		// Each non-null message is routed by type. Notifications update members and are broadcast
		// as "LIVEMSGNOTIFICATION", custom messages as "LIVEMSGCUSTOM", and everything else as
		// "LIVEMASSAGE".
		incomingChatRoomMsg = messages ->{
			if (messages == null || messages.isEmpty()) {
					return;
				}

				for (ChatRoomMessage message : messages) {
					if (message== null){
						continue;
					}
					Intent intent =new Intent();
					if(message.getMsgType() == MsgTypeEnum.notification){
						// Runs before the broadcast, so member cache changes are applied before
						// receivers see the notification.
						handleNotification(message);
						intent.setAction("LIVEMSGNOTIFICATION");
						intent.putExtra("msgData",message);
						LiveConfige.updateData(intent);

					}else if(message.getMsgType() == MsgTypeEnum.custom){
						intent.setAction("LIVEMSGCUSTOM");
						intent.putExtra("msgData",message);
						// saveMessage runs before the broadcast, and its stored record travels
						// with the intent as "msgLocalData".
						intent.putExtra("msgLocalData",saveMessage(message));
						LiveConfige.updateData(intent);

					}else{
						intent.setAction("LIVEMASSAGE");
						intent.putExtra("msgData",message);
						intent.putExtra("msgLocalData",saveMessage(message));
						LiveConfige.updateData(intent);
					}
				}

		};

	}

	/**
	 * The stored service references act as flags. Registering twice attaches nothing twice, and
	 * unregistering without a prior register does nothing.
	 */
	public void registerObservers(boolean register) {

			if (chatRoomServiceObserver == null && register) {
				// 注册聊天室消息通知
				chatRoomServiceObserver = NIMClient.getService(ChatRoomServiceObserver.class);
				chatRoomServiceObserver.observeReceiveMessage(incomingChatRoomMsg, true);
				chatRoomServiceObserver.observeKickOutEvent(kickOutObserver, true);
			} else if (chatRoomServiceObserver != null && !register) {
				chatRoomServiceObserver.observeReceiveMessage(incomingChatRoomMsg, false);
				chatRoomServiceObserver.observeKickOutEvent(kickOutObserver, false);
				chatRoomServiceObserver = null;
			}


		// 网络监听
		if (service == null && register) { // 注册 / 注销网络监听
			service = NIMClient.getService(AuthServiceObserver.class);
			service.observeOnlineStatus(observer, true);
		} else if (service != null && !register) {
			service.observeOnlineStatus(observer, false);
			service = null;
		}




	}

	/**
	 * Non-null exactly while the online-status listener is attached.
	 */
	private AuthServiceObserver service;

	/**
	 * Requests the history of the current token's room from smallMsgId with the given page type
	 * and saves every record. Records from this room whose extIsScene is "0" are then marked:
	 * audio as unread and queued, everything else as read. Paging continues while the server
	 * reports a next page, and errors end the chain silently.
	 */
	public void getLiveMasterHistoryInterfere(String smallMsgId,String pageType){
		final GetLiveTokenEntity token = LiveRoomState.liveTokenEntity;
		if(token!=null){
			ApiGetLiveHistoryModle liveHistoryModle =new ApiGetLiveHistoryModle();
			liveHistoryModle.api_liveHistory(token.getRoomId(), smallMsgId, "0", pageType, new ResultCallbackAdapter<LiveHistoryEntity>() {
				@Override
				public void onBeginConnect() {

				}

				@Override
				public void onNetError(String errStr) {

				}

				@Override
				public void onDataError(ResultErrorEntity errData) {

				}

				@Override
				public void onComplete(LiveHistoryEntity historyEntity) {
					// A null record list ends paging.
					if(historyEntity.recordList == null){
						return;
					}
					List<HistoryListModel> historyListModels = new ArrayList<>();
					for (RecordListModel model :historyEntity.recordList){
						// Every record is saved whatever its room or extIsScene. Those fields only
						// decide the state marking below.
						HistoryListModel saveEntity = SaveSingleMessage.savaData(model);

						LiveConfige.saveOrUpdate(saveEntity);
						historyListModels.add(saveEntity);
					}
					for (HistoryListModel message : historyListModels){
						Map<String,Object> map = message.getRemoteExtension();
						if(map != null && map.containsKey("extIsScene")){
							// Concatenation turns the value into a string, so a numeric 0 and the
							// string "0" both match.
							String value = ""+map.get("extIsScene");

							if(message.getRoomId().equals(token.getRoomId()) && "0".equals(value)){
								ChatRoomHelper.modelChange(message, JSON.toJSONString(token));

								// For non-master users with a live message list, the audio file is
								// downloaded when there is no local path. A new-audio broadcast is
								// sent and the message is appended for playback.
								if(MsgTypeEnum.audio == message.getMsgType()){
									message.setLiveMsgState(LiveConfige.unread);
									message.setStatus(MsgStatusEnum.unread);
									boolean isLiveMater = ActivityStack.hasActivity(MasterActivity.class);
									if(!isLiveMater && LiveRoomState.messageList !=null){
										AudioAttachment attachment = (AudioAttachment)message.getAttachment();
										if(StringUtils2.isEmpty(attachment.getPath())){
											SaveSingleMessage.downloadAudioFile(attachment.getUrl(),message);
										}
										LiveConfige.updateData(new Intent("com.belnevex.hudongba.CHATROOM_NEW_AUDIO_MESSAGE"));
										LiveRoomState.messageList.add(message);
									}
								}else{
									message.setLiveMsgState(LiveConfige.read);
									message.setStatus(MsgStatusEnum.read);
								}

							}

						}
					}
					// Example: a page of 20 records with isNextPage "1" triggers the next request
					// from the 20th record's client id with page type "7". The records keep the
					// order of recordList.
					if(TextUtils.equals(historyEntity.isNextPage,"1")){
						HistoryListModel lastEntity = historyListModels.get(historyListModels.size()-1);
						getLiveMasterHistoryInterfere(lastEntity.getMsgidClient(),"7");
					}
				}
			});

		}
	}


	/**
	 * Turns a chat room message into a stored HistoryListModel and returns it, or null for
	 * notifications. Custom messages are handled as commands chosen by their custom type. Other
	 * messages are persisted only when extIsScene is "0".
	 */
	private HistoryListModel saveMessage(ChatRoomMessage message){
		if(message == null){
			return null;
		}
		if(message.getMsgType() == MsgTypeEnum.notification){
			return null;
		}
		HistoryListModel saveEntity = SaveSingleMessage.saveSingleMessage(message);
		if(saveEntity.getMsgType() == MsgTypeEnum.custom){
			LiveCustomAttachment customAttachment = (LiveCustomAttachment)message.getAttachment();
			String type = customAttachment.getCustomType();
			if(TextUtils.equals("1",type)){
				//主持人删除消息
				LiveConfige.stopPlayAudio(customAttachment.getRecallMsgId());
				// The in-memory entry and the stored row receive the same three values, so the
				// visible list and storage agree.
				for( int i = 0 ; i < LiveRoomState.messageList.size() ;i++){
					HistoryListModel liveHistory = LiveRoomState.messageList.get(i);
					if(TextUtils.equals(liveHistory.getMsgidClient(),saveEntity.getMsgidClient())){
						liveHistory.setReplyMessageState("0");
						liveHistory.setRevokeMessageState("1");
						liveHistory.setLastViewedPosition(LiveConfige.lastViewedPositionNoFlag);
						break;
					}
				}
				ContentValues contentValues = new ContentValues();
				contentValues.put("replyMessageState","0");
				contentValues.put("revokeMessageState","1");
				contentValues.put("lastViewedPosition",LiveConfige.lastViewedPositionNoFlag);
				LiveConfige.updateAll(contentValues,saveEntity.getRoomId(),saveEntity.getMsgidClient());

			}else if(TextUtils.equals("3",type)){
				//直播结束
				if(LiveRoomState.liveTokenEntity !=null){
					if(TextUtils.equals(LiveRoomState.liveTokenEntity.getIsJoinParty(),"0")){
						LiveConfige.stopPlayAudio(customAttachment.getRecallMsgId());
						ChatRoomHelper.logoutChatRoom(LiveRoomState.liveTokenEntity, true,true,false);
					}
				}

			}else if(TextUtils.equals("4",type)){
				//特邀嘉宾更换信息
				List<SpeakerHistoryEntity> speakerHistoryEntities = (List<SpeakerHistoryEntity>) PreferenceUtils.getObject(MainApplication.appContext,"acache.speakerlist",(Serializable) null);
				if(speakerHistoryEntities!=null){
					int size = speakerHistoryEntities.size();
					for(int i=0;i<size ;i++){
						SpeakerHistoryEntity speakerHistoryEntity = speakerHistoryEntities.get(i);
						if(TextUtils.equals(customAttachment.getSpeakerUserId36(),speakerHistoryEntity.speakerUserId36)){
							speakerHistoryEntity.speakerNick = customAttachment.getSpeakerNick();
							speakerHistoryEntity.speakerDesc = customAttachment.getSpeakerDesc();
							break;
						}

					}
					PreferenceUtils.putObject(MainApplication.appContext,"acache.speakerlist",(Serializable) speakerHistoryEntities);
				}
			}
		}else{
			// Saved under the room and client id, so a redelivered message updates its row instead
			// of adding another. Messages whose extIsScene is not "0" are returned but not stored.
			if("0".equals(saveEntity.getExtIsScene())){
				saveEntity.saveOrUpdate(ChatRoomKeys.roomMessageConditions(saveEntity.getRoomId(), saveEntity.getMsgidClient()));
				if(saveEntity.getMsgTypeEnum() ==MsgTypeEnum.audio){

					// Only non-master users with a live message list get the download and
					// broadcast. The append below is outside that check.
					boolean isLiveMater = ActivityStack.hasActivity(MasterActivity.class);
					if(!isLiveMater && LiveRoomState.messageList !=null){
						AudioAttachment attachment = (AudioAttachment)saveEntity.getAttachment();
						if(StringUtils2.isEmpty(attachment.getPath())){
							SaveSingleMessage.downloadAudioFile(attachment.getUrl(),saveEntity);
						}
						LiveConfige.updateData(new Intent("com.belnevex.hudongba.CHATROOM_NEW_AUDIO_MESSAGE"));
					}
					LiveRoomState.messageList.add(saveEntity);
				}
			}
		}
	return saveEntity;
	}

	/**
	 * Notifications without an attachment are ignored. Each target is looked up in the cache only,
	 * and handleMemberChanged skips targets that are not cached.
	 */
	private void handleNotification(IMMessage message) {
		if (message.getAttachment() == null) {
			return;
		}

		final String roomId = message.getSessionId();
		ChatRoomNotificationAttachment attachment =
				(ChatRoomNotificationAttachment) message.getAttachment();
		List<String> targets = attachment.getTargets();
		if (targets != null) {
			for (String account : targets) {
				ChatRoomMember member = getChatRoomMember(roomId, account);
				handleMemberChanged(attachment.getType(), member);
			}
		}
	}

	/**
	 * Member in and exit notifications go to the observers, and role, blacklist and mute
	 * notifications change the member's fields. Every handled member is then saved again.
	 */
	private void handleMemberChanged(NotificationType type, ChatRoomMember member) {
		if (member == null) {
			return;
		}

		switch (type) {
			case ChatRoomMemberIn:
				for (RoomMemberChangedObserver o : roomMemberChangedObservers) {
					o.onRoomMemberIn(member);
				}
				break;
			case ChatRoomMemberExit:

				for (RoomMemberChangedObserver o : roomMemberChangedObservers) {
					o.onRoomMemberExit(member);
				}
				break;

			case ChatRoomManagerAdd:
				member.setMemberType(MemberType.ADMIN);
				break;
			case ChatRoomManagerRemove:
				member.setMemberType(MemberType.NORMAL);
				break;
			case ChatRoomMemberBlackAdd:
				member.setInBlackList(true);
				break;
			case ChatRoomMemberBlackRemove:
				member.setInBlackList(false);
				break;
			case ChatRoomMemberMuteAdd:
				member.setMuted(true);
				break;
			case ChatRoomMemberMuteRemove:
				member.setMuted(false);
				// Lifting a mute also sets the member type to GUEST.
				member.setMemberType(MemberType.GUEST);
				break;
			case ChatRoomCommonAdd:
				member.setMemberType(MemberType.NORMAL);
				break;
			case ChatRoomCommonRemove:
				member.setMemberType(MemberType.GUEST);
				break;
			default:
				break;
		}

		saveMember(member);
	}

	/**
	 * A null observer is ignored and duplicates are not added. Removing an observer that is not
	 * registered changes nothing, and observers stay held until removed or clear() runs.
	 */
	public void registerRoomMemberChangedObserver(RoomMemberChangedObserver observer, boolean register) {
		if (observer == null) {
			return;
		}

		if (register) {
			if (!roomMemberChangedObservers.contains(observer)) {
				roomMemberChangedObservers.add(observer);
			}
		} else {
			roomMemberChangedObservers.remove(observer);
		}
	}
}
