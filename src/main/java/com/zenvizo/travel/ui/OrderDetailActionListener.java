/*
 * Opens the edit screens for an order's contact and visitors. Both read orderNo, and the contact
 * screen also reads contactsInfo; OrderDetailParseCallback fills both, so these actions depend on
 * a completed order load.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;

import com.zenvizo.travel.adapter.OrderDetailAdapter;

class OrderDetailActionListener implements OrderDetailAdapter.OnDetailActionListener {
  final OrderDetailActivity activity;

  OrderDetailActionListener(OrderDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContactModify() {
    Intent intent = new Intent(activity, ModifyCantactActivity.class);
    intent.putExtra("cantact", activity.contactsInfo);
    intent.putExtra("orderId", activity.orderNo);
    activity.startActivity(intent);
  }

  @Override
  public void onVisitorModify() {
    Intent intent = new Intent(activity, TravellerListActivity.class);
    intent.putExtra("from", "modify");
    intent.putExtra("orderId", activity.orderNo);
    activity.startActivity(intent);
  }
}
