/*
 * Feeds a list of Event items to a list view, each row showing the event name and a preview image
 * that an ImageLoader loads asynchronously. The constructor configures that loader once, and every
 * getView call reuses it. Rows are recycled through a ViewHolder kept in the row's tag. Before a
 * load starts, the image view is tagged with the URL it now waits for, so callbacks for a URL the
 * row no longer shows are ignored. Images whose LoadSource is URI fade in through BitmapUtil;
 * other sources use the listener's default handling.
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
import bitmap.ImageSize;
import com.zenvizo.travel.R;
import com.zenvizo.travel.bean.Event;
import com.zenvizo.travel.util.BitmapUtil;
import com.zenvizo.travel.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds Event rows to a name and a preview image fetched asynchronously through one ImageLoader
 * instance per adapter.
 */
public class ActiveAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The constructor replaces this initial list with the caller's list object and keeps that
	 * reference, so later changes the caller makes to it are what getCount and getView read.
	 */
	private List<Event> list = new ArrayList<Event>();

	private ImageLoader bitmapUtils = null;

	public ActiveAdapter(Context context, ArrayList<Event> list) {
		this.context = context;
		this.list = list;
		displayConfig();
	}

	/**
	 * Sets the loader defaults once: RGB_565 bitmaps, the same placeholder for loading and for
	 * failure, and a maximum decode size of 120 by 80 dp, converted to pixels for this device.
	 */
	private void displayConfig() {
		bitmapUtils = new ImageLoader(context);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultLoadingImage(R.drawable.default_pre_img_3_2);
		bitmapUtils
				.configDefaultLoadFailedImage(R.drawable.default_pre_img_3_2);
		bitmapUtils.configDefaultBitmapMaxSize(new ImageSize(DeviceInfo.dip2px(context, 120),DeviceInfo.dip2px(context, 80)));
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Event getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the event, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.active_event_item, parent, false);

			viewHolder.tv_active_name = (TextView) convertView
					.findViewById(R.id.tv_active_name);
			viewHolder.iv_pre = (ImageView) convertView
					.findViewById(R.id.iv_pre);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Event event = list.get(position);
		viewHolder.tv_active_name.setText(event.getName());
		// A recycled view gets the new URL here, so a callback still pending for the URL it showed
		// before no longer matches the tag.
		viewHolder.iv_pre.setTag(event.getUrl());
		bitmapUtils.display(viewHolder.iv_pre, event.getUrl(),
				new ImageLoadListener<ImageView>() {

					@Override
					public void onLoadFailed(ImageView container, String uri,
							Drawable drawable) {
						// Only a failure for the URL the view currently waits for shows the
						// failure image, so a late failure can't overwrite a newer row's image.
						if (uri.equals(container.getTag())) {
							super.onLoadFailed(container, uri, drawable);
						}
					}

					@Override
					public void onLoadCompleted(ImageView container,
							String uri, Bitmap bitmap,
							FailReason config, LoadSource from) {
						if (uri.equals(container.getTag())) {
							// Only bitmaps whose LoadSource is URI are faded in; for any other
							// source the superclass sets the bitmap directly.
							if (LoadSource.URI == from) {
								BitmapUtil.fadeInDisplay(container, bitmap);
							} else {
								super.onLoadCompleted(container, uri, bitmap,
										config, from);
							}
						}
					}
				});
		return convertView;
	}

	private class ViewHolder {
		TextView tv_active_name;
		ImageView iv_pre;
	}
}
