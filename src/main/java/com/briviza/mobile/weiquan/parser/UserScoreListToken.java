package com.briviza.mobile.weiquan.parser;

import com.google.gson.reflect.TypeToken;
import com.briviza.mobile.weiquan.bean.UserScore;

import java.util.List;

/**
 * 用户积分记录
 */
final class UserScoreListToken extends
        TypeToken<List<UserScore>> {
}
