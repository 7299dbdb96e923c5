/*
 * Handles a tap in the selector's folder list by scheduling a FolderSwitchTask for that position
 * on a Handler, 10 milliseconds later.
 */
package com.zenvizo.travel.ui;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

class FolderItemClickListener implements AdapterView.OnItemClickListener {

    final MultiImageSelectorFragment fragment;

    FolderItemClickListener(MultiImageSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While any animation is attached to the folder list, taps are ignored.
        if (fragment.folderListView.getAnimation() == null) {
            // A Handler built with no looper argument uses the calling thread's looper, so the
            // switch runs on the UI thread.
            final Handler handler = new Handler();
            handler.postDelayed(new FolderSwitchTask(this, position), 10);
        }
    }
}
