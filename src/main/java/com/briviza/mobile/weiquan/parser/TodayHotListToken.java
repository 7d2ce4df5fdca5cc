package com.briviza.mobile.weiquan.parser;

import com.google.gson.reflect.TypeToken;
import com.briviza.mobile.weiquan.bean.QuanNewItem;

import java.util.List;

/**
 * 今日热门
 */
final class TodayHotListToken extends
        TypeToken<List<QuanNewItem>> {
}
