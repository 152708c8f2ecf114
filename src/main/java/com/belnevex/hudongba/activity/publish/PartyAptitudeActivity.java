/*
 * Shows a five-column grid where the user gathers qualification or permit photos, uploads the new
 * ones, and hands the list back to the caller as a JSON array of URLs. Starting images come either
 * from the server, looked up by infoId, or from a JSON string passed in the intent. Both sources
 * are parsed into the shared imageItems list that the adapter displays. Deleting, drag-sorting and
 * previewing edit imageItems and rebuild qualificationJson from it, while picking only adds items.
 * Leaving the screen uploads each item whose url is blank, one at a time, then returns
 * qualificationJson.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.Gravity;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.callback.TextDeleteCallback;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.QualificationListApi;
import app.api.service.ImageUploadRequest2;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.CacheUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.belnevex.pro.hudongba.imagepicker.ImageGridAdapter;
import com.belnevex.pro.hudongba.request.ImageUploadRequest;
import com.belnevex.pro.hudongba.entity.UpLoadImageEntity;
import com.belnevex.pro.hudongba.utils.FileBase64Util;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资质/许可页面
 */
public class PartyAptitudeActivity extends BaseActivity implements ImageGridAdapter.OnImageClickListener {
	
	private RecyclerView recyclerView;
	private TextView seeMoreView;
	private ImageGridAdapter adapter;
	/**
	 * Upper bound on images, passed both to the adapter and, reduced by the current count, to the
	 * picker.
	 */
	private int maxCount = 20;//可添加照片最多数量
	private String infoId = "";//信息id
	/**
	 * JSON array of url strings. It keeps the fetched or passed-in value until an edit rebuilds
	 * it, and finishWithResult returns it as is.
	 */
	private String qualificationJson = "[]"; //资质/许可照片

	// 拍照得到的原文件
	private File photoFile;
	private Activity activity;
	private PhotoPickHelper photoPicker;
	private ArrayList<ImageItem> imageItems;// 已经选择的图片
	/**
	 * Positions in imageItems whose url is blank, collected on back press. uploadIndex walks this
	 * list and uploadCount is its length.
	 */
	private List<Integer> uploadIndexes;
	private int uploadCount = 0; //上传张数
	private int uploadIndex = 0; //已上传张数
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_party_aptitude);
		
		initView();
	}
	
	/**
	 * Fetches the saved list for infoId and reads its "qualificationList" field, falling back to
	 * "[]". The list is parsed with type 1 so the adapter is reset with the items. Network errors
	 * are ignored here.
	 */
	private void loadQualificationList() {
		new QualificationListApi().request(infoId, new ResultCallbackAdapter<String>() {
			@Override
			public void onBeginConnect() {
			
			}
			
			@Override
			public void onDataError(ResultErrorEntity entity) {
				showErrorDialog(entity);
			}
			
			@Override
			public void onComplete(String result) {
				super.onComplete(result);
				try {
					JSONObject data = new JSONObject(result);
					qualificationJson = data.optString("qualificationList", "[]");
					parseQualificationList(qualificationJson, 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onNetError(String netError) {
			
			}
		});
	}
	
	private void initView() {
		activity = this;
		initTitleBar("", "资质/许可页面", "");
		
		photoPicker = new PhotoPickHelper(this);
		imageItems = new ArrayList<>();
		
		Intent intent = getIntent();
		if (intent.hasExtra("infoId36")) {
			infoId = intent.getStringExtra("infoId36");
		}
		// A non-empty infoId wins: the list is fetched from the server and any "qualification"
		// extra is not read.
		if (CommonUtils.isNotEmpty(infoId)) {
			loadQualificationList();
		} else {
			if (intent.hasExtra("qualification")) {
				// The items parsed here land in imageItems before the adapter exists. The adapter
				// built below is given that same list, so they still show.
				qualificationJson = intent.getStringExtra("qualification");
				//解析资质图片json
				parseQualificationList(qualificationJson, 2);
			}
		}

		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		seeMoreView = (TextView) findViewById(R.id.tv_see_more);
		
		// The cached description JSON supplies contentText and clickText for the see-more link. If
		// the cache is not valid JSON, the link text is never set.
		String desc_json = CacheUtils.getString("release_party_permission_desc");
		try {
			JSONObject object = new JSONObject(desc_json);
			String contentText = object.optString("contentText");
			String clickText = object.optString("clickText");
			CommonUtils.setClickableText(activity, seeMoreView, contentText, clickText, view -> onSeeMoreClick(view));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		adapter = new ImageGridAdapter(this, imageItems, maxCount);

		RecyclerView.LayoutManager manager = new GridLayoutManager(this, 5);// 默认显示五列
		recyclerView.setLayoutManager(manager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);
		attachDragSort(recyclerView);

		adapter.setOnItemClickListener(this);
		adapter.setOnDeleteListener(new ImageGridAdapter.OnDeleteListener() {
			@Override
			public void onDelete(View view, int position) {
				// Removing from the shared list and then rebuilding the JSON keeps the returned
				// result in step with the grid.
				imageItems.remove(position);
				adapter.setImages(imageItems);
				
				updateQualificationJson();
			}
		});
	}

	/**
	 * 查看添加资质/许可指南
	 */
	private void onSeeMoreClick(View view) {
		CommonUtils.openWebPage(this, "https://www.partyapp.example/pageNotice.html?noticeId=x5", "");
		
	}
	
	/**
	 * 将图片url拼接为json
	 */
	private void updateQualificationJson() {
		List<String> urls = new ArrayList<>();
		if (imageItems.size() > 0) {
			//过滤出图片url
			for (int i = 0; i < imageItems.size(); i++) {
				urls.add(imageItems.get(i).url);
			}
			
			Gson gson = new Gson();
			qualificationJson = gson.toJson(urls);
		} else {
			//删除所有图片，置为空数组
			qualificationJson = "[]";
		}
	}
	
	/**
	 * 解析资质图片
	 * @param qualification json数组字符串
	 * @param type 1重新设置适配器数据 2仅刷新适配器
	 */
	private void parseQualificationList(String qualification, int type) {
		try {
			JSONArray array = new JSONArray(qualification);
			for (int i = 0; i < array.length(); i++) {
				String url = array.getString(i);
				ImageItem item = new ImageItem();
				item.url = url;
				if (!url.contains("http")) {
					url = ApiConfig.imageHost + url;
				}
				item.path = url;
				imageItems.add(item);
			}
			if (1 == type) {
				adapter.setImages(imageItems);
			} else {
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(View view, int position) {
		if (position != -1) {
			// The whole list goes to the preview. Its result comes back under request code 103 in
			// onActivityResult.
			Intent intent = new Intent(activity, ImagePreviewDelActivity.class);
			intent.putExtra("extra_image_items", imageItems);
			intent.putExtra("selected_image_position", position);
			intent.putExtra("extra_from_items", true);
			startActivityForResult(intent, 103);
		} else {
			if (maxCount - imageItems.size() >= 20) {
				// 最大个数大于等于20则选择图片的上限是可添加的图片的最大个数
				openPhotoPicker(view, maxCount, true);
			} else {
				// 否则等于可添加的图片的最大个数
				openPhotoPicker(view, maxCount - imageItems.size(), true);
			}
		}

	}
	
	/**
	 * Enables drag-only reordering, in all four directions when the layout is a grid. The callback
	 * edits imageItems directly.
	 */
	public void attachDragSort(RecyclerView rv) {
		
		new ItemTouchHelper(new ItemTouchHelper.Callback() {
			@Override
			public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
				return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, recyclerView.getLayoutManager() instanceof GridLayoutManager ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : ItemTouchHelper.UP | ItemTouchHelper.DOWN);
			}

			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
				int fromPosition = viewHolder.getAdapterPosition();
				int toPosition = target.getAdapterPosition();
				// Cells at or past imageItems.size() are not images, so they cannot be dragged,
				// and a forward move into them is rejected.
				if (fromPosition >= imageItems.size()) {
					return false;
				}
				// Adjacent swaps shift the items in between. Moving from 0 to 2 swaps (0,1) and
				// then (1,2): A, B, C becomes B, C, A.
				if (fromPosition < toPosition) {
					for (int i = fromPosition; i < toPosition; i++) {
						if(toPosition >= imageItems.size()){
							return false;
						}else{
							Collections.swap(imageItems, i, i + 1);
						}
					}
				} else {
					for (int i = fromPosition; i > toPosition; i--) {
						Collections.swap(imageItems, i, i - 1);
					}
				}
				adapter.notifyItemMoved(fromPosition, toPosition);
								
				// Each move step schedules a full adapter reset and a JSON rebuild 800 ms later,
				// so the saved order follows the final position.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						adapter.setImages(imageItems);
						updateQualificationJson();
					}
				}, 800);

				return true;
			}

			@Override

			public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
				int position = viewHolder.getAdapterPosition();
				imageItems.remove(position);
				adapter.notifyItemRemoved(position);
			}
			
		}).attachToRecyclerView(rv);
	}
	
	@Override
	protected void leftClick() {
		onBackPressed();
	}
	
	/**
	 * An item counts as local when its url is blank. Uploaded items have a url set, so a second
	 * back press after a failed upload collects only the ones still pending.
	 */
	@Override
	public void onBackPressed() {
		//收集需要上传的本地图片
		uploadIndexes = new ArrayList<>();
		for (int i = 0; i < imageItems.size(); i++) {
			if (CommonUtils.isBlank(imageItems.get(i).url)) {
				uploadIndexes.add(i);
				uploadCount++;
			}
		}
		if (uploadCount > 0) {
			if (imageItems.size() > 0) {
				// Starts the upload chain with the first pending item. Each success calls
				// uploadNextImage again from its callback.
				uploadNextImage(imageItems.get(uploadIndexes.get(uploadIndex)).path);
			}
			
		} else {
			//如果都是url图片，直接返回json
			finishWithResult();
		}
	}
	
	/**
	 * Works as a chain: uploadIndex reaching uploadCount means every pending item has a url. At
	 * that point the counters are reset, the JSON is rebuilt from the new urls, and the result is
	 * returned. The last success passes "", which only reaches that branch.
	 */
	public void uploadNextImage(String file) {
		if (uploadIndex == uploadCount) {
			dismissUploadLoading();
			
			updateQualificationJson();
			uploadIndex = 0;
			uploadCount = 0;
			
			//上传完毕返回数据
			finishWithResult();
		} else {
			String imageBase64 = FileBase64Util.encodeFileToBase64(file);
			ImageUploadRequest upLoadImage = new ImageUploadRequest();
			upLoadImage.requestImageUpload(file, imageBase64, new ResultCallbackAdapter<UpLoadImageEntity>() {
				@Override
				public void onBeginConnect() {
				}
				
				@Override
				public void onDataError(ResultErrorEntity entity) {
				
				}
				
				@Override
				public void onComplete(UpLoadImageEntity result) {
				
				}
				
				@Override
				public void onNetError(String netError) {
				
				}
			});
			
			// TextDeleteCallback: onComplete() begins, the uploaded URL arrives in onNetError(url), a
			// net error in onTextChanged.
			ImageUploadRequest2 uploadApi = new ImageUploadRequest2();
			uploadApi.uploadImage(file, new TextDeleteCallback() {
				@Override
				public void onTextChanged(String networkError) {
					dismissUploadLoading();
					showErrorHint(getString(R.string.send_error_later));
					uploadIndex = 0;
					uploadCount = 0;
				}
				
				@Override
				public void onDataError(ResultErrorEntity errorEntity) {
					showErrorDialog(errorEntity);
					dismissUploadLoading();
					
					uploadIndex = 0;
					uploadCount = 0;
				}
				
				@Override
				public void onNetError(String url) {
					dismissUploadLoading();
					
					// Absolute URLs go through CommonUtils.toRelativePath, so the stored url
					// matches the relative form that parseQualificationList reads back.
					if (!StringUtils.isEmpty(url)) {
						if (!url.contains("http")) {
							imageItems.get(uploadIndexes.get(uploadIndex)).url = url;
						}else {
							imageItems.get(uploadIndexes.get(uploadIndex)).url = CommonUtils.toRelativePath(url);
						}
						
						// The index advances only after the url is stored, so the next call's
						// uploadIndexes lookup points at the following pending item.
						uploadIndex++;
						if (uploadIndex < uploadCount) {
							uploadNextImage(imageItems.get(uploadIndexes.get(uploadIndex)).path);
						} else {
							uploadNextImage("");
						}
					}
				}
				
				@Override
				public void onComplete() {
					String tips;
					// Progress text uses a one-based position. With uploadIndex 0 and uploadCount
					// 3 it reads "1/3)".
					tips = "" + (uploadIndex + 1) + "/" + uploadCount + ")";
					showUploadLoading(false, tips);
				}
			});
			
		}

	}
	
	/**
	 * 返回带值结果
	 */
	public void finishWithResult() {
		// The caller reads the list from the "qualification" extra, under result code 40012.
		Intent intent = new Intent();
		intent.putExtra("qualification", qualificationJson);
		setResult(40012, intent);
		finishAnimRightOut();
	}
	
	/**
	 *  拍照或从相册选择相片
	 */
	private void openPhotoPicker(View view, int maxCount, boolean isFromCamera) {
		// The camera output always goes to the same file, so each capture overwrites the previous
		// one.
		photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera", "qrcode.jpg");
		photoPicker.showPopupWithListener(view, photoFile, maxCount, isFromCamera, false, null);
		photoPicker.setCallback(new PhotoPickHelper.PhotoPickCallback() {
			@Override
			public void onStart() {
				showLoadingDialog(false);
			}
			
			@Override
			public void onCompressed(String uri, String errorMsg) {
				
				if (!CommonUtils.isEmpty(uri)) {
					ImageItem cameraImageItem = new ImageItem();
					cameraImageItem.path = uri;
					
					dismissLoadingDialog();
					
					// The new item has no url set, so it counts as pending at upload time,
					// provided CommonUtils.isBlank treats an unset url as blank.
					imageItems.add(cameraImageItem);
					adapter.setImages(imageItems);
				
				} else {
					dismissLoadingDialog();
					showToast(errorMsg, 0);
				}
			}
			
			@Override
			public void onCompressedList(ArrayList<String> photos, String errorMsg) {
				// Only the first path is checked for emptiness before all paths are added. Each
				// added item gets url "" so it is uploaded on back press.
				if (photos != null && photos.size() > 0) {
					String photoPath = photos.get(0);
					if (photoPath != null && !"".equals(photoPath)) {
						ImageItem item = new ImageItem();
						item.path = photoPath;
						
						dismissLoadingDialog();
						for (int i = 0; i < photos.size(); i++) {
							ImageItem cameraImageItem = new ImageItem();
							cameraImageItem.path = photos.get(i);
							cameraImageItem.url = "";
							imageItems.add(cameraImageItem);
						}
						
						adapter.setImages(imageItems);
					} else {
						dismissLoadingDialog();
					}
				} else {
					dismissLoadingDialog();
				}
				
				if (!CommonUtils.isEmpty(errorMsg)) {
					showToast(errorMsg, 0);
				}
				
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker sees every result first, so camera and gallery returns are handled before the
		// preview check below.
		photoPicker.handleActivityResult(requestCode, resultCode, data);
		if (resultCode == 1005) {
			if (data != null) {
				@SuppressWarnings("unchecked")
				ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
				if (requestCode == 103) {
					// The list is replaced only when the preview returns fewer items, meaning some
					// were deleted there. A same-size return is ignored.
					if (images != null && images.size() < imageItems.size()) {
						imageItems.clear();
						imageItems.addAll(images);
						adapter.setImages(imageItems);
						updateQualificationJson();
					}
				}
			}
		}
		
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// For request 101, a denial shows a toast, closes the dialog and returns without
		// forwarding. A grant is forwarded to the picker below.
		if (requestCode == 101 && grantResults.length > 0) {
			if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				ToastUtils.showToast(activity, "权限被禁止，无法打开相机");
				DialogHelper.dismissDialog();
				return;
			}
		} else if (requestCode == 102 && grantResults.length > 0) {
			if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				DialogUtils.showOneButtonDialog(activity, "手机存储权限被禁用,无法保存图片\n你可以在(设置->应用管理->聚会宝->权限管理)中配置权限", "", "", Gravity.CENTER, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
			DialogHelper.dismissDialog();
		}
		if (photoPicker != null && requestCode == 101) {
			photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
