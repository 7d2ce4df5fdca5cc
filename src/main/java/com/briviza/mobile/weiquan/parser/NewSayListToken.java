package com.briviza.mobile.weiquan.parser;

import com.google.gson.reflect.TypeToken;
import com.briviza.mobile.weiquan.bean.QuanItemModel;

import java.util.List;

/**
 * 最新
 */
final class NewSayListToken extends
        TypeToken<List<QuanItemModel>> {
}
