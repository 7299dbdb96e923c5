/*
 * Feeds a grid of photos to an AbsListView, optionally with a camera cell at position 0 that
 * shifts every photo index by one. getView picks the cell type, reuses image cells through an
 * ImageViewHolder stored in the view tag, and has the holder bind the photo. Binding starts an
 * async load through one shared ImageLoader and wires taps to ImageClickListener, which calls the
 * listener given to setImageClickListener. setImageSize and setShowCamera refresh the list only
 * when the value actually changes.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvizo.travel.R;

import annotation.ViewId;
import toolkit.ImageLoader;
import toolkit.ViewInjector;
import app.model.Photo;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends BaseAdapter {

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_IMAGE = 1;

    private Context context;
    private List images = new ArrayList();
    /**
     * A photo shows as checked when this list contains it. The constructor stores the caller's
     * list reference, so the caller's later changes appear on the next refresh.
     */
    private List selectedImages = new ArrayList();

    /**
     * Stays 0 until setImageSize is called. getView compares every cell's height against this
     * value.
     */
    private int imageSize;
    private AbsListView.LayoutParams itemLayoutParams;
    private ImageLoader imageLoader = null;

    private boolean showCamera = true;
    private boolean checkHidden = false;

    OnImageClickListener imageClickListener;

    public interface OnImageClickListener {
        void onImageClick(Photo photo, ImageView check, View mask);
    }

    private void initImageLoader() {
        // All thumbnails decode as RGB_565 with a 120 by 120 max size, and the same drawable is
        // used while loading and on failure.
        imageLoader = new ImageLoader(context);
        imageLoader.setBitmapConfig(Bitmap.Config.RGB_565);
        imageLoader.setLoadingImage(R.drawable.default_error);
        imageLoader.setFailedImage(R.drawable.default_error);
        imageLoader.setMaxSize(120, 120);
    }

    public ImageListAdapter(Context context, List images, List selectedImages) {
        this.context = context;
        this.images = images;
        this.selectedImages = selectedImages;
        // Until setImageSize is called, cells match the parent in both directions.
        itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        initImageLoader();
    }

    public void setImageSize(int imageSize) {
        if (this.imageSize != imageSize) {
            this.imageSize = imageSize;
            // Example: setImageSize(240) makes every cell 240 by 240 px and refreshes the list. A
            // second call with 240 skips both steps.
            itemLayoutParams = new AbsListView.LayoutParams(this.imageSize, this.imageSize);
            notifyDataSetChanged();
        }
    }

    /**
     * Lets a click receiver flip one cell's check icon and mask without rebuilding the list. It
     * does not change selectedImages.
     */
    public void updateCheckState(ImageView check, View mask, boolean checked) {
        if (checked) {
            check.setImageResource(R.drawable.btn_selected);
            mask.setVisibility(View.VISIBLE);
        } else {
            check.setImageResource(R.drawable.btn_unselected);
            mask.setVisibility(View.GONE);
        }
    }

    public void setImageClickListener(OnImageClickListener listener) {
        this.imageClickListener = listener;
    }

    public void setShowCamera(boolean show) {
        if (showCamera != show) {
            showCamera = show;
            notifyDataSetChanged();
        }
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setCheckHidden(boolean hidden) {
        // Takes effect only at the next bind, because it does not call notifyDataSetChanged.
        this.checkHidden = hidden;
    }

    @Override
    public int getCount() {
        // Example: with 5 photos and the camera shown, the grid has 6 cells.
        return showCamera ? images.size() + 1 : images.size();
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the camera cell and has no item, so it returns null. With the camera
        // shown, position 3 maps to images.get(2).
        return showCamera ? (position == 0 ? null : images.get(position - 1)) : images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep camera cells and image cells in separate recycle pools.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return showCamera ? ((position == 0) ? TYPE_CAMERA : TYPE_IMAGE) : TYPE_IMAGE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_CAMERA) {
            // The camera cell is inflated anew on every call. Its null tag lets the image branch
            // tell it apart from a reusable image cell.
            convertView = LayoutInflater.from(context).inflate(R.layout.multi_list_item_camera, parent, false);
            convertView.setTag(null);
        } else if (itemViewType == TYPE_IMAGE) {
            ImageViewHolder holder;
            // A null tag means either a brand new cell or a camera cell, so in both cases a fresh
            // image layout is inflated and given a holder.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ImageViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.multi_list_item_image, parent, false);
                ViewInjector.inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }
            if (holder != null) {
                // Subtracts one when the camera is shown, the same mapping getItem uses.
                holder.bind(showCamera ? (Photo) images.get(position - 1) : (Photo) images.get(position), position);
            }
        }

        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) convertView.getLayoutParams();

        // Only cells whose height differs from imageSize get the shared params. This lets a size
        // change reach recycled cells as well as new ones.
        if (lp.height != imageSize) {
            convertView.setLayoutParams(itemLayoutParams);
        }

        return convertView;
    }

    class ImageViewHolder {
        // Lets the click and load listeners reach the adapter.
        final ImageListAdapter adapter = ImageListAdapter.this;

        @ViewId(R.id.iv)
        ImageView imageView;
        @ViewId(R.id.iv_check)
        ImageView checkView;
        @ViewId(R.id.mask)
        View maskView;

        public void bind(Photo image, int position) {
            if (image != null) {
                if (checkHidden) {
                    checkView.setVisibility(View.GONE);
                } else {
                    checkView.setVisibility(View.VISIBLE);
                }
                // A non-empty thumbnail path wins over the picture path.
                String imageUri = TextUtils.isEmpty(image.localPath) ? image.path : image.localPath;
                // The uri tag lets ImageLoadListener drop a result that arrives after this cell
                // has been rebound to another photo.
                imageView.setTag(imageUri);
                imageLoader.display(imageView, imageUri, new ImageLoadListener(this));
                // The check state is read from selectedImages through Photo equality on every
                // bind, so nothing from a previous photo carries over in the cell.
                if (selectedImages.contains(image)) {
                    checkView.setImageResource(R.drawable.btn_selected);
                    maskView.setVisibility(View.VISIBLE);
                } else {
                    checkView.setImageResource(R.drawable.btn_unselected);
                    maskView.setVisibility(View.GONE);
                }
                // A new listener is created on each bind and carries the current photo, so a
                // recycled cell reports the photo it now shows.
                imageView.setOnClickListener(new ImageClickListener(this, image));
            }
        }
    }

}
