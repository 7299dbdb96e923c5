/*
 * Runs on the UI thread once every image is compressed: appends the compressed photos to the
 * activity's list, refreshes its adapter and closes the progress dialog.
 */
package com.zenvizo.travel.ui;

import java.util.List;

class AddImagesToListTask implements Runnable {
    final CompressImageTask parent;
    private final List results;

    AddImagesToListTask(CompressImageTask parent, List results) {
        this.parent = parent;
        this.results = results;
    }

    @Override
    public void run() {
        parent.activity.photoList.addAll(results);
        parent.activity.photoAdapter.notifyDataSetChanged();
        parent.activity.dismissProgressDialog();
    }
}
