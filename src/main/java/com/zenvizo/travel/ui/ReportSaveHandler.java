/*
 * Reacts to the parsed outcome of a report save, reaching RemarkActivity through its
 * ReportRequestCallback. Errors and failure statuses only show a toast. Success shows a fixed
 * confirmation, sets an OK result and finishes the activity.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;

import app.json.ResponseCallback;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class ReportSaveHandler
  implements ResponseCallback
{
  final ReportRequestCallback owner;

  ReportSaveHandler(ReportRequestCallback owner)
  {
    this.owner = owner;
  }

  @Override
  public void onException()
  {
    AppUtils.showToast(this.owner.activity, this.owner.activity.getResources().getString(R.string.data_parser_err));
  }

  @Override
  public void onFailure(int statusCode, String message)
    throws Exception
  {
    AppUtils.showToast(this.owner.activity, message);
  }

  @Override
  public void onSuccess(int statusCode)
    throws Exception
  {
    AppUtils.showToast(this.owner.activity, "修改成功");
    Intent intent = new Intent();
    // -1 is Activity.RESULT_OK, and the empty Intent carries no extras, so the caller learns only
    // that the save succeeded.
    this.owner.activity.setResult(-1, intent);
    this.owner.activity.finish();
  }
}
