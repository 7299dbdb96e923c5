/*
 * Shows BillDetailItem entries as name-and-amount rows and reuses row views through a holder kept
 * in each view's tag. The amount's colour is chosen from its text: a minus sign means orange, the
 * exact string "0" is shown as plain black "0.00元", and anything else uses the wathet colour. bind
 * reads the adapter's items list to know whether a row is the last one.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.BillDetailItem;
import app.util.SpanUtils;
import annotation.ViewId;
import com.zenvizo.travel.R;
import toolkit.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class BillPersonAdapter extends BaseAdapter {

    private Context context;
    private List items = new ArrayList<>();

    public BillPersonAdapter(Context context, List items) {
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
        BillPersonHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bill_person_list_item,
                    parent, false);
            holder = new BillPersonHolder();
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BillPersonHolder) convertView.getTag();
        }

        holder.bind((BillDetailItem) items.get(position), position);

        return convertView;
    }

    class BillPersonHolder {
        @ViewId(R.id.tv_name)
        TextView nameText;
        @ViewId(R.id.tv_money)
        TextView moneyText;
        @ViewId(R.id.v_empty)
        View emptyView;
        @ViewId(R.id.v_flag)
        View flagView;

        public void bind(BillDetailItem item, int position) {
            // The empty view is visible on the first row only; both branches are needed because
            // rows are recycled.
            if(position == 0){
                emptyView.setVisibility(View.VISIBLE);
            }else {
                emptyView.setVisibility(View.GONE);
            }
            // The flag view is hidden on the last row only. With 4 items, position 3 hides it and
            // positions 0 to 2 show it. A one-item list shows the empty view and hides the flag on
            // the same row.
            if(items.size()-1 == position){
                flagView.setVisibility(View.GONE);
            }else{
                flagView.setVisibility(View.VISIBLE);
            }
            nameText.setText(item.getName());
            // Only the exact text "0" takes the zero branch; a value such as "0.00" contains no
            // "-" and so goes to the wathet branch.
            if(item.getAmount().contains("-")){
                moneyText.setText(SpanUtils.buildColorSpan(item.getAmount(),
                        "元", context.getResources().getColor(R.color.theme_color_orange),
                        context.getResources().getColor(R.color.txt_black_color)));
            }else if(item.getAmount().equals("0")){
                moneyText.setText("0.00元");
                moneyText.setTextColor(context.getResources().getColor(R.color.txt_black_color));
            }else{
                moneyText.setText(SpanUtils.buildColorSpan(item.getAmount(),
                        "元", context.getResources().getColor(R.color.theme_color_wathet),
                        context.getResources().getColor(R.color.txt_black_color)));
            }
        }
    }
}
