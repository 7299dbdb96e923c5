package com.zenvizo.travel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvizo.travel.bean.QuickbarBean;

import java.util.ArrayList;

/**
 * The letter bar beside a sorted list: one letter a group; tapping a letter scrolls the list to
 * its group's first row.
 */
public class CustomLetterQuickBar extends LinearLayout {

	public CustomLetterQuickBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setLetters(ArrayList<QuickbarBean> letters, final ListView listView) {
		removeAllViews();
		for (final QuickbarBean bean : letters) {
			TextView letter = new TextView(getContext());
			letter.setText(bean.getTitle());
			letter.setGravity(Gravity.CENTER);
			letter.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					listView.setSelection(bean.getIndexPos());
				}
			});
			addView(letter, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
	}
}
