/*
 * Background job that compresses one chosen photo. It loads the image at the given index scaled to
 * 480 by 480 and saves it into the compression directory.
 */
package com.zenvizo.travel.ui;

import android.graphics.Bitmap;

import com.zenvizo.travel.AppConstants;
import app.model.Photo;
import app.util.BitmapUtil;
import app.util.FileUtils;

import java.util.ArrayList;
import java.util.UUID;

class CompressPhotoTask implements Runnable {

    final ModifyTravellerActivity activity;

    private final ArrayList photos;
    private final int index;

    CompressPhotoTask(ModifyTravellerActivity activity, ArrayList photos, int index) {
        this.activity = activity;
        this.photos = photos;
        this.index = index;
    }

    @Override
    public void run() {
        String orgPath = ((Photo) photos.get(index)).path;
        // A random UUID in the name keeps files written by separate compression tasks from
        // overwriting each other.
        String fileName = "COMPRESS_" + UUID.randomUUID().toString() + ".qmf";
        Bitmap bitmap = BitmapUtil.loadScaledBitmap(orgPath, 480, 480);
        String path = FileUtils.buildPath(AppConstants.COMPRESS_DIR, fileName);
        BitmapUtil.saveBitmap(bitmap, path);
        // The photo list and adapter are UI state, so the follow-up step is posted to the main
        // thread; note that the bare file name goes in as the source path and the full path as the
        // target.
        activity.runOnUiThread(new AddCompressedPhotoTask(this, fileName, path, index, photos));
    }
}
