package com.briviza.mobile.weiquan.parser;

import com.google.gson.reflect.TypeToken;
import com.briviza.mobile.weiquan.bean.SearchBean;

import java.util.List;

/**
 * 搜索建议列表
 */
final class SearchBeanListToken extends
        TypeToken<List<SearchBean>> {
}
