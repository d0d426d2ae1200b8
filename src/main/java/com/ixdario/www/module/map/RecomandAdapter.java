/*
 * Adapter over a list of PoiAddressBean results. Each row shows the name, the street address, and
 * a check mark only when the item is selected.
 */
package com.ixdario.www.module.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdario.www.R;

import java.util.List;

/**
 * Rows of found areas (nearby or by keyword): name, street address, and 已选 on chosen ones.
 */
public class RecomandAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference, so after the caller changes contents or selected flags,
     * notifyDataSetChanged redraws from the same list.
     */
    private final List<PoiAddressBean> pois;

    public RecomandAdapter(Context context, List<PoiAddressBean> pois) {
        this.context = context;
        this.pois = pois;
    }

    @Override
    public int getCount() {
        return pois.size();
    }

    @Override
    public Object getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no view is recycled. The check mark's visibility is set both ways on
        // every bind, so a reused row does not keep an old mark.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_poi, parent, false);
        }
        PoiAddressBean poi = pois.get(position);
        ((TextView) convertView.findViewById(R.id.poi_name)).setText(poi.getDetailAddress());
        ((TextView) convertView.findViewById(R.id.poi_address)).setText(poi.getText());
        convertView.findViewById(R.id.poi_check).setVisibility(poi.isSelected() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
