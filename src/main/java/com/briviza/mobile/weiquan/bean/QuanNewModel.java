/*
 * Holds one home module. Gson fills type, title, module_id and hasMore by key. The item lists are
 * transient, so Gson skips them, and a parser sets each one through its setter after it reads the
 * module's data. Only the list that the module's type names gets filled, and the others stay null.
 * Readers must pick the list that matches type and expect null from the rest.
 */
package com.briviza.mobile.weiquan.bean;

import java.util.List;

/**
 * A home module. Gson fills type, title, module_id and hasMore; JsonUtils puts the module's
 * "data" into the list its type names.
 */
public class QuanNewModel {
	/**
	 * type decides which of the lists below carries this module's data.
	 */
	private String type;
	private String title;
	private String module_id;
	private boolean hasMore;
	/**
	 * transient keeps Gson from mapping these fields, so their contents come only from the
	 * setters.
	 */
	private transient List<QuanNewItem> mTypeLists;
	private transient List<QuanNewItem> mTopBanners;
	private transient List<QuanNewItem> mTodayHots;
	private transient List<QuanNewItem> mVquans;
	/**
	 * The lists hold four element types: QuanNewItem entries, QuanMaster users, QuanItemModel says
	 * and MarketBean items. Whatever the parser stores must match each list's declared type.
	 */
	private transient List<QuanMaster> mMaster;
	private transient List<QuanItemModel> mNewSay;
	private transient List<QuanItemModel> mMusicScore;
	private transient List<QuanItemModel> mSayTitle;
	private transient List<QuanItemModel> mSayMoreImg;
	private transient List<MarketBean> mTall;
	private transient List<QuanNewItem> mSayBigImg;
	private transient List<QuanNewItem> mSayVideo;

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getModule_id() {
		return module_id;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	/**
	 * Each getter returns the stored list itself, not a copy, and null when that list was never
	 * set.
	 */
	public List<QuanNewItem> getmTypeLists() {
		return mTypeLists;
	}

	public void setmTypeLists(List<QuanNewItem> mTypeLists) {
		this.mTypeLists = mTypeLists;
	}

	public void setmTopBanners(List<QuanNewItem> mTopBanners) {
		this.mTopBanners = mTopBanners;
	}

	public List<QuanNewItem> getmTodayHots() {
		return mTodayHots;
	}

	public void setmTodayHots(List<QuanNewItem> mTodayHots) {
		this.mTodayHots = mTodayHots;
	}

	public List<QuanNewItem> getmVquans() {
		return mVquans;
	}

	public void setmVquans(List<QuanNewItem> mVquans) {
		this.mVquans = mVquans;
	}

	public List<QuanMaster> getmMaster() {
		return mMaster;
	}

	public void setmMaster(List<QuanMaster> mMaster) {
		this.mMaster = mMaster;
	}

	public List<QuanItemModel> getmNewSay() {
		return mNewSay;
	}

	public void setmNewSay(List<QuanItemModel> mNewSay) {
		this.mNewSay = mNewSay;
	}

	public List<QuanItemModel> getmMusicScore() {
		return mMusicScore;
	}

	public void setmMusicScore(List<QuanItemModel> mMusicScore) {
		this.mMusicScore = mMusicScore;
	}

	public List<QuanItemModel> getmSayTitle() {
		return mSayTitle;
	}

	public void setmSayTitle(List<QuanItemModel> mSayTitle) {
		this.mSayTitle = mSayTitle;
	}

	public List<QuanItemModel> getmSayMoreImg() {
		return mSayMoreImg;
	}

	public void setmSayMoreImg(List<QuanItemModel> mSayMoreImg) {
		this.mSayMoreImg = mSayMoreImg;
	}

	public List<MarketBean> getmTall() {
		return mTall;
	}

	public void setmTall(List<MarketBean> mTall) {
		this.mTall = mTall;
	}

	public List<QuanNewItem> getmSayBigImg() {
		return mSayBigImg;
	}

	public void setmSayBigImg(List<QuanNewItem> mSayBigImg) {
		this.mSayBigImg = mSayBigImg;
	}

	public List<QuanNewItem> getmSayVideo() {
		return mSayVideo;
	}

	public void setmSayVideo(List<QuanNewItem> mSayVideo) {
		this.mSayVideo = mSayVideo;
	}
}
