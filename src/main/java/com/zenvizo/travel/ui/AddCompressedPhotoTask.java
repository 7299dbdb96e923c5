/*
 * Runs on the UI thread after one photo has been compressed. It appends the result to the
 * traveller screen's photo list and refreshes the grid adapter.
 */
package com.zenvizo.travel.ui;

import app.model.Traveller;

import java.util.ArrayList;

class AddCompressedPhotoTask implements Runnable {

    final CompressPhotoTask parent;

    private final String sourcePath;
    private final String targetPath;
    private final int index;
    private final ArrayList photos;

    AddCompressedPhotoTask(CompressPhotoTask parent, String sourcePath, String targetPath, int index, ArrayList photos) {
        this.parent = parent;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.index = index;
        this.photos = photos;
    }

    @Override
    public void run() {
        Traveller photo = new Traveller(sourcePath, targetPath, 0);
        parent.activity.photoList.add(photo);
        parent.activity.photoAdapter.notifyDataSetChanged();
        // Only the task carrying the last index closes the progress dialog; with 3 photos, that is
        // index 2.
        if (index == photos.size() - 1) {
            parent.activity.dismissProgressDialog();
        }
    }
}
