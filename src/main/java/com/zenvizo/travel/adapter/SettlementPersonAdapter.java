/*
 * Lists PersonBalance entries as rows with a name and a signed balance, using the
 * bill_person_list_item layout and reusing row views through a holder kept in each view's tag.
 * Positive balances get a plus sign and the wathet colour, and negative ones get the orange
 * colour. A zero balance shows a fixed "0.00元" in black.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.PersonBalance;
import app.util.AppUtils;
import app.util.SpanUtils;
import annotation.ViewId;
import com.zenvizo.travel.R;
import toolkit.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class SettlementPersonAdapter extends BaseAdapter {

    private Context context;
    private List items = new ArrayList<>();

    public SettlementPersonAdapter(Context context, List items) {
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
        SettlementPersonHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bill_person_list_item,
                    parent, false);
            holder = new SettlementPersonHolder();
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (SettlementPersonHolder) convertView.getTag();
        }

        // Items are cast to PersonBalance, so the list must hold only that type.
        holder.bind((PersonBalance) items.get(position), position);
        return convertView;
    }

    class SettlementPersonHolder {
        @ViewId(R.id.tv_name)
        TextView nameText;
        @ViewId(R.id.tv_money)
        TextView moneyText;
        @ViewId(R.id.v_flag)
        View flagView;

        public void bind(PersonBalance personBalance, int position) {
            // The flag view is hidden only on the last row, for example position 4 of five items.
            flagView.setVisibility(position == items.size()-1 ? View.GONE : View.VISIBLE);
            nameText.setText(personBalance.getName());
            // Only positive balances get an explicit "+"; negative ones are joined to an empty
            // prefix, so any minus sign comes from formatTwoDecimals itself.
            if (personBalance.getBalance() > 0){
                moneyText.setText(SpanUtils.buildColorSpan("+" + AppUtils.formatTwoDecimals
                                (personBalance.getBalance()), "元",context.getResources().getColor
                                (R.color.theme_color_wathet), context.getResources().getColor
                                (R.color.txt_black_color)));
            }else if (personBalance.getBalance() < 0){
                moneyText.setText(SpanUtils.buildColorSpan("" + AppUtils.formatTwoDecimals
                                (personBalance.getBalance()), "元",
                        context.getResources().getColor(R.color.theme_color_orange), context
                                .getResources().getColor(R.color.txt_black_color)));
            }else {
                // An exact zero balance skips the span and sets plain text with an explicit black
                // colour.
                moneyText.setText("0.00元");
                moneyText.setTextColor(context.getResources().getColor(R.color.txt_black_color));
            }
        }
    }
}
