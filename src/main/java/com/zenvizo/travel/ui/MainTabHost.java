/*
 * Hosts the main screen as five fragment tabs, switched by a RadioGroup. initTabSpec registers
 * each fragment under a string tag and opens the home tab. The radio listener maps each button id
 * to its tag. A new intent carrying an "order" extra posts message 0 to the handler, which checks
 * the order button; that fires the listener and shows the order tab. The activity is registered
 * with AppManager and starts an Umeng update check.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.zenvizo.travel.AppManager;
import com.zenvizo.travel.R;
import com.umeng.update.UmengUpdateAgent;

/**
 * app主窗体
 */
public class MainTabHost extends FragmentActivity {

	private FragmentTabHost tabHost;
	
	private RadioGroup tab_group;
	
	/**
	 * Created during field initialization on the main thread, so it runs there. Only what == 0 is
	 * acted on.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				((RadioButton)findViewById(R.id.tab_text_order)).setChecked(true);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tabhost_layout);
		AppManager.getInstance().addActivity(this);
		initResource();
		initTabSpec();
		setOntabItemClick();
		UmengUpdateAgent.update(this);
	}

	private void initResource(){
	    tabHost = (FragmentTabHost) super.findViewById(R.id.tabhost);
	    tab_group = (RadioGroup)super.findViewById(R.id.tab_text_group);
	}	
	
	/**
	 * Does the same as message 0, but synchronously. Checking the button triggers the listener
	 * below, which switches the tab.
	 */
	public void transferOrder(){
		((RadioButton)findViewById(R.id.tab_text_order)).setChecked(true);
	}
	
	
	private void initTabSpec(){
		    tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent); 
		    addTab(ApplyFragment.class,"tab_apply_tag");
		    addTab(OrderFragment.class,"tab_order_tag"); 
		    addTab(HomeFragment.class, "tab_home_tag");
		    addTab(ResFragment.class, "tab_res_tag"); 
		    addTab(MeFragment.class, "tab_me_tag");  
		    tabHost.setCurrentTabByTag("tab_home_tag");
	}
	
	
	private void addTab(Class<?> cls,String tag){
		  // The tag serves both as the lookup key for setCurrentTabByTag and as the indicator
		  // label.
		  TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag)
		    .setIndicator(tag); 
		  tabHost.addTab(tabSpec, cls, null);
	}
	
	
	
	private void setOntabItemClick(){
		tab_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Ids not listed here leave the current tab unchanged.
				switch (checkedId) {
					case R.id.tab_text_apply:
						tabHost.setCurrentTabByTag("tab_apply_tag"); break;
					case R.id.tab_text_order:
						tabHost.setCurrentTabByTag("tab_order_tag"); break;
					case R.id.tab_text_home:
						tabHost.setCurrentTabByTag("tab_home_tag"); break;
					case R.id.tab_text_res:
						tabHost.setCurrentTabByTag("tab_res_tag"); break;
					case R.id.tab_text_me:
						tabHost.setCurrentTabByTag("tab_me_tag"); break;
				}
			}
		});
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Only the presence of the "order" key matters, not its value. getExtras is null-checked
		// first because an intent may carry no extras.
		if(intent != null && intent.getExtras() != null && intent.getExtras().containsKey("order")){
			handler.sendEmptyMessage(0);
		}
		super.onNewIntent(intent);
	}
	
	
	
	
}
