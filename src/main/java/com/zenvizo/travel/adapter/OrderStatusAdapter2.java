/*
 * Shows order statuses as single-choice labels. setSelectedStatus stores a status code and redraws
 * the list. bind compares each status's code with that stored code, styling the label from the
 * AppConstants background and color maps keyed by status name. Names absent from those maps get
 * back the layout's own look, which each holder captures on its first bind.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvizo.travel.AppConstants;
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
public class OrderStatusAdapter2 extends BaseAdapter {
    private List<OrderStatus> items = new ArrayList<>();
    private Context context;
    /**
     * Compared with each status code through selectedStatus.equals, so it must not be null; the
     * empty string matches only a status whose code is empty.
     */
    private String selectedStatus = "";


    public OrderStatusAdapter2(Context context, List<OrderStatus> items) {
        this.context = context;
        this.items = items;
    }

    public String getSelectedStatus() {
        return selectedStatus;
    }

    /**
     * Redraws on every call, even when the value is unchanged.
     */
    public void setSelectedStatus(String status) {
        this.selectedStatus = status;
        notifyDataSetChanged();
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

        /**
         * Taken from the label before this code restyles it, so they hold the layout's original
         * text colors and background for the view this holder belongs to.
         */
        private ColorStateList defaultTextColors;
        private Drawable defaultBackground;


        public void bind(final OrderStatus os, int position) {
            final String id = os.getCode();
            final String name = os.getName();
            // Runs only on the holder's first bind, before any setTextColor or setBackground call,
            // so later binds of the recycled view can still restore the unstyled look.
            if (defaultTextColors == null) {
                defaultTextColors = contentText.getTextColors();
                defaultBackground = contentText.getBackground();
            }
            contentText.setText(name);
            // Selected labels get white text; the solid background is applied only when the name
            // has an entry in STATUS_SOLID_BG, otherwise this branch leaves the background
            // unchanged.
            if (selectedStatus.equals(id)) {
                contentText.setTextColor(context.getResources().getColor(android.R.color.white));
                if (AppConstants.STATUS_SOLID_BG.containsKey(os.getName())) {
                    contentText.setBackgroundResource(AppConstants.STATUS_SOLID_BG.get(name));
                }
            } else {
                // The key check uses STATUS_SOLID_BG but the values come from STATUS_STROKE_BG and
                // STATUS_COLORS, so every name in the solid map needs entries in both other maps;
                // a null there cannot be unboxed to a resource id.
                if (AppConstants.STATUS_SOLID_BG.containsKey(os.getName())) {
                    contentText.setBackgroundResource(AppConstants.STATUS_STROKE_BG.get(name));
                    contentText.setTextColor(context.getResources().getColor(AppConstants.STATUS_COLORS.get(name)));
                } else {
                    // Names without an entry get the layout's own background and text color back.
                    contentText.setBackgroundDrawable(defaultBackground);
                    contentText.setTextColor(defaultTextColors);
                }
            }
        }

    }

}
