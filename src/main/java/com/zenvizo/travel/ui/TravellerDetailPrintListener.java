/*
 * Click handler that starts a phone dial through AppUtils, using the number of the traveller
 * captured at construction.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import app.model.TravellerInfo;
import app.util.AppUtils;

class TravellerDetailPrintListener implements View.OnClickListener {
	final TravellerDetailActivity activity;
	private final TravellerInfo traveller;

	TravellerDetailPrintListener(TravellerDetailActivity activity, TravellerInfo traveller) {
		this.activity = activity;
		this.traveller = traveller;
	}

	@Override
	public void onClick(View view) {
		AppUtils.dialPhone(activity, traveller.getPhone());
	}
}
