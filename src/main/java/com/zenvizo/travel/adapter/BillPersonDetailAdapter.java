/*
 * Lists PersonBillDetail records as rows with a type icon, a date and an amount, and reuses row
 * views through a holder stored as each view's tag. An empty type string marks a row as income: it
 * gets the income icon and the wathet colour, and the amount is shown as given. Any other type is
 * drawn in orange, with the amount run through formatTwoDecimals and the icon looked up in
 * TYPE_TO_ICON.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.PersonBillDetail;
import app.util.AppUtils;
import app.util.SpanUtils;
import annotation.ViewId;
import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import toolkit.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class BillPersonDetailAdapter extends BaseAdapter {

    private Context context;
    private List items = new ArrayList<>();

    public BillPersonDetailAdapter(Context context, List items) {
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
        BillPersonDetailHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bill_person_detail_item,
                    parent, false);
            holder = new BillPersonDetailHolder();
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BillPersonDetailHolder) convertView.getTag();
        }

        // Items are cast to PersonBillDetail, so the list must hold only that type.
        holder.bind((PersonBillDetail) items.get(position), position);

        return convertView;
    }

    class BillPersonDetailHolder{

        @ViewId(R.id.tv_type)
        ImageView typeIcon;
        @ViewId(R.id.tv_name)
        TextView nameText;
        @ViewId(R.id.tv_money)
        TextView moneyText;
        @ViewId(R.id.v_flag)
        View flagView;

        public void bind(PersonBillDetail detail, int position) {
            // getType is compared with equals, so it must not be null for rows in this list.
            if (detail.getType().equals("")) {
                moneyText.setText(SpanUtils.buildColorSpan(detail.getAmount(),
                        "元", context.getResources().getColor(R.color.theme_color_wathet),
                        context.getResources().getColor(R.color.txt_black_color)));
                typeIcon.setImageResource(R.drawable.income);
            }else{
                moneyText.setText(SpanUtils.buildColorSpan(AppUtils
                                .formatTwoDecimals(detail.getAmount()),
                        "元", context.getResources().getColor(R.color.theme_color_orange),
                        context.getResources().getColor(R.color.txt_black_color)));
                // The mapped value is cast to Integer and used as a drawable resource id; types
                // missing from the map skip setImageResource.
                if(AppConstants.TYPE_TO_ICON.containsKey(detail.getType())){
                    typeIcon.setImageResource((Integer) AppConstants.TYPE_TO_ICON.get(detail.getType()));
                }
            }
            // The date, not a name, goes into the view bound from tv_name.
            nameText.setText(detail.getDate());
            // Hides the flag view on the last row only, for example position 2 of a three-item
            // list.
            if (position == items.size()-1) {
                flagView.setVisibility(View.GONE);
            } else {
                flagView.setVisibility(View.VISIBLE);
            }
        }
    }
}
