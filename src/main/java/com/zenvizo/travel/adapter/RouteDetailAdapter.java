/*
 * Lists DetailEntry rows, each a heading and a content text. The heading is a fixed label chosen
 * by matching the entry's key against five known keys, and the content is the entry's text as
 * given. Rows use the same inflate-or-reuse holder pattern as the package's other adapters.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvizo.travel.R;

import java.util.ArrayList;
import java.util.List;

import annotation.ViewId;
import app.model.DetailEntry;
import toolkit.ViewInjector;

public class RouteDetailAdapter extends BaseAdapter {

	private Context context;
	private List items = new ArrayList();
	private int viewMode = 0;

	public void setViewMode(int viewMode) {
		this.viewMode = viewMode;
	}

	public RouteDetailAdapter(Context context, List items) {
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
	public View getView(int position, View view, ViewGroup parent) {
		RouteDetailHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.route_detail_item, parent, false);
			holder = new RouteDetailHolder();
			ViewInjector.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (RouteDetailHolder) view.getTag();
		}
		// Elements must be DetailEntry; the position is passed, but bind does not use it.
		holder.bind((DetailEntry) items.get(position), position);
		return view;
	}

	class RouteDetailHolder {

		@ViewId(id = R.id.tv_route_menu1)
		TextView menuText;

		@ViewId(id = R.id.tv_route_info)
		TextView infoText;

		public void bind(DetailEntry item, int position) {
			// getKey() must be non-null because equals is called on it. Example: the key
			// "costDetail" fails the first two tests and selects the third label.
			String key = item.getKey();
			if (key.equals("introduction")) {
				menuText.setText("线路介绍");
			} else if (key.equals("referRoute")) {
				menuText.setText("参考行程");
			} else if (key.equals("costDetail")) {
				menuText.setText("费用说明");
			} else if (key.equals("joinPay")) {
				menuText.setText("报名/支付");
			} else if (key.equals("bookNotes")) {
				menuText.setText("预定须知");
			}
			// Content is set for every row whatever its key.
			infoText.setText(item.getContent());
		}

	}
}
