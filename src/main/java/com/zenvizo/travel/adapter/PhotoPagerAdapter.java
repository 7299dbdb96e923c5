/*
 * Pages through full photos, creating one PhotoView per page and loading its URL with a shared
 * RGB_565 ImageLoader that has no loading or failure images set here. Each view is tagged with its
 * URL before the load starts. The result is handled by a PhotoPagerImageListener built around this
 * adapter.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.photoview.PhotoView;
import toolkit.ImageLoader;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {

	private Context context;
	private ArrayList photoUrls = new ArrayList<>();
	private ImageLoader imageLoader = null;
	
	public PhotoPagerAdapter(Context context, ArrayList photoUrls) {
		this.context = context;
		this.photoUrls = photoUrls;
		initImageLoader();
	}
	
	private void initImageLoader() {
		imageLoader = new ImageLoader(context);
		imageLoader.setBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public int getCount() {
		return photoUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}	
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(context);		
		photoView.setTag(photoUrls.get(position));
		imageLoader.displayImage(photoView, (String) photoUrls.get(position), new PhotoPagerImageListener(this));
		// The view returned here is the page object, which is why isViewFromObject compares
		// identities and destroyItem can remove it directly.
		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}	
}
