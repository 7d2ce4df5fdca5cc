/*
 * Gson type token for List<MarketType>; ResultParser uses it to read "market_type" response data.
 */
package com.briviza.mobile.weiquan.parser;

import com.google.gson.reflect.TypeToken;
import com.briviza.mobile.weiquan.bean.MarketType;

import java.util.List;

final class MarketTypeListToken extends
        TypeToken<List<MarketType>> {
}
