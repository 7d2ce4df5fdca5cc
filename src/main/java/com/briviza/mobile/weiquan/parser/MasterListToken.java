package com.briviza.mobile.weiquan.parser;

import com.google.gson.reflect.TypeToken;
import com.briviza.mobile.weiquan.bean.QuanMaster;

import java.util.List;

/**
 * 大师
 */
final class MasterListToken extends
        TypeToken<List<QuanMaster>> {
}
