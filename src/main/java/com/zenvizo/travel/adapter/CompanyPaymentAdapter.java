/*
 * Shows CompanyPaymentRecord entries as a date-grouped list. Each row carries a date header that
 * is shown only when its date differs from the row before it, so a run of records on one day sits
 * under one header. Rows show the payment method, the signed amount, the person and a remark, plus
 * a resource name when that is chosen at construction. The grouping relies on the caller's list
 * already placing records with the same date next to each other.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.CompanyPaymentRecord;
import app.util.SpanUtils;
import annotation.ViewId;
import com.zenvizo.travel.R;
import toolkit.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class CompanyPaymentAdapter extends BaseAdapter{

    private Context context;
    private List items = new ArrayList<>();

    /**
     * Fixed for the adapter's lifetime; when false, the resource name view is hidden on every row.
     */
    private boolean showResourceName;

    public CompanyPaymentAdapter(Context context, List items, boolean showResourceName) {
        this.context = context;
        this.items = items;
        this.showResourceName = showResourceName;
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
        CompanyPaymentHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bills_campany_person_item,
                    parent, false);
            holder = new CompanyPaymentHolder();
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CompanyPaymentHolder) convertView.getTag();
        }

        // Items are cast to CompanyPaymentRecord, and bind also casts the previous item, so every
        // entry must be that type.
        holder.bind((CompanyPaymentRecord) items.get(position), position);

        return convertView;
    }

    class CompanyPaymentHolder{

        @ViewId(R.id.ly_date)
        View dateLayout;
        @ViewId(R.id.tv_date)
        TextView dateText;
        @ViewId(R.id.tv_res_name)
        TextView resNameText;
        @ViewId(R.id.tv_pay_away)
        TextView payAwayText;
        @ViewId(R.id.tv_pay_money)
        TextView payMoneyText;
        @ViewId(R.id.tv_pay_person)
        TextView payPersonText;
        @ViewId(R.id.tv_remark)
        TextView remarkText;
        @ViewId(R.id.rl_flag)
        View flagLayout;

        public void bind(CompanyPaymentRecord record, int position) {
            // Position 0 has no previous record, so it compares against the placeholder "empty"
            // and shows its header unless its own date is that same string. For example, dates A,
            // A, B give headers on rows 0 and 2 only.
            String preDate = position - 1 >= 0 ? ((CompanyPaymentRecord) items.get(position - 1)
                    ).getDate() : "empty";
            if (record.getDate().equals(preDate)) {
                dateLayout.setVisibility(View.GONE);
            } else {
                dateLayout.setVisibility(View.VISIBLE);
            }

            if(showResourceName){
                resNameText.setVisibility(View.VISIBLE);
                // A resource id of "-1" is shown with a fixed label instead of the record's
                // resource name.
                if("-1".equals(record.getResourceId())){
                    resNameText.setText("其他");
                }else{
                    resNameText.setText(record.getResourceName());
                }
            }else{
                resNameText.setVisibility(View.GONE);
            }
            payAwayText.setText("支付方式:" + record.getDealType());
            // The type string picks the label and colour: "支出" gives the orange amount and flag
            // bar, and "收入" gives the wathet ones; other values skip both setters.
            if ("支出".equals(record.getType())) {
                payMoneyText.setText(SpanUtils.buildThreePartSpan("支出金额  : ", record.getAmount(),
                        "元", context.getResources().getColor(R.color.txt_black_color), context
                                .getResources().getColor(R.color.theme_color_orange), context
                                .getResources().getColor(R.color.txt_black_color)));
                flagLayout.setBackgroundColor(context.getResources().getColor(R.color
                        .theme_color_orange));
            } else if ("收入".equals(record.getType())) {
                payMoneyText.setText(SpanUtils.buildThreePartSpan("收入金额  : ", record.getAmount(),
                        "元", context.getResources().getColor(R.color.txt_black_color), context
                                .getResources().getColor(R.color.theme_color_wathet), context
                                .getResources().getColor(R.color.txt_black_color)));
                flagLayout.setBackgroundColor(context.getResources().getColor(R.color
                        .theme_color_wathet));
            }
            // This label is the same for income and expense rows.
            payPersonText.setText("支出人:" + record.getDealPerson());
            remarkText.setText("备注说明:" + record.getDealDetail());
            dateText.setText(record.getDate());
        }
    }
}
