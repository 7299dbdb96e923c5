/*
 * Handles taps on an image in the selector. In single mode the fragment finishes at once with that
 * image's path. In multi mode the image toggles in selectedImages, its check mark is redrawn and
 * the done button is updated.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvizo.travel.adapter.ImageListAdapter;
import app.model.Photo;
import app.util.AppUtils;

class PhotoSelectCallback implements ImageListAdapter.OnImageClickListener {

    final MultiImageSelectorFragment fragment;

    PhotoSelectCallback(MultiImageSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageClick(Photo image, ImageView cover, View checkView) {
        if (fragment.singleMode) {
            fragment.finishWithImage(image.path);
        } else {
            // Removing is always allowed; only adding is checked against maxCount, so with
            // maxCount 3 and 3 selected, a new image gets the toast while a selected one can still
            // be cleared.
            if (fragment.selectedImages.contains(image)) {
                fragment.selectedImages.remove(image);
                fragment.imageAdapter.updateCheckState(cover, checkView, false);
            } else {
                if (fragment.selectedImages.size() < fragment.maxCount) {
                    fragment.selectedImages.add(image);
                    fragment.imageAdapter.updateCheckState(cover, checkView, true);
                } else {
                    AppUtils.showToastWithDuration(fragment.getActivity(), "最多只能选择" + fragment.maxCount + "张照片", Toast.LENGTH_SHORT);
                }
            }
            // Called after every multi-mode tap, including one refused at the limit.
            fragment.updateDoneButton();
        }
    }
}
