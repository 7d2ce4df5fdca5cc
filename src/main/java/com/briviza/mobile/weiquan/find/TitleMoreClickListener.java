package com.briviza.mobile.weiquan.find;

import android.text.TextUtils;
import android.view.View;

import com.briviza.mobile.weiquan.find.model.DiscoverItem;
import com.briviza.mobile.weiquan.find.utils.JumpUtil;
import com.briviza.mobile.weiquan.utils.JumpUtils;

/**
 * The right-hand text of a discover module's title (its DiscoverItem is the view's tag): ToSay
 * opens the say, Link the page, each named by the value of its right query (id=...).
 */
class TitleMoreClickListener implements View.OnClickListener {
	private final FindFragment fragment;

	TitleMoreClickListener(FindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Every view given this listener must carry its DiscoverItem as the tag.
		DiscoverItem item = (DiscoverItem) v.getTag();
		String query = item.getRightQuery();
		// A module without a right query does nothing when tapped.
		if (TextUtils.isEmpty(query)) {
			return;
		}
		// Takes everything after the first '=': "id=42" gives "42". Without an '=' indexOf is -1,
		// so the whole query is used.
		String value = query.substring(query.indexOf('=') + 1);
		if ("ToSay".equals(item.getRightType())) {
			JumpUtils.startDetailAction(fragment.getActivity(), value, false);
		} else if ("Link".equals(item.getRightType())) {
			JumpUtil.toH5Activity(fragment.getActivity(), value);
		}
	}
}
