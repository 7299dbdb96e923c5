/*
 * Handles taps on the selector grid, acting only on the camera cell at position 0 while the camera
 * is shown. It starts a capture unless the selection is already full.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.util.AppUtils;

class CameraItemClickListener implements AdapterView.OnItemClickListener {

    final MultiImageSelectorFragment fragment;

    CameraItemClickListener(MultiImageSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.imageAdapter.isShowCamera()) {
            if (position == 0) {
                // With maxCount 9 and 9 images selected, the camera is not opened and a short
                // toast reads "最多只能选择9张照片" (at most 9 photos).
                if (fragment.selectedImages.size() < fragment.maxCount) {
                    fragment.captureImage();
                } else {
                    AppUtils.showToastWithDuration(fragment.getActivity(), "最多只能选择" + fragment.maxCount + "张照片", Toast.LENGTH_SHORT);
                }
            }
        }
    }
}
