/*
 * Presents routes as a two-level list. Each Event is a group labelled with its name, and each
 * entry of its routeList is a child labelled with its date. Both levels render through the shared
 * text helper into one single-TextView layout, reusing convertView when one is given. Ids are
 * plain positions and hasStableIds is false, so the list view must be refreshed after the list
 * changes.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.bean.Event;

import java.util.ArrayList;

/**
 * Routes (groups) with their tour dates (children) in a route picker.
 */
public class RouteExpandaleAdapter extends BaseExpandableListAdapter {
	private Context context;
	private ArrayList<Event> list;

	public RouteExpandaleAdapter(Context context, ArrayList<Event> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each Event needs a non-null routeList, or this throws NullPointerException.
		return list.get(groupPosition).getRouteList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getRouteList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, since every group's first child is 0. Only the pair of
		// positions identifies a child.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return text(convertView, parent, list.get(groupPosition).getName());
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return text(convertView, parent, list.get(groupPosition).getRouteList().get(childPosition).getDate());
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Reusing convertView works because group rows and child rows share one layout whose root is
	 * the TextView itself. Giving either level a different layout would break the cast below.
	 */
	private View text(View convertView, ViewGroup parent, String text) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.txt_simple_list_item, parent, false);
		}
		((TextView) convertView).setText(text);
		return convertView;
	}
}
