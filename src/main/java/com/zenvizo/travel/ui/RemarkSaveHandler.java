/*
 * Reacts to the parsed outcome of a remark save, reaching RemarkActivity through its
 * RemarkRequestCallback. A parse error or a failure status only shows a toast. Success shows a
 * fixed confirmation, sets the first flag on the FlagHolder instance and closes the activity.
 */
package com.zenvizo.travel.ui;

import app.json.ResponseCallback;
import app.session.FlagHolder;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class RemarkSaveHandler implements ResponseCallback
{
  final RemarkRequestCallback owner;

  RemarkSaveHandler(RemarkRequestCallback owner)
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
    // The flag is set before finish(), so it is already in place when the activity closes.
    FlagHolder.getInstance().setFirstFlag(true);
    this.owner.activity.finish();
  }
}
