/*
 * Builds the request URLs for the app's HTTP API as plain strings and holds a few process-wide
 * switches. Each URL is the server base chosen by setDebug, then an endpoint path, then a query
 * prefix from one of two helpers, then the builder's own fields. buildAllParams adds a millisecond
 * key and a signature over the key, action, device source, version name and the values the caller
 * picks. buildHashParams signs without any key. All state is static, so setDebug must run before
 * any URL is built, and setQuanId must run before builders that read mQuanId.
 */
package com.briviza.mobile.weiquan.constants;

import android.text.TextUtils;

import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.log.DebugLog;
import com.briviza.mobile.weiquan.utils.Md5Utils;

import java.net.URLEncoder;

/**
 * 配置信息类，用于保存一些功能开关信息，配置信息等
 */
public class Config {
    /**
     * Picks the server in setDebug and, when true, turns on the verbose logging inside both
     * signature builders.
     */
    private static boolean mDebug = false;
    /**
     * Only stored and returned here; nothing else in this class reads it.
     */
    private static boolean mEasemob = false;
    /**
     * Base address for every URL. It is null until setDebug runs, and string concatenation with
     * null makes URLs start with the text "null".
     */
    private static String mServer;

    /**
     * Null until setQuanId is called. A null value is written as the text "null" both into the
     * mquan_id field and into any signed input that includes it.
     */
    private static String mQuanId = null;
    /**
     * Sent as the F parameter and mixed into both signature inputs, so changing it changes every
     * signature.
     */
    private static final String HTTP_DEVICE_SOURCE = "android";

    /**
     * Private, so the class is used only through its static members.
     */
    private Config() {
    }

    public static boolean isDebug() {
        return mDebug;
    }

    public static void setDebug(boolean debug) {
        // Setting the flag also switches the base address, so this call is what makes the URL
        // builders usable. A later call affects only URLs built after it.
        mDebug = debug;
        mServer = mDebug ? "http://dev-server.example" : "http://api-server.example";
    }

    public static void setEasemob(boolean isOpen) {
        mEasemob = isOpen;
    }

    public static boolean isOpenEasemob() {
        return mEasemob;
    }

    /**
     * Takes effect from the next builder call on, both in the mquan_id field the helpers add and
     * in signatures that include the quan id.
     */
    public static void setQuanId(String quanId) {
        mQuanId = quanId;
    }

    public static String getQuanId() {
        return mQuanId;
    }

    /**
     * Signs the quan id as the only value and then appends it as quan_id, so the query carries it
     * twice: once as mquan_id from the helper and once here.
     */
    public static String getGlobalUrl() {
        StringBuilder sb = new StringBuilder(buildAllParams("GetConf", mQuanId));
        sb.append("&" + "quan_id" + "=" + mQuanId);
        String uriString = mServer + "/api/get.html" + sb.toString();
        return uriString;
    }

    /**
     * Both the quan id and the user id are signed, but only user_id is appended. The quan id
     * reaches the query only through the helper's mquan_id field.
     */
    public static String getErrorReportUrl(String userId) {
        StringBuilder sb = new StringBuilder(buildAllParams("errorLog", mQuanId, userId));
        sb.append("&" + "user_id" + "=" + userId);
        String uriString = mServer + "/api/get.html" + sb.toString();
        return uriString;
    }

    /**
     * Built like getGlobalUrl, differing only in the action name.
     */
    public static String getCheckUpdateUrl() {
        StringBuilder sb = new StringBuilder(buildAllParams("GetUpdate", mQuanId));
        sb.append("&" + "quan_id" + "=" + mQuanId);
        String uriString = mServer + "/api/get.html" + sb.toString();
        return uriString;
    }

    /**
     * The mobile and password go only into buildAllParams, which hashes them into the sign field.
     * Neither value is appended, so the returned query holds only the helper fields.
     */
    public static String getLoginUrl(String mobile, String password) {
        String params = buildAllParams("Login", mobile, password);
        String uriString = mServer + "/api/user.html" + params;
        return uriString;
    }

    /**
     * The flag picks the type field: true sends Regist and false sends FindPass. The type is not
     * part of the signed values.
     */
    public static String getSendCodeUrl(String mobile, boolean isRegister) {
        StringBuilder sb = new StringBuilder(buildAllParams("SendPhoneMsg", mQuanId, mobile));
        sb.append("&" + "phone" + "=" + mobile);
        sb.append("&" + "type" + "=" + (isRegister ? "Regist" : "FindPass"));
        String uriString = mServer + "/api/set.html" + sb.toString();
        return uriString;
    }

    /**
     * Same as getSendCodeUrl, except that the caller supplies the type text, which is appended as
     * given.
     */
    public static String getComSendCodeUrl(String mobile, String type) {
        StringBuilder sb = new StringBuilder(buildAllParams("SendPhoneMsg", mQuanId, mobile));
        sb.append("&" + "phone" + "=" + mobile);
        sb.append("&" + "type" + "=" + type);
        String uriString = mServer + "/api/set.html" + sb.toString();
        return uriString;
    }

    /**
     * Unlike the two send-code builders, this signs the mobile and sign_key without the quan id.
     */
    public static String getTestCodeUrl(String mobile, String sign_key) {
        StringBuilder sb = new StringBuilder(buildAllParams("TestPhoneSign", mobile, sign_key));
        sb.append("&" + "phone" + "=" + mobile);
        sb.append("&" + "sign_key" + "=" + sign_key);
        String uriString = mServer + "/api/set.html" + sb.toString();
        return uriString;
    }

    /**
     * All three values are signed only. The query carries just act, mquan_id, F, V, key and sign.
     */
    public static String getRegisterUrl(String user_name, String user_pass, String nick_name) {
        StringBuilder sb = new StringBuilder(buildAllParams("Regist", user_name, user_pass, nick_name));
        String uriString = mServer + "/api/user.html" + sb.toString();
        return uriString;
    }

    /**
     * The old and new passwords go only into the signature. user_id is both signed and appended.
     */
    public static String getUpdatePassUrl(String user_id, String old_pass, String user_pass) {
        StringBuilder sb = new StringBuilder(buildAllParams("UpDatePassWord", user_id, old_pass, user_pass));
        sb.append("&" + "user_id" + "=" + user_id);
        String uriString = mServer + "/api/set.html" + sb.toString();
        return uriString;
    }

    /**
     * Signed values are the quan id, user name, sign key and new password, in that order. The new
     * password is the one value that is signed but not appended.
     */
    public static String getResetPassUrl(String user_name, String sign_key, String user_pass) {
        StringBuilder sb = new StringBuilder(buildAllParams("ResetPassWord", mQuanId, user_name, sign_key, user_pass));
        sb.append("&" + "quan_id" + "=" + mQuanId);
        sb.append("&" + "user_name" + "=" + user_name);
        sb.append("&" + "sign_key" + "=" + sign_key);
        String uriString = mServer + "/api/user.html" + sb.toString();
        return uriString;
    }

    /**
     * Only user_id is signed. user_name is appended URL-encoded and lies outside the signature, so
     * changing it leaves sign unchanged.
     */
    public static String getUserInfoUrl(String user_id, String user_name) {
        StringBuilder sb = new StringBuilder(buildAllParams("UserInfo", user_id));
        sb.append("&" + "user_id" + "=" + user_id);
        // The one-argument URLEncoder.encode uses the platform default charset and turns spaces
        // into plus signs.
        sb.append("&" + "user_name" + "=" + URLEncoder.encode(user_name));
        String uriString = mServer + "/api/user.html" + sb.toString();
        return uriString;
    }

    public static String getUpdatePhotoUrl(String user_id) {
        StringBuilder sb = new StringBuilder(buildAllParams("UpDateFace", user_id));
        sb.append("&" + "user_id" + "=" + user_id);
        String uriString = mServer + "/api/set.html" + sb.toString();
        return uriString;
    }

    /**
     * The signature covers the raw nick name, while the query carries its encoded form.
     * getUpdateSignUrl splits its signature text the same way.
     */
    public static String getUpdateNameUrl(String user_id, String nick_name) {
        StringBuilder sb = new StringBuilder(buildAllParams("UpDateNickName", user_id, nick_name));
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "nick_name" + "=" + URLEncoder.encode(nick_name));
        String uriString = mServer + "/api/set.html" + sb.toString();
        return uriString;
    }

    public static String getUpdateSignUrl(String user_id, String signature) {
        StringBuilder sb = new StringBuilder(buildAllParams("UpDateSignature", user_id, signature));
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "signature" + "=" + URLEncoder.encode(signature));
        String uriString = mServer + "/api/set.html" + sb.toString();
        return uriString;
    }

    /**
     * oauth_data is signed but not appended, while user_from is both signed and appended.
     */
    public static String getThirdLoginUrl(String user_from, String oauth_data) {
        StringBuilder sb = new StringBuilder(buildAllParams("ThirdLogin", mQuanId, user_from, oauth_data));
        sb.append("&" + "quan_id" + "=" + mQuanId);
        sb.append("&" + "user_from" + "=" + user_from);
        String uriString = mServer + "/api/user.html" + sb.toString();
        return uriString;
    }

    /**
     * Both values are signed and appended. The path differs from the other user actions.
     */
    public static String getShareIntegralUrl(String user_id, String share_type) {
        StringBuilder sb = new StringBuilder(buildAllParams("ShareIntegral", user_id, share_type));
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "share_type" + "=" + share_type);
        String uriString = mServer + "/api/AnxinMain.html" + sb.toString();
        return uriString;
    }

    /**
     * The signed order is quan id, user, recipient, say id, score, which differs from the order
     * the fields are appended. Only the varargs order affects the hash.
     */
    public static String getRewardUrl(String user_id, String to_user_id, String say_id, String score) {
        StringBuilder sb = new StringBuilder(buildAllParams("Reward", mQuanId, user_id, to_user_id, say_id, score));
        sb.append("&" + "say_id" + "=" + say_id);
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "to_user_id" + "=" + to_user_id);
        sb.append("&" + "score" + "=" + score);
        String uriString = mServer + "/api/InteCoupon.html" + sb.toString();
        return uriString;
    }

    /**
     * Uses the quan_id argument, not mQuanId, for both the signature and the appended field. The
     * appended quan_id can therefore differ from the mquan_id the helper takes from the static
     * field.
     */
    public static String getCheckUrl(String user_id, String quan_id) {
        StringBuilder sb = new StringBuilder(buildAllParams("SetCheck", quan_id, user_id));
        sb.append("&" + "quan_id" + "=" + quan_id);
        sb.append("&" + "user_id" + "=" + user_id);
        String uriString = mServer + "/api/set.html" + sb.toString();
        return uriString;
    }

    /**
     * The feedback text is signed but not appended.
     */
    public static String getFeedBackUrl(String user_id, String text) {
        StringBuilder sb = new StringBuilder(buildAllParams("SetOpinion", mQuanId, user_id, text));
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "quan_id" + "=" + mQuanId);
        String uriString = mServer + "/api/set.html" + sb.toString();
        return uriString;
    }

    public static String getRecommendUrl() {
        StringBuilder sb = new StringBuilder(buildAllParams("GetRecommendQuan", mQuanId));
        sb.append("&" + "quan_id" + "=" + mQuanId);
        String uriString = mServer + "/api/geta.html" + sb.toString();
        return uriString;
    }

    /**
     * Only the quan id is signed; user_id is appended outside the signature.
     */
    public static String getIndexDataUrl(String user_id) {
        StringBuilder sb = new StringBuilder(buildAllParams("GetIndexData", mQuanId));
        sb.append("&" + "user_id" + "=" + user_id);
        String uriString = mServer + "/api/geta.html" + sb.toString();
        return uriString;
    }

    /**
     * Signs only the quan id. user_id, type_id and page are appended outside the signature, so
     * paging changes only the query.
     */
    public static String getRecommendDataUrl(String user_id, String type_id, String page) {
        StringBuilder sb = new StringBuilder(buildAllParams("GetQuanSayList", mQuanId));
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "type_id" + "=" + type_id);
        sb.append("&" + "page" + "=" + page);
        String uriString = mServer + "/api/geta.html" + sb.toString();
        return uriString;
    }

    /**
     * Adds no fields of its own; the query is just the helper prefix.
     */
    public static String getQuanTypeUrl() {
        String params = buildAllParams("GetMquanTag", mQuanId);
        String uriString = mServer + "/api/get.html" + params;
        return uriString;
    }

    public static String getQuanListUrl(String user_id, String tag_id, String page) {
        StringBuilder sb = new StringBuilder(buildAllParams("GetQuanList", mQuanId));
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "tag_id" + "=" + tag_id);
        sb.append("&" + "page" + "=" + page);
        String uriString = mServer + "/api/get.html" + sb.toString();
        return uriString;
    }

    /**
     * Uses the quan_id argument for both signing and the appended field.
     */
    public static String getQuanInfoUrl(String user_id, String quan_id) {
        StringBuilder sb = new StringBuilder(buildAllParams("GetQuanMsg", quan_id));
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "quan_id" + "=" + quan_id);
        String uriString = mServer + "/api/get.html" + sb.toString();
        return uriString;
    }

    /**
     * Signs quan_id and tag_id only. search_key is URL-encoded and, like user_id and page, left
     * out of the signature.
     */
    public static String getQuanItemsUrl(String user_id, String quan_id, String page,
                                         String tag_id, String search_key) {
        StringBuilder sb = new StringBuilder(buildAllParams("GetSayList", quan_id, tag_id));
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "quan_id" + "=" + quan_id);
        sb.append("&" + "page" + "=" + page);
        sb.append("&" + "tag_id" + "=" + tag_id);
        sb.append("&" + "search_key" + "=" + URLEncoder.encode(search_key));
        String uriString = mServer + "/api/get.html" + sb.toString();
        return uriString;
    }

    public static String getQuanCommentUrl(String user_id, String quan_id, String say_id, String page) {
        StringBuilder sb = new StringBuilder(buildAllParams("GetCommentList", quan_id, say_id));
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "quan_id" + "=" + quan_id);
        sb.append("&" + "say_id" + "=" + say_id);
        sb.append("&" + "page" + "=" + page);
        String uriString = mServer + "/api/get.html" + sb.toString();
        return uriString;
    }

    /**
     * The type field is fixed to top and is not signed.
     */
    public static String getQuanDetailUrl(String user_id, String quan_id, String say_id) {
        StringBuilder sb = new StringBuilder(buildAllParams("GetSay", quan_id, say_id));
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "quan_id" + "=" + quan_id);
        sb.append("&" + "say_id" + "=" + say_id);
        sb.append("&" + "type" + "=" + "top");
        String uriString = mServer + "/api/get.html" + sb.toString();
        return uriString;
    }

    /**
     * text is signed but not appended, and msg_user_id is appended but not signed.
     */
    public static String addQuanCommentUrl(String user_id, String quan_id, String say_id, String pid,
                                           String msg_user_id, String text) {
        StringBuilder sb = new StringBuilder(buildAllParams("SetComment", quan_id, user_id, say_id, pid, text));
        sb.append("&" + "quan_id" + "=" + quan_id);
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "say_id" + "=" + say_id);
        sb.append("&" + "pid" + "=" + pid);
        sb.append("&" + "msg_user_id" + "=" + msg_user_id);
        String uriString = mServer + "/api/set.html" + sb.toString();
        return uriString;
    }

    public static String addQuanLikeUrl(String user_id, String quan_id, String say_id, String msg_user_id) {
        StringBuilder sb = new StringBuilder(buildAllParams("SetLike", quan_id, user_id, say_id, msg_user_id));
        sb.append("&" + "quan_id" + "=" + quan_id);
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "say_id" + "=" + say_id);
        sb.append("&" + "msg_user_id" + "=" + msg_user_id);
        String uriString = mServer + "/api/set.html" + sb.toString();
        return uriString;
    }

    /**
     * Signs quan, user and say ids, in that order, and appends all three.
     */
    public static String deleteQuanLikeUrl(String user_id, String quan_id, String say_id) {
        StringBuilder sb = new StringBuilder(buildAllParams("DltLike", quan_id, user_id, say_id));
        sb.append("&" + "quan_id" + "=" + quan_id);
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "say_id" + "=" + say_id);
        String uriString = mServer + "/api/set.html" + sb.toString();
        return uriString;
    }

    /**
     * Unlike deleteQuanLikeUrl, the quan id is appended but not signed; only user_id and say_id go
     * into the hash.
     */
    public static String deleteQuanDetailUrl(String user_id, String quan_id, String say_id) {
        StringBuilder sb = new StringBuilder(buildAllParams("DltSay", user_id, say_id));
        sb.append("&" + "quan_id" + "=" + quan_id);
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "say_id" + "=" + say_id);
        String uriString = mServer + "/api/set.html" + sb.toString();
        return uriString;
    }

    /**
     * Signs the quan id and friend id; the caller's own user_id and page are appended unsigned.
     */
    public static String getUserSayListUrl(String user_id, String friend_user_id, String page) {
        StringBuilder sb = new StringBuilder(buildAllParams("GetUserSayList", mQuanId, friend_user_id));
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "friend_user_id" + "=" + friend_user_id);
        sb.append("&" + "page" + "=" + page);
        String uriString = mServer + "/api/get.html" + sb.toString();
        return uriString;
    }

    public static String addQuanNoticeUrl(String user_id, String quan_id) {
        StringBuilder sb = new StringBuilder(buildAllParams("SetUserQuan", quan_id, user_id));
        sb.append("&" + "quan_id" + "=" + quan_id);
        sb.append("&" + "user_id" + "=" + user_id);
        String uriString = mServer + "/api/set.html" + sb.toString();
        return uriString;
    }

    public static String deleteQuanNoticeUrl(String user_id, String quan_id) {
        StringBuilder sb = new StringBuilder(buildAllParams("DltUserQuan", quan_id, user_id));
        sb.append("&" + "quan_id" + "=" + quan_id);
        sb.append("&" + "user_id" + "=" + user_id);
        String uriString = mServer + "/api/set.html" + sb.toString();
        return uriString;
    }

    /**
     * The say text is signed but not appended. pid and tags are appended outside the signature.
     */
    public static String postQuanSayUrl(String pid, String user_id, String quan_id, String tags, String text) {
        StringBuilder sb = new StringBuilder(buildAllParams("SetSay", quan_id, user_id, text));
        sb.append("&" + "pid" + "=" + pid);
        sb.append("&" + "quan_id" + "=" + quan_id);
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "tags" + "=" + tags);
        String uriString = mServer + "/api/set.html" + sb.toString();
        return uriString;
    }

    public static String getMessageUrl(String user_id, String page) {
        StringBuilder sb = new StringBuilder(buildAllParams("GetNewLetter", mQuanId, user_id));
        sb.append("&" + "quan_id" + "=" + mQuanId);
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "page" + "=" + page);
        String uriString = mServer + "/api/get.html" + sb.toString();
        return uriString;
    }

    /**
     * isBottom picks the type field: true sends bottom and false sends top. type and min_id both
     * lie outside the signature.
     */
    public static String getLetterListUrl(String user_id, String friend_user_id, boolean isBottom, String min_id) {
        StringBuilder sb = new StringBuilder(buildAllParams("GetLetterList", mQuanId, user_id, friend_user_id));
        sb.append("&" + "quan_id" + "=" + mQuanId);
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "friend_user_id" + "=" + friend_user_id);
        sb.append("&" + "type" + "=" + (isBottom ? "bottom" : "top"));
        sb.append("&" + "min_id" + "=" + min_id);
        String uriString = mServer + "/api/get.html" + sb.toString();
        return uriString;
    }

    /**
     * Same paging scheme as getLetterListUrl, without a friend id.
     */
    public static String getNoticeUrl(String user_id, boolean isBottom, String min_id) {
        StringBuilder sb = new StringBuilder(buildAllParams("GetNoticeList", mQuanId, user_id));
        sb.append("&" + "quan_id" + "=" + mQuanId);
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "type" + "=" + (isBottom ? "bottom" : "top"));
        sb.append("&" + "min_id" + "=" + min_id);
        String uriString = mServer + "/api/get.html" + sb.toString();
        return uriString;
    }

    public static String getMsgCountUrl(String user_id) {
        StringBuilder sb = new StringBuilder(buildAllParams("GetNotice", mQuanId, user_id));
        sb.append("&" + "quan_id" + "=" + mQuanId);
        sb.append("&" + "user_id" + "=" + user_id);
        String uriString = mServer + "/api/get.html" + sb.toString();
        return uriString;
    }

    /**
     * Calls buildAllParams with no values, so the signed input ends right after the version name,
     * and quan_id is appended unsigned.
     */
    public static String getSearchKeyUrl() {
        StringBuilder sb = new StringBuilder(buildAllParams("SearchKey"));
        sb.append("&" + "quan_id" + "=" + mQuanId);
        String uriString = mServer + "/api/geta.html" + sb.toString();
        return uriString;
    }

    /**
     * Only the raw keyword is signed. stp, page, user_id and quan_id follow outside the signature.
     */
    public static String getSearchResultUrl(String user_id, String key_word, String stp, String page) {
        StringBuilder sb = new StringBuilder(buildAllParams("Search", key_word));
        sb.append("&" + "key_word" + "=" + URLEncoder.encode(key_word));
        sb.append("&" + "stp" + "=" + stp);
        sb.append("&" + "page" + "=" + page);
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "quan_id" + "=" + mQuanId);
        String uriString = mServer + "/api/geta.html" + sb.toString();
        return uriString;
    }

    public static String getUserQuanUrl(String user_id, String page) {
        StringBuilder sb = new StringBuilder(buildAllParams("GetUserQuan", mQuanId, user_id));
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "page" + "=" + page);
        String uriString = mServer + "/api/geta.html" + sb.toString();
        return uriString;
    }

    /**
     * Signs the user id before the quan id, the reverse of most builders here.
     */
    public static String getOneKeyCheckUrl(String user_id) {
        StringBuilder sb = new StringBuilder(buildAllParams("oneKeyCheck", user_id, mQuanId));
        sb.append("&" + "user_id" + "=" + user_id);
        String uriString = mServer + "/api/set.html" + sb.toString();
        return uriString;
    }

    public static String getScoreListUrl(String user_id, String type, String page) {
        StringBuilder sb = new StringBuilder(buildAllParams("integralList", user_id, mQuanId, type));
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "type" + "=" + type);
        sb.append("&" + "page" + "=" + page);
        String uriString = mServer + "/api/set.html" + sb.toString();
        return uriString;
    }

    public static String getLikeSayListUrl(String user_id, String page) {
        StringBuilder sb = new StringBuilder(buildAllParams("GetLikeSayList", user_id));
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "page" + "=" + page);
        String uriString = mServer + "/api/geta.html" + sb.toString();
        return uriString;
    }

    /**
     * The message text is both signed raw and appended URL-encoded.
     */
    public static String getSendLetterUrl(String user_id, String to_user_id, String text) {
        StringBuilder sb = new StringBuilder(buildAllParams("SetLetter", mQuanId, user_id, to_user_id, text));
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "quan_id" + "=" + mQuanId);
        sb.append("&" + "to_user_id" + "=" + to_user_id);
        sb.append("&" + "text" + "=" + URLEncoder.encode(text));
        String uriString = mServer + "/api/set.html" + sb.toString();
        return uriString;
    }

    public static String getIndexMoreDataUrl(String user_id, String page, String module_id, String data_from) {
        StringBuilder sb = new StringBuilder(buildAllParams("GetIndexMoreData", mQuanId, module_id));
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "page" + "=" + page);
        sb.append("&" + "module_id" + "=" + module_id);
        sb.append("&" + "data_from" + "=" + data_from);
        String uriString = mServer + "/api/geta.html" + sb.toString();
        return uriString;
    }

    /**
     * First builder on the key-less scheme. With no time-based key, the same group, quan and user
     * values give the same sign on every call.
     */
    public static String getGroupInfosUrl(String user_id, String group_id) {
        StringBuilder sb = new StringBuilder(buildHashParams("easemob_group", group_id, mQuanId, user_id));
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "group_id" + "=" + group_id);
        String uriString = mServer + "/appapi.php" + sb.toString();
        return uriString;
    }

    /**
     * Carries no F, V or sign fields at all: just the act, the encoded word and the quan id.
     */
    public static String getSearchWordUrl(String word) {
        return mServer + "/appapi.php?act=sg_get&word=" +
                URLEncoder.encode(word) + "&mquan_id=" + mQuanId;
    }

    /**
     * word is URL-encoded and match is appended as given.
     */
    public static String addSearchWordUrl(String word, String match) {
        return mServer + "/appapi.php?act=sg_click&word=" +
                URLEncoder.encode(word) + "&match=" + match + "&mquan_id=" + mQuanId;
    }

    /**
     * localString is expected as "latitude,longitude" and is split on the comma twice, taking part
     * 0 and part 1. For "30.5,114.3", latitude becomes "30.5" and longitude "114.3". A non-empty
     * string with no comma makes index 1 throw ArrayIndexOutOfBoundsException.
     */
    public static String uploadPushIdUrl(String user_id, String baidu_user_id, String channelId,
                                         String appId, String localString) {
        String latitude = "", longitude = "";
        // TextUtils.isEmpty is true for null and for an empty string, and either leaves both
        // coordinates empty.
        if (!TextUtils.isEmpty(localString)) {
            latitude = localString.split(",")[0];
            longitude = localString.split(",")[1];
        }

        // The signature covers the four ids; the coordinates are appended outside it.
        StringBuilder sb = new StringBuilder(buildHashParams("baidu_push_relation",
                user_id, baidu_user_id, channelId, appId));
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "baidu_id" + "=" + baidu_user_id);
        sb.append("&" + "channel_id" + "=" + channelId);
        sb.append("&" + "appid" + "=" + appId);
        sb.append("&" + "latitude" + "=" + latitude);
        sb.append("&" + "longitude" + "=" + longitude);
        String uriString = mServer + "/appapi.php" + sb.toString();
        return uriString;
    }

    /**
     * Signs only the quan id and adds no fields of its own.
     */
    public static String getAdvertUrl() {
        StringBuilder sb = new StringBuilder(buildHashParams("adv_img", mQuanId));
        String uriString = mServer + "/appapi.php" + sb.toString();
        return uriString;
    }

    public static String getMarketIndexUrl(String user_id, String page) {
        StringBuilder sb = new StringBuilder(buildHashParams("shiji_index_data", mQuanId, page, user_id));
        sb.append("&" + "page" + "=" + page);
        sb.append("&" + "user_id" + "=" + user_id);
        String uriString = mServer + "/appapi.php" + sb.toString();
        return uriString;
    }

    public static String getMarketTypeUrl(String user_id) {
        StringBuilder sb = new StringBuilder(buildHashParams("shiji_items_types", mQuanId, user_id));
        sb.append("&" + "user_id" + "=" + user_id);
        String uriString = mServer + "/appapi.php" + sb.toString();
        return uriString;
    }

    /**
     * The word is signed raw and sent URL-encoded. The signed order (quan id, navid, order, page,
     * user, word) is not the appended order.
     */
    public static String getMarketImgListUrl(String user_id, String page, String navid, String word, String order) {
        StringBuilder sb = new StringBuilder(buildHashParams("shiji_items_imglist", mQuanId,
                navid, order, page, user_id, word));
        sb.append("&" + "page" + "=" + page);
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "navid" + "=" + navid);
        sb.append("&" + "order" + "=" + order);
        sb.append("&" + "word" + "=" + URLEncoder.encode(word));
        String uriString = mServer + "/appapi.php" + sb.toString();
        return uriString;
    }

    public static String getMarketTopicUrl(String user_id, String page, String topic_id) {
        StringBuilder sb = new StringBuilder(buildHashParams("shiji_topic_list", mQuanId, page, topic_id, user_id));
        sb.append("&" + "page" + "=" + page);
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "topic_id" + "=" + topic_id);
        String uriString = mServer + "/appapi.php" + sb.toString();
        return uriString;
    }

    public static String getMarketAllUrl(String user_id, String page, String shopid, String order) {
        StringBuilder sb = new StringBuilder(buildHashParams("shiji_shop_itemslist", mQuanId, order, page, shopid, user_id));
        sb.append("&" + "page" + "=" + page);
        sb.append("&" + "order" + "=" + order);
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "shopid" + "=" + shopid);
        String uriString = mServer + "/appapi.php" + sb.toString();
        return uriString;
    }

    public static String getAllCommentUrl(String user_id, String say_id) {
        StringBuilder sb = new StringBuilder(buildHashParams("shiji_get_allcomment", mQuanId, say_id, user_id));
        sb.append("&" + "say_id" + "=" + say_id);
        sb.append("&" + "user_id" + "=" + user_id);
        String uriString = mServer + "/appapi.php" + sb.toString();
        return uriString;
    }

    public static String getLikeMarketUrl(String user_id, String page) {
        StringBuilder sb = new StringBuilder(buildHashParams("shiji_like_list", mQuanId, page, user_id));
        sb.append("&" + "page" + "=" + page);
        sb.append("&" + "user_id" + "=" + user_id);
        String uriString = mServer + "/appapi.php" + sb.toString();
        return uriString;
    }

    public static String getMarketListUrl(String user_id, String page, String navid) {
        StringBuilder sb = new StringBuilder(buildHashParams("shiji_items_list", mQuanId, navid, page, user_id));
        sb.append("&" + "page" + "=" + page);
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "navid" + "=" + navid);
        String uriString = mServer + "/appapi.php" + sb.toString();
        return uriString;
    }

    /**
     * The item id comes before the quan id in the signed values, whereas the other market builders
     * lead with the quan id.
     */
    public static String getMarketDetailUrl(String user_id, String id) {
        StringBuilder sb = new StringBuilder(buildHashParams("shiji_items_detail", id, mQuanId, user_id));
        sb.append("&" + "id" + "=" + id);
        sb.append("&" + "user_id" + "=" + user_id);
        String uriString = mServer + "/appapi.php" + sb.toString();
        return uriString;
    }

    /**
     * Appends mquan_id a second time, after the one the helper already placed near the front of
     * the query.
     */
    public static String getDiscoverDataUrl(String user_id) {
        StringBuilder sb = new StringBuilder(buildAllParams("GetModuleList", mQuanId, user_id));
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "mquan_id" + "=" + mQuanId);
        String uriString = mServer + "/api/Find.html" + sb.toString();
        return uriString;
    }

    /**
     * type is signed and sent under the name for.
     */
    public static String getDiscoverPayDataUrl(String user_id, String type) {
        StringBuilder sb = new StringBuilder(buildAllParams("PayConf", user_id, type));
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "mquan_id" + "=" + mQuanId);
        sb.append("&" + "for" + "=" + type);
        String uriString = mServer + "/api/AnxinPay.html" + sb.toString();
        return uriString;
    }

    /**
     * Only user_id and data are signed, and data is not appended. total_price, use_integral,
     * d_type and p_type travel outside the signature.
     */
    public static String getDiscoverPayUrl(String user_id, String type, String total_price,
                                           String integral, String data, String pType) {
        StringBuilder sb = new StringBuilder(buildAllParams("AddOrder", user_id, data));
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "total_price" + "=" + total_price);
        sb.append("&" + "use_integral" + "=" + integral);
        sb.append("&" + "d_type" + "=" + type);
        sb.append("&" + "mquan_id" + "=" + mQuanId);
        sb.append("&" + "p_type" + "=" + pType);
        String uriString = mServer + "/api/AnxinPay.html" + sb.toString();
        return uriString;
    }

    /**
     * The account is sent under the name alipay_user. User, account and integral are all signed.
     */
    public static String getDiscoverWithdrawDataUrl(String user_id, String account, String integral) {
        StringBuilder sb = new StringBuilder(buildAllParams("Amount", user_id, account, integral));
        sb.append("&" + "user_id" + "=" + user_id);
        sb.append("&" + "alipay_user" + "=" + account);
        sb.append("&" + "integral" + "=" + integral);
        sb.append("&" + "mquan_id" + "=" + mQuanId);
        String uriString = mServer + "/api/AnxinPay.html" + sb.toString();
        return uriString;
    }

    /**
     * Returns the query prefix act, mquan_id, F, V, key, sign in that order, starting with ?.
     * Callers append their own fields after it, each starting with &. The key is the current time
     * in milliseconds as text, and the same key feeds the signature, so equal inputs signed in
     * different milliseconds give different sign values.
     */
    private static String buildAllParams(String act, String... params) {
        String key = "" + System.currentTimeMillis();
        String actParam = "?act=" + act;
        String quanParam = "&mquan_id=" + mQuanId;
        // AppContext.getInstance() must already be set up here, since the version name is read
        // both here and in buildAuthParams.
        String versionParam = "&V=" + AppContext.getInstance().getVersionName();
        String keyParam = "&key=" + key;
        String signParam = "&sign=" + buildAuthParams(act, key, params);
        return actParam + quanParam + "&F=" + HTTP_DEVICE_SOURCE + versionParam + keyParam + signParam;
    }

    /**
     * Joins key, action, device source, version name and each value in order, with no separators.
     * The result is hashed with Md5Utils.md5ForString, keeping characters 2 through 25, which is
     * 24 characters. With key K, version V and login values m and p, the input is K + "Login" +
     * "android" + V + m + p. Because nothing separates the values, "ab","c" and "a","bc" hash the
     * same.
     */
    private static String buildAuthParams(String act, String key, String... params) {
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append(act);
        sb.append(HTTP_DEVICE_SOURCE);
        sb.append(AppContext.getInstance().getVersionName());
        // A null value is appended as the text null, so it still adds to the hashed input.
        for (String param : params) {
            sb.append(param);
        }
        if (mDebug) {
            // the signed input may hold passwords, so only the action is logged
            DebugLog.v("md5:" + act);
        }
        // substring(2, 26) needs the hash text to be at least 26 characters long.
        return Md5Utils.md5ForString(sb.toString()).substring(2, 26);
    }

    /**
     * Like buildAllParams but with no key field, so the prefix depends only on the action, quan
     * id, version name and signed values.
     */
    private static String buildHashParams(String act, String... params) {
        String actParam = "?act=" + act;
        String quanParam = "&mquan_id=" + mQuanId;
        String versionParam = "&V=" + AppContext.getInstance().getVersionName();
        String signParam = "&sign=" + buildHashString(act, params);
        return actParam + quanParam + "&F=" + HTTP_DEVICE_SOURCE + versionParam + signParam;
    }

    /**
     * The order here is device source, version name, action, then the values, unlike
     * buildAuthParams, where the key and action come first. The joined text goes through
     * Md5Utils.hashKeyForString, and that result is hashed again by md5ForString. The whole hash
     * is returned without trimming.
     */
    private static String buildHashString(String act, String... params) {
        StringBuilder sb = new StringBuilder();
        sb.append(HTTP_DEVICE_SOURCE);
        sb.append(AppContext.getInstance().getVersionName());
        sb.append(act);
        for (String param : params) {
            sb.append(param);
        }
        if (mDebug) {
            DebugLog.v("md5:" + sb.toString());
        }
        String authString = Md5Utils.md5ForString(Md5Utils.hashKeyForString(sb.toString()));
        return authString;
    }
}
