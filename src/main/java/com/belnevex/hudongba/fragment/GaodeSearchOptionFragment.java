/*
 * Shows place search results in a list and lets the user pick one; the pick is marked with an icon
 * and broadcast on RxBus as an EventGaodeLocation under "onEventBusGaodeLocation". The fragment
 * and its adapter share one entities list, so setSearchResults changes it in place and the adapter
 * just redraws. The option passed with the latest results is stored and copied into every posted
 * event.
 */
package com.belnevex.hudongba.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.api.service.result.entity.EventGaodeLocation;
import app.api.service.result.entity.GaodeSearchEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GaodeSearchOptionFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private ListView listView;
	private SearchAdapter adapter;
	/**
	 * The adapter holds this same list instance, so it must be cleared and refilled, never
	 * reassigned, or the adapter would keep showing stale rows.
	 */
	private List<GaodeSearchEntity> entities = new ArrayList<GaodeSearchEntity>();
	private int option = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The retained instance keeps entities and option across configuration changes;
		// onCreateView then builds a fresh adapter around the same list.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_gaodesearch_layout, null);
		initViews(rootView);
		initAdapter();
		return rootView;
	}

	/**
	 * 初始化适配器
	 */
	private void initAdapter() {
		adapter = new SearchAdapter(getActivity(), entities);
		listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化view
	 */
	private void initViews(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.lv_updownlistview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clearing every flag before setting the tapped one keeps at most one row marked;
				// notifyDataSetChanged then redraws the icons.
				adapter.clearFirstFlags();
				GaodeSearchEntity searchEntity = (GaodeSearchEntity) parent
						.getItemAtPosition(position);
				searchEntity.isFirstOne = true;

				postLocation(searchEntity);

				adapter.notifyDataSetChanged();
			}
		});
	}

	private void postLocation(GaodeSearchEntity searchEntity) {
		EventGaodeLocation gaodeLocation = new EventGaodeLocation();
		gaodeLocation.setLat(searchEntity.lat);
		gaodeLocation.setLon(searchEntity.lon);
		gaodeLocation.setProviceCode(searchEntity.provincecode);
		gaodeLocation.setCityCode(searchEntity.citycode);
		gaodeLocation.setDistrictCode(searchEntity.districtcode);
		gaodeLocation.setAddressName(searchEntity.name);
		gaodeLocation.setAddressDistrict(searchEntity.district);
		// The option comes from the last accepted setSearchResults call, so listeners can tell
		// which search produced this location.
		gaodeLocation.setWitchOption(option);
		RxBus.getInstance().post("onEventBusGaodeLocation",
				gaodeLocation);
	}

	public void setSearchResults(List<GaodeSearchEntity> result, int option) {
		// Results arriving before onCreateView has built the adapter are dropped. An empty result
		// is ignored too: setSearchResults(empty list, 2) leaves the old rows and the old option
		// in place.
		if (adapter != null && result.size() > 0) {
			entities.clear();
			entities.addAll(result);
			adapter.notifyDataSetChanged();
			this.option = option;
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 搜索数据适配器类
	 */
	public class SearchAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		private List<GaodeSearchEntity> entities;

		public SearchAdapter(Context context, List<GaodeSearchEntity> entities) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.entities = entities;
		}

		@Override
		public int getCount() {
			return entities.size();
		}

		@Override
		public Object getItem(int position) {
			return entities.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}

		public void clearFirstFlags() {
			// This walks the fragment's list, which is the same object the constructor stored in
			// this adapter.
			for (GaodeSearchEntity entity : GaodeSearchOptionFragment.this.entities) {
				entity.isFirstOne = false;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.route_inputs_search,
						null);
				mViewHolder.cityText = ((TextView) convertView
						.findViewById(R.id.tv_city));
				mViewHolder.addressText = ((TextView) convertView
						.findViewById(R.id.tv_address));
				mViewHolder.firstIcon = ((ImageView) convertView
						.findViewById(R.id.iv_isfirst));
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			GaodeSearchEntity itemEntity = entities.get(position);
			mViewHolder.cityText.setText(itemEntity.name);
			// The second line shows the district and falls back to the name when the district is
			// empty.
			if (StringUtils.isEmpty(itemEntity.district)) {
				mViewHolder.addressText.setText(itemEntity.name);
			} else {
				mViewHolder.addressText.setText(itemEntity.district);
			}
			// Both branches set visibility because recycled rows keep whatever state their
			// previous item left.
			if (itemEntity.isFirstOne) {
				mViewHolder.firstIcon.setVisibility(View.VISIBLE);
			} else {
				mViewHolder.firstIcon.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			private TextView cityText;
			private TextView addressText;
			private ImageView firstIcon;
		}
	}
}
