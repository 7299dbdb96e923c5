/*
 * Lists orders as Receipt rows, each reusing one layout through a holder kept in the view tag.
 * Each bind writes the title, the activity time, a styled price, the orderer and an optional
 * status badge whose background depends on the status text.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;

import annotation.ViewId;
import toolkit.ViewInjector;
import app.model.Receipt;
import app.util.DensityUtil;
import app.util.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    /**
     * Must hold only Receipt items, because getView casts each one.
     */
    private List orders = new ArrayList();
    private Context context;

    public OrderListAdapter(Context context, List orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderListViewHolder holder;
        // There is only one row layout, so any non-null convertView can be reused without checking
        // its kind.
        if (convertView == null) {
            holder = new OrderListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, parent, false);
            ViewInjector.inject(holder, convertView);
            // The inflated status background is saved once per view. bind restores it for statuses
            // that have no mapped background, which undoes a mapped background left by a previous
            // row.
            holder.defaultStatusBg = holder.statusView.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (OrderListViewHolder) convertView.getTag();
        }
        holder.bind((Receipt) orders.get(position), position);
        return convertView;
    }

    private class OrderListViewHolder {
        @ViewId(R.id.tv_order_status)
        TextView statusView;

        @ViewId(R.id.tv_price)
        TextView priceView;

        @ViewId(R.id.tv_orderuser)
        TextView userView;

        @ViewId(R.id.tv_title)
        TextView titleView;
        @ViewId(R.id.tv_tips_date)
        TextView dateView;

        /**
         * The background the status view had when it was inflated, set in getView before the first
         * bind.
         */
        Drawable defaultStatusBg;

        /**
         * Every bind sets each view again, so a recycled row keeps nothing from the order it
         * showed before.
         */
        public void bind(Receipt receipt, int position) {
            titleView.setText(receipt.getRegion());
            dateView.setText("活动时间 : " + receipt.getNote());
            // Price text is owner and type joined by "/", styled by SpanUtils with the "RMB"
            // marker. Both parts use the theme orange, with sizes 20 and 15 converted to px.
            priceView.setText(SpanUtils.buildColorAndSizeSpan(receipt.getOwner() + "/" + receipt.getType(), "RMB", context.getResources().getColor(R.color.theme_color_orange), context
                    .getResources().getColor(R.color.theme_color_orange), DensityUtil.toPx(context, 20f), DensityUtil.toPx(context, 15f)));
            // The orderer line shows the receipt's code after its label.
            userView.setText("订单人 : " + receipt.getCode());

            // An empty or null status hides the badge completely.
            String text = receipt.getCreatedBy();
            if (TextUtils.isEmpty(text)) {
                statusView.setVisibility(View.GONE);
            } else {
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(text);
                // The background changes only for statuses listed in STATUS_SOLID_BG. Otherwise
                // the view gets back the background it was inflated with.
                if (AppConstants.STATUS_SOLID_BG.containsKey(text)) {
                    statusView.setBackgroundResource(AppConstants.STATUS_SOLID_BG.get(receipt.getCreatedBy()));
                } else {
                    statusView.setBackgroundDrawable(defaultStatusBg);
                }
            }
        }

    }

}
