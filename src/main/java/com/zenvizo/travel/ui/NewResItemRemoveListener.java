/*
 * Forwards the adapter's delete request for an index to the activity's showDeletePhotoDialog;
 * nothing is removed here.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.adapter.ResCommentAdapter;

class NewResItemRemoveListener implements ResCommentAdapter.OnDeleteListener{
    final NewResActivity activity;

    NewResItemRemoveListener(NewResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(int index) {
        activity.showDeletePhotoDialog(index);
    }
}
