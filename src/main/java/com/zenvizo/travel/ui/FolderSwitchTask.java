/*
 * Switches the image selector to another folder. It marks the folder selected and clears the
 * folder list's animation. It then replaces the shown images with that folder's entries sorted by
 * the fragment's comparator, and scrolls the grid to the top under the folder's label.
 */
package com.zenvizo.travel.ui;

import java.util.Collections;

import app.model.SearchResult;
import app.util.ImageUtils;

class FolderSwitchTask implements Runnable {

    final FolderItemClickListener parent;

    private final int position;

    FolderSwitchTask(FolderItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void run() {
        parent.fragment.folderAdapter.setSelectedPosition(position);
        ImageUtils.clearAnimation(parent.fragment.folderListView);
        // Clearing first makes the grid show only the new folder's entries rather than adding them
        // to the old ones.
        parent.fragment.images.clear();
        parent.fragment.images.addAll(((SearchResult) parent.fragment.folders.get(position)).entries);
        Collections.sort(parent.fragment.images, parent.fragment.imageComparator);
        // The camera cell is offered only in the folder at position 0.
        parent.fragment.imageAdapter.setShowCamera(position == 0);
        parent.fragment.imageAdapter.notifyDataSetChanged();
        parent.fragment.imageGrid.smoothScrollToPosition(0);
        parent.fragment.selectText.setText(((SearchResult) parent.fragment.folders.get(position)).label);
    }
}
