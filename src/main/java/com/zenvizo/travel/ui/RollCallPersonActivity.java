/*
 * Roll call for one route tour, in which each traveller's state is 0 (not arrived), 1 (arrived) or
 * 2 (absent), as the tips line labels them. The traveller list arrives in the intent. A background
 * task then overlays the states cached for this routeTourId and sorts by state. Every later tap or
 * clear updates the list, notifies the adapter, saves the whole list back to the cache under the
 * same routeTourId and recounts the tips line.
 */
package com.zenvizo.travel.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.RollCallPersonAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.bean.MeTraveller;
import com.zenvizo.travel.util.CacheDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 
 * 点名
 */
public class RollCallPersonActivity extends BaseActivity implements View.OnClickListener,RollCallPersonAdapter.OnCheckedClickListener{
	private ListView lv_person;
	private RollCallPersonAdapter mAdpater;
	private ArrayList<MeTraveller> list=new ArrayList<MeTraveller>();
	private TextView tv_tips;
	private String routeTourId="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_rollcall_person_layout);
		initExtra();
		initResource();
		initAdapter();
		new AsyHandle().execute();
	}
	private void initAdapter(){
		mAdpater=new RollCallPersonAdapter(this, list);
		lv_person.setAdapter(mAdpater);
		mAdpater.setOnCheckedClickListener(this);
	}
	
	/**
	 * States other than 0, 1 and 2 fall into no count. For example, states [0,1,1,2] give 2
	 * arrived, 1 not arrived and 1 absent.
	 */
	private void refreshTips(){
		int yd=0;
		int wd=0;
		int qx=0;
		for(int i=0;i<list.size();i++){
			switch (list.get(i).getState()) {
			case 0:
				wd++;
				break;
			case 1:
				yd++;
				break;
			case 2:
				qx++;
				break;
			default:
				break;
			}
		}
		tv_tips.setText("已到"+yd+"人,未到"+wd+"人,缺席"+qx+"人");
	}
	
	private void initExtra(){
		routeTourId=getIntent().getExtras().getString("routeTourId");
		// The intent extras must hold routeTourTravellerList as an ArrayList of MeTraveller. Its
		// elements are added into the list the adapter already holds.
		list.addAll((ArrayList<MeTraveller>)getIntent().getExtras().get("routeTourTravellerList"));
	}
	private Comparator<MeTraveller> comparator=new Comparator<MeTraveller>() {
        @Override
        public int compare(MeTraveller lhs, MeTraveller rhs) {
            // Sorts ascending by state: not arrived first, then arrived, then absent.
            // Collections.sort is stable, so travellers with equal state keep their order.
            return lhs.getState()<rhs.getState()?-1:lhs.getState()==rhs.getState()?0:1;
        }
    };
	private void match(){
		ArrayList<MeTraveller> tempMeTravellerList=CacheDate.getRollCallPersonList(this, routeTourId);
		HashMap<String, MeTraveller> hashMap = new HashMap<String, MeTraveller>();
		// Cached travellers are matched by id, so the intent list decides who appears. A cached id
		// missing from it is ignored, and a traveller with no cache entry keeps its intent state.
		for(int i=0;tempMeTravellerList!=null&&i<tempMeTravellerList.size();i++){
			MeTraveller bean=tempMeTravellerList.get(i);
			hashMap.put(bean.getId(), bean);
		}
		for(int i=0;i<list.size();i++){
			MeTraveller bean = list.get(i);
			MeTraveller value = hashMap.get(bean.getId());
			if(value!=null){
				bean.setState(value.getState());
			}
		}
		Collections.sort(list, comparator);
	}
	@Override
	protected void onNetworkRetryClick() {
		
	}
	@Override
	protected void initResource() {
		initTitleResource();
		lv_person=(ListView) findViewById(R.id.lv_person_list);
		tv_tips=(TextView) findViewById(R.id.tv_tips);
		tv_back.setVisibility(View.VISIBLE);
		tv_action.setVisibility(View.VISIBLE);
		tv_action.setText("清空");
		tv_title.setText("点名");
		
		tv_back.setOnClickListener(this);
		tv_action.setOnClickListener(this);
	}
	
	
	/**
	 * Resets every state to 0 without reordering, and overwrites the cache for this tour.
	 */
	private void clearStatus(){
		for(int i=0;i<list.size();i++){
			list.get(i).setState(0);
		}
		mAdpater.notifyDataSetChanged();
		refreshTips();
		CacheDate.saveRollCallPersonList(this, list, routeTourId);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_action:
			clearStatus();
			break;
		default:
			break;
		}
	}
	@Override
	public void setOnHasToClick(int position) {
		MeTraveller bean = list.get(position);
		// A tap marks the traveller arrived and moves them to the end of the list. For example,
		// tapping position 0 of [A,B,C] gives [B,C,A]. Tapping someone already arrived resets them
		// to 0 and leaves them where they are.
		if(bean.getState()!=1){
			bean.setState(1);
			list.remove(bean);
			list.add(bean);
		}else{
			bean.setState(0);
		}
		mAdpater.notifyDataSetChanged();
		CacheDate.saveRollCallPersonList(this, list, routeTourId);
		refreshTips();
	}
	@Override
	public void setOnAbsentClick(int position) {
		MeTraveller bean = list.get(position);
		// Works the same way for absent: the traveller becomes state 2 and moves to the end, or
		// goes back to 0 in place if already absent.
		if(bean.getState()!=2){
			bean.setState(2);
			list.remove(bean);
			list.add(bean);
		}else{
			bean.setState(0);
		}
		mAdpater.notifyDataSetChanged();
		CacheDate.saveRollCallPersonList(this, list, routeTourId);
		refreshTips();
	}
	
	class AsyHandle extends AsyncTask<Object, Object, Object>{

		@Override
		protected Object doInBackground(Object... params) {
			// The cache read, merge and sort run off the main thread. The adapter and tips are
			// refreshed only in onPostExecute, on the main thread.
			match();
			return null;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			mAdpater.notifyDataSetChanged();
			refreshTips();
		}
	}
}
