/*
 * Supplies one pager fragment per Dingyue_list entry and keeps a position-to-fragment map, so
 * callers can fetch the fragment for a page through getFragment. getItem records each fragment it
 * creates, and the destroyItem overrides drop entries. Because getItemPosition returns
 * POSITION_NONE, the pager rebuilds every page after notifyDataSetChanged. setFragments removes
 * all recorded fragments from the FragmentManager in one step.
 */
package cn.com.elrotor.mobile.wxhn.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.wxhn.activity.index.NewsListFragment;
import cn.com.elrotor.mobile.wxhn.activity.tousu.TousuListFragment;
import cn.com.elrotor.mobile.wxhn.db.table.Dingyue_list;

import java.util.ArrayList;
import java.util.HashMap;

public class DingyueAdapter extends FragmentStatePagerAdapter{

	private HashMap<Integer, Fragment> mPageReferenceMap;
	private ArrayList<Dingyue_list> dyLists;
	private FragmentManager fm;
	@SuppressLint("UseSparseArrays")
	public DingyueAdapter(FragmentManager fm,ArrayList<Dingyue_list> lists) {
		super(fm);
		this.fm = fm;
		this.dyLists = lists;
		mPageReferenceMap = new HashMap<Integer, Fragment>();
	}
	public void setFragments() {
		// Removes every recorded fragment in one transaction and runs it at once with
		// executePendingTransactions, so the removal has taken effect when this returns. The map
		// entries stay until destroyItem removes them.
		if (mPageReferenceMap != null && mPageReferenceMap.size() > 0) {
			FragmentTransaction ft = fm.beginTransaction();
			if (ft != null) {
				for (Fragment fragment : mPageReferenceMap.values()) {
					if (fragment != null) {
						ft.remove(fragment);
					}
				}
				ft.commitAllowingStateLoss();
				fm.executePendingTransactions();
			}
		} else {
			return;
		}
	}
	@Override
	public Fragment getItem(int position) {
		Fragment mFragment = null;
		if (dyLists != null  && dyLists.size()>0) {
			// An entry titled 投诉 gets a TousuListFragment with no arguments. Every other entry
			// gets a NewsListFragment carrying the entry under dingyue_indicator. With an empty
			// list, a null result is still recorded for the position.
			if("投诉".equals(dyLists.get(position).title)){
				mFragment = new TousuListFragment();
			}else{
				mFragment = new NewsListFragment();
				Bundle bundle = new Bundle();  
				bundle.putSerializable("dingyue_indicator", dyLists.get(position));
				mFragment.setArguments(bundle);
			}
		}
		mPageReferenceMap.put(position, mFragment);
		return mFragment;
	}
	@Override
	public int getCount() {
		return dyLists!=null && dyLists.size() >0?dyLists.size():0; 
	}
	@Override
	public CharSequence getPageTitle(int position) {
		return dyLists!=null && dyLists.size() >0?dyLists.get(position).title:""; 
	}
	
	@Override
	public int getItemPosition(Object object) {
	    // POSITION_NONE tells the pager that no existing page keeps its position, so all pages are
	    // destroyed and recreated when the data set changes.
	    return POSITION_NONE;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		// This overload takes a plain View container. It removes the fragment through the
		// fragment's own manager and commits with state loss allowed before dropping the map
		// entry.
		FragmentManager fm=((Fragment)object).getFragmentManager();
		FragmentTransaction ft=fm.beginTransaction();
		if(ft!=null){
			ft.remove((Fragment)object);
			ft.commitAllowingStateLoss();
		}
  if (mPageReferenceMap != null && mPageReferenceMap.containsKey(position)) {
   mPageReferenceMap.remove(position);
  }
  super.destroyItem(container, position, object);
 }
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The entry is dropped only when the map still holds this same fragment for the position,
		// so a newer fragment that getItem recorded there survives.
		if (mPageReferenceMap != null && mPageReferenceMap.get(position) == object) {
			mPageReferenceMap.remove(position);
		}
		super.destroyItem(container, position, object);
	}
	public Fragment getFragment(int key) {
  return mPageReferenceMap == null ? null : mPageReferenceMap.get(key);
 }
}
