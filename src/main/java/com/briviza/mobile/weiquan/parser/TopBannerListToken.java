package com.briviza.mobile.weiquan.parser;

import com.google.gson.reflect.TypeToken;
import com.briviza.mobile.weiquan.bean.QuanNewItem;

import java.util.List;

/**
 * topBanner
 */
final class TopBannerListToken extends
        TypeToken<List<QuanNewItem>> {
}
