/*
 * Lists expense records, one AAPersonInfo per row, showing its title, start date, and expense and
 * income totals. getView recycles rows through RecordViewHolder, whose bind renders each total as
 * a three-colored span of label, amount from AppUtils.formatTwoDecimals, and unit. Clicks on the
 * delete icon go to a SelectItemClickListener built from the holder and the item. The holder
 * exposes this adapter as outer, and the listener field is package-private.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.AAPersonInfo;
import app.util.AppUtils;
import app.util.SpanUtils;
import annotation.ViewId;
import toolkit.ViewInjector;

import com.zenvizo.travel.R;

import java.util.ArrayList;
import java.util.List;

public class RecordListAdapter extends BaseAdapter {
	private Context context;
	private List records = new ArrayList<>();
	/**
	 * Null until setListener is called.
	 */
	RecordClickListener listener;

	public interface RecordClickListener {
		void onRecordClick(AAPersonInfo info);
	}
	
	public RecordListAdapter(Context context, List records) {
		this.context = context;
		this.records = records;
	}
	
	public void setListener(RecordClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.aa_list_item, parent, false);
			holder = new RecordViewHolder();
			ViewInjector.inject(holder, convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (RecordViewHolder) convertView.getTag();
		}

		// Every element must be an AAPersonInfo, or this cast throws ClassCastException.
		holder.bind((AAPersonInfo) records.get(position), position);
		return convertView;
	}
	
	class RecordViewHolder {
		final RecordListAdapter outer = RecordListAdapter.this;
		@ViewId(value = R.id.tv_aa_title)
        TextView titleText;
		@ViewId(value = R.id.tv_aa_date)
        TextView dateText;
		@ViewId(value = R.id.tv_expend)
        TextView expendText;
		@ViewId(value = R.id.tv_income)
        TextView incomeText;
		@ViewId(value = R.id.iv_dele)
        ImageView deleteButton;
		
		public void bind(AAPersonInfo item, int position) {
			titleText.setText(item.title);
			dateText.setText("活动时间 : " + item.startDate);
			// Only the amount part takes the orange color; the label and the unit use the black
			// text color.
			expendText.setText(SpanUtils.buildThreePartSpan("支出 : ", AppUtils.formatTwoDecimals(item.expenseTotal), "元", context.getResources().getColor(R.color.txt_black_color), context.getResources().getColor(R.color.theme_color_orange), context.getResources().getColor(R.color.txt_black_color)));
			incomeText.setText(SpanUtils.buildThreePartSpan("收入  : ", AppUtils.formatTwoDecimals(item.incomeTotal), "元", context.getResources().getColor(R.color.txt_black_color), context.getResources().getColor(R.color.theme_color_orange), context.getResources().getColor(R.color.txt_black_color)));
			// A new listener is attached on each bind, so a reused row's delete icon refers to the
			// item now shown.
			deleteButton.setOnClickListener(new SelectItemClickListener(this, item));
		}
	}
}
