/*
 * Lists Bill objects as rows showing the participant count, a timestamp and a signed two-decimal
 * amount, and routes taps on each row's delete icon to an OnBillClickListener. getView reuses rows
 * through a BillGroupHolder kept in the view's tag. bind creates a new BillClickListener on each
 * call. That listener reads the adapter's clickListener field only when a tap happens, so
 * setClickListener can be called before or after rows appear.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Bill;
import app.util.AppUtils;
import app.util.SpanUtils;
import annotation.ViewId;
import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import toolkit.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class BillGroupListAdapter extends BaseAdapter {

    private Context context;
    private List items = new ArrayList<>();

    /**
     * Package-visible so BillClickListener can read it when a tap happens; it may stay null, and
     * taps then do nothing.
     */
    OnBillClickListener clickListener;

    public BillGroupListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void setClickListener(OnBillClickListener clickListener) {
        this.clickListener = clickListener;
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
        BillGroupHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bill_group_list_item,
                    parent, false);
            holder = new BillGroupHolder();
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BillGroupHolder) convertView.getTag();
        }

        // Items are cast to Bill, so the list must hold only that type.
        holder.bind((Bill) items.get(position), position);
        return convertView;
    }

    class BillGroupHolder {
        @ViewId(R.id.tv_date)
        TextView dateText;
        @ViewId(R.id.tv_count)
        TextView countText;
        @ViewId(R.id.tv_money)
        TextView moneyText;
        @ViewId(R.id.iv_del)
        ImageView deleteIcon;

        public void bind(Bill bill, int position) {
            // Shows participants over members; for example, 3 participants out of 5 members gives
            // "3/5".
            countText.setText("参与人数 : " + bill.getParticipants().size() + "/" + bill.getMembers
                    ().size());
            // Direction "1" is shown as an outgoing payment with a minus sign, the orange colour
            // and the category icon. Every other direction, null included, goes to the income
            // branch with a plus sign and the income drawable.
            if("1".equals(bill.getDirection())) {
                dateText.setText("支付时间 : " + bill.getPayTime());
                moneyText.setText(SpanUtils.buildColorSpan("-" + AppUtils.formatTwoDecimals
                                (bill.getAmount()), "元", context.getResources().getColor
                                (R.color.theme_color_orange),
                        context.getResources().getColor(R.color.txt_black_color)));
                // The icon is set only when the category has an entry in TYPE_TO_ICON; the stored
                // value is cast to Integer and used as a drawable resource id.
                if (AppConstants.TYPE_TO_ICON.containsKey(bill.getCategory())) {
                    int type = (Integer) AppConstants.TYPE_TO_ICON.get(bill.getCategory());
                    moneyText.setCompoundDrawablesWithIntrinsicBounds(type, 0, 0, 0);
                }
            } else {
                dateText.setText("收入时间 : " + bill.getPayTime());
                moneyText.setText(SpanUtils.buildColorSpan("+" + AppUtils.formatTwoDecimals
                                (bill.getAmount()), "元", context.getResources().getColor
                                (R.color.theme_color_wathet),
                        context.getResources().getColor(R.color.txt_black_color)));
                moneyText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.income ,
                        0, 0, 0);
            }
            // A fresh listener on each bind keeps the captured bill matched to the row's current
            // position after recycling.
            deleteIcon.setOnClickListener(new BillClickListener(BillGroupListAdapter.this, this,
                    bill));

        }
    }

    public interface OnBillClickListener{
        void onBillClick(Bill bill);
    }
}
