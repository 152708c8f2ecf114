/*
 * Builds, saves as a draft and submits a vote post. The form holds a title, rich content with
 * embedded images, movies and swfs, a list of option fields, a deadline, a vote type and two
 * switches. onCreate reads the intent extras and binds the views. It then fills the form from
 * incoming text or image extras or from a stored draft, and only then builds the option rows. The
 * save and submit buttons validate in submitWithState, after which uploadImages uploads local
 * images one at a time before submitVote sends the entity. The media maps come from
 * BasePublishActivity and are shared by draft saving, upload and reset.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.InfoService;
import app.api.service.VoteService;
import app.api.service.ImageUploader;
import app.api.service.result.entity.VoteEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.StatementActivity;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.adapter.ImageGridAdapter;
import com.belnevex.hudongba.adapter.MovieGridAdapter;
import com.belnevex.hudongba.adapter.OptionAdapter;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.db.DraftStore;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.NetworkUtils;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.view.ClipEditText;
import com.belnevex.hudongba.view.ColorPopupMenu;
import com.belnevex.hudongba.view.DateTimePickerPopup;
import com.belnevex.hudongba.view.FeeOptionPopup;
import com.belnevex.hudongba.view.ImageSourcePopup;
import com.belnevex.hudongba.view.ResizeLayout;
import com.belnevex.hudongba.view.VideoInputPopupWindow;
import com.belnevex.hudongba.view.VoteTypePopup;
import com.belnevex.hudongba.view.uiview.OnSwitchChangeListener;
import com.belnevex.hudongba.view.uiview.SlideSwitch;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TemplateVoteActivity extends BasePublishActivity implements View.OnClickListener, OnSwitchChangeListener {

	private final String type = "vote";
	/**
	 * Vote kind code: "1" by default and after reset, restored from the draft and sent unchanged
	 * on submit.
	 */
	String kind = "1";
	/**
	 * Label for the chosen vote type; it is shown on voteTypeButton as "投票类型：" plus this text and
	 * passed to VoteTypePopup.
	 */
	String voteText = "";
	String voteCount = "";
	
	View imageToolsView;
	private View videoToolsView;
	Button movieToggleButton;
	Button colorButton;
	private Button modeButton1;
	private Button modeButton2;
	private Button styleButton1;
	private Button styleButton2;
	Button imageToggleButton;
	Button feeButton;
	Button voteTypeButton;

	GridView movieGrid;
	GridView imageGrid;
	String sceneId;
	private Button clearAllButton;
	private Button clearButton;
	ClipEditText contentEdit;
	LinearLayout toolsLayout;
	RelativeLayout modeLayout;
	private View rootView;
	private VideoInputPopupWindow videoInputPopup;

	private ImageButton addImageButton;
	private ImageButton addImageButtonAlt;
	private ImageButton addVideoButton;

	private Button deadlineButton;
	private EditText resultEdit;

	private String templateId;
	private String sceneName;

	private Button saveButton;

	private ImageSourcePopup imageSourcePopup;
	private TextView titleLabel;
	private TextView contentLabel;
	private Button submitButton;
	private TextView sceneNameText;
	private SlideSwitch limitSwitch;
	private SlideSwitch anonymitySwitch;
	private EditText titleEdit;

	private LinearLayout optionContainer;
	private TextView addOptionText;
	private OptionAdapter optionAdapter;
	private VoteTypePopup voteTypePopup;
	
	private RelativeLayout tipsLayout;
	private ResizeLayout resizeLayout;
	
	private ImageGridAdapter imageAdapter;
	/**
	 * Raw option strings, shared with OptionAdapter and VoteTypePopup; the row at position i of
	 * optionContainer edits entry i through its OptionTextWatcher.
	 */
	List options = new ArrayList();
	Context context = null;
	Handler handler = new VoteHandler(this);
	/**
	 * Empty means no deadline is chosen. The value is kept without seconds, and submitWithState
	 * appends ":00".
	 */
	String deadline = "";
	private VoteReceiver voteReceiver;
	
	/**
	 * Request code for the login screen, which is opened when save or submit is pressed while
	 * logged out.
	 */
	private final int loginRequestCode = 1030;
	private final int photoRequestCode = 1010;
	private final int galleryRequestCode = 1011;
	
	/**
	 * "1" when the anonymity switch is on, "0" otherwise; saved to the draft and sent as
	 * voteAnonymity.
	 */
	private String anonymity = "0";
	/**
	 * Inverted from limitSwitch: checked gives "0" and unchecked gives "1". loadDraft and
	 * onSwitchChanged both keep this mapping.
	 */
	private String limitedType = "0";
	String updateId = "";
	private DraftStore draftStore;

	/**
	 * Passed to handleCameraResult when a photoRequestCode result arrives.
	 */
	File photoFile;
	
	/**
	 * 读取上一个页面传过来的参数
	 */
	private void readIntentExtras() {

		Intent intent = getIntent();
		if (intent != null) {
			sceneId = intent.getStringExtra("scene_id");
			templateId = intent.getStringExtra("template_id");
			sceneName = intent.getStringExtra("scene_name");
		}

	}

	
	/**
	 * Builds one option row from the adapter and appends it to the end of optionContainer. Rows
	 * are only ever appended, so calling this with ascending i keeps each row's position equal to
	 * its index in options. With requestFocus set, the new field takes focus and the keyboard is
	 * requested with flag 1 (SHOW_IMPLICIT).
	 */
	private void addOptionView(int i, boolean requestFocus){
		View view = optionAdapter.getView(i, null, optionContainer);
		EditText optionEdit = (EditText)view.findViewById(R.id.etOption);
		optionEdit.setTag(optionAdapter.getItem(i));
		optionEdit.addTextChangedListener(new OptionTextWatcher(this, i));
		if(requestFocus){
			optionEdit.requestFocus();
			((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(optionEdit, 1);
		}
		optionContainer.addView(view);

	}

	/**
	 * Wrapper that takes the same arguments in the opposite order; every call site goes through
	 * it.
	 */
	private void appendOptionView(boolean requestFocus, int i){
		addOptionView(i, requestFocus);
	}
	
	/**
	 * 初始化Activity参数
	 */
	private void initViews() {


		limitSwitch = (SlideSwitch) this.findViewById(R.id.chouweibuxian);
		limitSwitch.setOnSwitchChangeListener(this);
		anonymitySwitch = (SlideSwitch) this.findViewById(R.id.niming);
		anonymitySwitch.setOnSwitchChangeListener(this);
		
		// These defaults match the initial limitedType "0" and anonymity "0"; a draft may override
		// them later.
		limitSwitch.setChecked(true);
		anonymitySwitch.setChecked(false);
		
		LinearLayout backLayout = (LinearLayout) this.findViewById(R.id.preview);
		backLayout.setVisibility(View.VISIBLE);
		TextView tv = (TextView) this.findViewById(R.id.top_title_center);
		tv.setText("返回");

		submitButton = (Button) this.findViewById(R.id.submit);
		submitButton.setText(2131427658);
		saveButton = (Button) this.findViewById(R.id.save);
		sceneNameText = (TextView) this.findViewById(R.id.top_title);
		sceneNameText.setText(sceneName);
		titleLabel = (TextView) this.findViewById(R.id.title_intro);
		titleEdit = (EditText) this.findViewById(R.id.title_edit);
		contentLabel = (TextView) this.findViewById(R.id.content_intro);
		contentEdit = (ClipEditText) this.findViewById(R.id.content_edit);
		// The editor gets the inherited image and movie maps, so media it inserts and the entries
		// saved or uploaded here use the same maps.
		contentEdit.setImageMap(localImages);
		contentEdit.setMovieMap(localMovies);

		resizeLayout = (ResizeLayout) this.findViewById(R.id.rl_main_container);
		modeLayout = (RelativeLayout) this.findViewById(R.id.rl_form_mode_tool);
		toolsLayout = (LinearLayout) this.findViewById(R.id.ll_form_ctrl_tool);

		addImageButton = (ImageButton) this
				.findViewById(R.id.add_image_button_at_top);
		this.findViewById(R.id.btn_show_video).setOnClickListener(this);
		addImageButtonAlt = (ImageButton) this
				.findViewById(R.id.add_image_button);
		addVideoButton = (ImageButton) this
				.findViewById(R.id.add_video_button);
		
		videoInputPopup = (VideoInputPopupWindow)this.findViewById(R.id.video_input_popup);
		
		imageToolsView = this.findViewById(R.id.ll_image_tools_pop);
		videoToolsView = this.findViewById(R.id.ll_video_tools_pop);
		
		clearAllButton = (Button) this.findViewById(R.id.btn_clear_all);
		clearButton = (Button) this.findViewById(R.id.btn_clear_mediamode);

		clearAllButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		
		imageGrid = (GridView) this.findViewById(R.id.form_image_list);
		movieGrid = (GridView) this.findViewById(R.id.form_movie_list);

		imageToggleButton = (Button) this.findViewById(R.id.btn_show_imagem);
		feeButton = (Button) this.findViewById(R.id.btn_show_fee);
		modeButton1 = (Button) this.findViewById(R.id.btn_media_mode_1);
		modeButton2 = (Button) this.findViewById(R.id.btn_media_mode_2);
		movieToggleButton = (Button) this.findViewById(R.id.btn_show_movie);
		colorButton = (Button) this.findViewById(R.id.btn_show_color);
		styleButton1 = (Button) this.findViewById(R.id.btn_style_1);
		styleButton2 = (Button) this.findViewById(R.id.btn_style_2);

		this.findViewById(R.id.tv_help_statement).setOnClickListener(this);
		addImageButton.setOnClickListener(this);
		addImageButtonAlt.setOnClickListener(this);
		addVideoButton.setOnClickListener(this);
		imageToggleButton.setOnClickListener(this);
		feeButton.setOnClickListener(this);
		modeButton1.setOnClickListener(this);
		modeButton2.setOnClickListener(this);
		movieToggleButton.setOnClickListener(this);
		colorButton.setOnClickListener(this);
		styleButton1.setOnClickListener(this);
		styleButton2.setOnClickListener(this);

		backLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		optionContainer = (LinearLayout) this.findViewById(R.id.ll_option_container);
		addOptionText = (TextView) this.findViewById(R.id.tv_add_option);
		resultEdit = (EditText) this.findViewById(R.id.et_show_result);
		deadlineButton = (Button) this.findViewById(R.id.btn_deadline);
		voteTypeButton = (Button)this.findViewById(R.id.btn_vote_type);
		
		addOptionText.setOnClickListener(this);
		deadlineButton.setOnClickListener(this);
		voteTypeButton.setOnClickListener(this);
		// Must run last, because the listeners attach to contentEdit, resizeLayout, the grids,
		// toolsLayout and videoInputPopup, all of which are looked up above.
		bindListeners();
		setLabels();
	}

	/**
	 * 	初始化从其他场景页面传递过来的参数
	 * */
	private void initFormValues() {
		
		draftStore = new DraftStore(this);
		Intent i = this.getIntent();
		if(i != null){
			String content = i.getStringExtra("text");
			String image = i.getStringExtra("image");
			if(!NetworkUtils.isEmpty(content)){
				draftStore.deleteDraft(sceneId,templateId);
				contentEdit.setText(content);
			}else if(!NetworkUtils.isEmpty(image)){
				draftStore.deleteDraft(sceneId,templateId);
				this.removeEmojiTag(image, contentEdit, localImages);
			}else{
				loadDraft();
			}
		}
		updateSubmitState();
	}
	
	

	private void initGrids() {

		imageAdapter = new ImageGridAdapter(this);
		imageGrid.setAdapter(imageAdapter);
		
		MovieGridAdapter movieAdapter = new MovieGridAdapter(this);
		movieGrid.setAdapter(movieAdapter);

	}
	
	/**
	 * Labels the shared title and content fields for the vote form.
	 */
	private void setLabels(){
		titleLabel.setText("投票主题：");
		contentLabel.setText("投票内容");
	}
	
	/**
	 * Caps the list at 30 options. With 29 entries the check passes and a 30th is added; with 30 a
	 * toast is shown. The list and adapter are updated before the row is appended, so the new row
	 * gets index size-1 and takes focus.
	 */
	private void addOption(){
		if(options.size()<=29){
			options.add(new String());
			optionAdapter.notifyDataSetChanged();
			appendOptionView(true, options.size()-1);
		}else{
			showToast("最多只能添加30条选项",0);
		}
	}
	
	private void showVoteTypePopup(){

		// The popup gets the live options list and the current voteText. Its background alpha is 0
		// and it is anchored to the bottom centre of rootView.
		voteTypePopup = new VoteTypePopup(this, new VoteTypeSelectListener(this));
		voteTypePopup.setData(options, voteText);
		voteTypePopup.getBackground().setAlpha(0);
		voteTypePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * Pads options to at least three entries. For example, a draft with one option gains two empty
	 * ones, a draft with five keeps five, and an empty list gets three. A fresh adapter is created
	 * each time, so resetForm empties optionContainer first to avoid duplicate rows.
	 */
	private void initOptionList(){
		if(options.size()>0){
			if(options.size()<3){
				int missing = 3-options.size();
				for(int i = 0; i< missing; i++){
					options.add(new String());
				}
			}
		}else{
			for(int i = 0; i< 3; i++){
				options.add(new String());
			}
		}
		
		optionAdapter = new OptionAdapter(this);
		optionAdapter.setOptions(options);
		for(int i = 0; i< optionAdapter.getCount(); i++){
			appendOptionView(false, i);
		}
		
		
	}
	
	/**
	 * Changes only the submit button's look: it shows as active when the title is non-empty, at
	 * least two options have text and a deadline is set. Clicks are not blocked, and
	 * submitWithState checks again. The title is not trimmed here, so a title of spaces looks
	 * active but fails on submit.
	 */
	final void updateSubmitState(){
		String title = titleEdit.getText().toString();
		int count = 0;
		for(String option : (List<String>)options){
			if(!NetworkUtils.isEmpty(option)){
				count ++;
			}
		}
		if(title.length()>0 && count>=2 && !StringUtils.isEmpty(deadline)){
			submitButton.setBackgroundResource(R.drawable.selector_green_light_button);
			submitButton.setTextColor(getResources().getColor(R.color.white));
		}else{
			submitButton.setTextColor(getResources().getColor(R.color.light_white_two));
			submitButton.setBackgroundResource(R.drawable.btn_no_login_selector);
		}
	}
	
	
	/**
	 * Updates only the button label and leaves the deadline field untouched. A date that is not
	 * after now triggers a toast, and the label falls back to its bare prefix.
	 */
	final void setDeadlineText(String date){
		if(NetworkUtils.isAfterNow(date)){
			deadlineButton.setText("截止时间："+ date);
		}else{
			NetworkUtils.showToast(context, "截止时间必须大于当前时间", 0);
			deadlineButton.setText("截止时间：");
		}
	}
	
	private void showDeadlinePicker(){

		// The keyboard is hidden first so the bottom popup is not covered; the picker opens preset
		// to the current deadline.
		DialogUtils.hideSoftInput(this);
		DateTimePickerPopup dateTimePopup = new DateTimePickerPopup(this,new DateSelectListener(this), deadline);
		dateTimePopup.getBackground().setAlpha(0);
		dateTimePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	protected void onUploadResult(String index, String path, String url) {
		
	}

	private void showImagePopup(){
		
		imageSourcePopup = new ImageSourcePopup(this, new ImageSourceSelectListener(this));
		imageSourcePopup.getBackground().setAlpha(0);
		imageSourcePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}
	
	
	/**
	 * Switches the toolbar area to the media mode panel by hiding the format tools and both media
	 * tool popups.
	 */
	final void showMediaMode(){
		toolsLayout.setVisibility(View.GONE);
		imageToolsView.setVisibility(View.GONE);
		videoToolsView.setVisibility(View.GONE);
		modeLayout.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Resets the editor style and puts the mode and style buttons back on the backgrounds onClick
	 * uses for their off state.
	 */
	final void resetBackgrounds(){
		
		contentEdit.resetStyle();
		colorButton.setBackgroundResource(2130838217);
		movieToggleButton.setBackgroundResource(2130838217);
		imageToggleButton.setBackgroundResource(2130838200);
		feeButton.setBackgroundResource(2130838200);
		modeButton1.setBackgroundResource(R.drawable.selector_card_button);
		modeButton2.setBackgroundResource(R.drawable.selector_card_button);
		styleButton1.setBackgroundResource(R.drawable.selector_f5f5f5_no_radius);
		styleButton2.setBackgroundResource(R.drawable.selector_f5f5f5_no_radius);
		
	}
	
	/**
	 * Restores the form from the draft stored under sceneId and templateId. With no draft nothing
	 * changes, options stays empty and initOptionList later adds three blank rows. An empty
	 * deadline shows the label without the colon.
	 */
	private void loadDraft(){

		VoteEntity voteEntity = draftStore.getDraft(sceneId, templateId);
		
		if(voteEntity != null){
			titleEdit.setText(voteEntity.title);
			resultEdit.setText(voteEntity.showResult);
			deadline = voteEntity.deadline == null?"":voteEntity.deadline;
			boolean isNull = NetworkUtils.isEmpty(deadline);
			String dealLine2 = isNull?"截止时间":"截止时间："+deadline;
			deadlineButton.setText(dealLine2);
			if(!NetworkUtils.isEmpty(voteEntity.imageNetUrls)){
				// The stored format is "key,url|key,url|", as written by saveDraft. Trailing empty
				// tokens are dropped by split, and pieces with fewer than two parts are skipped.
				// For example, "a,u1|b,u2|" gives netImages {a=u1, b=u2}.
				String[] images = voteEntity.imageNetUrls.split("\\|");
				if(images.length>0){
					for(String url : images){
						String[] values = url.split(",");
						if(values.length >= 2){
							String key = values[0];
							String value = values[1];
							netImages.put(key, value);
						}
					}
				}
			}
			if(!NetworkUtils.isEmpty(voteEntity.swfUrls)){
				// Key and URL are stored back to back with no separator. The split before the
				// first "http:" or "https:" recovers the key, so the stored value must begin with
				// one of them.
				String[] swfs = voteEntity.swfUrls.split("\\[\\^\\￥\\^\\]");
				// Because split drops trailing empty strings, the delimiter that ends every stored
				// entry leaves no empty last element.
				if(swfs.length>0){
					for(String url : swfs){
						String[] values = url.split("(?=https?:)", 2);
						if(values.length >= 2){
							String key = values[0];
							String value = values[1];
							localSwfs.put(key, value);
						}
					}
				}
			}
			// Any non-empty stored content marks the editor as holding media and shows the two
			// clear buttons.
			if(!NetworkUtils.isEmpty(voteEntity.content)){
				contentEdit.setHasMedia(true);
				showToolbar();
			}
			// The stored content, image paths and movie strings are given to the inherited loader
			// together with the editor and the two maps it fills.
			loadMediaItems(contentEdit, voteEntity.content, voteEntity.image_paths , voteEntity.movieUrls, localImages, localMovies);
			if(voteEntity.options!=null&&!"".equals(voteEntity.options)){
				
				// Options were stored joined with "^". Empty tokens and the literal "null" are
				// skipped, so "A^^B^" restores [A, B].
				String[] optionsArray = voteEntity.options.split("\\^");
				for(int i = 0; i < optionsArray.length; i++){
					if(optionsArray[i]!=null&&!"".equals(optionsArray[i])&&!"null".equals(optionsArray[i])){
						options.add(optionsArray[i]);
					}
				}
			}

			// Drafts without a kind or vote text fall back to the same defaults resetForm uses.
			kind = StringUtils.isEmpty(voteEntity.kind)?"1":voteEntity.kind;
			voteText = StringUtils.isEmpty(voteEntity.voteText)?"默认单选":voteEntity.voteText;
			voteCount = voteEntity.voteCount;
			voteTypeButton.setText("投票类型："+voteText);
			// The fields are set directly together with each switch, so they match the switch
			// state that was restored.
			if("1".equals(voteEntity.limited_type)){
				limitSwitch.setChecked(false);
				limitedType = "1";
			}else{
				limitSwitch.setChecked(true);
				limitedType = "0";
			}
			if("1".equals(voteEntity.voteAnonymity)){
				anonymitySwitch.setChecked(true);
				anonymity = "1";
			}else{
				anonymitySwitch.setChecked(false);
				anonymity = "0";
			}
		}

	}

	
	/**
	 * Sends an asynchronous request for the vote info; the result goes to FetchInfoCallback, which
	 * is given this activity.
	 */
	final void fetchVoteInfo(String infoId){
		
		InfoService infoService = new InfoService();
		infoService.requestVoteInfo(infoId, new FetchInfoCallback(this));
		
	}


	/**
	 * Writes the whole form to the draft store; onStop calls it. Images are written as
	 * "key,value|", and entries whose value is null, blank or "del" are skipped. Movies and swfs
	 * are written as key followed directly by value and then "[^￥^]". Options are joined as
	 * "text^". These are the formats loadDraft parses back.
	 */
	private void saveDraft() {
		
		String title = titleEdit.getText().toString();
		String content = contentEdit.getText().toString();
		String result = resultEdit.getText().toString();

		VoteEntity voteEntity = new VoteEntity();

		voteEntity.scene_id = sceneId;
		voteEntity.template_id = templateId;
		voteEntity.title = title;
		voteEntity.content = content;
		voteEntity.showResult = result;

		voteEntity.deadline = deadline;
		voteEntity.kind = ""+kind;
		voteEntity.voteText = voteText;
		voteEntity.voteCount = voteCount;
		
		String imageSubmitContent = "";
		for(Map.Entry item : (Set<Map.Entry>) localImages.entrySet()){
			if(item.getValue()!=null&&((String) item.getValue()).trim().length()>0&&!"del".equals(item.getValue())){
				imageSubmitContent += (String) item.getKey() + ","+ (String) item.getValue() + "|";
			}
		}
		voteEntity.image_paths = imageSubmitContent;
		
		String netImagesSubmitContent = "";
		for(Map.Entry item : (Set<Map.Entry>) netImages.entrySet()){
			if(item.getValue()!=null&&((String) item.getValue()).trim().length()>0&&!"del".equals(item.getValue())){
				netImagesSubmitContent += (String) item.getKey() + ","+ (String) item.getValue() + "|";
			}
		}
		voteEntity.imageNetUrls = netImagesSubmitContent;

		String movieSubmitContent = "";
		for(Map.Entry item : (Set<Map.Entry>) localMovies.entrySet()){
			if(item.getValue()!=null&&((String) item.getValue()).trim().length()>0){
				movieSubmitContent += (String) item.getKey() + (String) item.getValue() + "[^￥^]";
			}
		}
		voteEntity.movieUrls = movieSubmitContent;
		
		String swfSubmitContent = "";
		for(Map.Entry item : (Set<Map.Entry>) localSwfs.entrySet()){
			if(item.getValue()!=null&&((String) item.getValue()).trim().length()>0){
				swfSubmitContent += (String) item.getKey()+ (String) item.getValue() + "[^￥^]";
			}
		}
		voteEntity.swfUrls = swfSubmitContent;
		
		for(String option : (List<String>) options){
			if(option!=null&&!"".equals(option)&&!"null".equals(option)){
				// Only non-empty entries that are not "null" are kept, so blank option rows are
				// lost when the draft is reloaded.
				voteEntity.options += option + "^";
			}
		}
		
		voteEntity.limited_type = limitedType;
		voteEntity.voteAnonymity = anonymity;
		// Replaces the plain text set above with extractContent's result from the editable text,
		// and that result is what the draft stores.
		voteEntity.content = extractContent(contentEdit.getEditableText());
		draftStore.saveDraft(voteEntity);

	}
	
	/**
	 * State "1" comes from the save button and "2" from the submit button. The checks run in
	 * order: title present and at most 70 bytes, deadline set and in the future, content at most
	 * 10000 bytes, at most 30 media items, at least two options with text, each option at most 50
	 * bytes, result at most 10000 bytes. The first failure shows a toast and returns before any
	 * upload starts.
	 */
	private void submitWithState(String state){
		
		String title = titleEdit.getText().toString().trim();
		String content = contentEdit.getText().toString();
		String result = resultEdit.getText().toString();
		
		VoteEntity voteEntity = new VoteEntity();

		if(NetworkUtils.isEmpty(title)||NetworkUtils.isBlank(title)){
			showToast(R.string.title_can_not_empty, 0);
			return;
		}else if(this.getByteLength(title)>70){
			showToast(R.string.title_too_long, 0);
			return;
		}else{
			voteEntity.title = title;
		}
		
		if(NetworkUtils.isEmpty(deadline)){
			showToast(R.string.dead_line_can_not_empty, 0);
			return;
		}else if(!NetworkUtils.isAfterNow(deadline)){
			showToast(R.string.dead_line_too_early, 0);
			return;
		}

		// Adds a seconds field to the minute-precision value chosen in the picker.
		voteEntity.deadline = deadline+":00";
		if(!NetworkUtils.isEmpty(content)){
			if(this.getByteLength(content)>10000){
				showToast(R.string.content_too_long, 0);
				return;
			}
		}
		// Content made only of whitespace is sent as empty.
		if(NetworkUtils.isBlank(content)){
			content = "";
		}
		voteEntity.content = content;
				
		// The add-media buttons in onClick refuse once 30 items exist, so this catches content
		// that already holds more.
		if(countMediaItems(contentEdit, localImages, localMovies, localSwfs) > 30){
			showToast(2131427791, 0);
			return;
		}

		voteEntity.kind = ""+kind;
		voteEntity.voteCount = voteCount;
		
		if(options.size()<2){
			showToast(2131427348,0);
			return;
		}
		int count = 0;
		for(String option : (List<String>)options){
			if(!NetworkUtils.isEmpty(option)){
				count ++;
			}
		}
		if(count <2){
			showToast(2131427348,0);
			return;
		}
		// Every option is joined, empty ones included, so ["A", "", "B"] becomes "A^^B". Trimming
		// happens only on the whole string.
		StringBuilder options_all = new StringBuilder();
		for(int i = 0; i < options.size(); i++){
			String option = (String) options.get(i);
			
			// The index in the message is 1-based, so the first option is reported as 1.
			if (getByteLength(option) > 50) {
				showToast(
						String.format(getString(R.string.vote_option_too_long), i + 1),
						0);
				return;
			} else {
				// '^' separates the options
				option = option.replace("^", " ");
				options_all.append(option).append("^");
			}
		}
		// Drops the trailing "^"; the builder is never empty here, because at least two options
		// were checked above.
		options_all = options_all.deleteCharAt(options_all.length() - 1);
		voteEntity.option = options_all.toString().trim();
		if(!NetworkUtils.isEmpty(result)){
			if(this.getByteLength(result)>10000){
				showToast(R.string.show_result_too_long, 0);
				return;
			}
			voteEntity.showResult = NetworkUtils.isBlank(result) ? "" : result;
		}
		
		if(NetworkUtils.isEmpty(deadline)){
			showToast(R.string.dead_line_can_not_empty, 0);
			return;
		}else if(!NetworkUtils.isAfterNow(deadline)){
			showToast(R.string.dead_line_too_early, 0);
			return;
		}
		
		voteEntity.deadline = deadline+":00";
		// On submit the limit flag goes into joinLimitPub, while the draft uses limited_type.
		voteEntity.joinLimitPub = limitedType;
		
		voteEntity.voteAnonymity = anonymity;
		voteEntity.content = extractContent(contentEdit.getEditableText());
		voteEntity.updateId = updateId;
		// Validation passed; uploading the images starts the asynchronous chain that ends in
		// submitVote.
		uploadImages(voteEntity,state);
	}

	/**
	 * Starts an UploadTask for one image, passing the index, path, key and uid.
	 */
	private void startUploadTask(String image, String index, String key, String uid){
		new UploadTask(this, index, image, key, uid).execute(new Void[]{null,null});
	}

	@Override
	protected void resetForm() {

		draftStore.deleteDraft(sceneId, templateId);
		titleEdit.setText("");
		contentEdit.setText("");
		options.clear();
		optionContainer.removeAllViews();
		initOptionList();
		resultEdit.setText("");
		deadline = "";
		String dealLine2 = "截止时间："+deadline;
		deadlineButton.setText(dealLine2);
		
		kind = "1";
		voteText = "默认单选";
		voteCount = "0";
		voteTypeButton.setText("投票类型："+voteText);
		limitSwitch.setChecked(true);
		anonymitySwitch.setChecked(false);
		localImages.clear();
		localMovies.clear();
		localSwfs.clear();
		completedImages.clear();
		imageUploadResults.clear();
		netImages.clear();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode){
			case photoRequestCode:
				// Relies on photoFile having been set when the camera was launched; gallery
				// results are handled only when data is present.
				handleCameraResult(data, photoFile, contentEdit, localImages);
				break;
			case galleryRequestCode:
				if(data != null){
					handleGalleryResult(data, contentEdit, localImages);
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_add_media:
		case R.id.btn_show_video:
		case R.id.add_video_button:
			// More than 29 means 30 items already exist, which is the limit submitWithState
			// enforces.
			if(countMediaItems(contentEdit, localImages, localMovies, localSwfs)>29){
				showToast(R.string.most_media_left, 0);
				break;
			}
			DialogUtils.hideSoftInput(this);
			if(videoInputPopup.getVisibility()==View.VISIBLE){
				videoInputPopup.hidePopup();
			}else{
				videoInputPopup.showPopup();
			}
			break;
		case R.id.action_bar_tips_close:
			tipsLayout.setVisibility(View.GONE);
			PrefUtils.putBoolean(this, "voteTipsTop", true);
			break;
		case R.id.save:
			// The fast double-click guard stops one tap from starting two submissions. A
			// logged-out user is sent to login instead, with "vote" as the root extra.
			if (!NetworkUtils.isFastDoubleClick()) {
				DialogUtils.hideSoftInput(this);
				if (NetworkUtils.isLoggedIn()) {
					submitWithState("1");
				} else {
					Intent loginIntent = new Intent(this,
							LoginByWechatActivity.class);
					loginIntent.putExtra("root", "vote");
					startActivityForResult(loginIntent, loginRequestCode);
				}
			}
			break;
		case R.id.submit:
			if (!NetworkUtils.isFastDoubleClick()) {
				DialogUtils.hideSoftInput(this);
				if (NetworkUtils.isLoggedIn()) {
					submitWithState("2");
				} else {
					Intent loginIntent = new Intent(this,
							LoginByWechatActivity.class);
					loginIntent.putExtra("root", "vote");
					startActivityForResult(loginIntent, loginRequestCode);
				}
			}
			break;
		case R.id.preview:
			this.finishWithAnim();
			break;
		case R.id.tv_help_statement:
			Intent intent = new Intent(this, StatementActivity.class);
			intent.putExtra("url", ApiConfig.wwwRealm+"/app/service_duty");
			intent.putExtra("title", "示例平台服务协议");
			startActivity(intent);		
			break;
		case R.id.tv_add_option:
			addOption();
			break;
		case R.id.btn_vote_type:
			DialogUtils.hideSoftInput(this);
			showVoteTypePopup();
			break;
		case R.id.btn_deadline:
			showDeadlinePicker();
			break;
		case R.id.btn_media_mode_1: // 媒体模式按钮
		case R.id.btn_media_mode_2:
			// Toggles mediaMode between 0 and 1, and both mode buttons switch look together.
			if (contentEdit.mediaMode == 0) {
				contentEdit.setMediaMode(1);
				modeButton1.setBackgroundResource(R.drawable.selector_card_button_2);
				modeButton2.setBackgroundResource(R.drawable.selector_card_button_2);
			} else {
				contentEdit.setMediaMode(0);
				modeButton1.setBackgroundResource(R.drawable.selector_card_button);
				modeButton2.setBackgroundResource(R.drawable.selector_card_button);
			}
			break;
		case R.id.btn_style_1:
		case R.id.btn_style_2:
			// Flips styleEnabled, gives both style buttons the matching background, then applies
			// the new state to the editor.
			if (contentEdit.styleEnabled) {
				contentEdit.styleEnabled = false;
				styleButton2.setBackgroundResource(R.drawable.selector_f5f5f5_no_radius);
				styleButton1.setBackgroundResource(R.drawable.selector_f5f5f5_no_radius);
			} else {
				contentEdit.styleEnabled = true;
				styleButton2.setBackgroundResource(R.drawable.selector_f5f5f5_no_radius_2);
				styleButton1.setBackgroundResource(R.drawable.selector_f5f5f5_no_radius_2);
			}
			contentEdit.applyStyle(contentEdit.styleEnabled);
			break;
		case R.id.btn_show_imagem: // 图片工具按钮
			if (imageGrid.getVisibility() == View.GONE) {
				imageGrid.setVisibility(View.VISIBLE);
			} else {
				imageGrid.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_show_movie: // 视频工具按钮
			if (movieGrid.getVisibility() == View.GONE) {
				movieGrid.setVisibility(View.VISIBLE);
			} else {
				movieGrid.setVisibility(View.GONE);
			}
			break;
		case R.id.add_image_button_at_top:
			if(countMediaItems(contentEdit, localImages, localMovies, localSwfs)>29){
				showToast(2131427791, 0);
				break;
			}
			DialogUtils.hideSoftInput(this);
			showImagePopup();
			break;
		case R.id.btn_clear_all:
		case R.id.btn_clear_mediamode:
			// Empties the editor and the local media maps together, so no orphaned media entry
			// stays in the maps to be saved or uploaded.
			contentEdit.setText("");
			localImages.clear();
			localMovies.clear();
			localSwfs.clear();
			hideToolbar();
			break;
		case R.id.btn_show_fee:
			FeeOptionPopup pm3 = new FeeOptionPopup(this, new FeeSelectListener(this));
			// The dp offsets are converted to pixels; the negative values place the popup left of
			// and above the button.
			pm3.showAsDropDown(feeButton, -NetworkUtils.dip2px(
					TemplateVoteActivity.this, 40), -NetworkUtils
					.dip2px(TemplateVoteActivity.this, 142));
			break;
		case R.id.btn_show_color: // 字色选择按钮
			ColorPopupMenu pm = new ColorPopupMenu(this, new ColorSelectListener(this));
			pm.showAsDropDown(colorButton, -NetworkUtils.dip2px(
					TemplateVoteActivity.this, 40), -NetworkUtils
					.dip2px(TemplateVoteActivity.this, 92));
			break;
		case R.id.add_image_button:
			if(countMediaItems(contentEdit, localImages, localMovies, localSwfs)>29){
				showToast(2131427791, 0);
				break;
			}
			DialogUtils.hideSoftInput(this);
			showImagePopup();
			// If the editor is not focused, the caret is moved to the end of its text.
			if(!contentEdit.isFocused()){
				contentEdit.setSelection(contentEdit.getEditableText().length());
			}
			break;
		default:
			break;
		}
		
	}




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);
		rootView = inflater.inflate(R.layout.activity_vote, null);
		setContentView(rootView);
		this.context = this;
		
		localImages.clear();
		localMovies.clear();
		readIntentExtras();
		this.initViews();
		this.initFormValues();
		initOptionList();
		this.initGrids();
		
		this.overridePendingTransition(R.anim.subcontracting_come_in, R.anim.subcontracting_come_out);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.belnevex.hudongba.login.success");
		filter.addAction("com.belnevex.hudongba.public.finish");
		filter.addAction("com.belnevex.hudongba.delete_image_list");
		voteReceiver = new VoteReceiver(this);
		registerReceiver(voteReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from the application-wide activity list before unregistering the
		// receiver.
		if (MainApplication.activities.contains(this)) {
			MainApplication.activities.remove(this);
		}
		
		if(voteReceiver != null){
			this.unregisterReceiver(voteReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs finishWithAnim, and the event is still passed to super afterwards.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finishWithAnim();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses and resumes the analytics session with the activity's lifecycle.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		
	}

	@Override
	public void onSwitchChanged(View view, boolean isChecked) {
		
		switch(view.getId()){
			case R.id.niming:
				if(isChecked){
					anonymity = "1";
				}else{
					anonymity = "0";
				}
				break;
			case R.id.chouweibuxian:
				// limitSwitch is inverted: checked stores "0" and unchecked stores "1".
				if(isChecked){
					limitedType="0";
				}else{
					limitedType="1";
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// uploadImages moves each image from localImages to completedImages as it finishes.
		// Merging them back makes the draft still list every image, even if the activity stops in
		// the middle of an upload.
		if(completedImages.size()>0){
			localImages.putAll(completedImages);
		}
		saveDraft();
	}

	/**
	 * Attaches the focus, resize, touch, text-change, grid-click and video-input listeners; each
	 * receives this activity.
	 */
	private void bindListeners(){
		contentEdit.setOnFocusChangeListener(new ContentFocusListener(this));
		resizeLayout.setOnResizeListener(new ResizeListener(this));
		resizeLayout.setOnTouchListener(new ResizeTouchListener(this));
		contentEdit.setOnEditTextChangeListener(new ContentChangeListener(this));
		titleEdit.addTextChangedListener(new TitleTextWatcher(this));
		imageGrid.setOnItemClickListener(new ImageGridItemListener(this));
		movieGrid.setOnItemClickListener(new MovieGridItemListener(this));
		toolsLayout.setOnTouchListener(new ToolsTouchListener(this));
		videoInputPopup.setOnInputCompletedListener(new VideoInputListener(this));
	}

	private void showToolbar(){
		clearButton.setVisibility(View.VISIBLE);
		clearAllButton.setVisibility(View.VISIBLE);
	}
	
	final void hideToolbar(){
		clearButton.setVisibility(View.GONE);
		clearAllButton.setVisibility(View.GONE);
	}
	
	private void uploadImages(VoteEntity voteEntity, String state){
    	
		if(localImages.size() > 0){
		
			Map.Entry next = (Map.Entry) localImages.entrySet().iterator().next();
	    	final String key = (String) next.getKey();
	    	final String image = (String) next.getValue();
	    	
	    	if(netImages.get(key)!=null){
	    		String url = (String) netImages.get(key);
	    		String imageUrl = url.substring(url.indexOf("/upload"));
	    		imageUploadResults.put(key, imageUrl);
	    		cancelUploadDialog(false, "正在上传("+(completedImages.size()+1)+"/"+(localImages.size()+completedImages.size())+")");
	    		completedImages.put(key, image);
	    		localImages.remove(key);
	    		uploadImages(voteEntity,state);
	    	}else{
	    		cancelUploadDialog(false, "正在上传("+(completedImages.size()+1)+"/"+(localImages.size()+completedImages.size())+")");
		    	uploadSingleImage(key, image, voteEntity, state);
	    	}
	    	
	    	
		}else{
			dismissUploadDialog();
			String imageSubmitContent = "";
			if(imageUploadResults.size()>0){
				for(Map.Entry item : (Set<Map.Entry>) imageUploadResults.entrySet()){
					// The upload results use "key^path|", unlike the "key,value|" format the draft
					// uses.
					imageSubmitContent += (String) item.getKey() + "^"+(String) item.getValue()+"|";
				}
			}
			
			voteEntity.imageUploadAfter = imageSubmitContent;
			
			String movieSubmitContent = "";
			if(localMovies.size()>0){
				for(Map.Entry item : (Set<Map.Entry>) localMovies.entrySet()){
					movieSubmitContent += (String) item.getKey() + (String) item.getValue()+"[^￥^]";
				}
			}
			voteEntity.movieUploadAfter = movieSubmitContent;
			
			String swfSubmitContent = "";
			if(localSwfs.size()>0){
				for(Map.Entry item : (Set<Map.Entry>) localSwfs.entrySet()){
					swfSubmitContent += (String) item.getKey() + (String) item.getValue()+"[^￥^]";
				}
			}
			voteEntity.swfUploadAfter = swfSubmitContent;
			
			submitVote(voteEntity, state);
		}
	}
	
	private void uploadSingleImage(final String key,final String image,final VoteEntity voteEntity,final String state){
		ImageUploader imageUploader = new ImageUploader();
		// Uploads under the "vote" category with the current token, and UploadCallback receives
		// the key, path, entity and state.
		imageUploader.upload(AppConfig.getToken(), "vote", key, image, new UploadCallback(this, key, image, voteEntity, state));
	}
	
	private void submitVote(VoteEntity voteEntity,String state){
		VoteService voteService = new VoteService();
		// The same state value goes to the service and to SubmitCallback.
		voteService.submitVote(AppConfig.getToken(), state, voteEntity, new SubmitCallback(this, state));
	}
	
}
