/*
 * Feeds a list of image URL strings to a list or grid, one image cell per entry. getView inflates
 * or reuses a row and binds it through the holder. The holder stamps the ImageView's tag with the
 * final URL before asking the shared ImageLoader to display it, so CommentImageListener can drop
 * results meant for an earlier URL. The loader is configured once in the constructor and reused by
 * every row.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvizo.travel.R;

import java.util.ArrayList;
import java.util.List;

import annotation.ViewId;
import bitmap.ImageSize;
import toolkit.ImageLoader;
import toolkit.ViewInjector;
import app.util.DensityUtil;

public class CommentImageAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Replaced by the constructor's list, which the adapter keeps by reference; elements are cast
	 * to String when read.
	 */
	private List urls = new ArrayList();
	private ImageLoader imageOptions = null;
	
	public CommentImageAdapter(Context context, List urls) {
		this.context = context;
		this.urls = urls;
		initImageOptions();
	}

	private void initImageOptions() {
		imageOptions = new ImageLoader(context);
		// RGB_565 bitmaps, one placeholder drawable for loading and failure, and a 120 dp square
		// target size apply to every image this adapter shows.
		imageOptions.setBitmapConfig(Bitmap.Config.RGB_565);
		imageOptions.setLoadingImage(R.drawable.default_error);
		imageOptions.setFailImage(R.drawable.default_error);
		imageOptions.setTargetSize(new ImageSize(DensityUtil.dipToPx(context, 120.0F), DensityUtil.dipToPx(context, 120.0F)));
	}

	public String getUrl(int position) {
		// Throws ClassCastException if an element is not a String, and IndexOutOfBoundsException
		// for a position outside the list.
		return (String) urls.get(position);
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
	public View getView(int position, View view, ViewGroup parent) {
		CommentImageHolder holder = null;
		if (view == null) {
			holder = new CommentImageHolder();
			view = LayoutInflater.from(context).inflate(R.layout.comment_item_image, parent, false);
			ViewInjector.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (CommentImageHolder) view.getTag();
		}
		// The fixed query suffix is appended before binding, so the tag and the loader both see
		// the suffixed string.
		holder.bind(getUrl(position) + "?imageView/0/w/300/h/300");
		return view;
	}

	class CommentImageHolder {

		@ViewId(id = R.id.iv)
		ImageView image;

		public void bind(String url) {
			// The tag is set first so the listener compares against the current URL, even when an
			// earlier request for this recycled view finishes later.
			image.setTag(url);
			imageOptions.display(image, url, new CommentImageListener(this));
		}

	}

}
