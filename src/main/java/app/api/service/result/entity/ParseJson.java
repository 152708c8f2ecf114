/*
 * Turns a JSON array string into ResultPartyCateEntity objects, one per element, each with
 * category_id, name, image and an optional one-level child list.
 */
package app.api.service.result.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseJson {

	/**
	 * Never returns null. On any exception, such as a malformed string or a missing category_id,
	 * name or image key, it prints the stack trace and returns the entries added before the
	 * failure. For example, if the third element lacks image, the result holds the first two.
	 */
	public static List<ResultPartyCateEntity> getCategoryList(String json ) {
		List<ResultPartyCateEntity> mList =new ArrayList<>();
		 JSONArray jsonarray;
		try {
			jsonarray = new JSONArray(json);
		
		if (jsonarray.length() == 0) {

		return mList;
		}	for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject 	jsonObject=jsonarray.getJSONObject(i);
			ResultPartyCateEntity parsntEntity =new ResultPartyCateEntity();
			parsntEntity.category_id=jsonObject.getString("category_id");
			parsntEntity.name=jsonObject.getString("name");
			parsntEntity.image=jsonObject.getString("image");
			// optJSONArray returns null if child_list is absent, so an entry without it is still added.
			JSONArray jsonarray_child=jsonObject.optJSONArray("child_list");
			// Each parent gets a new child list, assigned only when child_list is present, so an
			// empty JSON array still gives an empty, non-null list.
			ArrayList<ResultPartyCateEntity> child_mList1 = new ArrayList<>();
			if (jsonarray_child == null || jsonarray_child.length() < 0) {
				
			}else{
				for (int j = 0; j < jsonarray_child.length(); j++) {
					JSONObject jsonObject_child =jsonarray_child.getJSONObject(j);
					ResultPartyCateEntity childPartyCateEntity = new ResultPartyCateEntity();
					childPartyCateEntity.category_id=jsonObject_child.getString("category_id");
					childPartyCateEntity.name=jsonObject_child.getString("name");
					childPartyCateEntity.image=jsonObject_child.getString("image");
					child_mList1.add(childPartyCateEntity);
					
				}	
				parsntEntity.child_list=child_mList1;
				
			}	
			mList.add(parsntEntity);
			
		}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}
}
