/*
 * Base activity that offers a lazily created loading dialog, a lookup of the title-bar views, and
 * a progress bar that follows the app's cache update state. The bar is set from AppContext's
 * stored state on each resume, and from "cache_data_state_url" broadcasts while the activity
 * lives. The receiver is registered in onCreate and unregistered in onDestroy. Subclasses have to
 * call initTitleResource after their layout is set; until then pb_update stays null and both
 * updates are skipped.
 */
package com.zenvizo.travel.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvizo.travel.AppContext;
import com.zenvizo.travel.R;
import com.zenvizo.travel.widget.DialogLoading;

public class OldBaseActivity extends Activity {
	private DialogLoading dialog;

	public DialogLoading getDialog() {
		// Created on first use and then reused, so one dialog serves the whole activity.
		if (dialog == null)
			dialog = new DialogLoading(this);
		return dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 大区处理----cache_data_state_url
		if (receiver == null) {
			receiver = new UpdateReceiver();
			// 注册广播过滤器
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction("cache_data_state_url");
			registerReceiver(receiver, mFilter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		int updateState = AppContext.getInstance().getCacheUpdateState();
		if (pb_update != null) {
			// A state of 0 hides the bar; any other value, such as 1, shows it.
			if (updateState == 0) {
				pb_update.setVisibility(View.GONE);
			} else {
				pb_update.setVisibility(View.VISIBLE);
			}
		}
	}

	/*
	 * 标题部分----Begin
	 */
	public TextView tv_back;
	public TextView tv_title;
	public TextView tv_action;
	public ProgressBar pb_update;// 缓存数据发生变化的时候，调用此控件

	public void initTitleResource() {
		tv_back = (TextView) super.findViewById(R.id.tv_back);
		tv_title = (TextView) super.findViewById(R.id.tv_title);
		tv_action = (TextView) super.findViewById(R.id.tv_action);
		pb_update = (ProgressBar) super.findViewById(R.id.pb_update);
	}

	/*
	 * 标题部分----End
	 */

	/*
	 * 作用域---缓存数据变化----Update----Begin
	 */
	private UpdateReceiver receiver;

	class UpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("cache_data_state_url".equals(action)) {
				// A broadcast without the extra reads as 0 and hides the bar.
				int state = intent.getIntExtra("state", 0);
				if (pb_update != null) {
					if (state == 0) {
						pb_update.setVisibility(View.GONE);
					} else {
						pb_update.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/*
	 * 作用域---缓存数据变化----Update----End
	 */

}
