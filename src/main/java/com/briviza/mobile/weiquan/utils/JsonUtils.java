/*
 * Turns a server's JSON response string into a Result object. parse reads the shared envelope
 * fields (code, msg, is_end and an optional integral_point block), then picks a decoder by the
 * result type constant that the caller passes in. Most types deserialize the "data" member with
 * Gson into a bean or a typed list. Search, item and user-quan responses instead read several
 * top-level keys, through parseSearchList, parseSayList or inline code. Home-page modules go
 * through parseIndexData, which keys on each module's type field and drops modules whose list is
 * empty, and detail pages go through parseDetail and parseDetailComment. Scalars are read through
 * optString, so a missing or null one becomes an empty string.
 */
package com.briviza.mobile.weiquan.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.bean.ChatModel;
import com.briviza.mobile.weiquan.bean.CommentModel;
import com.briviza.mobile.weiquan.bean.GlobalModel;
import com.briviza.mobile.weiquan.bean.MarketBean;
import com.briviza.mobile.weiquan.bean.MarketDetail;
import com.briviza.mobile.weiquan.bean.MarketItem;
import com.briviza.mobile.weiquan.bean.MarketModel;
import com.briviza.mobile.weiquan.bean.MarketType;
import com.briviza.mobile.weiquan.bean.MessageData;
import com.briviza.mobile.weiquan.bean.QuanBean;
import com.briviza.mobile.weiquan.bean.QuanDetail;
import com.briviza.mobile.weiquan.bean.QuanImgItem;
import com.briviza.mobile.weiquan.bean.QuanItemDetail;
import com.briviza.mobile.weiquan.bean.QuanItemModel;
import com.briviza.mobile.weiquan.bean.QuanListModel;
import com.briviza.mobile.weiquan.bean.QuanMaster;
import com.briviza.mobile.weiquan.bean.QuanModel;
import com.briviza.mobile.weiquan.bean.QuanNewItem;
import com.briviza.mobile.weiquan.bean.QuanNewModel;
import com.briviza.mobile.weiquan.bean.QuanResult;
import com.briviza.mobile.weiquan.bean.QuanType;
import com.briviza.mobile.weiquan.bean.RemindData;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.bean.SearchBean;
import com.briviza.mobile.weiquan.bean.UpdateBean;
import com.briviza.mobile.weiquan.bean.User;
import com.briviza.mobile.weiquan.bean.UserQuanBean;
import com.briviza.mobile.weiquan.bean.UserQuanList;
import com.briviza.mobile.weiquan.bean.UserScore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 数据解析类
 */
public class JsonUtils {

    /**
     * These are the result type keys passed as the second argument of parse. Within parse they are
     * only compared with equals, each selects one branch, and a value that matches none leaves the
     * result's data unset.
     */
    public static final String RESULT_TYPE_UPDATE = "check_upate";
    public static final String RESULT_TYPE_UPDATE_PHOTO = "update_photo";
    public static final String RESULT_TYPE_DETAIL = "result_detail";
    public static final String RESULT_TYPE_SEARCH_KEY = "serach_keys";
    public static final String RESULT_TYPE_LOGIN = "result_login";
    public static final String RESULT_TYPE_CATEGORY = "result_type";
    public static final String RESULT_TYPE_LIST = "result_list";
    public static final String RESULT_TYPE_ITEMS = "result_items";
    public static final String RESULT_TYPE_COMMENTS = "result_comments";
    public static final String RESULT_TYPE_USERS = "result_users";
    public static final String RESULT_TYPE_MESSAGE = "result_message";
    public static final String RESULT_TYPE_SEARCH_SUGGEST = "result_suggest";
    public static final String RESULT_TYPE_SEARCH_RESULT = "search_result";
    public static final String RESULT_TYPE_USER_QUAN = "user_quan";
    public static final String RESULT_TYPE_GLOBAL = "result_global";
    public static final String RESULT_TYPE_RECOMMEND = "recommend_quan";
    public static final String RESULT_TYPE_CHAT = "result_chat";
    public static final String RESULT_TYPE_REMIND = "result_remind";
    public static final String RESULT_TYPE_NOTICE_COUNT = "notice_count";
    public static final String RESULT_TYPE_MARKET_CATEGORY = "market_type";
    public static final String RESULT_TYPE_MARKET_IMAGE_LIST = "market_imglist";
    public static final String RESULT_TYPE_MARKET_LIST = "market_list";
    public static final String RESULT_TYPE_MARKET_DETAIL = "market_detail";
    public static final String RESULT_TYPE_COMMENT_DETAIL = "result_comments_detail";
    public static final String RESULT_TYPE_INDEX_MORE = "index_more_data";
    public static final String RESULT_TYPE_MARKET_INDEX = "market_index";
    public static final String RESULT_TYPE_QUAN_INDEX = "quan_homepage";
    public static final String RESULT_TYPE_SAY_LIST = "RESULT_TYPE_SAY_LIST";
    public static final String RESULT_TYPE_QUAN_ADVERT = "quan_advert";
    public static final String RESULT_TYPE_USER_SCORE = "user_score";

    /**
     * Never returns null. A null or empty input gives a fresh Result. Any exception while parsing
     * is printed and swallowed, leaving whatever was set before the failure. For example,
     * {"code":"0","msg":"ok","data":{"face":5}} parsed as RESULT_TYPE_UPDATE_PHOTO gets code "0",
     * message "ok" and data "5".
     */
    public static Result parse(String data, String resultType) {
        Result result = new Result();
        if (data == null || data.length() == 0) {
            return result;
        }
        try {
            // A new Gson instance is built for each call and handed to every helper, so all of
            // them use its default configuration.
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // Malformed text makes parse throw, and getAsJsonObject throws when the root is an
            // array or a primitive; both end in the catch below with only an empty Result.
            JsonElement el = parser.parse(data);
            JsonObject obj = el.getAsJsonObject();
            // The envelope fields are read for every result type before the type dispatch, and
            // each one is set only when its key is present.
            if (obj.has("code")) {
                result.setCode(optString(obj.get("code")));
            }
            if (obj.has("msg")) {
                result.setMessage(optString(obj.get("msg")));
            }
            // is_end is kept as text through optString, so a numeric 1 is stored as "1".
            if (obj.has("is_end")) {
                result.setFinished(optString(obj.get("is_end")));
            }
            // integral_point must be an object. Its integral is always stored. A non-empty text is
            // both stored and passed straight to Toaster.show with the application instance, so
            // this side effect happens even if a later step fails.
            if (obj.has("integral_point")) {
                JsonObject ext = obj.getAsJsonObject("integral_point");
                result.setIntegral(optString(ext.get("integral")));
                String textStr = optString(ext.get("text"));
                if (textStr != null && textStr.length() > 0) {
                    result.setText(textStr);
                    Toaster.show(AppContext.getInstance(), result.getText());

                }
            }
            // These three types read keys that sit beside "data" at the top level, so they are
            // handled and returned before the shared "data" check. Every other type needs a "data"
            // member; without one, the result carries only the envelope fields.
            if (resultType.equals(RESULT_TYPE_SEARCH_RESULT)) {
                result.setData(parseSearchList(gson, obj));
                return result;
            } else if (resultType.equals(RESULT_TYPE_ITEMS)) {
                result.setData(parseSayList(gson, obj));
                return result;
            } else if (resultType.equals(RESULT_TYPE_USER_QUAN)) {
                // The bean takes its quan list from "data" and its VIP fields from "user_info".
                // Either part is left unset when its key is absent.
                UserQuanBean bean = new UserQuanBean();
                if (obj.has("data")) {
                    JsonElement content = obj.get("data");
                    List<QuanModel> dataList = gson.fromJson(content,
                            new TypeToken<List<QuanModel>>() {
                            }.getType());
                    bean.setQuanList(dataList);
                }
                if (obj.has("user_info")) {
                    // obj now points at the nested user_info object. is_vip is read with getAsInt,
                    // so if that key is missing, get returns null and the call throws; parse
                    // catches it and setData below is never reached.
                    obj = obj.getAsJsonObject("user_info");
                    bean.setIs_vip(obj.get("is_vip").getAsInt());
                    bean.setAlert(optString(obj.get("alert")));
                    bean.setVip_time(optString(obj.get("vip_time")));
                }
                result.setData(bean);
                return result;
            }
            if (obj.has("data")) {
                JsonElement content = obj.get("data");
                // The branches below only deserialize "data". Each is chosen by an exact string
                // match on resultType.
                if (resultType.equals(RESULT_TYPE_GLOBAL)) {
                    GlobalModel bean = gson.fromJson(content, GlobalModel.class);
                    result.setData(bean);
                } else if (resultType.equals(RESULT_TYPE_SEARCH_SUGGEST)) {
                    List<SearchBean> dataList = gson.fromJson(content,
                            new TypeToken<List<SearchBean>>() {
                            }.getType());
                    result.setData(dataList);
                } else if (resultType.equals(RESULT_TYPE_UPDATE)) {
                    // Bean branches like this one map JSON keys onto fields of the same name
                    // through Gson's default reflection.
                    UpdateBean bean = gson.fromJson(content, UpdateBean.class);
                    result.setData(bean);
                } else if (resultType.equals(RESULT_TYPE_UPDATE_PHOTO)) {
                    // A photo update yields just the "face" string from the data object, or ""
                    // when that key is absent.
                    JsonObject temp = content.getAsJsonObject();
                    result.setData(optString(temp.get("face")));
                } else if (resultType.equals(RESULT_TYPE_SEARCH_KEY)) {
                    List<String> dataList = gson.fromJson(content,
                            new TypeToken<List<String>>() {
                            }.getType());
                    result.setData(dataList);
                } else if (resultType.equals(RESULT_TYPE_LOGIN)) {
                    User udata = gson.fromJson(content, User.class);
                    result.setData(udata);
                } else if (resultType.equals(RESULT_TYPE_CATEGORY)) {
                    List<QuanType> dataList = gson.fromJson(content,
                            new TypeToken<List<QuanType>>() {
                            }.getType());
                    result.setData(dataList);
                } else if (resultType.equals(RESULT_TYPE_LIST)) {
                    List<QuanModel> dataList = gson.fromJson(content,
                            new TypeToken<List<QuanModel>>() {
                            }.getType());
                    result.setData(dataList);
                } else if (resultType.equals(RESULT_TYPE_DETAIL)) {
                    // The detail type needs nested fields pulled out by hand, which parseDetail
                    // does.
                    result.setData(parseDetail(gson, content));
                } else if (resultType.equals(RESULT_TYPE_SAY_LIST)) {
                    List<QuanItemModel> dataList = gson.fromJson(content,
                            new TypeToken<List<QuanItemModel>>() {
                            }.getType());
                    result.setData(dataList);
                } else if (resultType.equals(RESULT_TYPE_COMMENTS)) {
                    List<CommentModel> dataList = gson.fromJson(content,
                            new TypeToken<List<CommentModel>>() {
                            }.getType());
                    result.setData(dataList);
                } else if (resultType.equals(RESULT_TYPE_USERS)) {
                    // The users type decodes to a single UserQuanList object, not to a list.
                    UserQuanList ql = gson.fromJson(content, UserQuanList.class);
                    result.setData(ql);
                } else if (resultType.equals(RESULT_TYPE_MESSAGE)) {
                    List<MessageData> dataList = gson.fromJson(content,
                            new TypeToken<List<MessageData>>() {
                            }.getType());
                    result.setData(dataList);
                } else if (resultType.equals(RESULT_TYPE_REMIND)) {
                    List<RemindData> dataList = gson.fromJson(content,
                            new TypeToken<List<RemindData>>() {
                            }.getType());
                    result.setData(dataList);
                } else if (resultType.equals(RESULT_TYPE_RECOMMEND)) {
                    List<QuanBean> dataList = gson.fromJson(content,
                            new TypeToken<List<QuanBean>>() {
                            }.getType());
                    result.setData(dataList);
                } else if (resultType.equals(RESULT_TYPE_CHAT)) {
                    List<ChatModel> dataList = gson.fromJson(content,
                            new TypeToken<List<ChatModel>>() {
                            }.getType());
                    result.setData(dataList);
                } else if (resultType.equals(RESULT_TYPE_NOTICE_COUNT)) {
                    JsonObject temp = content.getAsJsonObject();
                    // Index 0 holds msg_count and index 1 holds letter_count; a missing one is "".
                    String[] counts = new String[]{
                            optString(temp.get("msg_count")),
                            optString(temp.get("letter_count"))
                    };
                    result.setData(counts);
                } else if (resultType.equals(RESULT_TYPE_MARKET_INDEX)){
                    MarketModel bean = gson.fromJson(content, MarketModel.class);
                    result.setData(bean);
                }else if (resultType.equals(RESULT_TYPE_MARKET_CATEGORY)) {
                    List<MarketType> dataList = gson.fromJson(content,
                            new TypeToken<List<MarketType>>() {
                            }.getType());
                    result.setData(dataList);
                } else if (resultType.equals(RESULT_TYPE_MARKET_IMAGE_LIST)) {
                    List<MarketBean> dataList = gson.fromJson(content,
                            new TypeToken<List<MarketBean>>() {
                            }.getType());
                    result.setData(dataList);
                } else if (resultType.equals(RESULT_TYPE_MARKET_LIST)) {
                    // Unlike the other market types, the list type decodes to a single MarketItem
                    // object rather than a list.
                    MarketItem bean = gson.fromJson(content, MarketItem.class);
                    result.setData(bean);
                } else if (resultType.equals(RESULT_TYPE_MARKET_DETAIL)) {
                    MarketDetail bean = gson.fromJson(content,
                            MarketDetail.class);
                    result.setData(bean);
                } else if (resultType.equals(RESULT_TYPE_COMMENT_DETAIL)) {
                    // Comment details are split into ordered text, image and video items by
                    // parseDetailComment.
                    result.setData(parseDetailComment(gson, content));
                } else if (resultType.equals(RESULT_TYPE_INDEX_MORE)) {
                    // A single home-page module is decoded, and data is set to null when
                    // parseIndexData rejects it.
                    result.setData(parseIndexData(gson, content));
                } else if (resultType.equals(RESULT_TYPE_QUAN_INDEX)) {
                    // A JSON null for data leaves data unset. Otherwise each array element is one
                    // home-page module, and modules that parseIndexData rejects are left out. The
                    // list can therefore be shorter than the array, or empty.
                    if (!content.isJsonNull()) {
                        JsonArray array = content.getAsJsonArray();
                        List<QuanNewModel> dataList = new ArrayList<QuanNewModel>();
                        for (int i = 0; i < array.size(); i++) {
                            QuanNewModel item = parseIndexData(gson, array.get(i));
                            if (item != null) {
                                dataList.add(item);
                            }
                        }
                        result.setData(dataList);
                    }
                } else if (resultType.equals(RESULT_TYPE_QUAN_ADVERT)) {
                    // Gson with a raw Map target builds its default map form, in which JSON
                    // numbers become Double values, so 3 is read back as 3.0.
                    result.setData(gson.fromJson(content, Map.class));
                } else if (resultType.equals(RESULT_TYPE_USER_SCORE)) {
                    List<UserScore> dataList = gson.fromJson(content,
                            new TypeToken<List<UserScore>>() {
                            }.getType());
                    result.setData(dataList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This line is also reached after a caught exception, so a parse failure shows only as
        // fields that were never set.
        return result;
    }

    /**
     * 解析首页模块数据，列表为空时返回 null
     */
    private static QuanNewModel parseIndexData(Gson gson, JsonElement content) {
        // Deserializes the module header into a QuanNewModel, then reads the same element's "data"
        // member through the list setter chosen by the module's type string. match ends true only
        // when a known type produced a non-empty list, so unknown types and empty or absent lists
        // give null. For example, {"type":"vquan","data":[]} returns null, while "master" with one
        // entry returns a model with mMaster set.
        boolean match = false;
        QuanNewModel model = toModel(gson, content, QuanNewModel.class);
        // content must be a JSON object, or this line throws. A missing "data" gives a null
        // element, Gson turns that into a null list, and hasItems treats a null list as empty.
        JsonElement ele = content.getAsJsonObject().get("data");
        // A switch on a String compares with equals, so a model whose type is null throws
        // NullPointerException here. Inside parse that exception is caught, and it ends the whole
        // parse.
        switch (model.getType()) {
            // master lists hold QuanMaster, and new_say, music_score, say_title and say_more3_img
            // hold QuanItemModel. mall holds MarketBean, and all the other types use QuanNewItem.
            case "new_type_list":// 圈子分类列表
                List<QuanNewItem> mTypeLists = gson.fromJson(ele,
                        new TypeToken<List<QuanNewItem>>() {
                        }.getType());
                model.setmTypeLists(mTypeLists);
                match = hasItems(mTypeLists);
                break;

            case "top_banner":
                List<QuanNewItem> mTopBanners = gson.fromJson(ele,
                        new TypeToken<List<QuanNewItem>>() {
                        }.getType());
                model.setmTopBanners(mTopBanners);
                match = hasItems(mTopBanners);
                break;
            case "today_hot": // 今日热点
                List<QuanNewItem> mTodayHots = gson.fromJson(ele,
                        new TypeToken<List<QuanNewItem>>() {
                        }.getType());
                model.setmTodayHots(mTodayHots);
                match = hasItems(mTodayHots);
                break;
            case "vquan":
                List<QuanNewItem> mVquans = gson.fromJson(ele,
                        new TypeToken<List<QuanNewItem>>() {
                        }.getType());
                model.setmVquans(mVquans);
                match = hasItems(mVquans);
                break;
            case "master":
                List<QuanMaster> mMaster = gson.fromJson(ele,
                        new TypeToken<List<QuanMaster>>() {
                        }.getType());
                model.setmMaster(mMaster);
                match = hasItems(mMaster);
                break;
            case "new_say":
                List<QuanItemModel> mNewSay = gson.fromJson(ele,
                        new TypeToken<List<QuanItemModel>>() {
                        }.getType());
                model.setmNewSay(mNewSay);
                match = hasItems(mNewSay);
                break;
            case "music_score":
                List<QuanItemModel> mMusicScore = gson.fromJson(ele,
                        new TypeToken<List<QuanItemModel>>() {
                        }.getType());
                model.setmMusicScore(mMusicScore);
                match = hasItems(mMusicScore);
                break;

            case "say_title":
                List<QuanItemModel> mSayTitle = gson.fromJson(ele,
                        new TypeToken<List<QuanItemModel>>() {
                        }.getType());
                model.setmSayTitle(mSayTitle);
                match = hasItems(mSayTitle);
                break;

            // The mall list is stored through setmTall.
            case "mall":
                List<MarketBean> mTall = gson.fromJson(ele,
                        new TypeToken<List<MarketBean>>() {
                        }.getType());
                model.setmTall(mTall);
                match = hasItems(mTall);
                break;

            case "say_big_img":
                List<QuanNewItem> mSayBigImg = gson.fromJson(ele,
                        new TypeToken<List<QuanNewItem>>() {
                        }.getType());
                model.setmSayBigImg(mSayBigImg);
                match = hasItems(mSayBigImg);
                break;

            case "say_video":
                List<QuanNewItem> mSayVideo = gson.fromJson(ele,
                        new TypeToken<List<QuanNewItem>>() {
                        }.getType());
                model.setmSayVideo(mSayVideo);
                match = hasItems(mSayVideo);
                break;
            case "say_more3_img":
                List<QuanItemModel> mSayMoreImg = gson.fromJson(ele,
                        new TypeToken<List<QuanItemModel>>() {
                        }.getType());
                model.setmSayMoreImg(mSayMoreImg);
                match = hasItems(mSayMoreImg);
                break;
        }
        if (!match) {
            model = null;
        }
        return model;
    }

    /**
     * Builds the list model from two top-level arrays, top_data and data. A missing key gives a
     * null list rather than an empty one, because Gson returns null for a null element.
     */
    private static QuanListModel parseSayList(Gson gson, JsonObject content) {

        QuanListModel qlm = new QuanListModel();
        List<QuanItemModel> topdata = gson.fromJson(content.get("top_data"),
                new TypeToken<List<QuanItemModel>>() {
                }.getType());
        List<QuanItemModel> dataList = gson.fromJson(content.get("data"),
                new TypeToken<List<QuanItemModel>>() {
                }.getType());
        qlm.setTopData(topdata);
        qlm.setDataList(dataList);

        return qlm;
    }

    /**
     * 解析搜索结果
     */
    private static QuanResult parseSearchList(Gson gson, JsonObject obj) {
        // Returns null when neither "quan" nor "say" is an object. Otherwise a single QuanResult
        // carries whichever sections exist, each with its total, is_end text and list. For
        // instance, {"say":{"total":2,"is_end":1,"data":[]}} gives sayTotal "2", say_end "1" and
        // no quan list.
        QuanResult result = null;
        if (obj.has("quan") && obj.get("quan").isJsonObject()) {
            result = new QuanResult();
            JsonObject temp = obj.getAsJsonObject("quan");
            result.setQuanTotal(optString(temp.get("total")));
            result.setQuan_end(optString(temp.get("is_end")));
            List<QuanModel> dataList = gson.fromJson(temp.get("data"),
                    new TypeToken<List<QuanModel>>() {
                    }.getType());
            result.setQuanList(dataList);
        }

        if (obj.has("say") && obj.get("say").isJsonObject()) {
            // The say section reuses the result created for quan, so both sections end up in one
            // object.
            if (result == null) {
                result = new QuanResult();
            }
            JsonObject temp = obj.getAsJsonObject("say");
            result.setSayTotal(optString(temp.get("total")));
            result.setSay_end(optString(temp.get("is_end")));
            List<QuanItemModel> dataList = gson.fromJson(temp.get("data"),
                    new TypeToken<List<QuanItemModel>>() {
                    }.getType());
            result.setSayList(dataList);

        }
        return result;
    }

    /**
     * 检查详细的数据的返回值
     */
    private static QuanDetail parseDetail(Gson gson, JsonElement content) {
        // Reads the two tag lists from the top level, then steps down into "detail" and from there
        // into "author". obj is reassigned at each step, so these reads must stay in this order. A
        // missing detail or author object makes get return null and the call throws, which parse
        // catches.
        JsonObject obj = content.getAsJsonObject();
        QuanDetail detail = new QuanDetail();
        List<QuanType> dataList = gson.fromJson(obj.get("nav_tags"),
                new TypeToken<List<QuanType>>() {
                }.getType());
        detail.setNav_tags(dataList);
        List<QuanType> tags = gson.fromJson(obj.get("tags"),
                new TypeToken<List<QuanType>>() {
                }.getType());
        detail.setTags(tags);
        // 详细信息
        obj = obj.get("detail").getAsJsonObject();
        detail.setName(optString(obj.get("name")));
        detail.setSay_list_type(optString(obj.get("say_list_type")));
        detail.setIntr(optString(obj.get("intr")));
        detail.setLogo(optString(obj.get("logo")));
        detail.setSay_count(optString(obj.get("say_count")));
        detail.setComment_count(optString(obj.get("comment_count")));
        detail.setShare_url(optString(obj.get("share_url")));
        detail.setIs_care(optString(obj.get("is_care")));
        detail.setIs_check(optString(obj.get("is_check")));
        detail.setOpen_say(optString(obj.get("open_say")));
        detail.setGroup_id(optString(obj.get("group_id")));
        // Author 信息
        obj = obj.get("author").getAsJsonObject();
        // From here on, obj is the author object nested inside detail, not the response data.
        detail.setUser_id(optString(obj.get("user_id")));
        detail.setNick_name(optString(obj.get("nick_name")));
        return detail;
    }

    /**
     * 评论的详细信息
     */
    private static QuanItemDetail parseDetailComment(Gson gson, JsonElement content) {
        // 分析文字
        QuanItemDetail detail = gson.fromJson(content, QuanItemDetail.class);
        // Gson fills the QuanItemDetail's own fields first. The "text" array is then turned into
        // ordered content items, and each item copies the detail's title.
        JsonObject obj = content.getAsJsonObject();
        // When present, text must be an array of objects. Each entry adds at most three items:
        // text as type 1, image as type 2 and video as type 3, appended in that order.
        if (obj.get("text") != null) {
            JsonArray array = obj.getAsJsonArray("text");
            for (int i = 0; i < array.size(); i++) {
                JsonObject temp = array.get(i).getAsJsonObject();
                QuanImgItem item = new QuanImgItem();
                item.setTitle(detail.getTitle());
                // A text of "\n\t" is dropped, while " hi" is kept, because spaces are not in the
                // stripped set.
                if (temp.has("text")) {
                    String text = optString(temp.get("text"));
                    // 只含换行、制表符时忽略
                    if (text != null && text.replaceAll("[\n\t\r]", "").length() > 0) {
                        item.setText(text);
                        item.setType(1);
                        detail.addContent(item);
                    }
                }
                // An entry that has both "text" and "img" adds a second item for the image.
                if (temp.has("img")) {
                    // temp now points at the img object, so source and the upper-case S640X640 key
                    // are read from inside it.
                    temp = temp.getAsJsonObject("img");
                    item = new QuanImgItem();
                    item.setTitle(detail.getTitle());
                    item.setType(2);// img 2
                    item.setSource(optString(temp.get("source")));
                    item.setS640x640(optString(temp.get("S640X640")));
                    detail.addContent(item);
                }
                if (temp.has("video")) {
                    temp = temp.getAsJsonObject("video");
                    item = new QuanImgItem();
                    item.setTitle(detail.getTitle());
                    item.setType(3);// video 3
                    item.setVideoImg(optString(temp.get("img")));// 视频的快照
                    item.setV_url(optString(temp.get("v_url")));// 视频的地址
                    detail.addContent(item);
                }
            }
        }
        return detail;
    }

    // 转换为数据 检查数据的缺省值
    private static String optString(JsonElement ele) {
        // A key that is missing from the object (null from JsonObject.get) and an explicit JSON
        // null both become "". Numbers and booleans come back as their text, so 1 becomes "1". An
        // object or array throws.
        if (ele != null && !ele.isJsonNull()) {
            return ele.getAsString();
        }
        return "";
    }

    // 列表非空时返回 true
    private static boolean hasItems(List<?> dataList) {
        if (dataList != null && dataList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 转换成模型类
     */
    private static <T> T toModel(Gson gson, JsonElement content, Class<T> clazz) {
        return gson.fromJson(content, clazz);
    }

    /**
     * 转换成 数据列表
     */
    private static <T> List<T> toList(Gson gson, JsonElement content, Class<T> clazz) {
        return gson.fromJson(content, new TypeToken<List<T>>() {
        }.getType());
    }
}
