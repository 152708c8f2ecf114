/*
 * Shows a list of location search results and broadcasts the one the user picks. A caller pushes
 * results through setResults together with an option number. A tap goes through
 * ResultItemClickListener, which marks that row with isFirstOne, and postLocation copies the
 * result's coordinates, codes and names into an EventGaodeLocation posted on RxBus under
 * "onEventBusGaodeLocation". The adapter and the fragment share one results list, so clearing or
 * refilling it shows up after notifyDataSetChanged.
 */
package com.belnevex.hudongba.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.api.service.result.entity.EventGaodeLocation;
import app.api.service.result.entity.GaodeSearchEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

public class GaodeSearchFragment extends BaseFragment implements View.OnClickListener {
    GaodeResultAdapter adapter;
    /**
     * Option passed with the latest results and echoed back in each posted location; it stays 0
     * until setResults succeeds.
     */
    private int selectedOption = 0;
    private List<GaodeSearchEntity> results = new ArrayList();
    private ListView listView;
    private View rootView;

    public class GaodeResultAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        private List<GaodeSearchEntity> items;

        class ViewHolder {
            private TextView nameView;
            private ImageView firstIcon;
            private TextView addressView;

            ViewHolder() {
            }
        }

        public GaodeResultAdapter(Context context, List<GaodeSearchEntity> items) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.items = items;
        }

        public int getCount() {
            return this.items.size();
        }

        public Object getItem(int position) {
            return this.items.get(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public void clearFirstFlags() {
            // Walks the fragment's results list, which is the same list this adapter holds, so
            // every row loses its marker.
            for (GaodeSearchEntity entity : GaodeSearchFragment.this.results) {
                entity.isFirstOne = false;
            }
        }

        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // Row views are recycled: a new one is inflated and given a ViewHolder as its tag, a
            // reused one hands back its holder, which saves repeated findViewById calls.
            if (view == null) {
                holder = new ViewHolder();
                view = this.inflater.inflate(R.layout.route_inputs_search, null);
                holder.nameView = (TextView) view.findViewById(R.id.tv_city);
                holder.addressView = (TextView) view.findViewById(R.id.tv_address);
                holder.firstIcon = (ImageView) view.findViewById(R.id.iv_isfirst);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            GaodeSearchEntity entity = this.items.get(position);
            holder.nameView.setText(entity.name);
            holder.addressView.setText(entity.address);
            // Both branches set visibility, since a recycled row may still show the marker of the
            // result it last held.
            if (entity.isFirstOne) {
                holder.firstIcon.setVisibility(View.VISIBLE);
            } else {
                holder.firstIcon.setVisibility(View.GONE);
            }
            return view;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps results and selectedOption across configuration changes.
        setRetainInstance(true);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_gaodesearch_layout, null);
        bindViews(this.rootView);
        initAdapter();
        return this.rootView;
    }

    private void initAdapter() {
        // The adapter gets this.results itself, so setResults only needs to refill that list and
        // notify.
        this.adapter = new GaodeResultAdapter(getActivity(), this.results);
        this.listView.setAdapter(this.adapter);
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    private void bindViews(View rootView) {
        this.listView = (ListView) rootView.findViewById(R.id.lv_updownlistview);
        this.listView.setOnItemClickListener(new ResultItemClickListener(this));
    }

    public void onClick(View v) {
    }

    void postLocation(GaodeSearchEntity result) {
        EventGaodeLocation location = new EventGaodeLocation();
        location.setLat(result.lat);
        location.setLon(result.lon);
        location.setProviceCode(result.provincecode);
        location.setCityCode(result.citycode);
        location.setDistrictCode(result.districtcode);
        location.setAddressName(result.name);
        location.setAddressDistrict(result.district);
        location.setWitchOption(this.selectedOption);
        // Receivers subscribed on RxBus under this tag get the event; nothing comes back to this
        // fragment.
        RxBus.getInstance().post("onEventBusGaodeLocation", location);
    }

    public void setResults(List<GaodeSearchEntity> results, int selectedOption) {
        // Calls made before the view exists, or with an empty list, are ignored and keep the old
        // results and option; for example, an empty search leaves the previous list on screen.
        if (this.adapter != null && results.size() > 0) {
            this.results.clear();
            this.results.addAll(results);
            this.adapter.notifyDataSetChanged();
            this.selectedOption = selectedOption;
        }
    }
}
