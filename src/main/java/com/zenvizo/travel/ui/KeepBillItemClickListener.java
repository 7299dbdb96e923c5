/*
 * Handles a pick in a list dialog: the string at the tapped position of the stored list is passed,
 * along with the target text view, to updateTypeView, and then the dialog closes.
 */
package com.zenvizo.travel.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

class KeepBillItemClickListener implements AdapterView.OnItemClickListener {

    final KeepBillActivity activity;

    private final TextView view;

    private final List list;

    private final Dialog dialog;

    KeepBillItemClickListener(KeepBillActivity activity, TextView view, List list, Dialog dialog) {
        this.activity = activity;
        this.view = view;
        this.list = list;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The cast expects the list to hold strings in the adapter's order, because the position
        // is used as the list index.
        activity.updateTypeView(view, (String)list.get(position));
        dialog.dismiss();
    }

}
