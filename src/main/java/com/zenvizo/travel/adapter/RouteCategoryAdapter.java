/*
 * Shows CategoryOption names as cells and paints the cell at selectedIndex with a filled theme
 * background and white text. Cell width comes from setColumnWidth, which builds one
 * AbsListView.LayoutParams held by the adapter and redraws the list. getView then gives that
 * params object to any row whose current width differs from columnWidth.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvizo.travel.R;

import java.util.ArrayList;
import java.util.List;

import annotation.ViewId;
import app.model.CategoryOption;
import toolkit.ViewInjector;

public class RouteCategoryAdapter extends BaseAdapter {

	private Context context;
	private List items = new ArrayList();
	private int columnWidth;
	/**
	 * Starts at 0, so the first cell is selected until the caller changes it.
	 */
	private int selectedIndex = 0;
	private ViewGroup.LayoutParams itemLayoutParams;

	public RouteCategoryAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		// Until setColumnWidth is called, columnWidth is 0 and these params have MATCH_PARENT (-1)
		// width, so any row whose inflated width is not 0 receives these params.
		this.itemLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void setColumnWidth(int columnWidth) {
		// Passing the same width again does nothing, which avoids rebuilding the params and
		// redrawing every row. Example: calling setColumnWidth(240) twice creates the params only
		// once.
		if (this.columnWidth != columnWidth) {
			this.columnWidth = columnWidth;
			this.itemLayoutParams = new AbsListView.LayoutParams(
					this.columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Does not call notifyDataSetChanged, so the new highlight appears only when rows are next
	 * bound; the caller must trigger a redraw.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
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
		CategoryHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.route_category_item, parent, false);
			holder = new CategoryHolder();
			ViewInjector.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (CategoryHolder) view.getTag();
		}
		holder.bind((CategoryOption) items.get(position), position);
		// The width check skips setLayoutParams, which requests a layout, on rows that are already
		// sized. The same params instance is handed to every row that needs it.
		if (holder.categoryLayout.getLayoutParams().width != columnWidth) {
			holder.categoryLayout.setLayoutParams(itemLayoutParams);
		}
		return view;
	}

	class CategoryHolder {

		@ViewId(id = R.id.tv_category)
		TextView categoryText;

		@ViewId(id = R.id.rl_category)
		RelativeLayout categoryLayout;

		public void bind(CategoryOption category, int position) {
			categoryText.setText(category.getName());
			if (selectedIndex == position) {
				categoryLayout.setBackgroundColor(context.getResources()
						.getColor(R.color.theme_color_wathet));
				categoryText.setTextColor(context.getResources().getColor(
						android.R.color.white));
			} else {
				categoryLayout.setBackgroundColor(context.getResources()
						.getColor(android.R.color.transparent));
				categoryText.setTextColor(context.getResources().getColor(
						R.color.theme_color_wathet));
			}
		}

	}

}
