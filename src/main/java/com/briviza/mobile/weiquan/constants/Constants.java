/*
 * Holds app-wide keys and values: Intent or Bundle extra names for quan, tag, image and market
 * screens, bare directory names for local storage, a share broadcast action, market list type
 * values and a request code.
 */
package com.briviza.mobile.weiquan.constants;

/**
 * 系统常量
 */
public interface Constants {
    /**
     * sharepreference缓存的时间长度
     */
    int CACHE_DATA_TIME = 5;

    /**
     * 注册分享广播
     */
    String SHARE_RECEIVER_ACTION = "com.briviza.mobile.weiquan.SHARE_RECEIVER_ACTION";

    /**
     * 分享的类型
     */
    String SHARE_RECEIVER_EXTRA = "share_type";

    /**
     * 全文的页面ID
     */
    String QUAN_EXTRA_ID = "quanId";

    /**
     * 全文页面的说说的Id
     */
    String QUAN_EXTRA_SAY_ID = "sayId";

    /**
     * 用户Id
     */
    String QUAN_EXTRA_USER_ID = "userId";

    /**
     * 全文详情
     */
    String QUAN_EXTRA_TYPE = "modelType";

    /**
     * 全文风格
     */
    String QUAN_EXTRA_STYLE = "quanStyle";

    /**
     * Same string as QUAN_REGISTER_SIGN, so both written into one Bundle share a single slot and
     * the later put replaces the earlier.
     */
    String QUAN_EXTRA_STATE = "state";
    /**
     * 全文页面参数
     */
    String QUAN_EXTRA_TAG = "tags";

    String QUAN_EXTRA_TAG_ID = "tagId";

    String QUAN_EXTRA_IMAGES_INDEX = "index";

    String QUAN_EXTRA_IMAGES = "images";

    String QUAN_EXTRA_MODULE_ID = "module_id";

    String QUAN_EXTRA_FRIEND_USER_NAME = "friend_nick_name";

    String QUAN_EXTRA_FRIEND_USER_ID = "friend_user_id";

    /**
     * 全文注册页面签名
     */
    String QUAN_REGISTER_SIGN = "state";

    String QUAN_TYPE_ID = "typeId";

    /**
     * 内存卡本地储存
     */

    String FILE_DATA_DIR = "data";

    /**
     * Like FILE_DATA_DIR, these are bare directory names with no path separator.
     */
    String FILE_IMAGE_DIR = "image";

    String FILE_LOG_DIR = "log";

    /**
     * 商店商品分类
     */
    String MARKET_CATEGORY_ID = "market_type_id";
    // 商店商品详情
    String MARKET_DETAIL_ID = "market_detail_id";
    /**
     * 商店商品列表数据类型
     */
    String MARKET_LIST_TYPE = "market_list_type";
    /**
     * 商店搜索关键词
     */
    String MARKET_LIST_WORD = "market_list_word";
    /**
     * 商店标签页ID
     */
    String MARKET_LIST_NAVID = "market_list_navid";

    /**
     * 商店商品评论请求码
     */
    int MARKET_COMMENT_REQUEST_CODE = 1500;
    /**
     * 商店商品类型(普通和品牌折扣)
     */
    String MARKET_TYPE_NORMAL = "market_type_normal";
    /**
     * 商店商品类型（广告）
     */
    String MARKET_TYPE_TOPIC = "market_type_topic";
    /**
     * 商店商品类型ALL
     */
    String MARKET_TYPE_ALL = "market_type_all";

    /**
     * 全文搜索内容类型
     */
    String QUAN_EXTRA_SEARCH_TYPE = "stp";
    /**
     * 全文搜索内容
     */
    String QUAN_EXTRA_SEARCH_WORD = "word";

}
