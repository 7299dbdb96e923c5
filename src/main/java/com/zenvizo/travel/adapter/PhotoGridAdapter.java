/*
 * Lays out the chosen photos in a grid followed by one extra add-photo cell, so getCount is the
 * photo count plus one. Each getView call inflates a new cell, injects a PhotoHolder and binds it.
 * The last position shows the add image; the other cells load a picture through the shared
 * ImageLoader with a PhotoLoadListener and get a delete icon wired to PhotoDeleteClickListener.
 * setImageSize swaps in square layout params and refreshes the grid.
 */
package com.zenvizo.travel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import annotation.ViewId;
import bitmap.ImageSize;
import com.zenvizo.travel.R;
import app.model.Traveller;
import toolkit.ImageLoader;
import toolkit.ViewInjector;
import app.util.DensityUtil;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {

    /**
     * Elements are Traveller objects: getIdNumber() supplies the image address, and getAge() == 1
     * adds a query string to it.
     */
    private ArrayList photos = new ArrayList<Traveller>(); // 已选中的图片
    private Context context;
    private AbsListView.LayoutParams itemParams;
    /**
     * Stays 0 until setImageSize is called; getView compares each cell's height against it.
     */
    private int imageSize;
    private ImageLoader imageOptions = null;
    OnPhotoDeleteListener deleteListener;

    public PhotoGridAdapter(Context context, ArrayList photos) {
        this.context = context;
        this.photos = photos;
        // Until setImageSize runs, cells use FILL_PARENT for both width and height.
        this.itemParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT);
        initImageOptions();
    }

    private void initImageOptions() {
        imageOptions = new ImageLoader(context);
        imageOptions.setBitmapConfig(Bitmap.Config.RGB_565); // 使用RGB_565会比使用ARGB_8888少消耗内存
        imageOptions.setLoadingImage(R.drawable.default_error);
        imageOptions.setErrorImage(R.drawable.default_error);
        // The requested decode size is 120dp square, converted to pixels for this context's
        // density.
        imageOptions.setImageSize(new ImageSize(DensityUtil.dipToPx(context, 120.0F), DensityUtil.dipToPx(context, 120.0F))); // image大小设置，加载图片

    }

    public void setImageSize(int imageSize) {
        // Equal sizes return early, so repeated calls with the same value do not refresh the grid.
        if (this.imageSize != imageSize) {
            this.imageSize = imageSize;
            this.itemParams = new AbsListView.LayoutParams(this.imageSize, this.imageSize);
            this.notifyDataSetChanged();
        }
    }

    public void setDeleteListener(OnPhotoDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public int getCount() {
        // The extra 1 is the trailing add-photo cell, so an empty list still gives one cell.
        return photos.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // No recycling: the passed-in view is overwritten by a fresh inflate on every call, which
        // is why the ViewHolder lint check is suppressed.
        PhotoHolder holder = new PhotoHolder();
        view = LayoutInflater.from(context).inflate(R.layout.add_photo_layout, parent, false);
        ViewInjector.inject(holder, view);
        holder.bind(position);
        // The new cell's params are replaced only when its height differs from imageSize; for
        // example, after setImageSize(200), a cell whose inflated height is not 200 gets the 200
        // by 200 params.
        AbsListView.LayoutParams itemParams = (AbsListView.LayoutParams) view.getLayoutParams();
        if (itemParams.height != imageSize) {
            view.setLayoutParams(this.itemParams);
        }
        return view;
    }

    class PhotoHolder {
        // 供点击监听器访问外部adapter
        final PhotoGridAdapter adapter = PhotoGridAdapter.this;
        @ViewId(value = R.id.iv_pre)
        ImageView preview;
        @ViewId(value = R.id.iv_dele)
        ImageView deleteIcon;

        public void bind(int position) {
            // A position equal to the photo count is the trailing add cell, so it gets the add
            // image and no delete icon.
            if (photos.size() == position) {
                preview.setImageResource(R.drawable.add_photo);
                deleteIcon.setVisibility(View.GONE);
            } else {
                Traveller imageItem = (Traveller) photos.get(position);
                deleteIcon.setVisibility(View.VISIBLE);
                String tag = imageItem.getIdNumber();
                // For getAge() == 1 the literal "?imageView2/0/w/300/h/300/q/60" is appended; for
                // example "a/b.jpg" becomes "a/b.jpg?imageView2/0/w/300/h/300/q/60".
                if (1 == imageItem.getAge()) {
                    tag += "?imageView2/0/w/" + 300 + "/h/" + 300 + "/q/60";
                }
                // The tag is the same string passed to display; PhotoLoadListener compares it with
                // the loaded url and ignores a result that does not match.
                preview.setTag(tag); // 给控件上设置TAG，在滚动的时候就不重复刷新
                imageOptions.display(preview, tag, new PhotoLoadListener(this));
                // The position captured here is the value onDelete receives.
                deleteIcon.setOnClickListener(new PhotoDeleteClickListener(this, position));
            }
        }
    }

    public interface OnPhotoDeleteListener {
        void onDelete(int position);
    }
}
