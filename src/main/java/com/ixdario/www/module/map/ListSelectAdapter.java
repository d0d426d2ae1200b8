/*
 * Backs the list of chosen areas with a list it shares with the caller. addPoi and removePoi
 * change that list and call refresh, which redraws and shows either the list or the empty view. A
 * row's delete button only reports its position to the registered listener; the adapter does not
 * remove the item itself.
 */
package com.ixdario.www.module.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdario.www.R;

import java.util.List;

/**
 * The chosen areas. Adding and removing refresh the list and switch between it and the empty view;
 * a row's 删除 goes to the item click listener.
 */
public class ListSelectAdapter extends BaseAdapter {

    public interface OnItemClickLitener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * The caller's list, also returned by getPois, so changes made on either side are shared.
     */
    private final List<PoiAddressBean> pois;
    private final View emptyView;
    private final ListView list;
    private OnItemClickLitener listener;

    public ListSelectAdapter(Context context, List<PoiAddressBean> pois, View emptyView, ListView list) {
        this.context = context;
        this.pois = pois;
        this.emptyView = emptyView;
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.listener = listener;
    }

    public List<PoiAddressBean> getPois() {
        return pois;
    }

    public void addPoi(PoiAddressBean poi) {
        pois.add(poi);
        refresh();
    }

    /** Removes the chosen area with the same name (detail address). */
    public void removePoi(PoiAddressBean poi) {
        // Only the first entry with a matching detailAddress is removed; if none matches, the list
        // is unchanged but still refreshed.
        for (int i = 0; i < pois.size(); i++) {
            if (pois.get(i).getDetailAddress().equals(poi.getDetailAddress())) {
                pois.remove(i);
                break;
            }
        }
        refresh();
    }

    private void refresh() {
        notifyDataSetChanged();
        // Visibility is set only here, after an add or remove, and not in the constructor.
        emptyView.setVisibility(pois.isEmpty() ? View.VISIBLE : View.GONE);
        list.setVisibility(pois.isEmpty() ? View.GONE : View.VISIBLE);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_area, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.poi_name)).setText(pois.get(position).getDetailAddress());
        // Set again on every getView, so a reused row reports its current position; with no
        // listener a tap does nothing.
        convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return convertView;
    }
}
