/*
 * Fills a menu of travel types in which each cell is a quarter of the device width. Each cell
 * shows a name, a background picked by cycling through AppConfig.HOME_MENU.HOME_MENU_BG, and an
 * icon loaded asynchronously. Cells are recycled through a ViewHolder in the view's tag. The icon
 * view's tag holds the requested URL, so a load that finishes after its cell was reused is
 * dropped.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import toolkit.ImageLoader;
import imagedisplay.FailReason;
import callback.LoadSource;
import callback.ImageLoadListener;
import com.zenvizo.travel.AppConfig;
import com.zenvizo.travel.R;
import com.zenvizo.travel.bean.TravelType;
import com.zenvizo.travel.util.BitmapUtil;
import com.zenvizo.travel.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeTravelAdapter extends BaseAdapter {
	private Context context;
	private List<TravelType> list = new ArrayList<TravelType>();

	private ImageLoader bitmapUtils = null;
	private int columWidth;

	public HomeTravelAdapter(Context context, ArrayList<TravelType> list) {
		this.context = context;
		this.list = list;
		// Computed once from the width DeviceInfo.getWidth reports: a width of 1080 pixels gives
		// 270-pixel cells. Later changes in width are not picked up by this adapter.
		columWidth = DeviceInfo.getWidth(context) / 4;
		displayConfig();
	}

	/**
	 * Only the bitmap format is configured; unlike the other adapters, no loading or failure
	 * placeholders and no maximum size are set.
	 */
	private void displayConfig() {
		bitmapUtils = new ImageLoader(context);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TravelType getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_travel_item, parent, false);
			viewHolder.tv_travel = (TextView) convertView
					.findViewById(R.id.tv_travel);
			viewHolder.iv_travel = (ImageView) convertView
					.findViewById(R.id.iv_travel);
			// Inflating with the parent as root but without attaching gives the view layout
			// params, which are widened to the column width. This happens only on first inflation;
			// recycled cells already have that width.
			ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();

			layoutParams.width = columWidth;
			convertView.setLayoutParams(layoutParams);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TravelType travelType = list.get(position);
		viewHolder.tv_travel.setText(travelType.getTravelName());
		viewHolder.iv_travel.setTag(travelType.getImgUrl());
		// The index wraps modulo the array length, so with 4 backgrounds, position 5 uses index 1.
		viewHolder.iv_travel
				.setBackgroundResource(AppConfig.HOME_MENU.HOME_MENU_BG[position
						% AppConfig.HOME_MENU.HOME_MENU_BG.length]);
		bitmapUtils.display(viewHolder.iv_travel, travelType.getImgUrl(),
				new ImageLoadListener<ImageView>() {

					// Left empty, so on failure the superclass handling is skipped and nothing is
					// set on the view.
					@Override
					public void onLoadFailed(ImageView container,
							String uri, Drawable drawable) {
					}

					@Override
					public void onLoadCompleted(ImageView container,
							String uri, Bitmap bitmap,
							FailReason config, LoadSource from) {
						// Drops the bitmap unless this view still waits for that URL; URI-sourced
						// bitmaps fade in and others are set by the superclass.
						if (uri.equals(container.getTag())) {
							if (LoadSource.URI == from) {
								BitmapUtil.fadeInDisplay(container, bitmap);
							} else {
								super.onLoadCompleted(container, uri,
										bitmap, config, from);
							}
						}
					}
				});

		return convertView;
	}

	private class ViewHolder {
		TextView tv_travel;
		ImageView iv_travel;
	}
}
