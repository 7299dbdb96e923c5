/*
 * Lists AaGroup records as summary rows with a category icon, an amount, a date and a member
 * count, and reuses row views through a holder stored as each view's tag. The icon comes from
 * TYPE_TO_ICON keyed by category, with the income drawable as the fallback. The amount's colour
 * comes from the direction string.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.AaGroup;
import app.util.SpanUtils;
import annotation.ViewId;
import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import toolkit.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class BillSummaryAdapter extends BaseAdapter {

    private Context context;
    private List items = new ArrayList<>();

    public BillSummaryAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        BillSummaryHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bill_group_item,
                    parent, false);
            holder = new BillSummaryHolder();
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BillSummaryHolder) convertView.getTag();
        }

        // Items are cast to AaGroup, so the list must hold only that type.
        holder.bind((AaGroup) items.get(position), position);
        return convertView;
    }

    class BillSummaryHolder{

        @ViewId(R.id.v_empty)
        View emptyView;
        @ViewId(R.id.iv_type)
        ImageView typeIcon;
        @ViewId(R.id.tv_money)
        TextView moneyText;
        @ViewId(R.id.tv_date)
        TextView dateText;
        @ViewId(R.id.tv_member_count)
        TextView memberCountText;

        public void bind(AaGroup aaGroup, int position) {
            // The empty view is shown on the first row only and hidden on every other row; it is
            // set on each bind because rows are recycled.
            if (position == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }else {
                emptyView.setVisibility(View.GONE);
            }
            // Any category missing from TYPE_TO_ICON falls back to the income drawable, so every
            // row gets an icon set.
            if (AppConstants.TYPE_TO_ICON.containsKey(aaGroup.getCategory())) {
                int type = (Integer) AppConstants.TYPE_TO_ICON.get(aaGroup.getCategory());
                typeIcon.setImageResource(type);
            }else {
                typeIcon.setImageResource(R.drawable.income);
            }
            // Only the directions "pay" (orange) and "income" (wathet) set the amount text;
            // because equals is called on the string literal, a null direction raises no
            // exception.
            if ("pay".equals(aaGroup.getDirection())) {
                moneyText.setText(SpanUtils.buildColorSpan(aaGroup.getAmount(),
                        "元", context.getResources().getColor(R.color.theme_color_orange),
                        context.getResources().getColor(R.color.txt_black_color)));
            }else if("income".equals(aaGroup.getDirection())){
                moneyText.setText(SpanUtils.buildColorSpan(aaGroup.getAmount(),
                        "元", context.getResources().getColor(R.color.theme_color_wathet),
                        context.getResources().getColor(R.color.txt_black_color)));
            }
            // The date and member count come straight from the record, with fixed labels in front.
            dateText.setText("时间 : " + aaGroup.getDate());
            memberCountText.setText("参与人员 : " + aaGroup.getMemberCount());
        }
    }
}
