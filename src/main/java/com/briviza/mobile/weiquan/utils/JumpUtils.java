/*
 * Static helpers that build an Intent for a destination screen, put the caller's arguments into it
 * as extras, and start it, so callers never assemble extras themselves. Most screen starters pass
 * the intent through setActivityScreenshot just before starting it; when the caller is an
 * Activity, that stores a capture of it in the app-wide SwipeBackManager under a timestamp key and
 * attaches the key as an extra. startIndexAction and startMarketAction are dispatchers that read a
 * type string from a data item and forward to one of the specific starters. A few helpers leave
 * the app's own screens: they send a local broadcast, start a service, or hand a URI to whatever
 * external app handles it.
 */
package com.briviza.mobile.weiquan.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.briviza.mobile.weiquan.activity.AdvertActivity;
import com.briviza.mobile.weiquan.activity.CommentActivity;
import com.briviza.mobile.weiquan.activity.DetailActivity;
import com.briviza.mobile.weiquan.activity.FeedBackActivity;
import com.briviza.mobile.weiquan.activity.IndexMoreActivity;
import com.briviza.mobile.weiquan.activity.LoginActivity;
import com.briviza.mobile.weiquan.activity.MarketDetailActivity;
import com.briviza.mobile.weiquan.activity.MarketGridActivity;
import com.briviza.mobile.weiquan.activity.MarketListActivity;
import com.briviza.mobile.weiquan.activity.MarketTypeActivity;
import com.briviza.mobile.weiquan.activity.MarketViewActivity;
import com.briviza.mobile.weiquan.activity.MessageActivity;
import com.briviza.mobile.weiquan.activity.PersonalActivity;
import com.briviza.mobile.weiquan.activity.PhotoActivity;
import com.briviza.mobile.weiquan.activity.PublishActivity;
import com.briviza.mobile.weiquan.activity.QuanListActivity;
import com.briviza.mobile.weiquan.activity.RegisterActivity;
import com.briviza.mobile.weiquan.activity.RelationActivity;
import com.briviza.mobile.weiquan.activity.RemindActivity;
import com.briviza.mobile.weiquan.activity.SearchActivity;
import com.briviza.mobile.weiquan.activity.SearchMoreActivity;
import com.briviza.mobile.weiquan.activity.SearchResultActivity;
import com.briviza.mobile.weiquan.activity.SelectTagActivity;
import com.briviza.mobile.weiquan.activity.SettingActivity;
import com.briviza.mobile.weiquan.activity.UserDetailActivity;
import com.briviza.mobile.weiquan.activity.UserLikeActivity;
import com.briviza.mobile.weiquan.activity.UserQuanActivity;
import com.briviza.mobile.weiquan.activity.WebVideoActivity;
import com.briviza.mobile.weiquan.activity.WebViewActivity;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.bean.MarketRecommend;
import com.briviza.mobile.weiquan.bean.QuanNewItem;
import com.briviza.mobile.weiquan.bean.QuanType;
import com.briviza.mobile.weiquan.constants.IntentConstants;
import com.briviza.mobile.weiquan.find.utils.JumpUtil;
import com.briviza.mobile.weiquan.service.ReportService;
import com.briviza.mobile.weiquan.widget.swipeback.SwipeBackManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing IntentConstants lets the methods use constants such as PUSH_TYPE_TAG_LIST and
 * EXTRA_ACTIVITY_SCREENSHOT_ID without qualifying them.
 */
public class JumpUtils implements IntentConstants{

    /**
     * Unlike most starters here, this skips setActivityScreenshot, so the target receives no
     * screenshot key.
     */
    public static void startAdvertAction( Context context ) {
        final Intent intent = new Intent( context , AdvertActivity.class);
        context.startActivity( intent );
    }

    public static void startLoginAction(Context context) {
        final Intent intent = new Intent( context , LoginActivity.class );
        // The screenshot extra has to be on the intent before startActivity is called, because
        // extras added afterwards are not delivered.
        setActivityScreenshot( context , intent);
        context.startActivity(intent);
    }

    public static void startForgetPwdAction( Context context) {
        final Intent intent = new Intent(context,RegisterActivity.class);
        // The "state" flag set to true is the only thing separating this call from
        // startRegisterAction, which opens the same RegisterActivity without any extra.
        intent.putExtra("state",true);
        context.startActivity( intent );
    }

    public static void startRegisterAction(Context context) {
        final Intent intent = new Intent(context,RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds an implicit intent whose action is the package name plus ".MAIN_RECEIVE", so it
     * reaches whichever activity declares that action. For a package named com.example.app the
     * action is com.example.app.MAIN_RECEIVE.
     */
    public static Intent newMainIntent( Context context) {
        String PACKAGE_NAME = context.getPackageName();
        return new Intent(PACKAGE_NAME + ".MAIN_RECEIVE");
    }

    public static void startMainAction( Context context) {
        Intent intent = newMainIntent(context);
        // With FLAG_ACTIVITY_CLEAR_TOP, if the main activity is already in the task, the
        // activities above it are closed instead of a second main screen being stacked on top.
        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        context.startActivity(intent);
    }

    public static void startQuanTagAction( Context context, String tagId ) {
        Intent intent = newMainIntent(context);
        intent.putExtra("tagId", tagId);
        // The push_type extra tells the main screen which kind of request this is, and tagId names
        // the tag. Both go through the same MAIN_RECEIVE intent that startMainAction uses.
        intent.putExtra("push_type", PUSH_TYPE_TAG_LIST);
        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        context.startActivity(intent);
    }

    public static void startIndexMoreAction( Context context, String moduleId ) {
        final Intent intent = new Intent(context, IndexMoreActivity.class);
        intent.putExtra("module_id", moduleId);
        setActivityScreenshot( context , intent );
        context.startActivity(intent);
    }

    public static void startIndexAction( Context context, QuanNewItem model ) {
        // Items marked as needing login send a logged-out user to the login screen instead. The
        // item itself is not passed to LoginActivity.
        if (model.isNeedlogin() && !AppContext.getInstance().isLogin()) {
            startLoginAction(context);
        } else {
            // This is a case-sensitive string switch. A null index type throws
            // NullPointerException, and an unmatched type does nothing. "link" and "Link" are
            // separate cases: the lowercase one uses the item's text as the title and its id
            // directly as the URL.
            switch ( model.getIndex_type() ) {
                case "quan":
                    startQuanListAction(context, model.getId());
                    break;
                case "say":
                    startDetailAction( context, model.getId(), false);
                    break;
                case "link":
                    startNativeWebAction( context, model.getText(), model.getId());
                    break;
                case "user":
                    startPersonAction( context, model.getId());
                    break;
                case "tag":
                    startQuanTagAction( context, model.getId() );
                    break;
                case "IntegralToCash":
                    JumpUtil.toWithdrawActivity(context);
                    break;
                case "PayForQQ":
                    JumpUtil.toQBActivity(context);
                    break;
                case "CheckAll":
                    startOneKeyCheckAction(context);
                    break;
                case "PayForPhone":
                    JumpUtil.toTariffeActivity(context);
                    break;
                case "PayForVip":
                    JumpUtil.toVipActivity(context);
                    break;
                case "Link":
                    // For "Link", the id is decoded by UIUtils.decodeQuery into a Bundle and only
                    // its "url" entry is used, with the item's name as the title. If that entry is
                    // absent, getString returns null and null is sent as the uri extra.
                    Bundle bundle = UIUtils.decodeQuery(model.getId());
                    startNativeWebAction(context, model.getName(), bundle.getString("url"));
                    break;
                case "OpenApp":
                    JumpUtil.startAnXinAction(context, model.getId());
                    break;
                case "integralWall":
                    // This cast requires the context to be an Activity; any other Context throws
                    // ClassCastException. As the last case it needs no break.
                    JumpUtil.startOffersWallAction((Activity) context);
            }
        }
    }

    public static void startPublishAction(Context context, String quanId,
                                          List<QuanType> postTags) {
        final Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("quanId", quanId);
        // Casting to ArrayList selects the Serializable overload of putExtra. The list passed in
        // must really be an ArrayList or the cast throws; a null list is passed through as null.
        intent.putExtra("modelType", (ArrayList) postTags);
        setActivityScreenshot(context, intent);
        context.startActivity(intent);
    }

    public static void startCommentAction(Activity context, String quanId, String sayId, String userId) {
        final Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("quanId", quanId);
        intent.putExtra("sayId", sayId);
        intent.putExtra("userId", userId);
        // Started for a result with request code 1500, so the calling Activity's onActivityResult
        // can tell the comment screen's reply apart from other requests.
        context.startActivityForResult(intent, 1500);
    }

    public static void startPersonAction(Context context, String userId) {
        final Intent intent = new Intent(context, PersonalActivity.class);
        intent.putExtra("userId", userId);
        setActivityScreenshot( context , intent );
        context.startActivity(intent);
    }

    public static void startQuanListAction(Context context, String quanId) {
        final Intent intent = new Intent(context, QuanListActivity.class);
        intent.putExtra("quanId", quanId);
        setActivityScreenshot(context, intent);
        context.startActivity( intent);
    }

    public static void startDetailAction(Context context, String sayId, boolean isAll) {
        final Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("state", isAll);
        intent.putExtra("sayId", sayId);
        setActivityScreenshot(context, intent);
        context.startActivity( intent );
    }

    public static void startUserQuanAction(Context context) {
        final Intent intent = new Intent(context,UserQuanActivity.class);
        // Opens the same UserQuanActivity as startOneKeyCheckAction; only the title code differs.
        intent.putExtra("title", 1000); //1000表示我的圈子 1001表示一键签到
        context.startActivity( intent );
    }

    public static void startOneKeyCheckAction( Context context) {
        final Intent intent = new Intent(context,UserQuanActivity.class);
        intent.putExtra("title", 1001); //1000表示我的圈子 1001表示一键签到
        context.startActivity( intent );
    }

    public static void startSelectTagAction( Activity context, List<QuanType> typeList ) {
        final Intent intent = new Intent(context, SelectTagActivity.class);
        intent.putExtra("modelType", (ArrayList)typeList);
        setActivityScreenshot( context, intent);
        // Request code 1000 lets the caller's onActivityResult recognise the chosen tags,
        // separately from the 1500 that startCommentAction uses.
        context.startActivityForResult(intent, 1000);
    }

    public static void startSearchAction( Context context){
        Intent intent = new Intent(context, SearchActivity.class);
        setActivityScreenshot( context , intent);
        context.startActivity(intent);
    }

    public static void startSearchResultAction( Context context, String words) {
        final Intent intent = new Intent( context, SearchResultActivity.class);
        intent.putExtra("word", words);
        setActivityScreenshot(context, intent);
        context.startActivity(intent);
    }

    public static void startSearchMoreAction( Context context, String words, String type ) {
        final Intent intent = new Intent( context, SearchMoreActivity.class);
        intent.putExtra("word", words);
        intent.putExtra("stp", type);
        setActivityScreenshot(context, intent);
        context.startActivity(intent);
    }
    /**
     *跳转到后台相应广播
     */
    public static void startShareReceiverAction( Context context, String share_type){
        // LocalBroadcastManager delivers only to receivers registered with it inside this process,
        // and only when their filter matches this exact action string. No activity is started,
        // despite the method's naming pattern.
        final Intent intent = new Intent("com.briviza.mobile.weiquan.SHARE_RECEIVER_ACTION");
        intent.putExtra("share_type" , share_type);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void startPhotoAction(Context context, int position, List<String> imageList) {
        final Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("index", position);
        // The same ArrayList requirement as in startPublishAction applies to imageList; position
        // is sent as "index" alongside the list.
        intent.putExtra("images", (ArrayList)imageList);
        setActivityScreenshot( context , intent );
        context.startActivity(intent);
    }

    public static void startFeedBackAction( Context context ) {
        final Intent intent = new Intent( context, FeedBackActivity.class);
        setActivityScreenshot(context,intent);
        context.startActivity(intent);
    }

    public static void startReportAction( Context context, String errorReport ) {
        // The error text goes to ReportService through startService, so no screen opens and no
        // screenshot is taken.
        final Intent intent = new Intent( context, ReportService.class);
        intent.putExtra("errorLog", errorReport);
        context.startService(intent);
    }

    //-----------------------------市集-------------------------------

    public static void startMarketAction( Context context, MarketRecommend recommend) {
        // Calling equals on the literal keeps a null type from throwing. A null type, or any type
        // other than "item", "list" or "h5", simply does nothing.
        if ( "item".equals(recommend.getType())) {
            startMarketDetailAction( context, recommend.getValue());
        } else if ( "list".equals(recommend.getType())) {
            // A "list" recommendation opens the market list with its value as the nav id, an empty
            // search word and the fixed list type "market_type_topic".
            startMarketListAction( context, "市集专题", recommend.getValue(),"","market_type_topic" );
        } else if ( "h5".equals(recommend.getType())) {
            startMarketWebAction(context, "市集", recommend.getValue());
        }
    }

    public static void startMarketTypeAction( Context context ){
        final Intent intent = new Intent( context , MarketTypeActivity.class );
        setActivityScreenshot( context , intent );
        context.startActivity( intent );
    }

    public static void startMarketListAction( Context context, String title,String navid,String word,String type ) {
        final Intent intent = new Intent( context , MarketListActivity.class );
        intent.putExtra("title",title);
        intent.putExtra("market_list_navid", navid);
        intent.putExtra("market_list_word", word);
        intent.putExtra("market_list_type", type);
        setActivityScreenshot( context , intent);
        context.startActivity( intent );
    }

    public static void startMarketGridAction( Context context, String title,String marketId) {
        final Intent intent = new Intent( context , MarketGridActivity.class );
        intent.putExtra("title",title);
        intent.putExtra("market_type_id",marketId);
        setActivityScreenshot( context , intent);
        context.startActivity( intent );
    }

    public static void startMarketDetailAction( Context context,String marketId) {
        final Intent intent = new Intent( context , MarketDetailActivity.class );
        intent.putExtra("market_detail_id" , marketId);
        setActivityScreenshot( context , intent );
        context.startActivity( intent );
    }

    public static void startMarketWebAction ( Context context,String title,String urlString) {
        final Intent intent = new Intent( context , MarketViewActivity.class );
        intent.putExtra("uri" , urlString );
        intent.putExtra("title", title );
        setActivityScreenshot( context , intent );
        context.startActivity( intent );
    }

    public static void startTaoBaoAction(Context context, String taobaoUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(taobaoUrl));
        try {
            // This first aims the view intent at one fixed external app component. If that app is
            // not installed, startActivity throws ActivityNotFoundException.
            ComponentName componentName = new ComponentName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
            intent.setComponent(componentName);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Clearing the component turns the intent back into a plain ACTION_VIEW, so the system
            // picks any app that handles the URL. If none does, this second startActivity throws
            // and the exception is not caught.
            intent.setComponent(null);
            context.startActivity(intent);
        }
    }


    //------------------------------更多页面-----------------------------

    public static void startSettingAction( Context context ) {
        final Intent intent = new Intent( context , SettingActivity.class);
        setActivityScreenshot( context , intent);
        context.startActivity(intent);
    }

    public static void startRelationAction( Context context ) {
        final Intent intent = new Intent( context , RelationActivity.class );
        setActivityScreenshot( context , intent );
        context.startActivity( intent );
    }

    public static void startUserDetailAction( Context context ) {
        final Intent intent = new Intent( context , UserDetailActivity.class );
        setActivityScreenshot( context , intent );
        context.startActivity( intent );
    }

    public static void startUserLikeAction( Context context ) {
        final Intent intent = new Intent( context , UserLikeActivity.class);
        setActivityScreenshot( context , intent );
        context.startActivity( intent );
    }

    public static void startMessageAction( Context context ) {
        final Intent intent = new Intent( context , MessageActivity.class );
        setActivityScreenshot( context , intent );
        context.startActivity( intent );
    }

    public static void startRemindAction( Context context ) {
        final Intent intent = new Intent( context , RemindActivity.class );
        setActivityScreenshot( context , intent );
        context.startActivity( intent );
    }

    public static void startNativeWebAction( Context context,String title,String urlString) {
        final Intent intent = new Intent( context , WebViewActivity.class );
        intent.putExtra("title" , title );
        intent.putExtra("uri" , urlString );
        setActivityScreenshot( context , intent );
        context.startActivity( intent );
    }

    public static void startWebVideoAction( Context context, String uriString ){
        final Intent intent = new Intent( context , WebVideoActivity.class );
        intent.putExtra("uri" , uriString );
        // No screenshot is attached here, unlike the WebViewActivity starter above.
        context.startActivity( intent );
    }

    //启动其它浏览器跳转
    public static void startWebViewAction(Context context, String uriString ) {
        try {
            Intent view = new Intent( Intent.ACTION_VIEW , Uri.parse(uriString));
            // Only ActivityNotFoundException is caught. When no installed app handles the URI, the
            // stack trace is printed and nothing opens.
            context.startActivity(view);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void startWebRateAction( Context context ) {
        try {
            Intent intent = UIUtils.newMarketIntent(context);
            context.startActivity(intent);
            // The rate state is saved only when startActivity returns normally. Any exception from
            // building or starting the intent skips the save.
            SettingUtils.saveRateState(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void startInstallApkAction(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://"+apkFile.toString()),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    //-----------------另起页面----------------------

    /**当前Activity生成图片保存到Global中**/
    private static void setActivityScreenshot(Context context, Intent intent) {
        // Null arguments and non-Activity contexts, such as an Application or a Service, get no
        // extra, so the target then finds no screenshot id.
        if ( context != null && intent != null ) {
            if ( context instanceof Activity ){
                AppContext app = AppContext.getInstance();
                SwipeBackManager sm = app.getSwipeBackManager();
                // The key is the current time in milliseconds. The launched screen reads the same
                // number back through EXTRA_ACTIVITY_SCREENSHOT_ID to look up the capture in the
                // shared manager.
                long key = System.currentTimeMillis();
                // The capture is stored before the intent is started, while the calling Activity
                // is still the one on screen.
                sm.put( key, sm.getActivityScreenshot((Activity)context));
                intent.putExtra(EXTRA_ACTIVITY_SCREENSHOT_ID, key );
            }
        }
    }

}
