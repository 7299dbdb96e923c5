/*
 * Binds each comment bean to a newly inflated row, filling the writer, the date line and the text,
 * and nests a GridView whose CommentImageAdapter is built from that comment's picture list. A tap
 * inside a row's grid goes to the listener given to setOnPicItemClickImpl, together with the row's
 * own position, so the caller learns which picture of which comment was chosen. The list is stored
 * by reference, so the caller's later changes show after notifyDataSetChanged.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.bean.ResCommentBean;

import java.util.ArrayList;

/**
 * The comments of a resource (writer, date, text, pictures); a tap on a picture reports the
 * comment and picture positions.
 */
public class ResDetailCommentAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ResCommentBean> list;
	/**
	 * Optional. While it is null, picture taps do nothing. It can be set or replaced at any time,
	 * because the grid listener reads it on each tap.
	 */
	private OnPicItemClickImpl onPicItemClickImpl;

	public interface OnPicItemClickImpl {
		void onPicItemClick(int commentPosition, int picPosition);
	}

	public ResDetailCommentAdapter(Context context, ArrayList<ResCommentBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setOnPicItemClickImpl(OnPicItemClickImpl onPicItemClickImpl) {
		this.onPicItemClickImpl = onPicItemClickImpl;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is not reused: a fresh row is inflated on every call, so each row's grid
		// adapter and listener always belong to the current position.
		convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, parent, false);
		ResCommentBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getCreateId());
		((TextView) convertView.findViewById(R.id.iv_time)).setText("发表于 " + bean.getCreateDate());
		((TextView) convertView.findViewById(R.id.tv_content)).setText(bean.getContent());
		GridView gv = (GridView) convertView.findViewById(R.id.gv);
		// A new picture adapter is created on each bind from the comment's URL list.
		gv.setAdapter(new CommentImageAdapter(context, bean.getPisList()));
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int picPosition, long id) {
				if (onPicItemClickImpl != null) {
					// position is the final parameter captured from getView. For example, tapping
					// the third picture in the second row reports (1, 2).
					onPicItemClickImpl.onPicItemClick(position, picPosition);
				}
			}
		});
		return convertView;
	}
}
