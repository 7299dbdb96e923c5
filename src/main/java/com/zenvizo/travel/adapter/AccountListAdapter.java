/*
 * Supplies list rows for a collection of AccountRecord entries, each row showing a title, a date
 * line and expense and income totals. getView inflates aa_list_item only when no recycled row is
 * passed in, lets ViewInjector fill an AccountHolder's annotated fields, stores the holder as the
 * view's tag and then calls bind for the current position.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import annotation.ViewId;
import com.zenvizo.travel.R;
import app.model.AAPersonInfo;
import app.model.AccountRecord;
import toolkit.ViewInjector;
import app.util.AppUtils;
import app.util.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountListAdapter extends BaseAdapter {

    /**
     * Raw list whose elements getView casts to AccountRecord; the constructor replaces this empty
     * list with the caller's list, so the adapter reads that same list and changes made to it
     * appear after notifyDataSetChanged.
     */
    private List items = new ArrayList<AccountRecord>();
    private Context context;
    private OnAccountClickListener listener;

    public AccountListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(OnAccountClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The row count follows the list's current size; an empty list gives zero rows, so getView
        // is not called.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when it moves within the list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        AccountHolder holder = null;
        // A null view means there is no recycled row; otherwise the recycled row's tag already
        // holds the holder created in this branch, which is why the tag is set before returning.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.aa_list_item, parent, false);
            holder = new AccountHolder();
            ViewInjector.inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (AccountHolder) view.getTag();
        }
        // Binding runs on every call, for new and recycled rows alike, so bind has to reset every
        // view a row shows; the cast fails with ClassCastException if the list holds another type.
        holder.bind((AccountRecord) this.items.get(position), position);
        return view;
    }

    class AccountHolder {
        @ViewId(value = R.id.tv_aa_date)
        TextView dateView;
        @ViewId(value = R.id.iv_dele)
        ImageView deleteIcon;
        @ViewId(value = R.id.tv_aa_title)
        TextView titleView;
        @ViewId(value = R.id.tv_expend)
        TextView expendView;
        @ViewId(value = R.id.tv_income)
        TextView incomeView;

        public void bind(AccountRecord record, int position) {
            // The delete icon is hidden on every bind, so rows in this list never show it.
            deleteIcon.setVisibility(View.GONE);
            titleView.setText(record.getName());
            dateView.setText("活动时间 : " + record.getDate());
            // The total is compared as the exact string "0": only that value keeps all three span
            // parts black, while any other string, including "0.00" or null, gives an orange
            // amount. For example "0" stays black, but "12.5" goes through
            // AppUtils.formatTwoDecimals and is shown with an orange middle part.
            if ("0".equals(record.getTotalPay())) {
                expendView.setText(SpanUtils.buildThreePartSpan("支出 : ", AppUtils.formatTwoDecimals(record.getTotalPay()), "元",
                        context.getResources().getColor(R.color.txt_black_color), context.getResources().getColor(R.color.txt_black_color), context
                                .getResources().getColor(R.color.txt_black_color)));
            } else {
                expendView.setText(SpanUtils.buildThreePartSpan("支出 : ", AppUtils.formatTwoDecimals(record.getTotalPay()), "元",
                        context.getResources().getColor(R.color.txt_black_color), context.getResources().getColor(R.color.theme_color_orange), context
                                .getResources().getColor(R.color.txt_black_color)));
            }

            // Income follows the same rule: only the exact string "0" stays black, and any other
            // value gets the mazarine amount colour. This label has two spaces before the colon,
            // unlike the expense label.
            if ("0".equals(record.getTotalIncome())) {
                incomeView.setText(SpanUtils.buildThreePartSpan("收入  : ", AppUtils.formatTwoDecimals(record.getTotalIncome()), "元",
                        context.getResources().getColor(R.color.txt_black_color), context.getResources().getColor(R.color.txt_black_color), context
                                .getResources().getColor(R.color.txt_black_color)));
            } else {
                incomeView.setText(SpanUtils.buildThreePartSpan("收入  : ", AppUtils.formatTwoDecimals(record.getTotalIncome()), "元",
                        context.getResources().getColor(R.color.txt_black_color), context.getResources().getColor(R.color.theme_color_mazarine),
                        context.getResources().getColor(R.color.txt_black_color)));
            }
        }
    }

    /**
     * Callback type that takes an AAPersonInfo; the adapter only stores the instance passed to
     * setListener.
     */
    public interface OnAccountClickListener {
        void onAccountClick(AAPersonInfo info);
    }
}
