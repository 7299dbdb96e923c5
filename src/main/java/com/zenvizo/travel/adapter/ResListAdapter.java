/*
 * Displays ResBean entries in res_list_item rows, recycling views through a ViewHolder kept in the
 * row tag. Preview images go through one ImageLoader configured in the constructor. It shows a
 * default drawable while loading or after a failure, and caps image size at a bound derived from
 * 200 dip. Each ImageView is tagged with the URL it should show. The load callbacks compare the
 * finished URL with that tag before touching the view, so a late result for an earlier item does
 * not overwrite a recycled row.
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
import com.zenvizo.travel.bean.ResBean;
import com.zenvizo.travel.util.BitmapUtil;
import com.zenvizo.travel.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Resource list rows with name, label, route name and a preview image loaded asynchronously by
 * ImageLoader.
 */
public class ResListAdapter extends BaseAdapter {

	private Context context;
	private List<ResBean> list = new ArrayList<ResBean>();
	private ImageLoader bitmapUtils = null;

	public ResListAdapter(Context context, ArrayList<ResBean> list) {
		this.context = context;
		this.list = list;
		// Must run before any getView, since getView calls display on bitmapUtils.
		displayConfig();
	}

	/**
	 * One ImageLoader is shared by all rows. RGB_565 stores 2 bytes per pixel against 4 for
	 * ARGB_8888, so a 400x400 preview takes 320,000 bytes instead of 640,000, at the cost of
	 * transparency.
	 */
	private void displayConfig() {
		bitmapUtils = new ImageLoader(context);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultLoadingImage(R.drawable.default_pre_img_3_2);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_pre_img_3_2);
		// The width and height bounds are both 200 dip, converted to pixels for this device by
		// DeviceInfo.dip2px.
		bitmapUtils.configDefaultBitmapMaxSize(new ImageSize(DeviceInfo.dip2px(context, 200.0F),
		DeviceInfo.dip2px(context, 200.0F)));
		
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ResBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		ViewHolder holder;
		if(converView == null){
			holder = new ViewHolder();
			converView = LayoutInflater.from(context).inflate(R.layout.res_list_item, parent,false);
			holder.tv_name = (TextView) converView.findViewById(R.id.tv_name);
			holder.tv_lab = (TextView) converView.findViewById(R.id.tv_lab);
			holder.tv_route_name = (TextView) converView.findViewById(R.id.tv_route_name);
			holder.iv_pre = (ImageView) converView.findViewById(R.id.iv_pre);
			converView.setTag(holder);
		}else{
			holder = (ViewHolder) converView.getTag();
		}
		
		ResBean bean = list.get(position);
		holder.tv_name.setText(bean.getResName());
		holder.tv_lab.setText(bean.getLabStr());
		holder.tv_route_name.setText(bean.getRoutName());
		// The tag is set before display is called so the callbacks can tell whether this ImageView
		// still belongs to this URL. For example, a row bound to URL A and then recycled for URL B
		// ignores A's result, because uri A no longer equals tag B.
		holder.iv_pre.setTag(bean.getFirstUrl());
		bitmapUtils.display(holder.iv_pre, bean.getFirstUrl(), new ImageLoadListener<ImageView>() {

			@Override
			public void onLoadFailed(ImageView container, String uri,
					Drawable drawable) {
				// A failed load shows the failure image only if the view still expects this URI.
				if(uri.equals(container.getTag())){
					super.onLoadFailed(container, uri, drawable);
				}
			}
			@Override
			public void onLoadCompleted(ImageView container, String uri,
					Bitmap bitmap, FailReason config,
					LoadSource from) {
				if(uri.equals(container.getTag())){
					// Bitmaps whose source is LoadSource.URI are faded in with
					// BitmapUtil.fadeInDisplay; any other source gets the listener's default
					// handling.
					if (LoadSource.URI == from) {
						BitmapUtil.fadeInDisplay(container, bitmap);
		            } else {
		                super.onLoadCompleted(container, uri, bitmap, config, from);
		            }
				}
			}
		});
		return converView;
	}

	/**
	 * Cached child views of one row, stored as the row tag.
	 */
	private class ViewHolder{
		TextView tv_name,tv_lab,tv_route_name;
		ImageView iv_pre;
	}
}
