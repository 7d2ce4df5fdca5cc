/*
 * Turns a server JSON response string into a Result. parseResult first reads the shared code, msg
 * and is_end fields. It then acts on side keys: it shows the points tip and the finished-task tip,
 * and updates the newbie-guide preference. Finally, the caller's type string decides how the
 * payload becomes the Result's data. Most types pass the "data" element straight to Gson with a
 * class or list type token. The rest go through private static helpers that build quan lists,
 * search results, detail pages, home-page sections, task models and mixed text/image/video content
 * by hand. Every helper is reached only through parseResult, whose single catch turns any
 * exception into code "400".
 */
package com.briviza.mobile.weiquan.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.bean.GlobalModel;
import com.briviza.mobile.weiquan.bean.MarketDetail;
import com.briviza.mobile.weiquan.bean.MarketItem;
import com.briviza.mobile.weiquan.bean.MarketModel;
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
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.bean.TaskModel;
import com.briviza.mobile.weiquan.bean.UpdateBean;
import com.briviza.mobile.weiquan.bean.User;
import com.briviza.mobile.weiquan.bean.UserQuanBean;
import com.briviza.mobile.weiquan.bean.UserQuanList;
import com.briviza.mobile.weiquan.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResultParser {

    /**
     * Builds a QuanListModel from the top_data and data arrays on the root object. A missing key
     * hands Gson a null element, so that list comes back null, not empty.
     */
    private static QuanListModel parseQuanList(Gson gson, JsonObject result) {
        QuanListModel mQuanListModel = new QuanListModel();
        List<QuanBean> topData = gson.fromJson(result.get("top_data"),
                new QuanTopDataListToken().getType());
        List<QuanBean> dataList = gson.fromJson(result.get("data"),
                new QuanDataListToken().getType());

        mQuanListModel.setTopData(topData);
        mQuanListModel.setDataList(dataList);
        return mQuanListModel;
    }

    /**
     * 解析新圈子model
     *
     * @param gson json解析器
     * @param item  解析数据
     * @return 解析结果
     */
    private static QuanNewModel parseNewQuanModel(Gson gson, JsonElement item) {
        // isErr starts false, so a section whose case never sets it is returned as parsed. That
        // covers task_list and any type that matches no case, which keeps only what Gson read.
        boolean isErr = false;
        // Gson fills the section's own fields first, including the type that picks the branch
        // below. Each branch then reads the same section's data element a second time, with the
        // list type it needs.
        QuanNewModel mType = gson.fromJson(item, QuanNewModel.class);
        JsonElement ot = item.getAsJsonObject().get("data");
        // A section with no type gives the string switch a null, which throws
        // NullPointerException; parseResult's catch then reports code 400.
        switch (mType.getType()) {
            case "top_banner":
                List<QuanNewItem> mTopBanners = gson.fromJson(ot,
                        new TopBannerListToken().getType());
                mType.setmTopBanners(mTopBanners);
                // An empty or missing list marks the whole section as unusable, so the method
                // returns null. For example, {"type":"top_banner","data":[]} yields null.
                isErr = isEmptyList(mTopBanners);
                break;
            case "new_type_list":
                List<QuanNewItem> mTypeLists = gson.fromJson(ot,
                        new NewTypeListToken().getType());
                mType.setmTypeLists(mTypeLists);
                isErr = isEmptyList(mTypeLists);
                break;
            case "today_hot":
                List<QuanNewItem> mTodayHots = gson.fromJson(ot,
                        new TodayHotListToken().getType());
                mType.setmTodayHots(mTodayHots);
                isErr = isEmptyList(mTodayHots);
                break;
            case "vquan":
                List<QuanNewItem> mVquans = gson.fromJson(ot,
                        new VquanListToken().getType());
                mType.setmVquans(mVquans);
                isErr = isEmptyList(mVquans);
                break;
            case "master":
                List<QuanMaster> mMaster = gson.fromJson(ot,
                        new MasterListToken().getType());
                mType.setmMaster(mMaster);
                isErr = isEmptyList(mMaster);
                break;
            case "new_say":
                List<QuanItemModel> mNewSay = gson.fromJson(ot,
                        new NewSayListToken().getType());
                mType.setmNewSay(mNewSay);
                isErr = isEmptyList(mNewSay);
                break;
            case "music_score":
                List<QuanItemModel> mMusicScore = gson.fromJson(ot,
                        new MusicScoreListToken().getType());
                mType.setmMusicScore(mMusicScore);
                isErr = isEmptyList(mMusicScore);
                break;
            case "say_title":
                List<QuanItemModel> mSayTitle = gson.fromJson(ot,
                        new SayTitleListToken().getType());
                mType.setmSayTitle(mSayTitle);
                isErr = isEmptyList(mSayTitle);
                break;
            case "mall":
                List<QuanItemModel> mTall = gson.fromJson(ot,
                        new MallListToken().getType());
                mType.setmTall(mTall);
                isErr = isEmptyList(mTall);
                break;
            case "say_big_img":
                List<QuanItemModel> mSayBigImg = gson.fromJson(ot,
                        new SayBigImgListToken().getType());
                mType.setmSayBigImg(mSayBigImg);
                isErr = isEmptyList(mSayBigImg);
                break;
            case "say_video":
                List<QuanItemModel> mSayVideo = gson.fromJson(ot,
                        new SayVideoListToken().getType());
                mType.setmSayVideo(mSayVideo);
                isErr = isEmptyList(mSayVideo);
                break;
            case "say_more3_img":

                List<QuanItemModel> mSayMoreImg = gson.fromJson(ot,
                        new SayMoreImgListToken().getType());
                mType.setmSayMoreImg(mSayMoreImg);
                isErr = isEmptyList(mSayMoreImg);
                break;
            case "task_list":
                TaskModel mTaskModel = gson.fromJson(ot,
                        TaskModel.class);
                // fillTaskModel overwrites more and the user_info fields after Gson has read the
                // section. isErr stays false here, so a task_list section is always kept.
                fillTaskModel(ot, mTaskModel);
                mType.setTaskModel(mTaskModel);
                break;
            case "goods_list":
                List<QuanItemModel> mGoodsList = gson.fromJson(ot,
                        new GoodsListToken().getType());
                mType.setmGoodsList(mGoodsList);
                isErr = isEmptyList(mGoodsList);
                break;
            case "pic_falls":
                List<QuanItemModel> mPicFalls = gson.fromJson(ot,
                        new PicFallsListToken().getType());
                mType.setmPicFalls(mPicFalls);
                isErr = isEmptyList(mPicFalls);
                break;
        }
        // An empty section becomes null. quan_homepage drops such sections from its list, while
        // index_more_data stores the null itself as the Result data.
        if (isErr) {
            return null;
        }
        return mType;
    }

    /**
     * 返回集合是否为空
     *
     * @param mList 集合
     * @return true==>空集合. false==>非空集合
     */
    private static boolean isEmptyList(List<?> mList) {
        return mList == null ? true : mList.size() == 0;
    }

    /**
     * Type must equal one of the literal strings below exactly; a type matching none leaves data
     * unset. The side-key blocks for points, finished tasks and the guide flag run before the
     * payload is parsed, so they still act when payload parsing later throws.
     */
    public static Result parseResult(String ops, String type) {
        Result re = new Result();
        // Null or empty input returns a fresh Result on which this method has set nothing. It also
        // skips every side effect below.
        if (ops == null || ops.length() == 0) {
            return re;
        }
        try {
            Gson gson = new Gson();
            // A body that is not a single JSON object throws here, and the catch returns code 400
            // with nothing else set.
            JsonObject jsonObj = new JsonParser().parse(ops)
                    .getAsJsonObject();

            if (jsonObj.has("code")) {
                re.setCode(getString(jsonObj.get("code")));
            }

            if (jsonObj.has("msg")) {
                re.setMessage(getString(jsonObj.get("msg")));
            }

            if (jsonObj.has("is_end")) {
                re.setFinished(getString(jsonObj.get("is_end")));
            }
            // The tip shows only when integral_point.text is non-empty. integral_point must be an
            // object that has a text key, because getString cannot take an absent element.
            if (jsonObj.has("integral_point")) {// 增加积分提示
                String pointStr = getString(jsonObj.getAsJsonObject(
                        "integral_point").get("text"));
                if (pointStr != null && pointStr.length() > 0) {
                    IntegralTip.show(AppContext.getInstance(), pointStr);
                }
            }

            if (jsonObj.has("task_finished")) {// 完成任务提示
                JsonObject points = jsonObj
                        .getAsJsonObject("task_finished");
                // getStringField turns absent keys into empty strings, so the finished-task tip is
                // still shown when title, desc or integral is missing.
                String title = getStringField(points, "title");
                String desc = getStringField(points, "desc");
                String integral = getStringField(points, "integral");

                TaskFinishedTip.show(AppContext.getInstance(), title, desc, integral);
            }

            if (jsonObj.has("need_guide")) {// 是否需要新手引导
                AppContext ctx = AppContext.getInstance();
                JsonObject needObj = jsonObj.getAsJsonObject("need_guide");
                String needStatus = getStringField(needObj, "status");
                // The preference is written only while it is not yet set; once it holds true, this
                // block leaves it alone. A status of "0" stores true. Any other status, including
                // "" for an absent one, stores false.
                if (!AppPreferences.isNoGuideNeeded(ctx)) {
                    boolean isNeed = "0".equals(needStatus);
                    AppPreferences.setNoGuideNeeded(ctx, isNeed);
                    Logger.debug(isNeed ? "不需要新手引导" : "需要新手引导");
                }
            }

            // type must be non-null, or equals throws and the call ends as code 400. These first
            // three types read keys on the root object, so they are checked before the data
            // requirement below.
            if (type.equals("search_result")) {
                re.setData(parseQuanResult(gson, jsonObj));
            } else if (type.equals("result_items")) {
                re.setData(parseQuanList(gson, jsonObj));
            } else if (type.equals("user_quan")) {
                UserQuanBean userQuan = new UserQuanBean();

                if (jsonObj.has("data")) {
                    JsonElement ln = jsonObj.get("data");
                    List<QuanModel> quanList = gson.fromJson(ln,
                            new QuanModelListToken().getType());
                    userQuan.setQuanList(quanList);
                }

                if (jsonObj.has("user_info")) {
                    JsonObject user_info = jsonObj.getAsJsonObject("user_info");
                    // Whenever user_info exists, it must hold is_vip, alert and vip_time. is_vip
                    // must convert to a boolean; a JSON null alert or vip_time becomes "".
                    boolean is_vip = user_info.get("is_vip")
                            .getAsBoolean();
                    String alert = getString(user_info.get("alert"));
                    String vip_time = getString(user_info.get("vip_time"));
                    userQuan.setIs_vip(is_vip);
                    userQuan.setAlert(alert);
                    userQuan.setVip_time(vip_time);
                }

                re.setData(userQuan);
            } else if (jsonObj.has("data")) {
                JsonElement ot = jsonObj.get("data");
                if (type.equals("result_global")) {
                    re.setData(gson.fromJson(ot, GlobalModel.class));
                } else if (type.equals("result_suggest")) {
                    re.setData(gson.fromJson(ot, new SearchBeanListToken().getType()));
                } else if (type.equals("check_upate")) {
                    re.setData(gson.fromJson(ot, UpdateBean.class));
                } else if (type.equals("update_photo")) {
                    // Only the face string from the data object is returned, not the whole object.
                    String newface = getString(ot.getAsJsonObject().get("face"));
                    re.setData(newface);
                } else if (type.equals("serach_keys")) {
                    re.setData(gson.fromJson(ot, new SearchKeyListToken().getType()));
                } else if (type.equals("result_login")) {
                    re.setData(gson.fromJson(ot, User.class));
                } else if (type.equals("result_type")) {
                    re.setData(gson
                            .fromJson(ot, new QuanTypeListToken().getType()));
                } else if (type.equals("result_list")) {
                    re.setData(gson.fromJson(ot, new QuanListToken().getType()));
                } else if (type.equals("result_detail")) {
                    re.setData(parseQuanDetail(gson, ot));
                } else if (type.equals("RESULT_TYPE_SAY_LIST")) {
                    re.setData(gson
                            .fromJson(ot, new SayListToken().getType()));
                } else if (type.equals("result_comments")) {
                    re.setData(gson.fromJson(ot,
                            new CommentListToken().getType()));
                } else if (type.equals("add_comment")) {
                    String commentId = getString(ot.getAsJsonObject()
                            .get("comment_id"));
                    re.setData(commentId);
                } else if (type.equals("result_users")) {
                    re.setData(gson.fromJson(ot, UserQuanList.class));
                } else if (type.equals("result_message")) {
                    re.setData(gson.fromJson(ot,
                            new MessageListToken().getType()));
                } else if (type.equals("result_remind")) {
                    re.setData(gson.fromJson(ot,
                            new RemindListToken().getType()));
                } else if (type.equals("recommend_quan")) {
                    re.setData(gson.fromJson(ot,
                            new QuanBeanListToken().getType()));
                } else if (type.equals("result_chat")) {
                    re.setData(gson.fromJson(ot,
                            new ChatModelListToken().getType()));
                } else if (type.equals("notice_count")) {
                    JsonObject subRoot = ot.getAsJsonObject();
                    // Fixed two-slot array: index 0 holds msg_count and index 1 holds
                    // letter_count. Either slot is "" when its JSON value is null.
                    String[] counts = new String[2];
                    counts[0] = getString(subRoot.get("msg_count"));
                    counts[1] = getString(subRoot.get("letter_count"));
                    re.setData(counts);

                } else if (type.equals("market_index")) {
                    re.setData(gson.fromJson(ot, MarketModel.class));
                } else if (type.equals("market_type")) {
                    re.setData(gson.fromJson(ot,
                            new MarketTypeListToken().getType()));
                } else if (type.equals("market_imglist")) {
                    re.setData(gson.fromJson(ot,
                            new MarketBeanListToken().getType()));
                } else if (type.equals("market_list")) {
                    re.setData(gson.fromJson(ot, MarketItem.class));
                } else if (type.equals("market_detail")) {
                    re.setData(gson
                            .fromJson(ot, MarketDetail.class));
                } else if (type.equals("result_comments_detail")) {
                    // 解析圈子回复详情
                    QuanItemDetail mQuanCommentItem = gson.fromJson(ot,
                            QuanItemDetail.class);
                    // Gson fills the reply's plain fields. The text array is then parsed by hand
                    // into typed items and appended. With no text key, the detail keeps only what
                    // Gson read.
                    JsonObject subJson = ot.getAsJsonObject();
                    if (subJson.has("text")) {
                        JsonArray dataArrJson = subJson
                                .getAsJsonArray("text");
                        List<QuanImgItem> tmpItems = parseImgItems(dataArrJson);
                        mQuanCommentItem.addItemList(tmpItems);
                    }
                    re.setData(mQuanCommentItem);
                } else if (type.equals("buy_content")) {
                    // buy_content expects data itself to be the array of text, img and video
                    // entries, not an object.
                    JsonArray dataArrJson = ot.getAsJsonArray();
                    List<QuanImgItem> tmpItems = parseImgItems(dataArrJson);
                    re.setData(tmpItems);
                } else if (type.equals("index_more_data")) {
                    //加载圈子首页更多数据
                    QuanNewModel mNewQuanModel = parseNewQuanModel(gson, ot);
                    // This may be null when parseNewQuanModel found the section's list empty, and
                    // that null is stored as the data.
                    re.setData(mNewQuanModel);
                } else if (type.equals("quan_homepage")) {
                    //圈子首页
                    if (!ot.isJsonNull()) {
                        // A JSON null data leaves the Result data unset instead of giving an empty
                        // list. For example, three sections where one has an empty list yield a
                        // list of two.
                        JsonArray dataArrJson = ot.getAsJsonArray();
                        List<QuanNewModel> mAllType = new ArrayList<>();
                        for (int i = 0; i < dataArrJson.size(); i++) {
                            QuanNewModel mNewQuanModel = parseNewQuanModel(gson, dataArrJson.get(i));
                            if (null != mNewQuanModel) {
                                mAllType.add(mNewQuanModel);
                            }
                        }
                        re.setData(mAllType);
                    }
                } else if (type.equals("quan_advert")) {
                    //圈子广告
                    re.setData(gson.fromJson(ot, Map.class));
                } else if (type.equals("user_score")) {
                    //用户积分明细记录
                    re.setData(gson.fromJson(ot,
                            new UserScoreListToken().getType()));
                } else if (type.equals("task_list")) {
                    //任务列表
                    TaskModel mTaskModel = gson.fromJson(ot,
                            TaskModel.class);
                    // fillTaskModel runs after Gson, so the hand-read more and user_info values
                    // replace whatever Gson put in those fields.
                    fillTaskModel(ot, mTaskModel);
                    re.setData(mTaskModel);
                }
            }
        } catch (Exception ex) {
            // Any exception replaces the parsed code with "400". A message or is_end set before
            // the failure stays on the Result.
            re.setCode("400");
            ex.printStackTrace();
        }
        return re;
    }

    /**
     * 获取字符串，空值返回空串
     */
    private static String getString(JsonElement ore) {
        // ore must be a real element. An absent key passes null here and throws
        // NullPointerException, while JsonNull becomes "". Object values make getAsString throw.
        return !ore.isJsonNull() ? ore.getAsString() : "";
    }

    private static String getStringField(JsonObject jsonObj, String str) {
        // Checks the key first, so a missing key and a JSON null both give "".
        return jsonObj.has(str) ? getString(jsonObj.get(str)) : "";
    }

    private static List<QuanImgItem> parseImgItems(
            JsonArray dataArrJson) {
        // Items keep array order. Each entry must be a JSON object; entries without text, img or
        // video, and text entries that end up blank, add nothing.
        List<QuanImgItem> tmpItems = new ArrayList<QuanImgItem>();
        for (int index = 0; index < dataArrJson.size(); index++) {
            JsonObject subJson = dataArrJson.get(
                    index).getAsJsonObject();
            QuanImgItem item = new QuanImgItem();
            // Keys are tested in the order text, img, video. An entry holding both text and img is
            // treated as text only, and its img is ignored.
            if (subJson.has("text")) {// 文本型
                String text = getString(subJson.get("text"));
                // Only newlines, tabs and carriage returns are stripped for this test. For
                // example, "\n\t" is dropped, while " " is kept with type 1.
                if (!TextUtils.isEmpty(text)
                        && text.replaceAll("[\n\t\r]", "").length() > 0) {
                    item.setText(text);
                    item.setType(1);
                    tmpItems.add(item);
                }
            } else if (subJson.has("img")) {// 图片型
                JsonObject dataArrJson2 = subJson.getAsJsonObject("img");
                // Type 2 keeps the source image and the variant read from the upper-case key
                // S640X640.
                item.setType(2);
                item.setSource(getString(dataArrJson2.get("source")));
                item.setS640x640(getString(dataArrJson2
                        .get("S640X640")));
                tmpItems.add(item);
            } else if (subJson.has("video")) {// 视频型
                JsonObject dataArrJson3 = subJson
                        .getAsJsonObject("video");
                // Type 3 stores the video's img and v_url, each "" when the JSON value is null.
                item.setType(3);
                item.setVideoImg(getString(dataArrJson3.get("img")));
                item.setV_url(getString(dataArrJson3.get("v_url")));
                tmpItems.add(item);
            }
        }
        return tmpItems;
    }

    /**
     * 填充任务模型中的更多链接和用户积分信息
     */
    private static void fillTaskModel(JsonElement subJsonRoot, TaskModel mModel) {
        // The root must be an object containing a user_info key. A JSON null user_info skips the
        // user fields, but an absent key makes get return null and the isJsonNull call throws.
        JsonObject root = subJsonRoot.getAsJsonObject();
        // more falls back to "" when absent. Each user_info field also falls back to "" when
        // missing or null.
        mModel.setMore(getStringField(root, "more"));
        if (!root.get("user_info").isJsonNull()) {
            JsonObject countJson = root
                    .getAsJsonObject("user_info");
            mModel.setAlert(getStringField(countJson, "alert"));
            mModel.setIntegral(getStringField(countJson, "integral"));
            mModel.setToday_integral(getStringField(countJson,
                    "today_integral"));
            mModel.setInvite_count(getStringField(countJson, "invite_count"));
            mModel.setInvite_url(getStringField(countJson, "invite_url"));
        }
    }

    private static QuanDetail parseQuanDetail(Gson gson,
                                              JsonElement ot) {
        // data must be an object holding detail, and detail must hold author. Both are read with
        // get(...).getAsJsonObject(), so a missing one throws and parseResult reports code 400.
        JsonObject objRoot = ot.getAsJsonObject();
        QuanDetail quanDetail = new QuanDetail();
        // 解析所有的导航圈子
        List allNavs = gson.fromJson(
                objRoot.get("nav_tags"), new NavTagListToken().getType());
        // A missing nav_tags or tags key gives Gson a null element, which leaves that list null on
        // the detail.
        quanDetail.setNav_tags(allNavs);
        // 解析当前导航下所有的子标签
        List allTags = gson.fromJson(objRoot.get(
                "tags"), new TagListToken().getType());
        quanDetail.setTags(allTags);

        // 解析圈子详情
        JsonObject detailRoot = objRoot.get("detail")
                .getAsJsonObject();
        // Each detail key read here must be present, because getString cannot take an absent
        // element; JSON null values become empty strings.
        quanDetail.setName(getString(detailRoot.get("name")));
        quanDetail.setSay_list_type(getString(detailRoot
                .get("say_list_type")));
        quanDetail.setIntr(getString(detailRoot.get("intr")));
        quanDetail.setLogo(getString(detailRoot.get("logo")));
        quanDetail
                .setSay_count(getString(detailRoot.get("say_count")));
        quanDetail.setCare_count(getString(detailRoot
                .get("care_count")));
        quanDetail.setComment_count(getString(detailRoot
                .get("comment_count")));
        quanDetail.setShare_url(getString(detailRoot
                .get("share_url")));
        quanDetail.setIs_care(getString(detailRoot.get("is_care")));
        quanDetail
                .setIs_check(getString(detailRoot.get("is_check")));
        quanDetail.setOpen_say(getString(detailRoot
                .get("open_say")));
        quanDetail.setGroup_id(getString(detailRoot
                .get("group_id")));

        // 解析圈子作者
        JsonObject authorRoot = detailRoot.get(
                "author").getAsJsonObject();
        // Only user_id and nick_name are copied from the author object; its other keys are
        // ignored.
        quanDetail.setUser_id(getString(authorRoot.get("user_id")));
        quanDetail
                .setNick_name(getString(authorRoot.get("nick_name")));
        return quanDetail;
    }

    /**
     * 生成圈子搜索model
     */
    private static QuanResult parseQuanResult(Gson gson,
                                              JsonObject result) {

        // Stays null when neither quan nor say is a JSON object, so search_result can store null
        // data.
        QuanResult mQuanResult = null;
        // 解析圈子
        if (result.has("quan")) {
            if (result.get("quan").isJsonObject()) {
                mQuanResult = new QuanResult();
                JsonObject quanObj = result.getAsJsonObject("quan");

                // total and is_end are kept as strings, exactly as getString reads them.
                mQuanResult.setQuanTotal(getString(quanObj.get("total")));
                mQuanResult.setQuan_end(getString(quanObj
                        .get("is_end")));

                List<QuanBean> quanList = gson.fromJson(quanObj.get("data"),
                        new SearchQuanListToken().getType());
                mQuanResult.setQuanList(quanList);
            }
        }
        // 解析帖子

        if (result.has("say")) {
            if (result.get("say").isJsonObject()) {
                // Created here when quan was missing, so a response with only say still gets a
                // result. When both are present, one object carries both.
                if (mQuanResult == null) {
                    mQuanResult = new QuanResult();
                }
                JsonObject sayObj = result.getAsJsonObject("say");
                mQuanResult.setSayTotal(getString(sayObj.get("total")));
                mQuanResult.setSay_end(getString(sayObj.get("is_end")));
                List<QuanItemModel> sayList = gson.fromJson(
                        sayObj.get("data"), new SearchSayListToken()
                                .getType());
                mQuanResult.setSayList(sayList);
            }
        }

        return mQuanResult;
    }
}
