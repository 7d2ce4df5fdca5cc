package com.briviza.mobile.weiquan.constants;

/**
 * Description: intent传递数据常量。
 * 
 */
public interface IntentConstants {

    // =================fragment-bean============================
    String INTENT_FRAGMENT_FNAME = "fname";
    /**
     * Extra key for the fragment's argument Bundle. It pairs with INTENT_FRAGMENT_FNAME, which
     * names the fragment.
     */
    String INTENT_FRAGMENT_BUNDLE = "args";

    /********************* fragment bean 结束 *********************/

    /********************* 错误报告 *******************************/
    // 有错误出现时上报错误信息。
    String INTENT_ERROR_REPORT = "errorLog";

    /********************* 错误报告 结束 ***************************/

    // 应用内Activity所在包的前缀
    String INTENT_PACKAGE_PREFIX = "com.briviza.mobile.weiquan.";

    // =================公用的开始
    // intent传递URI key
    String INTENT_KEY_URI = "uri";
    // 指定页面的标题
    String INTENT_KEY_TITLE = "title";

    // =================公用的结束

    // =================push开始 ==================
    String INTENT_PUSH_TYPE = "push_type";
    // 截图页面的id
    String EXTRA_ACTIVITY_SCREENSHOT_ID = "activity_screenshot_id";

    // push 状态
    // tag列表
    int PUSH_TYPE_TAG_LIST = 1;
    // 说说详情
    int PUSH_TYPE_SAY_DETAIL = 2;
    // 全文列表
    int PUSH_TYPE_QUAN_LIST = 3;



    // =================push结束 ==================

    // =============support-offerswall开始=========
    /*万普offerswall广告开始*/
    String INTENT_OFFERS_WALL_ACTION = "com.briviza.mobile.anxin.action.WALL_ACTION";
    /*万普offerswall广告结束*/
    // =============support-offerswall结束=========
}
