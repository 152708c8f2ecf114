/*
 * Downloads the poster template list, caches the raw response, then parses and regroups it on a
 * background thread. requestPosters posts the request, and a successful response reaches
 * cacheResult, which stores the text and the request time and starts a PosterParseTask. That task
 * calls parsePosterJson, which builds a category-to-posters map and publishes it into static
 * AppConfig fields under a lock on AppConfig.class. It then derives per-category groups capped at
 * twelve random posters and writes both the flat and the grouped lists back to the cache as JSON.
 */
package app.api.service;

import android.content.Context;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.PosterImageEntity;
import app.api.service.result.entity.PosterMapEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拉取海报列表
 */

public class PosterListService extends ApiRequest<String>{
    
    /**
     * Used for every cache write this service makes.
     */
    private final Context context;
    /**
     * Time passed to the latest requestPosters call, cached next to the response.
     */
    private String                requestTime;
    private PosterCallback        callback;

    public PosterListService(Context context) {
	        this.context = context;
	        setUrlMethod("5");
	    }

	    /**
	     * The given time is kept in requestTime so the success path can cache it next to the
	     * response body.
	     */
	    public void requestPosters(String time) {
	        // A fresh callback for each request; parseSuccessData calls through this field, so it
	        // is set before the post.
	        callback = new PosterCallback();
	        setCallBackListener(callback);
	        paramsMap = new HashMap<String, String>();
	        paramsMap.put("source", "1");

	        //缓存时间
	        requestTime = time;

	        //加密
	        getSysMap("1");

	        doPost();
	    }
	    
	  private class PosterCallback extends ResultCallbackAdapter<String> {

	        @Override
	        public void onComplete(String entity) {
	            cacheResult(entity);
	        }

	        @Override
	        public void onBeginConnect() {
	        }

	        @Override
	        public void onNetError(String errorString) {
	        }

	        @Override
	        public void onDataError(ResultErrorEntity errorEntity) {
	        }

	        /**
	         * Both cache writes run before the background parse starts, so the raw text is saved
	         * even if parsing later fails. Any exception here is only printed.
	         */
	        public void cacheResult(String result) {
	            try {
	                CacheUtil.putString(context, "poster_image_list", result);
	                CacheUtil.putString(context, "postImageTime", requestTime);

	                saveInBackground(result);
					
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	    }

	    @Override
	    public void parseSuccessData(BaseEntity entity) throws JSONException {
	        // Success goes straight to cacheResult on the current callback.
	        callback.cacheResult(entity.result);
	    }
	    
	    /**
	     * 保存数据
	     * @param result
	     */
	    public void parsePosterJson(String result){
	    	try{
	    		// LinkedHashMap keeps the categories in server order. A repeated
	    		// posterTemplateName replaces the earlier list but keeps its first position.
	    		Map<String,List<PosterImageEntity>> map = new LinkedHashMap<String, List<PosterImageEntity>>();
	    		// A missing key or malformed element throws, and the outer catch then skips the
	    		// shared update, leaving the previous data untouched.
	    		JSONObject jsonObject = new JSONObject(result);
	    		JSONArray jarray = jsonObject.getJSONArray("posterTemplateList");
	    		for(int i = 0; i < jarray.length(); i++){
	    			jsonObject = jarray.getJSONObject(i);
	    			String template = jsonObject.getString("posterTemplateName");
	    			JSONArray posterArray = jsonObject.getJSONArray("posterList");
	    			List<PosterImageEntity> childList = new ArrayList<PosterImageEntity>();
	    			for(int x = 0;x < posterArray.length();x++){
	    				JSONObject obj = posterArray.getJSONObject(x);
	    				PosterImageEntity entity = new PosterImageEntity();
	    				entity.image_id = obj.getString("posterDesignId");
	    				entity.image_url = obj.getString("posterImg");
	    				entity.image_url_small = obj.getString("posterSmallImg");
	    				entity.image_type_name = obj.getString("posterTypeName");
	    				childList.add(entity);
	    			}
	    			map.put(template, childList);
	    		}
	    		
	    		// The lock covers the clear, the swap and the rebuild of the derived lists. An
	    		// empty template list changes nothing.
	    		synchronized (AppConfig.class) {
	    		if(map.size() > 0){
	    			// Clearing empties the old map object before the reference moves to the new
	    			// map, so anything still holding the old map sees it empty.
	    			AppConfig.posterImagesByCategory.clear();
	    			AppConfig.posterImagesByCategory = map;
	    			//构造 父类数据
	    			buildPosterGroups(map);
	    		}
	    		}
	    	}catch (Exception e) {
	    		e.printStackTrace();
			}
	    }
		
	    /**
	     * 构造 父类数据
	     * @param map
	     */
	    private void buildPosterGroups(Map<String,List<PosterImageEntity>> map){
	    	//每次调用之前一定要清空之前缓存的数据
	    	AppConfig.posterMapList.clear();
	    	//原始数据  AppConfig.posterImagesByCategory 我这里也做一份原数据，但对数据所以的排列是按照父类和分类
	    	AppConfig.posterImageList.clear();
	    	// For example, a category with 30 posters contributes 12 randomly chosen ones, while a
	    	// category with 5 contributes all 5 in their original order.
	    	Set<Entry<String, List<PosterImageEntity>>> set = map.entrySet();
	    	for(Entry<String, List<PosterImageEntity>> entry : set){
	    		String key = entry.getKey();
	    		List<PosterImageEntity> tempList = entry.getValue();
	    		
	    		PosterMapEntity entity = new PosterMapEntity();
	    		entity.image_type_name = key;
	    		//随机取出12条数据
	    		if(tempList.size() > 12){
	    			tempList = sampleChildPosters(tempList);
	    		}
	    		//存储数据
				entity.childPosterList.addAll(tempList);
	    		// The flat list and the group entity receive the same sampled posters, so the two
	    		// cached forms agree.
	    		AppConfig.posterImageList.addAll(tempList);
	    		AppConfig.posterMapList.add(entity);
	    	}
	    	//保存数据
	    	savePosterChildList(AppConfig.posterImageList);
	    	savePosterParentList(AppConfig.posterMapList);
	    }
	    /**
	     * 随机取数据集合中的12条数据
	     * @param list
	     */
	    private List<PosterImageEntity> sampleChildPosters(List<PosterImageEntity> list){
	    	List<Integer> indexList = new ArrayList<Integer>();
	    	// Returns 12 distinct elements of list in random order. The only caller passes lists
	    	// longer than 12.
	    	int tempSize = list.size();
			//随机生成12条数据
	    	//按照下标随机生成
			int[] indexArray = randomIndices(0, tempSize);
			for(int i = 0;i < indexArray.length;i++){
				indexList.add(Integer.valueOf(indexArray[i]));
			}
			//取出固定下标的数据
			List<PosterImageEntity> tempList = new ArrayList<PosterImageEntity>();
			tempList.clear();
			for(int i = 0;i < indexList.size();i++){
				tempList.add(list.get(indexList.get(i).intValue()));
			}
	    	return tempList;
	    }
	    
	    /**
	     * Fills 12 slots with distinct ints drawn uniformly from [min, max); for example, min 0
	     * and max 30 gives values 0 to 29. On a duplicate, i becomes -1 and the loop increment
	     * makes it 0, so the whole array is redrawn. max - min must be at least 12, or no distinct
	     * set exists and the loop never ends.
	     */
	    public int[] randomIndices(int min, int max) {
        int[] arr = new int[12];
        for (int i = 0; i < arr.length; i++) {
        	arr[i] = (int) (Math.random() * (max - min) + min);
            for (int j = 0; j < i; j++) {
                if (arr[i] == arr[j]) {
                    // 出现重复时从头重新生成
                    i = -1;
                    break;
                }
            }
        }
        return arr;
    }
	    
	    /**
	     * 遍历所有数据，挨个存储
	     */
	    public void savePosterChildList(List<PosterImageEntity> list){
	    	// Each poster becomes an object with four keys. A failure on one poster drops only
	    	// that poster, and the result replaces the cached poster_child_list text.
	    	JSONArray jsonArray = new JSONArray();
	    	for(int i = 0;i < list.size();i++){
	    		PosterImageEntity entity = list.get(i);
	    		try{
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("image_id", entity.image_id);
					jsonObject.put("image_url", entity.image_url);
					jsonObject.put("image_url_small", entity.image_url_small);
					jsonObject.put("image_type_name", entity.image_type_name);
					
					jsonArray.put(jsonObject);
				}catch (Exception e) {
					e.printStackTrace();
				}
	    	}
	    	CacheUtil.putString(context, "poster_child_list", jsonArray.toString());
	    }
	    
	    /**
	     * 保存父类树形结构
	     * @param list
	     */
	    public void savePosterParentList(List<PosterMapEntity> list){
	    	// Produces one object per group holding its name, its child posters and isExpand. A
	    	// group that fails is left out while the rest are still saved.
	    	JSONArray parentArray = new JSONArray();
	    	for(int i = 0;i < list.size();i++){
	    		PosterMapEntity entity = list.get(i);
	    		try{
	    			JSONObject jsonObject = new JSONObject();
	    			jsonObject.put("image_type_name", entity.image_type_name);
	    			JSONArray childArray = new JSONArray();
	    			for(int x = 0;x < entity.childPosterList.size();x++){
	    				JSONObject obj = new JSONObject();
						PosterImageEntity value = entity.childPosterList.get(x);
						obj.put("image_id", value.image_id);
						obj.put("image_url", value.image_url);
						obj.put("image_url_small", value.image_url_small);
						obj.put("image_type_name", value.image_type_name);
						childArray.put(obj);
	    			}
	    			jsonObject.put("childPosterList", childArray);
	    			jsonObject.put("isExpand", entity.isExpand);
	    			parentArray.put(jsonObject);
	    		}catch (Exception e) {
					e.printStackTrace();
				}
	    	}
	    	CacheUtil.putString(context, "poster_parent_list", parentArray.toString());
	    }
	    
	    private void saveInBackground(final String result) {
			// Each call starts a new thread, so two responses arriving close together parse
			// concurrently. Only the publishing step in parsePosterJson is serialized by the
			// AppConfig lock.
			new Thread(new PosterParseTask(this, result)).start();
		}
	    
}
