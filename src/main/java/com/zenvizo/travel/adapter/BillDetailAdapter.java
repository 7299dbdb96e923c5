/*
 * Feeds a ListView with BillDetailItem rows taken from a list the caller hands in, and reuses row
 * views through a holder stored as each view's tag. Each row shows a name and an amount. The
 * amount's colour follows the direction of the single AaGroup given at construction, so every row
 * in one list uses the same colour scheme.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.AaGroup;
import app.model.BillDetailItem;
import app.util.SpanUtils;
import annotation.ViewId;
import com.zenvizo.travel.R;
import toolkit.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class BillDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list object, so getCount and
     * getView read that object itself.
     */
    private List items = new ArrayList<>();
    /**
     * Only its direction is read, to pick the amount colour for every row.
     */
    private AaGroup bill;

    public BillDetailAdapter(Context context, List items, AaGroup bill) {
        this.context = context;
        this.items = items;
        this.bill = bill;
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
        BillDetailHolder holder = null;
        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its holder is stored as the tag; otherwise the holder saved earlier is fetched back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bill_group_detail_item,
                    parent, false);
            holder = new BillDetailHolder();
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BillDetailHolder) convertView.getTag();
        }

        // Items are cast to BillDetailItem, so the list must hold only that type.
        holder.bind((BillDetailItem) items.get(position), position);

        return convertView;
    }

    class BillDetailHolder {
        @ViewId(R.id.tv_name)
        TextView nameText;
        @ViewId(R.id.tv_money)
        TextView moneyText;
        @ViewId(R.id.v_flag)
        View flagView;

        public void bind(BillDetailItem item, int position) {

            // The flag view is hidden on the first row only: position 0 has none, and position 1
            // onward show it.
            if (position == 0) {
                flagView.setVisibility(View.GONE);
            } else {
                flagView.setVisibility(View.VISIBLE);
            }

            // Direction "income" picks the wathet theme colour and "pay" the orange one; any other
            // value passes black as both colours to buildColorSpan.
            if (bill.getDirection().equals("income")) {
                moneyText.setText(SpanUtils.buildColorSpan(item.getAmount(),
                        "元", context.getResources().getColor(R.color.theme_color_wathet),
                        context.getResources().getColor(R.color.txt_black_color)));
            } else if (bill.getDirection().equals("pay")) {
                moneyText.setText(SpanUtils.buildColorSpan(item.getAmount(),
                        "元", context.getResources().getColor(R.color.theme_color_orange),
                        context.getResources().getColor(R.color.txt_black_color)));
            }else{
                moneyText.setText(SpanUtils.buildColorSpan(item.getAmount(),
                        "元", context.getResources().getColor(R.color.txt_black_color),
                        context.getResources().getColor(R.color
                                .txt_black_color)));
            }
            nameText.setText(item.getName());
        }
    }
}
