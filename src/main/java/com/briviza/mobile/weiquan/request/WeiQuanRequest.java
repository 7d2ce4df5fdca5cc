/*
 * Wraps each server call of the app in a small request class: the constructor stores the caller's
 * strings, and create() turns them into a ready-to-queue request. Every create() gets its URL from
 * a matching Config builder and passes the base class's useInterfaceListener() as the response
 * callback, so results reach callers through the shared RequestInterface path rather than
 * per-class handlers. Most requests are built without an explicit method, some are POSTs that also
 * copy values into form fields, and two are multipart uploads that decode their own response
 * bodies. Many also attach a caller-supplied tag, which in Volley lets a caller cancel or group
 * requests by that tag; no state is shared between the classes.
 */
package com.briviza.mobile.weiquan.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.core.RequestInterface;
import com.android.volley.request.MultiPartRequest;
import com.android.volley.request.StringRequest;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.constants.Config;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Api请求管理
 */
public class WeiQuanRequest {
    /**
     * 获取全局配置
     */
    public static class GetGlobalRequest extends RequestInterface<String, Result> {
        @Override
        public Request<String> create() {
            // Needs no constructor arguments, so every create() call builds the same request; no
            // tag is attached, so it can't be picked out by tag the way the tagged requests below
            // can.
            return new StringRequest(Config.getGlobalUrl(), useInterfaceListener());
        }
    }

    /**
     * 获取圈圈列表
     */
    public static class QuanListRequest extends RequestInterface<String, Result> {
        /**
         * These values are stored as given and read only in create(); nothing here checks them, so
         * a null or empty string goes straight to the URL builder.
         */
        private String user_id;
        private String tag_id;
        private String page;
        private String tag;

        /**
         * All four parameters are plain strings, so passing them in the wrong order still compiles
         * but produces a different URL; the order is user_id, tag_id, page, tag.
         */
        public QuanListRequest(String user_id, String tag_id, String page, String tag) {
            this.user_id = user_id;
            this.tag_id = tag_id;
            this.page = page;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            // The first three fields feed the URL builder, and tag is applied afterwards through
            // setTag, whose chained result is what create() returns; tag itself never reaches the
            // URL.
            return new StringRequest(Config.getQuanListUrl(user_id, tag_id, page), useInterfaceListener()).setTag(tag);
        }
    }

    /**
     * 获取所有圈圈信息
     */
    public static class QuanTypeRequest extends RequestInterface<String, Result> {
        private String tag;

        /**
         * The only input is the tag; the URL builder takes no arguments, so every instance asks
         * for the same data.
         */
        public QuanTypeRequest(String tag) {
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            return new StringRequest(Config.getQuanTypeUrl(), useInterfaceListener()).setTag(tag);
        }
    }

    /**
     * 获取指定圈圈详细信息
     */
    public static class QuanInfoRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String quan_id;
        private String tag;

        public QuanInfoRequest(String user_id, String quan_id, String tag) {
            this.user_id = user_id;
            this.quan_id = quan_id;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            // Each create() call builds a new request object from the stored fields, so one
            // instance can be reused to request the same quan again.
            return new StringRequest(Config.getQuanInfoUrl(user_id, quan_id), useInterfaceListener()).setTag(tag);
        }
    }

    /**
     * 分类获取圈圈下说
     */
    public static class QuanItemsRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String quan_id;
        private String page;
        private String tag_id;
        private String search_key;
        private String tag;

        /**
         * Six positional strings of one type; the URL builder receives them in the order user_id,
         * quan_id, page, tag_id, search_key, and tag is kept out of the URL and set on the request
         * instead.
         */
        public QuanItemsRequest(String user_id, String quan_id, String page, String tag_id, String search_key, String tag) {
            this.user_id = user_id;
            this.quan_id = quan_id;
            this.page = page;
            this.tag_id = tag_id;
            this.search_key = search_key;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            // search_key is handed to the URL builder unchanged; whatever encoding it needs is
            // left to that builder.
            return new StringRequest(Config.getQuanItemsUrl(user_id, quan_id, page, tag_id, search_key), useInterfaceListener()).setTag(tag);
        }
    }

    /**
     * 获取圈圈下说的所有评论列表
     */
    public static class QuanCommentRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String quan_id;
        private String say_id;
        private String page;
        private String tag;

        public QuanCommentRequest(String user_id, String quan_id, String say_id, String page, String tag) {
            this.user_id = user_id;
            this.quan_id = quan_id;
            this.say_id = say_id;
            this.page = page;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            // say_id and page go to the builder together with user_id and quan_id; tag only labels
            // the request.
            return new StringRequest(Config.getQuanCommentUrl(user_id, quan_id, say_id, page), useInterfaceListener()).setTag(tag);
        }
    }

    /**
     * 获取评论下回复列表
     */
    public static class QuanAllCommentRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String say_id;
        private String tag;

        /**
         * Unlike QuanCommentRequest, this takes no quan_id or page, so the URL builder gets only
         * user_id and say_id.
         */
        public QuanAllCommentRequest(String user_id, String say_id, String tag) {
            this.user_id = user_id;
            this.say_id = say_id;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            return new StringRequest(Config.getAllCommentUrl(user_id, say_id), useInterfaceListener()).setTag(tag);
        }
    }

    /**
     * 圈圈说详细，赞，评论
     */
    public static class QuanDetailRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String quan_id;
        private String say_id;
        private String tag;

        public QuanDetailRequest(String user_id, String quan_id, String say_id, String tag) {
            this.user_id = user_id;
            this.quan_id = quan_id;
            this.say_id = say_id;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            // Same three ids as DelQuanLikeRequest and DelQuanDetailRequest, but routed through a
            // different URL builder.
            return new StringRequest(Config.getQuanDetailUrl(user_id, quan_id, say_id), useInterfaceListener()).setTag(tag);
        }
    }

    /**
     * 添加评论
     */
    public static class AddCommentRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String quan_id;
        private String say_id;
        private String pid;
        private String msg_user_id;
        private String text;
        private String tag;

        /**
         * Seven strings in a fixed order; pid and msg_user_id sit between say_id and text, so a
         * mix-up between them compiles without warning.
         */
        public AddCommentRequest(String user_id, String quan_id, String say_id, String pid, String msg_user_id, String text, String tag) {
            this.user_id = user_id;
            this.quan_id = quan_id;
            this.say_id = say_id;
            this.pid = pid;
            this.msg_user_id = msg_user_id;
            this.text = text;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            // Built as a POST; text is handed both to the URL builder and, on the next line, to
            // the form body, and the tag is chained on before the body field is added.
            Request<String> request = new StringRequest(Request.Method.POST, Config.addQuanCommentUrl(user_id, quan_id, say_id, pid, msg_user_id, text), useInterfaceListener()).setTag(tag);
            // addParams puts text in the POST body; it runs after construction and before the
            // request is returned, so the field is present before the request is queued.
            request.addParams("text", text);
            return request;
        }
    }

    /**
     * 赞
     */
    public static class AddQuanLikeRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String quan_id;
        private String say_id;
        private String msg_user_id;
        private String tag;

        /**
         * Takes msg_user_id in addition to the ids that DelQuanLikeRequest uses; that value is
         * passed on to the URL builder.
         */
        public AddQuanLikeRequest(String user_id, String quan_id, String say_id, String msg_user_id, String tag) {
            this.user_id = user_id;
            this.quan_id = quan_id;
            this.say_id = say_id;
            this.msg_user_id = msg_user_id;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            // Built without an explicit method and with no body fields, so every input travels
            // only through the URL builder.
            return new StringRequest(Config.addQuanLikeUrl(user_id, quan_id, say_id, msg_user_id), useInterfaceListener()).setTag(tag);
        }
    }

    /**
     * 取消赞
     */
    public static class DelQuanLikeRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String quan_id;
        private String say_id;
        private String tag;

        public DelQuanLikeRequest(String user_id, String quan_id, String say_id, String tag) {
            this.user_id = user_id;
            this.quan_id = quan_id;
            this.say_id = say_id;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            // Takes no msg_user_id, unlike AddQuanLikeRequest, so only user, quan and say ids
            // reach the builder.
            return new StringRequest(Config.deleteQuanLikeUrl(user_id, quan_id, say_id), useInterfaceListener()).setTag(tag);
        }
    }

    /**
     * 删除说
     */
    public static class DelQuanDetailRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String quan_id;
        private String say_id;
        private String tag;

        public DelQuanDetailRequest(String user_id, String quan_id, String say_id, String tag) {
            this.user_id = user_id;
            this.quan_id = quan_id;
            this.say_id = say_id;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            // Shares its three ids with DelQuanLikeRequest; only the URL builder differs between
            // the two.
            return new StringRequest(Config.deleteQuanDetailUrl(user_id, quan_id, say_id), useInterfaceListener()).setTag(tag);
        }
    }

    /**
     * 打赏
     */
    public static class RewardRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String to_user_id;
        private String say_id;
        private String score;
        private String tag;

        /**
         * score is kept as a string, so no numeric range or format is checked here before it
         * reaches the builder.
         */
        public RewardRequest(String user_id, String to_user_id, String say_id, String score, String tag) {
            this.user_id = user_id;
            this.to_user_id = to_user_id;
            this.say_id = say_id;
            this.score = score;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            // All four values reach the server only through the URL; no body fields are added.
            return new StringRequest(Config.getRewardUrl(user_id, to_user_id, say_id, score), useInterfaceListener()).setTag(tag);
        }
    }

    /**
     * 获取用户说列表
     */
    public static class GetUserSayRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String friend_user_id;
        private String page;
        private String tag;

        public GetUserSayRequest(String user_id, String friend_user_id, String page, String tag) {
            this.user_id = user_id;
            this.friend_user_id = friend_user_id;
            this.page = page;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            // friend_user_id is passed between user_id and page, matching the constructor order.
            return new StringRequest(Config.getUserSayListUrl(user_id, friend_user_id, page), useInterfaceListener()).setTag(tag);
        }
    }

    /**
     * 添加通知
     */
    public static class AddUserNoticeRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String quan_id;
        private String tag;

        public AddUserNoticeRequest(String user_id, String quan_id, String tag) {
            this.user_id = user_id;
            this.quan_id = quan_id;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            // Mirrors DelUserNoticeRequest: the same two ids, a different URL builder.
            return new StringRequest(Config.addQuanNoticeUrl(user_id, quan_id), useInterfaceListener()).setTag(tag);
        }
    }

    /**
     * 删除通知
     */
    public static class DelUserNoticeRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String quan_id;
        private String tag;

        public DelUserNoticeRequest(String user_id, String quan_id, String tag) {
            this.user_id = user_id;
            this.quan_id = quan_id;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            // Takes the same arguments as AddUserNoticeRequest, so only the builder chosen decides
            // which of the two calls is made.
            return new StringRequest(Config.deleteQuanNoticeUrl(user_id, quan_id), useInterfaceListener()).setTag(tag);
        }
    }

    /**
     * 获取消息列表
     */
    public static class GetMessageRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String page;

        /**
         * Takes no tag, so a request built here can't be cancelled or grouped by tag.
         */
        public GetMessageRequest(String user_id, String page) {
            this.user_id = user_id;
            this.page = page;
        }

        @Override
        public Request<String> create() {
            return new StringRequest(Config.getMessageUrl(user_id, page), useInterfaceListener());
        }
    }

    /**
     * 获取与指定用户的私信列表
     */
    public static class GetLetterListRequest extends RequestInterface<String, Result> {
        /**
         * Fields are declared in a different order from the constructor's parameters; only the
         * constructor order matters to callers.
         */
        private String min_id;
        private String user_id;
        private boolean isBottom;
        private String friend_user_id;

        /**
         * Parameter order is user_id, friend_user_id, isBottom, min_id; isBottom is the only
         * non-string input and is passed to the builder unchanged.
         */
        public GetLetterListRequest(String user_id, String friend_user_id, boolean isBottom, String min_id) {
            this.min_id = min_id;
            this.user_id = user_id;
            this.isBottom = isBottom;
            this.friend_user_id = friend_user_id;
        }

        @Override
        public Request<String> create() {
            // Passes isBottom and min_id through to the URL builder; how they shape the query is
            // decided there.
            return new StringRequest(Config.getLetterListUrl(user_id, friend_user_id, isBottom, min_id), useInterfaceListener());
        }
    }

    /**
     * 通知列表
     */
    public static class GetNoticeRequest extends RequestInterface<String, Result> {
        private String user_id;
        private boolean isBottom;
        private String min_id;

        /**
         * Same isBottom and min_id pair as GetLetterListRequest but without a friend id, and
         * likewise untagged.
         */
        public GetNoticeRequest(String user_id, boolean isBottom, String min_id) {
            this.user_id = user_id;
            this.isBottom = isBottom;
            this.min_id = min_id;
        }

        @Override
        public Request<String> create() {
            return new StringRequest(Config.getNoticeUrl(user_id, isBottom, min_id), useInterfaceListener());
        }
    }

    /**
     * 获取消息数量
     */
    public static class GetMsgCountRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String tag;

        public GetMsgCountRequest(String user_id, String tag) {
            this.user_id = user_id;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            // Only user_id reaches the builder; the tag is set on the built request.
            return new StringRequest(Config.getMsgCountUrl(user_id), useInterfaceListener()).setTag(tag);
        }
    }

    /**
     * 获取个人设置信息
     */
    public static class GetUserInfoRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String user_name;
        private String tag;

        /**
         * Takes both a user id and a user name, and both are handed to the URL builder.
         */
        public GetUserInfoRequest(String user_id, String user_name, String tag) {
            this.user_id = user_id;
            this.user_name = user_name;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            return new StringRequest(Config.getUserInfoUrl(user_id, user_name), useInterfaceListener()).setTag(tag);
        }
    }

    /**
     * 发一说
     */
    public static class PostUserSayRequest extends RequestInterface<String, Result> {
        private String pid;
        private String user_id;
        private String quan_id;
        private String tags;
        /**
         * Holds file paths given by the caller; it may be null, and create() then sends no file
         * parts.
         */
        private List<String> mFileUploads;
        private String text;
        private String title;

        /**
         * Parameter order is pid, user_id, quan_id, title, tags, text, files; title is not given
         * to the URL builder and travels only as a multipart field.
         */
        public PostUserSayRequest(String pid, String user_id, String quan_id, String title, String tags, String text, List<String> mFileUploads) {
            this.pid = pid;
            this.tags = tags;
            this.user_id = user_id;
            this.quan_id = quan_id;
            this.mFileUploads = mFileUploads;
            this.text = text;
            this.title = title;
        }

        @Override
        public Request<String> create() {
            // An anonymous MultiPartRequest subclass overrides parseNetworkResponse so that the
            // raw body bytes come back as a String for the shared listener.
            MultiPartRequest<String> request = new MultiPartRequest<String>(Request.Method.POST, Config.postQuanSayUrl(pid, user_id, quan_id, tags, text), useInterfaceListener()) {
                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    String result;
                    try {
                        // Decodes with the charset carried on the response; if that charset name
                        // is unsupported, the catch falls back to the platform default charset
                        // rather than failing.
                        result = new String(response.data, response.charset);
                    } catch (UnsupportedEncodingException e) {
                        result = new String(response.data);
                    }
                    // Whichever decoding path ran, the text is wrapped as a successful response,
                    // so no error is raised from here.
                    return Response.success(result, response);
                }
            };
            // text and title both go as multipart fields, and text is also handed to the URL
            // builder above.
            request.addMultipartParam("text", "", text);
            request.addMultipartParam("title", "", title);
            // A null list skips the loop, and an empty list adds no files, so the post is sent
            // with its text fields alone.
            if (mFileUploads != null) {
                for (int i = 0; i < mFileUploads.size(); i++) {
                    // Each file part is named after its list index: with two paths, the parts are
                    // named 0 and 1 and follow the list order.
                    request.addFile(i + "", mFileUploads.get(i));
                }
            }
            return request;
        }
    }

    /**
     * 更新头像
     */
    public static class UpdatePhotoRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String filepath;

        public UpdatePhotoRequest(String user_id, String filepath) {
            this.user_id = user_id;
            this.filepath = filepath;
        }

        @Override
        public Request<String> create() {
            // Uses the same decoding override as PostUserSayRequest, so a body whose charset can't
            // be decoded still comes back as text.
            MultiPartRequest<String> request = new MultiPartRequest<String>(Request.Method.POST, Config.getUpdatePhotoUrl(user_id), useInterfaceListener()) {
                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    String result;
                    try {
                        result = new String(response.data, response.charset);
                    } catch (UnsupportedEncodingException e) {
                        result = new String(response.data);
                    }
                    return Response.success(result, response);
                }
            };
            // Exactly one file part, named face, is added from filepath; no check is made that the
            // path exists.
            request.addFile("face", filepath);
            return request;
        }
    }

    /**
     * 更改昵称
     */
    public static class UpdateNameRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String nick_name;

        /**
         * Takes no tag; nick_name is sent only through the URL builder.
         */
        public UpdateNameRequest(String user_id, String nick_name) {
            this.user_id = user_id;
            this.nick_name = nick_name;
        }

        @Override
        public Request<String> create() {
            return new StringRequest(Config.getUpdateNameUrl(user_id, nick_name), useInterfaceListener());
        }
    }

    /**
     * 更改签名
     */
    public static class UpdateSignRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String signature;

        /**
         * signature reaches the server only through the URL builder, as no body fields are set.
         */
        public UpdateSignRequest(String user_id, String signature) {
            this.user_id = user_id;
            this.signature = signature;
        }

        @Override
        public Request<String> create() {
            return new StringRequest(Config.getUpdateSignUrl(user_id, signature), useInterfaceListener());
        }
    }

    /**
     * 更改密码
     */
    public static class UpdatePasswordRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String old_pass;
        private String user_pass;

        /**
         * Parameter order is user_id, old_pass, user_pass, matching the URL builder's order.
         */
        public UpdatePasswordRequest(String user_id, String old_pass, String user_pass) {
            this.user_id = user_id;
            this.old_pass = old_pass;
            this.user_pass = user_pass;
        }

        @Override
        public Request<String> create() {
            // POST request. Both passwords are signed by the URL builder and sent only as the form
            // fields "old_pass" and "user_pass".
            Request<String> request = new StringRequest(Request.Method.POST, Config.getUpdatePassUrl(user_id, old_pass, user_pass), useInterfaceListener());
            request.addParams("old_pass", old_pass);
            request.addParams("user_pass", user_pass);
            return request;
        }
    }

    /**
     * 意见反馈
     */
    public static class SendFeedBackRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String text;
        private String tag;

        public SendFeedBackRequest(String user_id, String text, String tag) {
            this.user_id = user_id;
            this.text = text;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            // Built as a POST; text goes both to the URL builder and to the form body, and the tag
            // is set as a separate statement on the same object, which gives the same result as
            // chaining.
            Request<String> request = new StringRequest(Request.Method.POST, Config.getFeedBackUrl(user_id, text), useInterfaceListener());
            request.addParams("text", text);
            request.setTag(tag);
            return request;
        }
    }

    /**
     * 官方推荐
     */
    public static class GetRecommendRequest extends RequestInterface<String, Result> {
        @Override
        public Request<String> create() {
            // Takes no arguments and no tag; each call builds an identical request.
            return new StringRequest(Config.getRecommendUrl(), useInterfaceListener());
        }
    }

    /**
     * 大家都在搜
     */
    public static class GetSearchKeysRequest extends RequestInterface<String, Result> {
        @Override
        public Request<String> create() {
            // Like GetRecommendRequest, the URL builder needs no input.
            return new StringRequest(Config.getSearchKeyUrl(), useInterfaceListener());
        }
    }

    /**
     * 获取搜索
     */
    public static class GetSearchResultRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String key_word;
        private String stp;
        private String page;

        /**
         * Four strings in the order user_id, key_word, stp, page; stp is passed through unchanged.
         */
        public GetSearchResultRequest(String user_id, String key_word, String stp, String page) {
            this.user_id = user_id;
            this.key_word = key_word;
            this.stp = stp;
            this.page = page;
        }

        @Override
        public Request<String> create() {
            return new StringRequest(Config.getSearchResultUrl(user_id, key_word, stp, page), useInterfaceListener());
        }
    }

    /**
     * 获取用户的圈圈列表
     */
    public static class GetUserQuanRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String page;
        private String tag;

        /**
         * Takes the tag last, as most tagged requests here do.
         */
        public GetUserQuanRequest(String user_id, String page, String tag) {
            this.user_id = user_id;
            this.page = page;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            return new StringRequest(Config.getUserQuanUrl(user_id, page), useInterfaceListener()).setTag(tag);
        }
    }

    /**
     * 一键关注
     */
    public static class OneKeyCheckRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String tag;

        public OneKeyCheckRequest(String user_id, String tag) {
            this.user_id = user_id;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            // Only user_id reaches the builder; there is no per-item id, so the call covers the
            // user as a whole.
            return new StringRequest(Config.getOneKeyCheckUrl(user_id), useInterfaceListener()).setTag(tag);
        }
    }

    /**
     * 获取积分列表
     */
    public static class GetScoreListRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String type;
        private String page;
        private String tag;

        /**
         * type and page are passed through as strings, so paging and type values are not checked
         * here.
         */
        public GetScoreListRequest(String user_id, String type, String page, String tag) {
            this.user_id = user_id;
            this.type = type;
            this.page = page;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            return new StringRequest(Config.getScoreListUrl(user_id, type, page), useInterfaceListener()).setTag(tag);
        }
    }

    /**
     * 添加、取消关注
     */
    public static class GetCheckRequest extends RequestInterface<String, Result> {
        private String userId;
        private String tag;
        private String quan_id;

        /**
         * Parameter order is userId, quan_id, tag, and the constructor assigns them to fields
         * named to match.
         */
        public GetCheckRequest(String userId, String quan_id, String tag) {
            this.userId = userId;
            this.quan_id = quan_id;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            // The request carries no flag telling add from cancel; only userId and quan_id go to
            // the builder.
            return new StringRequest(Config.getCheckUrl(userId, quan_id), useInterfaceListener()).setTag(tag);
        }
    }

    /**
     * 获取圈圈中的我喜欢
     */
    public static class GetLikeSayListRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String tag;
        private String page;

        /**
         * Parameters come in the order user_id, page, tag; the assignment order inside the
         * constructor has no effect.
         */
        public GetLikeSayListRequest(String user_id, String page, String tag) {
            this.user_id = user_id;
            this.tag = tag;
            this.page = page;
        }

        @Override
        public Request<String> create() {
            return new StringRequest(Config.getLikeSayListUrl(user_id, page), useInterfaceListener()).setTag(tag);
        }
    }

    /**
     * 获取我喜欢的潮品
     */
    public static class GetLikeMarketRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String tag;
        private String page;

        /**
         * Same shape as GetLikeSayListRequest, with the tag last.
         */
        public GetLikeMarketRequest(String user_id, String page, String tag) {
            this.user_id = user_id;
            this.tag = tag;
            this.page = page;
        }

        @Override
        public Request<String> create() {
            return new StringRequest(Config.getLikeMarketUrl(user_id, page), useInterfaceListener()).setTag(tag);
        }
    }

    /**
     * 发送私信
     */
    public static class SendUserLetterRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String to_user_id;
        private String text;

        public SendUserLetterRequest(String user_id, String to_user_id, String text) {
            this.user_id = user_id;
            this.to_user_id = to_user_id;
            this.text = text;
        }

        @Override
        public Request<String> create() {
            // Unlike AddCommentRequest, text is not copied into a body field; it goes only to the
            // URL builder, and no method or tag is set.
            return new StringRequest(Config.getSendLetterUrl(user_id, to_user_id, text), useInterfaceListener());
        }
    }

    /**
     * 首页数据
     */
    public static class GetIndexDataRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String tag;

        public GetIndexDataRequest(String user_id, String tag) {
            this.user_id = user_id;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            // Only user_id reaches the builder; the tag is attached to the built request.
            return new StringRequest(Config.getIndexDataUrl(user_id), useInterfaceListener()).setTag(tag);
        }
    }

    /**
     * 获取推荐数据
     */
    public static class GetRecommendDataRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String type_id;
        private String page;

        /**
         * Takes no tag, so requests built here can't be grouped or cancelled by tag.
         */
        public GetRecommendDataRequest(String user_id, String type_id, String page) {
            this.user_id = user_id;
            this.type_id = type_id;
            this.page = page;
        }

        @Override
        public Request<String> create() {
            return new StringRequest(Config.getRecommendDataUrl(user_id, type_id, page), useInterfaceListener());
        }
    }

    /**
     * 获取更多模块数据
     */
    public static class GetIndexMoreDataRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String page;
        private String module_id;
        private String data_from;
        private String tag;

        /**
         * Parameter order is user_id, page, module_id, data_from, tag; the first four are
         * forwarded to the builder in that order.
         */
        public GetIndexMoreDataRequest(String user_id, String page, String module_id, String data_from, String tag) {
            this.user_id = user_id;
            this.page = page;
            this.module_id = module_id;
            this.data_from = data_from;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            return new StringRequest(Config.getIndexMoreDataUrl(user_id, page, module_id, data_from), useInterfaceListener()).setTag(tag);
        }
    }

    /**
     * 潮品
     */
    public static class GetMarketIndexRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String page;
        private String tag;

        public GetMarketIndexRequest(String user_id, String page, String tag) {
            this.user_id = user_id;
            this.page = page;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            // page is passed as a string, so numbering is left to the caller and the server.
            return new StringRequest(Config.getMarketIndexUrl(user_id, page), useInterfaceListener()).setTag(tag);
        }
    }

    public static class GetMarketTypeRequest extends RequestInterface<String, Result> {
        private String user_id;

        /**
         * The only input is user_id, and the request is untagged.
         */
        public GetMarketTypeRequest(String user_id) {
            this.user_id = user_id;
        }

        @Override
        public Request<String> create() {
            return new StringRequest(Config.getMarketTypeUrl(user_id), useInterfaceListener());
        }
    }

    public static class GetMarketImgListRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String page;
        private String navid;
        private String word;
        private String order;

        /**
         * Five strings in the order user_id, page, navid, word, order, all forwarded unchanged to
         * the builder.
         */
        public GetMarketImgListRequest(String user_id, String page, String navid, String word, String order) {
            this.user_id = user_id;
            this.page = page;
            this.navid = navid;
            this.word = word;
            this.order = order;
        }

        @Override
        public Request<String> create() {
            return new StringRequest(Config.getMarketImgListUrl(user_id, page, navid, word, order), useInterfaceListener());
        }
    }

    public static class GetMarketTopicRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String page;
        private String topic_id;

        /**
         * topic_id comes last, after page, both here and in the builder call.
         */
        public GetMarketTopicRequest(String user_id, String page, String topic_id) {
            this.user_id = user_id;
            this.page = page;
            this.topic_id = topic_id;
        }

        @Override
        public Request<String> create() {
            return new StringRequest(Config.getMarketTopicUrl(user_id, page, topic_id), useInterfaceListener());
        }
    }

    public static class GetMarketAllRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String page;
        private String shopid;
        private String order;

        /**
         * Parameter order is user_id, page, shopid, order, as the builder receives them.
         */
        public GetMarketAllRequest(String user_id, String page, String shopid, String order) {
            this.user_id = user_id;
            this.page = page;
            this.shopid = shopid;
            this.order = order;
        }

        @Override
        public Request<String> create() {
            return new StringRequest(Config.getMarketAllUrl(user_id, page, shopid, order), useInterfaceListener());
        }
    }

    public static class GetMarketListRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String page;
        private String navid;

        /**
         * A smaller form of GetMarketImgListRequest: the same first three values, with no word or
         * order.
         */
        public GetMarketListRequest(String user_id, String page, String navid) {
            this.user_id = user_id;
            this.page = page;
            this.navid = navid;
        }

        @Override
        public Request<String> create() {
            return new StringRequest(Config.getMarketListUrl(user_id, page, navid), useInterfaceListener());
        }
    }

    public static class GetMarketDetailRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String id;
        private String tag;

        /**
         * The only market request that takes a tag; the item's id and user_id go to the builder.
         */
        public GetMarketDetailRequest(String user_id, String id, String tag) {
            this.user_id = user_id;
            this.id = id;
            this.tag = tag;
        }

        @Override
        public Request<String> create() {
            return new StringRequest(Config.getMarketDetailUrl(user_id, id), useInterfaceListener()).setTag(tag);
        }
    }

    public static class GetAdvertRequest extends RequestInterface<String, Result> {
        @Override
        public Request<String> create() {
            // Takes no input and no tag, so every create() call builds the same request.
            return new StringRequest(Config.getAdvertUrl(), useInterfaceListener());
        }
    }

    public static class UploadPushRequest extends RequestInterface<String, Result> {
        private String user_id;
        private String baidu_user_id;
        private String channelId;
        private String appId;
        private String localString;

        /**
         * The constructor assigns appId first, but the builder still gets the values in the order
         * user_id, baidu_user_id, channelId, appId, localString.
         */
        public UploadPushRequest(String user_id, String baidu_user_id, String channelId, String appId, String localString) {
            this.appId = appId;
            this.user_id = user_id;
            this.baidu_user_id = baidu_user_id;
            this.channelId = channelId;
            this.localString = localString;
        }

        @Override
        public Request<String> create() {
            return new StringRequest(Config.uploadPushIdUrl(user_id, baidu_user_id, channelId, appId, localString), useInterfaceListener());
        }
    }

    public static class GetSuggestRequest extends RequestInterface<String, Result> {
        private String word;
        private String tag;

        /**
         * The tag comes first and the word second, the reverse of the order most classes here use.
         */
        public GetSuggestRequest(String tag, String word) {
            this.tag = tag;
            this.word = word;
        }

        @Override
        public Request<String> create() {
            // The only request in this class that sets a cache lifetime: five minutes, given as
            // TimeUnit.MINUTES and 5.
            return new StringRequest(Config.getSearchWordUrl(word), useInterfaceListener()).setTag(tag).setCacheExpireTime(TimeUnit.MINUTES, 5);
        }
    }

    /**
     * 登陆请求
     */
    public static class LoginRequest extends RequestInterface<String, Result> {
        /**
         * These fields have package access rather than private, unlike the other classes here.
         */
        String mobile;
        String password;

        public LoginRequest(String mobile, String password) {
            this.mobile = mobile;
            this.password = password;
        }

        @Override
        public Request<String> create() {

            // Built as a POST; mobile and password are handed to the URL builder and then copied
            // into the body under the server's field names.
            Request<String> request = new StringRequest(Request.Method.POST, Config.getLoginUrl(mobile, password), useInterfaceListener());
            // The body field names differ from the Java names: mobile is sent as user_name, and
            // password as user_pass.
            request.addParams("user_name", mobile);
            request.addParams("user_pass", password);
            return request;
        }
    }

    /**
     * 注册功能
     */
    public static class QuanRegisterRequest extends RequestInterface<String, Result> {
        private String user_name;
        private String user_pass;
        private String nick_name;

        public QuanRegisterRequest(String user_name, String user_pass, String nick_name) {
            this.user_name = user_name;
            this.user_pass = user_pass;
            this.nick_name = nick_name;
        }

        @Override
        public Request<String> create() {
            // All three values go both to the URL builder and, below, into the POST body under
            // matching field names.
            Request<String> request = new StringRequest(Request.Method.POST, Config.getRegisterUrl(user_name, user_pass, nick_name), useInterfaceListener());
            request.addParams("user_name", user_name);
            request.addParams("user_pass", user_pass);
            request.addParams("nick_name", nick_name);
            return request;
        }
    }

    /**
     * 重设密码
     */
    public static class QuanResetRequest extends RequestInterface<String, Result> {
        private String user_name;
        private String user_pass;
        private String sign_key;

        /**
         * Parameter order is user_name, sign_key, user_pass, which differs from the field
         * declaration order, so callers must follow the constructor.
         */
        public QuanResetRequest(String user_name, String sign_key, String user_pass) {
            this.user_name = user_name;
            this.user_pass = user_pass;
            this.sign_key = sign_key;
        }

        @Override
        public Request<String> create() {
            Request<String> request = new StringRequest(Request.Method.POST, Config.getResetPassUrl(user_name, sign_key, user_pass), useInterfaceListener());
            // Only user_pass is added to the body; user_name and sign_key reach the server through
            // the URL builder alone.
            request.addParams("user_pass", user_pass);
            return request;
        }
    }

    /**
     * 第三方登陆请求
     */
    public static class ThirdLoginRequest extends RequestInterface<String, Result> {
        private String user_from;
        private String oauth_data;

        public ThirdLoginRequest(String user_from, String oauth_data) {
            this.user_from = user_from;
            this.oauth_data = oauth_data;
        }

        @Override
        public Request<String> create() {

            // user_from goes only to the URL builder, while oauth_data is also copied into the
            // POST body on the next line.
            Request<String> request = new StringRequest(Request.Method.POST, Config.getThirdLoginUrl(user_from, oauth_data), useInterfaceListener());
            request.addParams("oauth_data", oauth_data);
            return request;
        }
    }

    /**
     * 获取验证码
     */
    public static class QuanCodeRequest extends RequestInterface<String, Result> {
        private String mobile;
        private boolean type;

        /**
         * type is a boolean here; CommonCodeRequest takes a string type and uses a different URL
         * builder.
         */
        public QuanCodeRequest(String mobile, boolean type) {
            this.mobile = mobile;
            this.type = type;
        }

        @Override
        public Request<String> create() {
            // The boolean is passed to the builder unchanged; what it selects is decided there.
            return new StringRequest(Config.getSendCodeUrl(mobile, type), useInterfaceListener());
        }
    }

    /**
     * 按类型获取验证码
     */
    public static class CommonCodeRequest extends RequestInterface<String, Result> {
        private String mobile;
        private String type;

        public CommonCodeRequest(String mobile, String type) {
            this.mobile = mobile;
            this.type = type;
        }

        @Override
        public Request<String> create() {
            // type is a free string with no check here, so any value reaches the builder.
            return new StringRequest(Config.getComSendCodeUrl(mobile, type), useInterfaceListener());
        }
    }

    public static class QuanTestCodeRequest extends RequestInterface<String, Result> {
        private String mobile;
        private String sign_key;

        /**
         * Pairs a mobile number with sign_key; both go only to the URL builder, and the request is
         * untagged.
         */
        public QuanTestCodeRequest(String mobile, String sign_key) {
            this.mobile = mobile;
            this.sign_key = sign_key;
        }

        @Override
        public Request<String> create() {
            return new StringRequest(Config.getTestCodeUrl(mobile, sign_key), useInterfaceListener());
        }
    }

    /**
     * 版本更新
     */
    public static class CheckUpdateRequest extends RequestInterface<String, Result> {
        @Override
        public Request<String> create() {
            // Takes no input, so each call builds the same request.
            return new StringRequest(Config.getCheckUpdateUrl(), useInterfaceListener());
        }
    }

    public static class AddSuggestRequest extends RequestInterface<String, Result> {
        private String word;
        private String match;

        public AddSuggestRequest(String word, String match) {
            this.word = word;
            this.match = match;
        }

        @Override
        public Request<String> create() {
            // word and match are both forwarded to the builder, and no tag or cache lifetime is
            // set, unlike GetSuggestRequest.
            return new StringRequest(Config.addSearchWordUrl(word, match), useInterfaceListener());
        }
    }
}
