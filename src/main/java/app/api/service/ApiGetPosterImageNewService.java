/*
 * Fetches poster templates with a POST request, caches the raw JSON and the request time in
 * preferences, then parses it on a background thread into a category-to-posters map that it
 * publishes to shared AppConfig collections and writes out as two JSON caches. Control runs from
 * fetchPosters through doPost to PosterResultListener.saveResult, which is reached from onComplete
 * or parseSuccessData, then to parseInBackground, parsePosterJson and savePosterLists.
 * savePosterLists trims large categories with pickRandomPosters and randomIndices and serializes
 * the results with saveChildPosters and saveParentPosters. fetchPosters must run before any
 * callback, because it creates the listener that the other methods use.
 */
package app.api.service;

import android.content.Context;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.PosterImageEntity;
import app.api.service.result.entity.PosterMapEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.AppConfig;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiGetPosterImageNewService extends ApiRequest<String>{
	/**
	 * Caller-supplied time, saved under "postImageTime" next to the raw response only once a
	 * response arrives.
	 */
	private String imageTime;
	private PosterResultListener resultListener;
	private Context context;

	public ApiGetPosterImageNewService(Context context) {
		this.context = context;
		setUrlMethod("5");
	}

	public void fetchPosters(String createTime) {
		// Each call builds a fresh listener and parameter map, so nothing from an earlier call's
		// parameters is reused.
		resultListener = new PosterResultListener();
		setCallBackListener(resultListener);
		paramsMap = new HashMap<String, String>();
		paramsMap.put("source", "1");

		this.imageTime = createTime;
		getSysMap("1");
		doPost();
	}

	@Override
	public void parseSuccessData(BaseEntity result) throws JSONException {
		// Success data takes the same saveResult path as onComplete; resultListener exists only
		// after fetchPosters has run.
		resultListener.saveResult(result.result);
	}

	public void parsePosterJson(String result) {
		try {
			// LinkedHashMap keeps categories in response order, and that order carries into both
			// saved lists; a repeated template name replaces the earlier list but keeps its first
			// position.
			Map<String, List<PosterImageEntity>> posterMap = new LinkedHashMap<>();

			JSONObject posterParentJson = new JSONObject(result);
			JSONArray posterParentArray = posterParentJson.getJSONArray("posterTemplateList");
			for (int i = 0; i < posterParentArray.length(); i++) {
				JSONObject posterObject = posterParentArray.getJSONObject(i);
				// getString and getJSONArray throw on a missing key, so one bad entry aborts the
				// whole parse into the catch below and leaves AppConfig untouched.
				String keyName = posterObject.getString("posterTemplateName");
				JSONArray posterChildArray = posterObject.getJSONArray("posterList");

				List<PosterImageEntity> posterList = new ArrayList<>();
				for (int j = 0; j < posterChildArray.length(); j++) {
					JSONObject valueObject = posterChildArray.getJSONObject(j);
					PosterImageEntity imageEntity = new PosterImageEntity();
					imageEntity.image_id = valueObject.getString("posterDesignId");
					imageEntity.image_url = valueObject.getString("posterImg");
					imageEntity.image_url_small = valueObject.getString("posterSmallImg");
					imageEntity.image_type_name = valueObject.getString("posterTypeName");
					posterList.add(imageEntity);
				}
				posterMap.put(keyName, posterList);
			}

			// An empty template list leaves the previously published posters and caches in place.
			if (posterMap.size() > 0) {
				// clear() empties the old map object before the field is repointed, so any other
				// holder of that old reference sees it empty.
				AppConfig.posterImagesByCategory.clear();
				AppConfig.posterImagesByCategory = posterMap;

				/**
				 * 对海报分类方法
				 */
				savePosterLists(posterMap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Map<String, List<PosterImageEntity>> sortByCollator(Map<String, List<PosterImageEntity>> prePosterList) {
		if (prePosterList == null || prePosterList.isEmpty()) {
			return null;
		}

		Collator com = Collator.getInstance(Locale.CHINA);
		Map<String, List<PosterImageEntity>> tempMap = new TreeMap<>(com);
		tempMap.putAll(prePosterList);
		return tempMap;
	}

	/**
	 * 保存海报列表分为两种：<br>
	 *      1.所有海报混合的列表（全部）；
	 *      2.分组列表中
	 */
	private void savePosterLists(Map<String, List<PosterImageEntity>> posterMap) {
		// Both shared lists are emptied first so they hold only this response's posters.
		AppConfig.posterMapList.clear();
		AppConfig.posterImageList.clear();

		for (Map.Entry<String, List<PosterImageEntity>> entry : posterMap.entrySet()) {
			String key = entry.getKey();
			List<PosterImageEntity> values = entry.getValue();

			PosterMapEntity posterEntity = new PosterMapEntity();
			posterEntity.image_type_name = key;
			// A category with more than 12 posters is cut to 12 random distinct ones; e.g. 20
			// posters gives 12, while exactly 12 are kept whole, and the same list goes to both
			// the flat list and the group.
			if (values.size() > 12) {
				values = pickRandomPosters(values);
			}
			posterEntity.childPosterList.addAll(values);
			AppConfig.posterImageList.addAll(values);
			AppConfig.posterMapList.add(posterEntity);
		}

		saveChildPosters(AppConfig.posterImageList);
		saveParentPosters(AppConfig.posterMapList);

	}

	/**
	 * Takes 12 distinct indices in [0, size) and returns the posters at them in draw order; the
	 * caller only passes lists longer than 12, so 12 distinct indices exist.
	 */
	private List<PosterImageEntity> pickRandomPosters(List<PosterImageEntity> values) {
		List<Integer> selectList = new ArrayList<>();
		final int RANDOM_COUNT = 12;

		int length = values.size();
		int[] randomArray = randomIndices(0, length);
		for (int i = 0; i< RANDOM_COUNT; i++) {
			selectList.add(randomArray[i]);
		}

		List<PosterImageEntity> randomPosterList = new ArrayList<>();
		randomPosterList.clear();
		for (int i = 0; i < selectList.size(); i++) {
			randomPosterList.add(values.get(selectList.get(i)));
		}

		return randomPosterList;
	}

	/**
	 * 取出指定长度范围的随机数组
	 * @param start     开始下标
	 * @param end       结束下标
	 */
	public int[] randomIndices(int start, int end) {
		int i;
		// Always fills 12 slots, each uniform in [start, end); e.g. start 0, end 20 and
		// Math.random() 0.5 gives 10.
		int[] arr = new int[12];
		for (i = 0; i < arr.length; i++) {
			arr[i] = (int) (Math.random() * (end - start) + start);
			for (int j = 0; j < i; j++) {
				if (arr[i] == arr[j]) {
					// A repeat sets i to -1, so after the loop's i++ filling restarts at slot 0
					// and all earlier draws are overwritten; the loop ends only when all 12 values
					// differ.
					i = -1;
					break;
				}
			}
		}

		return arr;
	}

	/**
	 * 保存所有混合的海报列表
	 */
	public void saveChildPosters(List<PosterImageEntity> posterList) {
		JSONArray array = new JSONArray();
		// Writes each poster's four fields into one flat array under "poster_child_list"; a poster
		// whose put throws is skipped and the rest are still saved.
		for (int i = 0; i < posterList.size(); i++) {
			PosterImageEntity imageBean = posterList.get(i);

			try {
				JSONObject object = new JSONObject();
				object.put("image_id", imageBean.image_id);
				object.put("image_url", imageBean.image_url);
				object.put("image_url_small", imageBean.image_url_small);
				object.put("image_type_name", imageBean.image_type_name);

				array.put(object);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		PrefUtils.putString(context, "poster_child_list", array.toString());
	}

	/**
	 * 保存父级分组列表
	 */
	public void saveParentPosters(List<PosterMapEntity> posterList) {
		JSONArray array = new JSONArray();
		// Each group keeps the same four fields per child plus its isExpand flag, stored under
		// "poster_parent_list".
		for (int i = 0; i < posterList.size(); i++) {
			PosterMapEntity posterBean = posterList.get(i);

			try {
				JSONObject posterObject = new JSONObject();
				posterObject.put("image_type_name", posterBean.image_type_name);

				JSONArray imageInnerArray = new JSONArray();
				for (int j = 0; j < posterBean.childPosterList.size(); j++) {
					JSONObject childObject = new JSONObject();
					PosterImageEntity childPosterBean = posterBean.childPosterList.get(j);
					childObject.put("image_id", childPosterBean.image_id);
					childObject.put("image_url", childPosterBean.image_url);
					childObject.put("image_url_small", childPosterBean.image_url_small);
					childObject.put("image_type_name", childPosterBean.image_type_name);

					imageInnerArray.put(childObject);
				}
				posterObject.put("childPosterList", imageInnerArray);
				posterObject.put("isExpand", posterBean.isExpand);

				array.put(posterObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		PrefUtils.putString(context, "poster_parent_list", array.toString());

	}

	private void parseInBackground(final String json) {
		// Parsing and the AppConfig updates run on this new thread, not the caller's.
		Thread parseThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// A blank body skips parsing, so the existing AppConfig data stays.
				if (!json.trim().equals("")) {
					parsePosterJson(json);
				}
			}
		});
		parseThread.start();
	}

	private class PosterResultListener extends ResultCallbackAdapter {
		@Override
		public void onComplete(Object poster_json) {
			// The cast assumes onComplete receives a String.
			saveResult((String) poster_json);
		}

		public void saveResult(String poster_json) {
			try {
				// The raw response and time are saved before parsing, so they persist even when
				// parsing fails.
				PrefUtils.putString(context, "poster_image_list", poster_json);
				PrefUtils.putString(context, "postImageTime", imageTime);
				parseInBackground(poster_json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onBeginConnect() {}

		@Override
		public void onDataError(ResultErrorEntity resultErrorEntity) {}

		@Override
		public void onNetError(String errorInfo) {}
	}
}
