/*
 * Shows AaMember entries as start-date chips. The chip whose group id equals selectedCode gets
 * white text on a solid themed background; the others get themed text on an outlined background.
 * Selection is keyed on group id while the visible text is the start date, so entries showing the
 * same date are still selected separately by id.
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
import app.model.AaMember;
import toolkit.ViewInjector;

public class TourDateAdapter extends BaseAdapter {

	private Context context;
	private List items = new ArrayList();
	/**
	 * Matches no group until a code is set, unless some group id equals this exact string.
	 */
	private String selectedCode = "empty";

	public TourDateAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * The value is compared against AaMember.getGroupId(), not the label shown, and the list redraws
	 * immediately. A null value throws in bind.
	 */
	public void setSelectedCode(String selectedCode) {
		this.selectedCode = selectedCode;
		this.notifyDataSetChanged();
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
		TourDateHolder holder;
		if (view == null) {
			holder = new TourDateHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.tour_date_item, parent, false);
			ViewInjector.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (TourDateHolder) view.getTag();
		}
		// Elements must be AaMember; the cast throws for any other type.
		holder.bind((AaMember) items.get(position), position);
		return view;
	}

	class TourDateHolder {

		@ViewId(id = R.id.rl_content)
		private View contentLayout;

		@ViewId(id = R.id.tv_content)
		private TextView contentText;

		public void bind(AaMember tourDate, int position) {
			// Both branches set colour and background together, so a recycled chip never mixes
			// selected and unselected styling.
			if (selectedCode.equals(tourDate.getGroupId())) {
				contentText.setTextColor(context.getResources().getColor(
						android.R.color.white));
				contentText
						.setBackgroundResource(R.drawable.round_corners_theme_wathet_solid_bg);
			} else {
				contentText.setTextColor(context.getResources().getColor(
						R.color.theme_color_wathet));
				contentText
						.setBackgroundResource(R.drawable.round_corners_theme_wathet_stroke_bg);
			}
			// The text depends only on the entry, not on the selection.
			contentText.setText(tourDate.getStartDate());
		}

	}

}
