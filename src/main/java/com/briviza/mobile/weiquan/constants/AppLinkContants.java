/*
 * Defines the type values naming what an in-app link opens: a link, say, tag, user or quan.
 */
package com.briviza.mobile.weiquan.constants;

/**
 * Description: 应用内的链接类型
 * 
 */
public interface AppLinkContants {

    // 应用内打开的类型
    String INDEX_TYPE_LINK = "link";

    String INDEX_TYPE_SAY = "say";

    String INDEX_TYPE_TAG = "tag";

    String INDEX_TYPE_USER = "user";

    String INDEX_TYPE_QUAN = "quan";
}
