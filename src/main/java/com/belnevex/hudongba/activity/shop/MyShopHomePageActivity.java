/*
 * Edits a shop's home page held in the shared static list AppUtils.shopItems, where each label
 * entry (ShopHomeListEntity) is followed by the info entries (ShopHomeEntity) that belong to it,
 * up to the next label. The adapter's listType switches between edit mode and sort mode, and
 * entering sort mode snapshots the list so the title-bar back button can restore it. Edits set
 * change flags on label entries, and deletions collect server ids in two sets. saveChanges turns
 * the flags, the ids and the current order into one request to ShopInfoSaveApi. The list is loaded
 * through ShopHomeApi on create and emptied on destroy.
 */
package com.belnevex.hudongba.activity.shop;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.ShopHomeApi;
import app.api.service.ShopInfoSaveApi;
import app.api.service.result.entity.ShopHomeEntity;
import app.api.service.result.entity.ShopHomeListEntity;
import app.api.service.result.entity.ShopInfoEntity;
import app.api.service.result.entity.ShopLabelEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.MyShopHomePageActivityListAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.view.EditText2BtnDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MyShopHomePageActivity extends BaseActivity implements View.OnClickListener{

    private View contentView;
    RelativeLayout contentLayout, loadingLayout, netErrorLayout;// 内容布局
    private RelativeLayout noDataLayout;
    private ListView shopListView;
    private View headerView;
    private TextView addOptionsButton;
    private Button saveButton;
    private String shopUrl;
    MyShopHomePageActivityListAdapter adapter;
    /**
     * Server ids of deleted labels; the ids are cast to String when joined, and a label whose id
     * is "0" is never added.
     */
    Set deletedLabelIds=new HashSet();
    /**
     * Server ids of deleted info entries; saveChanges takes out any id whose entry is present in
     * the list again.
     */
    Set deletedInfoIds=new HashSet();
    /**
     * Rebuilt on each edit-mode save and serialized as the info_list payload.
     */
    ArrayList labelList=new ArrayList();
    /**
     * Holds the pre-sort order of shopItems; addAll copies references, so restoring brings back
     * order and membership but not field changes made on the entries themselves.
     */
    private ArrayList sortBackupList=new ArrayList();
    /**
     * Info entries removed along with their label; passed to ShopAddPartyActivity as the
     * deleteList extra.
     */
    ArrayList<ShopHomeEntity> deletedEntities=new ArrayList<ShopHomeEntity>();
    private String confirmFlag="0";
    private String pendingFlag="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_myshop_homepage_layout, null);
        setContentView(contentView);
        
        // initViews must run first, because initAdapter calls setAdapter on the shopListView that
        // initViews finds and gives a header.
        initViews();
        initAdapter();
        loadShopInfo();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    private void initViews() {
        LinearLayout backLayout=(LinearLayout)findViewById(R.id.layout_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);
        
        TextView backTextView=(TextView)findViewById(R.id.tv_title_bar_back_text);
        backTextView.setText(R.string.me);
        
        TextView titleTextView=(TextView)findViewById(R.id.tv_title_bar_title);
        titleTextView.setText("我的主页");
        
        saveButton =(Button)findViewById(R.id.btn_title_bar_skip);
        saveButton.setText("保存");
        
        // May be null or empty, in which case the show-shop click does nothing.
        shopUrl=getIntent().getStringExtra("ShopUrl");

        findViewById(R.id.tv_show_shop).setOnClickListener(this);
        
        headerView=LayoutInflater.from(this).inflate(R.layout.layout_shopedit_hear_top, null);
        addOptionsButton=(TextView)headerView.findViewById(R.id.btn_add_options);
        
        shopListView=(ListView)findViewById(R.id.lv_shoplistview);
        // With this header, ListView positions count the header as position 0.
        shopListView.addHeaderView(headerView);
        
        noDataLayout = (RelativeLayout) findViewById(R.id.layout_nodata);
        loadingLayout=(RelativeLayout) findViewById(R.id.layout_details_loading);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable frameAnim3 = (AnimationDrawable) ((ImageView) findViewById(R.id.pb_vote_details_loading)).getDrawable();
        frameAnim3.start();
        contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
        netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
        
        backLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        addOptionsButton.setOnClickListener(this);
        netErrorLayout.setOnClickListener(this);
        findViewById(R.id.bg_btn_add_options).setOnClickListener(this);
    }
    
    
    /**
     * Renames an existing label in place; an empty entry falls back to the default title, and a
     * title measuring over 30 shows a toast and leaves the dialog open.
     */
    void showLabelEditDialog(final ShopHomeListEntity listEntity){
    	final EditText2BtnDialog dialog=new EditText2BtnDialog(this, "", "请输入活动分类标题", listEntity.label_name, "确定", "取消");
    	dialog.setInputMaxLines(1);
    	dialog.setInputMinLines(1);
    	dialog.setConfirmListener(new EditText2BtnDialog.ConfirmListener() {
			
			@Override
			public void click(EditText editText) {
				String labelString=editText.getText().toString().trim();
				if (StringUtils.isEmpty(labelString)) {
					listEntity.label_name="精选活动";	
				}else if(getStringLength(labelString)>30){
					showToast("分类标题请在15字以内", Toast.LENGTH_LONG);
					return;
				}else{
					listEntity.label_name=labelString;
				}
				// isLabelChange makes hasUnsavedChanges true and puts this label into the save
				// payload even if its entries did not move.
				listEntity.isLabelChange=true;
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});
    	dialog.show();
    }
    
    /**
     * Counts each character outside 0x00–0xff as two, so "精选活动" measures 8 and "ab精" measures 4; a
     * limit of 30 therefore allows 15 such characters.
     */
    @Override
    public int getStringLength(String targetStr){
		return targetStr.replaceAll("[^\\x00-\\xff]", "aa").length();
	}
    
    private void initAdapter(){
    	adapter=new MyShopHomePageActivityListAdapter(this);
    	// The adapter renders the same shared list that this activity mutates, so each change
    	// below is followed by notifyDataSetChanged.
    	adapter.setItems(AppUtils.shopItems);
    	adapter.listType=201;// 201 编辑模式，202 排序模式
    	shopListView.setAdapter(adapter);
    	adapter.setAddListener(new OnLabelClickListener(MyShopHomePageActivity.this));
    	adapter.setMoveListener(new OnInfoClickListener(MyShopHomePageActivity.this));
    	shopListView.setOnItemLongClickListener(new LabelLongClickListener(MyShopHomePageActivity.this));
    }
    
    private void loadShopInfo(){
    	// With shopStatus "0" no request is made and the list stays as it was.
    	if (!"0".equals(AppConfig.shopStatus)) {
    		new ShopHomeApi().load(AppUtils.getUserId(), AppConfig.shopId, new ShopHomeCallback(this));
		}
    }

    /**
     * Swaps the entry at index with the one above it, then flags the label that owns the new
     * position; a call with index 1 is ignored.
     */
    public void moveItemUp(int index){
    	if (index!=1) {
    		Collections.swap(AppUtils.shopItems, index, index-1);
    		// After the swap, searching back from index-1 finds the owning label, or the moved
    		// entry itself if it is a label.
    		markPrecedingLabelChanged(index-1);
    		adapter.notifyDataSetChanged();
		}
    }
    
    /**
     * Swaps with the entry below; a call with the last index is ignored.
     */
    public void moveItemDown(int index){
    	if (index!=AppUtils.shopItems.size()-1) {
    		Collections.swap(AppUtils.shopItems, index, index+1);
    	    // Searching back from index, which now holds the entry that was below, flags the label
    	    // above it, or that entry itself if it is a label.
    	    markPrecedingLabelChanged(index);
    		adapter.notifyDataSetChanged();
    	}
    }

    /**
     * Walks from index toward 0 and marks the first entry whose class is exactly
     * ShopHomeListEntity; if none is found, nothing changes.
     */
    private void markPrecedingLabelChanged(int index){
    	for (int i = index; i >=0; i--) {
    		if (AppUtils.shopItems.get(i).getClass().equals(ShopHomeListEntity.class)) {
				((ShopHomeListEntity)AppUtils.shopItems.get(i)).isChange=true;
				break;
			}
		}
    }
    
    public void updateEmptyView(){
    	if (AppUtils.shopItems.size()<1) {
    		noDataLayout.setVisibility(View.VISIBLE);
    		shopListView.setVisibility(View.GONE);
    	}else{
    		noDataLayout.setVisibility(View.GONE);
    		shopListView.setVisibility(View.VISIBLE);
    	}
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_bar_back:
			// In sort mode the back button cancels sorting and restores the saved order instead of
			// leaving.
			if (adapter.listType==202) {
				restoreSortBackup();
			}else{
				// Leaving with pending edits asks first; otherwise the activity finishes with
				// result code 20086.
				if (hasUnsavedChanges())
					showSaveConfirmDialog();
				else{
					setResult(20086);
					finishAnimRightOut();
				}
			}
			break;
		case R.id.btn_title_bar_skip:
			// In sort mode this button reads "确定" and saveChanges only keeps the new order; in
			// edit mode it sends the request.
			StatisticsUtils.onEvent("sponsor_homepage_save");
			saveChanges();
			break;
		case R.id.tv_show_shop:
			if (!StringUtils.isEmpty(shopUrl)) {
				CommonUtils.openWebPage(this, shopUrl, "");
				StatisticsUtils.onEvent("sponsor_homepage_me");
			}
			break;
		case R.id.btn_add_options:
			showAddLabelDialog();
			break;
		case R.id.bg_btn_add_options:
			showAddLabelDialog();
			break;
		case R.id.layout_init_net_error:
			// Only hides the error view once the network is back; no reload is started here.
			if (CommonUtils.isNetworkAvailable(this)) {
				contentLayout.setVisibility(View.VISIBLE);
				netErrorLayout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	private void showSaveConfirmDialog(){
    	DialogUtils.showTwoButtonDialog(MyShopHomePageActivity.this, "提示", "", "保存", "返回", Gravity.CENTER, new DialogConfirmCallback(this), new DialogCancelCallback(this));
    }
    
    /**
     * True when any deletion is pending or any label carries isChange, isLabelChange or
     * isLabelAdd; info entries themselves are not checked.
     */
    private Boolean hasUnsavedChanges(){
    	if (deletedInfoIds.size()>0) {
			return true;
		}else if (deletedLabelIds.size()>0) {
			return true;
		}else{
			for (Object object:AppUtils.shopItems) {
				if (object.getClass().equals(ShopHomeListEntity.class)) {
					ShopHomeListEntity listEntity=(ShopHomeListEntity)object;
					if (listEntity.isChange||listEntity.isLabelChange||listEntity.isLabelAdd) {
						return true;
					}
				}
			}
			return false;
		}
    }
    
    /**
     * Copies id, name and sort, and gives the label a fresh empty info list that saveChanges fills
     * through journyList.
     */
    private ShopLabelEntity convertToLabel(ShopHomeListEntity listEntity){
    	ShopLabelEntity labelEntity=new ShopLabelEntity();
    	labelEntity.label_id=listEntity.label_id;
    	labelEntity.label_name=listEntity.label_name;
    	labelEntity.label_sort=listEntity.label_sort;
    	labelEntity.label_info_list=new ArrayList();
    	return labelEntity;
    }
    
    private ShopInfoEntity convertToInfo(ShopHomeEntity listEntity){
    	ShopInfoEntity infoEntity=new ShopInfoEntity();
    	infoEntity.id=listEntity.id;
    	infoEntity.info_id=listEntity.info_id;
    	infoEntity.info_sort=listEntity.info_sort;
    	infoEntity.info_type=listEntity.info_type;
    	return infoEntity;
    }
    
    /**
     * Joins the ids with commas, counting down to avoid a trailing comma: {"3","7"} gives "3,7" in
     * the set's iteration order, and an empty set gives "".
     */
    private String joinIds(Set ids){
    	StringBuffer result = new StringBuffer();
		 Iterator iterator = ids.iterator();
		 int count=ids.size();
		 while(iterator.hasNext()){
			 count--;
			 result.append((String) iterator.next());
			 if (count>0) {
				 result.append(",");
			}
		 }
		 return result.toString();
    }

    
    /**
     * In edit mode it renumbers the list, collects what changed into labelList and sends it with
     * the deleted ids; in sort mode it only confirms the new order.
     */
    final void saveChanges(){
		if (adapter.listType==201) {
			labelList.clear();
			boolean labelAddedFlag=false;
			boolean infoFlag=false;
			int labelSort=1;
			// infoCount starts at 0, so 100 infos give 100 and pass, while 101 infos give 101 and
			// are rejected.
			int infoSort=1,infoCount=0;
			// Points at the info list of the last changed label. Entries are appended only while
			// infoFlag is set, so entries before the first label or under unchanged labels are not
			// sent.
			ArrayList journyList=null;
			for (Object object:AppUtils.shopItems) {
				if (object.getClass().equals(ShopHomeEntity.class)) {
					infoCount++;
					ShopHomeEntity infoEntity=(ShopHomeEntity)object;
					String infoId=infoEntity.id;
					// An entry still in the list is not deleted, so its id leaves the delete set
					// even if it was put there earlier.
					if (deletedInfoIds.contains(infoId)) {//从删除列表里面移除
						deletedInfoIds.remove(infoId);
					}
					if (infoFlag&&journyList!=null) {
						infoEntity.info_sort=""+infoSort;
						ShopInfoEntity infoSave=convertToInfo(infoEntity);
						journyList.add(infoSave);
					}
					// Counts every entry under the current label, whether sent or not, so sort
					// numbers follow list position.
					infoSort++;
				}else{
					ShopHomeListEntity listEntity=(ShopHomeListEntity)object;
					// Labels are numbered 1, 2, 3… in list order on every save, whether or not
					// they are sent.
					listEntity.label_sort=""+labelSort;
					if (listEntity.isLabelAdd) {
						// Once a new label is seen, every later label is sent as well, since new
						// labels are inserted at the top and shift the sort numbers of the rest.
						labelAddedFlag=true;
					}
					// Example: [L1 changed, A, B, L2 unchanged, C] gives label_sort 1 and 2, and
					// one payload label L1 holding A with info_sort 1 and B with info_sort 2,
					// while C is not sent.
					if (listEntity.isChange) {//当前分类的活动有增加或者移动
						ShopLabelEntity labelEntity=convertToLabel(listEntity);
						labelList.add(labelEntity);
						journyList=labelEntity.label_info_list;
						infoFlag=true;
					}else {
						if (listEntity.isLabelChange||labelAddedFlag) {//当前分类只有标题改变
							ShopLabelEntity labelEntity=convertToLabel(listEntity);
							labelList.add(labelEntity);
						}
						infoFlag=false;
					}
					infoSort=1;
					labelSort++;
				}
			}
			// With more than 100 info entries only a toast is shown and nothing is sent; the
			// delete-set removals made in the loop remain.
			if (infoCount>100) {
				showToast("信息不能超过100条", Toast.LENGTH_SHORT);
			}else{
				String deleteLabels=joinIds(deletedLabelIds);
				String deleteInfos=joinIds(deletedInfoIds);
				String saveInfos=JSON.toJSONString(labelList);
				
		    	Map<String, String> data = new HashMap<String, String>();
		    	data.put("uid", AppUtils.getUserId());
		    	data.put("shop_id", AppConfig.shopId);
		    	data.put("delete_label_id_str", deleteLabels);
		    	data.put("delete_info_id_str", deleteInfos);
		    	data.put("info_list", saveInfos);
		    	
		    	// The change flags and the delete sets are not cleared here.
		    	new ShopInfoSaveApi().save(data, new SaveCallback(this));
			}
			
		}else if(adapter.listType==202){
			// Keeps the reordered list and leaves sort mode.
			discardSortBackup();
		}
    }
    
    /**
     * Counts labels and info entries across the whole list; confirmFlag is "0" only for exactly
     * one label and at most one info entry, and the dialog gets it with a callback holding the
     * position and label.
     */
    final void confirmDeleteLabel(final ShopHomeListEntity listEntity,final int position){
    	ArrayList arrayList=new ArrayList();
    	ArrayList infoCountList=new ArrayList();
		for (Object object:AppUtils.shopItems) {
			if (object.getClass().equals(ShopHomeEntity.class)) {
				infoCountList.add(object);
			}
			if (object.getClass().equals(ShopHomeListEntity.class)) {
				arrayList.add(object);
			}
		}
		if (arrayList.size()==1&&infoCountList.size()<=1) {
			confirmFlag="0";
		}else{
			confirmFlag="1";
		}
		DialogUtils.showListDialog(this, contentView, confirmFlag, new DeleteConfirmCallback(this, position, listEntity));
    }
	
    private void showAddLabelDialog(){
    	// label_id "0" marks a label with no server id, so deleteLabel will not record it for
    	// deletion.
    	final ShopHomeListEntity listEntity=new ShopHomeListEntity();
    	listEntity.label_name="精选活动";
    	listEntity.label_id="0";
    	final EditText2BtnDialog dialog=new EditText2BtnDialog(this, "", "请输入活动分类标题", listEntity.label_name, "确定", "取消");
    	dialog.setInputMaxLines(1);
    	dialog.setInputMinLines(1);
    	dialog.setConfirmListener(new EditText2BtnDialog.ConfirmListener() {
			
			@Override
			public void click(EditText editText) {
				String labelString=editText.getText().toString().trim();
				// Unlike the rename dialog, the width check runs before the empty check, with the
				// same limit.
				if (getStringLength(labelString)>30) {
					showToast("分类标题请在15字以内", Toast.LENGTH_SHORT);
					return;
				}
				if (StringUtils.isEmpty(labelString)) {
					listEntity.label_name="精选活动";	
				}else{
					listEntity.label_name=labelString;
				}
				listEntity.isLabelChange=true;
				listEntity.isLabelAdd=true;
				// New labels go to the top and switch the list back to edit mode; isLabelAdd later
				// makes saveChanges send this label and every one below it.
				AppUtils.shopItems.add(0, listEntity);
				adapter.listType=201;
				adapter.notifyDataSetChanged();
				dialog.dismiss();
				updateEmptyView();
			}
		});
    	dialog.show();
    }

	final void openAddParty(int classOption) {
		Intent i = new Intent(this, ShopAddPartyActivity.class);
		i.putExtra("deleteList", deletedEntities);
		i.putExtra("classOption", classOption);
		// onActivityResult checks only result codes, not this request code.
		startActivityForResult(i, 10001);
    }
    
    /**
     * 删除分类
     */
    public void deleteLabel(final int position){
		// position is an index into shopItems and must point at a label entry, or this cast
		// throws.
		ShopHomeListEntity homeListEntity=(ShopHomeListEntity)AppUtils.shopItems.get(position);
    	String labelId=homeListEntity.label_id;
    	if (labelId!=null&&!labelId.equals("0")) {
			deletedLabelIds.add(labelId);
		}
    	
    	ArrayList arrayList=new ArrayList();
    	Boolean selectedFlag=false;
		// Collects the info entries after the label up to the next label: selectedFlag turns on
		// after passing position and off at the next label, so for [L0, A, B, L1, C] and position
		// 0 it collects A and B.
		for (int i = 0; i < AppUtils.shopItems.size(); i++) {
			Object object=AppUtils.shopItems.get(i);
			if (object.getClass().equals(ShopHomeListEntity.class)) {
				selectedFlag=false;
			}
			if (selectedFlag&&object.getClass().equals(ShopHomeEntity.class)) {
				ShopHomeEntity entity=(ShopHomeEntity)object;
				// Entries with no server id (null, "0" or empty) are dropped without being
				// recorded for deletion.
				if (entity.id!=null&&!entity.id.equals("0")&&!entity.id.equals("")) {
					deletedInfoIds.add(entity.id);
				}
				arrayList.add(object);
			}
			if (position==i) {
				selectedFlag=true;
			}
		}
		// The label is removed by index before removeAll so the index still points at it;
		// removeAll then drops the collected entries by equals.
		AppUtils.shopItems.remove(position);
		AppUtils.shopItems.removeAll(arrayList);
		deletedEntities.addAll(arrayList);
		adapter.notifyDataSetChanged();
		updateEmptyView();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Either result code redraws from the shared list; the returned intent is not read.
    	if (resultCode==20002||resultCode==10002) {
    		adapter.listType=201;
    		adapter.notifyDataSetChanged();
    		updateEmptyView();
    	}
    }
    
    /**
     * Marks every info entry movable, switches the title bar to cancel and confirm, and snapshots
     * the current order so the back button can restore it.
     */
    final void enterSortMode(){
    	for (Object object:AppUtils.shopItems) {
    		if (object.getClass().equals(ShopHomeEntity.class)) {
    			ShopHomeEntity entity=(ShopHomeEntity)object;
    			entity.isMove=true;//允许移动
    		}
    	}
    	((ImageView)findViewById(R.id.iv_back_arrow)).setVisibility(View.INVISIBLE);
    	((TextView)findViewById(R.id.tv_title_bar_back_text)).setText("取消");
    	saveButton.setText("确定");
		adapter.listType=202;
		sortBackupList.addAll(AppUtils.shopItems);
		adapter.notifyDataSetChanged();
    }
    
    /**
     * Cancels sorting by replacing shopItems with the snapshot taken in enterSortMode.
     */
    private void restoreSortBackup() {
    	AppUtils.shopItems.clear();
    	AppUtils.shopItems.addAll(sortBackupList);
    	sortBackupList.clear();
    	exitSortMode();
    }
    
    private void discardSortBackup(){
    	sortBackupList.clear();
    	exitSortMode();
    }
    
    /**
     * Returns the title bar and mode to editing and clears isMove on all info entries; used by
     * both cancel and confirm.
     */
    private void exitSortMode(){
    	((ImageView)findViewById(R.id.iv_back_arrow)).setVisibility(View.VISIBLE);
    	((TextView)findViewById(R.id.tv_title_bar_back_text)).setText("返回");
    	saveButton.setText("保存");
    	addOptionsButton.setVisibility(View.VISIBLE);
		adapter.listType=201;
    	for (Object object:AppUtils.shopItems) {
			if (object.getClass().equals(ShopHomeEntity.class)) {
				ShopHomeEntity entity=(ShopHomeEntity)object;
				entity.isMove=false;//关闭移动
			}
		}
    	adapter.notifyDataSetChanged();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Empties the shared list, so any later reader of AppUtils.shopItems sees no items.
    	AppUtils.shopItems.clear();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		// The hardware back key finishes with 20086 without the unsaved-changes check or the
		// sort-mode restore that the title-bar back button uses.
		case KeyEvent.KEYCODE_BACK:

			setResult(20086);
			finishAnimRightOut();
			break;

		}
		return super.onKeyDown(keyCode, event);
	}

}
