/*
 * Supplies one pager page per QuanType in dataList, titled by its text and built from its id. The
 * type given to the constructor chooses the fragment. "1" gives a PlanetFragment for each type,
 * and any other value gives a DetailFragment that also carries the quan id and style. For that
 * second case, setQuanId and setQuanStyle need to be called before pages are first created.
 */
package com.briviza.mobile.weiquan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.briviza.mobile.weiquan.bean.QuanType;
import com.briviza.mobile.weiquan.fragment.DetailFragment;
import com.briviza.mobile.weiquan.fragment.PlanetFragment;

import java.util.List;

public class QuanPagerAdapter extends FragmentPagerAdapter {

	public static final String QUAN_TYPE_LIST = "1";
	public static final String QUAN_TYPE_DETAIL = "2";

	private String mQuanType = QUAN_TYPE_LIST;
	private String mQuanId;
	private String mQuanStyle;
	private List<QuanType> dataList;

	public QuanPagerAdapter(FragmentManager fm, String quan_type) {
		super(fm);
		this.mQuanType = quan_type;
	}

	public void setQuanId(String quan_id) {
		this.mQuanId = quan_id;
	}

	public void setQuanStyle(String style) {
		this.mQuanStyle = style;
	}

	public void setDataList(List<QuanType> dataList) {
		this.dataList = dataList;
	}

	/**
	 * Reads dataList directly, so it is only valid for positions below getCount with a non-null
	 * list.
	 */
	public CharSequence getPageTitle(int position) {
		return dataList.get(position).getText();
	}

	public boolean isEmpty() {
		if (dataList == null) {
			return true;
		} else {
			return dataList.isEmpty();
		}
	}

	@Override
	public int getCount() {
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {
		return QUAN_TYPE_LIST.equals(mQuanType) ? PlanetFragment
				.newInstance(dataList.get(position).getId()) : DetailFragment
				.newInstance(mQuanId, mQuanStyle, dataList.get(position).getId());
	}
}
