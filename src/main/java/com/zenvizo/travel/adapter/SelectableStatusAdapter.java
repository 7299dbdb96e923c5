/*
 * Shows order statuses as multi-choice labels. A label draws white on a solid background when its
 * name is in selectedStatuses, and in the theme color on a stroked background otherwise. This
 * adapter only reads that list, so callers add or remove names and then redraw.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvizo.travel.R;

import app.model.OrderStatus;
import annotation.ViewId;
import toolkit.ViewInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单状态adapter
 *
 */
public class SelectableStatusAdapter extends BaseAdapter {
    private List<OrderStatus> items = new ArrayList<>();
    /**
     * Multi-selection: the names of all chosen statuses. The list is kept by reference, so changes
     * made through the caller's list show on the next redraw.
     */
    private List<String> selectedStatuses = new ArrayList<>();
    private Context context;
    private String selectedStatus = "";


    public SelectableStatusAdapter(Context context, List<OrderStatus> items, List<String> selectedStatuses) {
        this.context = context;
        this.items = items;
        this.selectedStatuses = selectedStatuses;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StatusViewHolder holder = null;
        if (convertView == null) {
            holder = new StatusViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_status_item, parent, false);
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (StatusViewHolder) convertView.getTag();
        }
        holder.bind(items.get(position), position);
        return convertView;
    }

    class StatusViewHolder {

        @ViewId(R.id.rl_content)
        private View contentLayout;

        @ViewId(R.id.tv_content)
        private TextView contentText;


        public void bind(final OrderStatus os, int position) {
            final String id = os.getCode();
            final String name = os.getName();
            contentText.setText(name);
            // Matching is by status name, not code, unlike OrderStatusAdapter2, which compares
            // codes. Both branches set color and background, so a recycled row never keeps the
            // other look.
            if (selectedStatuses.contains(name)) {
                contentText.setTextColor(context.getResources().getColor(android.R.color.white));
                contentText.setBackgroundResource(R.drawable.round_corners_theme_wathet_solid_bg);
            } else {
                contentText.setTextColor(context.getResources().getColor(R.color.theme_color_wathet));
                contentText.setBackgroundResource(R.drawable.round_corners_theme_wathet_stroke_bg);
            }
        }

    }

}
