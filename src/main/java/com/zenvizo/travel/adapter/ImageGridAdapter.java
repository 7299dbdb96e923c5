/*
 * Feeds a grid of remote images, each cell an ImageView filled by a shared ImageLoader that
 * decodes to 120dp with RGB_565. getView requests a resized variant of each URL and tags the view
 * with it, so ImageGridLoadListener ignores loads that finish after the cell is reused. Cell size
 * is controlled by setImageSize, which swaps the shared layout params and redraws.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import bitmap.ImageSize;
import app.util.DensityUtil;
import annotation.ViewId;
import toolkit.ImageLoader;
import toolkit.ViewInjector;

import com.zenvizo.travel.R;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

	private List urls = new ArrayList<>();
	private Context context;
	private ImageLoader imageLoader = null;
	private ViewGroup.LayoutParams imageParams;
	/**
	 * Until setImageSize runs with a different value, imageParams stays MATCH_PARENT in both
	 * directions.
	 */
	private int imageSize = 100;
	
	public ImageGridAdapter(Context context, List urls) {
		this.context = context;
		this.urls = urls;
		imageParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		initImageLoader();
	}
	
	private void initImageLoader() {
		imageLoader = new ImageLoader(context);
		imageLoader.setBitmapConfig(Bitmap.Config.RGB_565);
		imageLoader.setLoadingImage(R.drawable.default_error);
		imageLoader.setFailImage(R.drawable.default_error);
		imageLoader.setImageSize(new ImageSize(DensityUtil.dpToPx(context, 120.0F), DensityUtil.dpToPx(context, 120.0F)));
	}
	
	public String getUrl(int position) {
		return (String) urls.get(position);
	}
	
	public void setImageSize(int size) {
		// Calling with 100 before any other size does nothing, since it equals the default.
		if (imageSize != size) {
			imageSize = size;
			imageParams = new ViewGroup.LayoutParams(imageSize, imageSize);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return getUrl(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageGridViewHolder holder;
		if (convertView == null) {
			holder = new ImageGridViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.h_list_item_image, parent, false);
			ViewInjector.inject(holder, convertView);
			convertView.setTag(holder);
		}else {
			holder = (ImageGridViewHolder) convertView.getTag();
		}
		// Request a reduced 300x300 thumbnail of the image
		holder.loadImage((String) urls.get(position)+"?imageView2/0/w/300/h/300/q/60");
		// After setImageSize(200), cells already 200 high keep their params. Under the initial
		// MATCH_PARENT params the height is -1, which never equals 100, so the params are
		// reassigned on every call.
		if (convertView.getLayoutParams().height != imageSize) {
			convertView.setLayoutParams(imageParams);
		}
		return convertView;
	}
		
	class ImageGridViewHolder {
		@ViewId(value = R.id.iv)
        ImageView image;
		
		public void loadImage(String url) {
			image.setTag(url);
			imageLoader.displayImage(image, url, new ImageGridLoadListener(this));
		}
	}
}
