/*
 * Fragment version of the base screen: it offers a lazily created loading dialog, finds the
 * title-bar views in a given root view, and keeps pb_update in step with the cache update state.
 * The state is read from AppContext on resume. It also arrives through a "cache_data_state_url"
 * receiver, which is registered on the host activity in onCreate and unregistered there in
 * onDestroy.
 */
package com.zenvizo.travel.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvizo.travel.AppContext;
import com.zenvizo.travel.R;
import com.zenvizo.travel.widget.DialogLoading;

public class OldBaseFragment extends Fragment {
	private DialogLoading dialog;

	public DialogLoading getDialog() {
		if (dialog == null)
			dialog = new DialogLoading(getActivity());
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 大区处理----cache_data_state_url
		if (receiver == null) {
			receiver = new UpdateReceiver();
			// 注册广播过滤器
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction("cache_data_state_url");
			// Registration goes through the host activity, since a support Fragment is not a
			// Context.
			getActivity().registerReceiver(receiver, mFilter);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v("DebugTag", "onDestroy");
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		int updateState = AppContext.getInstance().getCacheUpdateState();
		if (pb_update != null) {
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

	/**
	 * Takes the fragment's inflated root view, because the lookups have to search that view tree.
	 */
	public void initTitleResource(View v) {
		tv_back = (TextView) v.findViewById(R.id.tv_back);
		tv_title = (TextView) v.findViewById(R.id.tv_title);
		tv_action = (TextView) v.findViewById(R.id.tv_action);
		pb_update = (ProgressBar) v.findViewById(R.id.pb_update);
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
				// A missing extra counts as 0, which hides the bar.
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
