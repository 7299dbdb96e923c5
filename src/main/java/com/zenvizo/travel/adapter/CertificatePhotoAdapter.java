/*
 * Backs a grid of certificate photos, given by local paths, followed by one extra cell for adding
 * a photo. Each photo cell loads its image through an ImageLoader configured in the constructor.
 * Its delete button reports the position to the listener registered with setOnDeleClickListener;
 * the adapter never removes items itself. Every getView call inflates a new view and ignores
 * convertView.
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

import toolkit.ImageLoader;
import imagedisplay.FailReason;
import callback.LoadSource;
import callback.ImageLoadListener;
import bitmap.ImageSize;
import com.zenvizo.travel.R;
import com.zenvizo.travel.bean.CertificatePhotoBean;
import com.zenvizo.travel.util.BitmapUtil;
import com.zenvizo.travel.util.DeviceInfo;

import java.util.ArrayList;

public class CertificatePhotoAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CertificatePhotoBean> list = new ArrayList<CertificatePhotoBean>();

	private ImageLoader bitmapUtils = null;
	private OnDeleClickListener onDeleClickListener;

	public CertificatePhotoAdapter(Context context,
			ArrayList<CertificatePhotoBean> list) {
		this.context = context;
		this.list = list;
		displayConfig();
	}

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
		// One more than the photo count, for the add cell at the end. With 3 photos the count is
		// 4, and position 3 is the add cell.
		return list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Only positions below list.size() are valid here; the add-cell position has no backing
		// item, so list.get would throw IndexOutOfBoundsException.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflating a new view for each call means no cell carries images, tags or click handlers
		// over from another position.
		final ViewHolder viewHolder = new ViewHolder();
		View view = LayoutInflater.from(context).inflate(
				R.layout.add_photo_layout, parent, false);
		viewHolder.iv_pre = (ImageView) view.findViewById(R.id.iv_pre);
		viewHolder.iv_del = (ImageView) view.findViewById(R.id.iv_dele);
		view.setTag(viewHolder);
		// The position equal to list.size() is the add cell: it gets a fixed add image and no
		// delete button.
		if (list.size() == position) {
			viewHolder.iv_pre.setImageResource(R.drawable.add_photo);
			viewHolder.iv_del.setVisibility(View.GONE);
		} else {
			// Tags the image view with the path being loaded, so both callbacks below act only if
			// the view still expects that path.
			viewHolder.iv_pre.setTag(list.get(position).getLocalUrl());
			bitmapUtils.display(viewHolder.iv_pre, list.get(position).getLocalUrl(),
					new ImageLoadListener<ImageView>() {

						@Override
						public void onLoadFailed(ImageView container,
								String uri, Drawable drawable) {
							if (uri.equals(container.getTag())) {
								super.onLoadFailed(container, uri, drawable);
							}
						}

						@Override
						public void onLoadCompleted(ImageView container,
								String uri, Bitmap bitmap,
								FailReason config, LoadSource from) {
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
			viewHolder.iv_del.setVisibility(View.VISIBLE);
			viewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Registering the listener is optional; without one, tapping delete does
					// nothing. The position was captured when this cell was built.
					if (onDeleClickListener != null) {
						onDeleClickListener.setOnDeleClick(position);
					}
				}
			});
		}
		return view;
	}

	private class ViewHolder {
		ImageView iv_pre, iv_del;
	}
	
	public void setOnDeleClickListener(OnDeleClickListener onDeleClickListener) {
		this.onDeleClickListener = onDeleClickListener;
	}
	
	/**
	 * Receives the position of the photo whose delete icon was tapped. Removing the item and
	 * refreshing the grid are left to the implementation.
	 */
	public interface OnDeleClickListener{
		void setOnDeleClick(int position);
	}
}
