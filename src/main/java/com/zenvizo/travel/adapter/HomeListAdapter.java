package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.HomeItem;
import app.session.TravelPrefs;
import annotation.ViewId;
import toolkit.ViewInjector;

import com.zenvizo.travel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Home feed list. Titles show read or unread state from TravelPrefs, and cell taps go to the
 * optional HomeItemListener.
 */
public class HomeListAdapter extends BaseAdapter{
	private List items = new ArrayList<>();
	Context context;	
	HomeItemListener listener;
	
	public HomeListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}
	
	public HomeItem getItemAt(int position) {
		return (HomeItem) items.get(position);
	}
	
	public void setListener(HomeItemListener listener) {
		this.listener = listener;
	}

	public interface HomeItemListener {
		void onItemClick(HomeItem item);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeViewHolder holder = null;
		if (convertView == null) {
			holder = new HomeViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.home_list_item, parent, false);
			ViewInjector.inject(holder, convertView);
			convertView.setTag(holder);
		}else {
			holder = (HomeViewHolder) convertView.getTag();
		}

		holder.bind((HomeItem) items.get(position));
		return convertView;
	}
	
	class HomeViewHolder {
		// Owning adapter, reached by the cell click listener
		final HomeListAdapter adapter = HomeListAdapter.this;
		@ViewId(value = R.id.tv_title)
        TextView titleText;
		@ViewId(value = R.id.tv_info_type)
        TextView typeText;
		@ViewId(value = R.id.tv_info_role)
        TextView roleText;
		@ViewId(value = R.id.tv_tips_date)
        TextView dateText;
		@ViewId(value = R.id.tv_tips_person)
        TextView personText;
		@ViewId(value = R.id.tv_tips_other)
        TextView otherText;
		@ViewId(value = R.id.division)
        View divider;
		@ViewId(value = R.id.cell)
        View cell;
		
		void bind(HomeItem item) {
			// A null item leaves the recycled row showing whatever it last displayed.
			if (item != null) {
				cell.setOnClickListener(new HomeItemClickListener(this, item));
				// Read state is keyed by item code. HomeItemClickListener writes that key on tap.
				if (TravelPrefs.hasHomeReadKey(context, item.getCode())) {
					titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.read_flag, 0, 0, 0);
					titleText.setTextColor(context.getResources().getColor(R.color.txt_black_color));
					titleText.getPaint().setFakeBoldText(false);
				}
				else {
					titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unread_flag, 0, 0, 0);
					titleText.setTextColor(context.getResources().getColor(R.color.txt_black_color));
					titleText.getPaint().setFakeBoldText(true);
				}
				// "other" items show the extra text line. The role line is hidden for every type.
				if ("other".equals(item.getType())) {
					otherText.setVisibility(View.VISIBLE);
					roleText.setVisibility(View.GONE);
					titleText.setText(item.getTitle());
					String other = item.getDetail();
					// Detail holds "date;person;other"
					String[] others = other.split(";");
					if (3 == others.length) {
						dateText.setText(others[0]);
						personText.setText(others[1]);
						otherText.setText(others[2]);
					}
					typeText.setText("详情介绍");
					typeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.other_ic, 0, 0, 0);
				}
				else {
					otherText.setVisibility(View.GONE);
					titleText.setText(item.getTitle());
					dateText.setText("活动时间:" + item.getDate());
					personText.setText("下单人:" + item.getPerson());
					roleText.setVisibility(View.GONE);
					// Types other than "order" and "route" keep typeText, its icon, and personText
					// visibility from whatever item this row showed before.
					if ("order".equals(item.getType())) {
						typeText.setText(item.getDetail());
						typeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.order_ic, 0, 0, 0);
						personText.setVisibility(View.VISIBLE);
					}else if("route".equals(item.getType())) {
						typeText.setText(item.getDetail());
						typeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.group_ic, 0, 0, 0);
						personText.setVisibility(View.GONE);
					}			
				}
			}
		}
	}
}
