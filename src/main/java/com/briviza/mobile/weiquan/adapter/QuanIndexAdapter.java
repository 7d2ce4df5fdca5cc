/*
 * Drives the homepage list: each QuanNewModel is one module row whose type string selects one of
 * twelve view types, and each type hosts an inner GridView or ListView with its own adapter.
 * getItemViewType maps the string to a type, and newView picks one of three layouts.
 * onCreateViewHolder builds the holder and attaches the inner adapter and click handling once.
 * onBindViewHolder fetches that inner adapter back, passes it the module's title, id, more flag
 * and item list, then calls notifyDataSetChanged. Paired types (today hot/vquan, new say/music
 * score, big image/video) share one inner adapter class and are told apart by a flag set on each
 * bind.
 */
package com.briviza.mobile.weiquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.base.BaseListAdapter;
import com.briviza.mobile.weiquan.bean.QuanItemModel;
import com.briviza.mobile.weiquan.bean.QuanMaster;
import com.briviza.mobile.weiquan.bean.QuanNewItem;
import com.briviza.mobile.weiquan.bean.QuanNewModel;
import com.briviza.mobile.weiquan.utils.DeviceUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;

/**
 * 首页各模块适配器
 */
public class QuanIndexAdapter extends BaseListAdapter<QuanNewModel, BaseListAdapter.ViewHolder> {

    /**
     * 头菜单类型
     */
    private static final int ITEM_TYPE_BANNER = 0;
    /**
     * View type ids must stay within 0 to ITEM_TYPE_SIZE - 1, because getViewTypeCount reports
     * ITEM_TYPE_SIZE and Android list adapters expect getItemViewType inside that range.
     */
    private static final int ITEM_TYPE_LIST = 1;
    private static final int ITEM_TYPE_TODAY_HOT = 2;
    private static final int ITEM_TYPE_VQUAN = 3;
    private static final int ITEM_TYPE_MASTER = 4;
    private static final int ITEM_TYPE_NEW_SAY = 5;
    private static final int ITEM_TYPE_MUSIC_SCORE = 6;
    private static final int ITEM_TYPE_SAY_TITLE = 7;
    /** 好物商城 */
    private static final int ITEM_TYPE_MALL = 8;
    /** 韩流 */
    private static final int ITEM_TYPE_SAY_BIG_IMG = 9;
    private static final int ITEM_TYPE_SAY_VIDEO = 10;
    /** 安心说 */
    private static final int ITEM_TYPE_SAY_MORE_IMG = 11;
    /** type count */
    private static final int ITEM_TYPE_SIZE = 12;
    /**
     * Held here for the inner adapters, the click handlers and the dp-to-pixel conversions.
     */
    private Context context;

    public QuanIndexAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        // Covers ids 0 to 11, so adding a new type means raising ITEM_TYPE_SIZE as well.
        return ITEM_TYPE_SIZE;
    }

    @Override
    public int getItemViewType(int position) {
        QuanNewModel itemModel = getItem(position);
        int returnType;
        // Matching is by exact string; a switch on a String throws NullPointerException if
        // getType() returns null.
        switch (itemModel.getType()) {
            case "top_banner": // no adapter draws banners: an empty header row
                returnType = ITEM_TYPE_BANNER;
                break;
            case "new_type_list":
                returnType = ITEM_TYPE_LIST;
                break;
            case "today_hot":
                returnType = ITEM_TYPE_TODAY_HOT;
                break;
            case "vquan":
                returnType = ITEM_TYPE_VQUAN;
                break;
            case "master":
                returnType = ITEM_TYPE_MASTER;
                break;
            case "new_say":
                returnType = ITEM_TYPE_NEW_SAY;
                break;
            case "music_score":
                returnType = ITEM_TYPE_MUSIC_SCORE;
                break;
            case "say_title":
                returnType = ITEM_TYPE_SAY_TITLE;
                break;
            case "mall":
                returnType = ITEM_TYPE_MALL;
                break;
            case "say_big_img":
                returnType = ITEM_TYPE_SAY_BIG_IMG;
                break;
            case "say_video":
                returnType = ITEM_TYPE_SAY_VIDEO;
                break;
            case "say_more3_img":
                returnType = ITEM_TYPE_SAY_MORE_IMG;
                break;
            // Any unrecognised type string is drawn as a music-score row. That row binds
            // getmMusicScore() and reacts to no clicks.
            default:
                returnType =  ITEM_TYPE_MUSIC_SCORE;
                break;
        }

        return returnType;
    }

    @Override
    public View newView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Only the list and banner types have their own layouts. Every other module type shares
        // the module layout, which must contain weiquan_listview for the holders below.
        int layoutId = R.layout.weiquan_homepage_list_item_module_layout;
        if (viewType == ITEM_TYPE_LIST) {
            layoutId = R.layout.weiquan_homepage_list_item_type_layout;
        } else if (viewType == ITEM_TYPE_BANNER) {
            layoutId = R.layout.weiquan_homepage_header_layout;
        }
        return inflater.inflate(layoutId, parent, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, final int viewType) {
        // The banner type leaves the holder null; onBindViewHolder has no branch for it, so a banner
        // row binds nothing.
        ViewHolder viewHolder = null;
        if (viewType == ITEM_TYPE_LIST) { //类型
            ListHolder listHolder = new ListHolder();
            listHolder.mGridView = (GridView) convertView
                    .findViewById(R.id.weiquan_gridview);
            // Adds 10 dp of vertical padding to the grid, converted to pixels by
            // DeviceUtils.dip2px.
            int padding10 = DeviceUtils.dip2px(context, 10.0f);
            listHolder.mGridView.setPadding(0, padding10, 0, padding10);

            // Each holder owns one inner adapter created here, and onBindViewHolder gets it back
            // with getAdapter() and a cast. The adapter class set for a type must therefore match
            // the cast in that type's bind branch.
            listHolder.mGridView.setAdapter(new QuanTypeListAdapter(context));
            listHolder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Grid entries are QuanNewItem objects taken from the list that
                    // onBindViewHolder sets from getmTypeLists().
                    QuanNewItem model = (QuanNewItem) parent
                            .getItemAtPosition(position);
                    JumpUtils.startIndexAction(context, model);
                }
            });
            viewHolder = listHolder;

        } else if (viewType == ITEM_TYPE_TODAY_HOT ||
                viewType == ITEM_TYPE_VQUAN ) { //最热、安心圈
            ItemHolder itemHolder = new ItemHolder();
            itemHolder.mListView = (ListView) convertView
                    .findViewById(R.id.weiquan_listview);
            // Removes dividers between the two- or three-cell rows. The adapter is created without
            // setIsVquan; onBindViewHolder sets that flag before setItems and
            // notifyDataSetChanged.
            itemHolder.mListView.setDividerHeight(0);
            itemHolder.mListView.setAdapter(new QuanHotAdapter(context));
            viewHolder = itemHolder;

        } else if (viewType == ITEM_TYPE_MASTER) { //达人达物
            ItemHolder itemHolder = new ItemHolder();
            itemHolder.mListView = (ListView) convertView
                    .findViewById(R.id.weiquan_listview);
            // Master rows open a person screen keyed by the clicked QuanMaster's getUser_id().
            itemHolder.mListView.setAdapter(new QuanMasterAdapter(context));
            itemHolder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    QuanMaster itemModel = (QuanMaster) parent.getItemAtPosition(position);
                    JumpUtils.startPersonAction(context, itemModel.getUser_id());

                }
            });
            viewHolder = itemHolder;

        } else if (viewType == ITEM_TYPE_NEW_SAY ||
                viewType == ITEM_TYPE_MUSIC_SCORE) { //安心圈说 、安心圈听
            ItemHolder itemHolder = new ItemHolder();
            itemHolder.mListView = (ListView) convertView
                    .findViewById(R.id.weiquan_listview);

            // New-say and music-score rows share QuanNewAdapter. setIsNewSay tells them apart when
            // bound.
            itemHolder.mListView.setAdapter(new QuanNewAdapter(context));
            itemHolder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Tests the final viewType captured when the holder was created. Only new-say
                    // rows open a detail screen; clicks on music-score rows do nothing.
                    if (viewType == ITEM_TYPE_NEW_SAY) { //安心圈说
                        QuanItemModel model = (QuanItemModel) parent
                                .getItemAtPosition(position);
                        JumpUtils.startDetailAction(context, model.getId(), false);
                    }
                }
            });

            viewHolder = itemHolder;
        } else if (viewType == ITEM_TYPE_SAY_TITLE) { //话题
            ItemHolder itemHolder = new ItemHolder();
            itemHolder.mListView = (ListView) convertView
                    .findViewById(R.id.weiquan_listview);
            // Topic rows use QuanItemAdapter, and their QuanItemModel entries open the detail
            // screen by id.
            itemHolder.mListView.setAdapter(new QuanItemAdapter(context));
            itemHolder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    QuanItemModel model = (QuanItemModel) parent.getItemAtPosition(position);
                    JumpUtils.startDetailAction(context, model.getId(), false);
                }
            });

            viewHolder = itemHolder;
        } else if (viewType == ITEM_TYPE_MALL) { //好物
            ItemHolder itemHolder = new ItemHolder();
            itemHolder.mListView = (ListView) convertView
                    .findViewById(R.id.weiquan_listview);
            // The mall row gets its MarketGridAdapter but no item click listener here.
            itemHolder.mListView.setAdapter(new MarketGridAdapter(context));
            viewHolder = itemHolder;

        } else if (viewType == ITEM_TYPE_SAY_BIG_IMG||
                viewType == ITEM_TYPE_SAY_VIDEO) { //韩流(大图)、韩流(视频)

            ItemHolder itemHolder = new ItemHolder();
            itemHolder.mListView = (ListView) convertView
                    .findViewById(R.id.weiquan_listview);
            // Big-image and video rows share HanLiuAdapter. Their QuanNewItem entries open through
            // startIndexAction, like the type-list cells.
            itemHolder.mListView.setAdapter(new HanLiuAdapter(context));
            itemHolder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    QuanNewItem model = (QuanNewItem) parent.getItemAtPosition(position);
                    JumpUtils.startIndexAction(context, model);

                }
            });
            viewHolder = itemHolder;

        } else if (viewType == ITEM_TYPE_SAY_MORE_IMG) { //安心说
            ItemHolder itemHolder = new ItemHolder();
            // Half a dp converted to pixels, used as a thin divider between items.
            int divideHeight = DeviceUtils.dip2px(context, 0.5f);
            itemHolder.mListView = (ListView) convertView
                    .findViewById(R.id.weiquan_listview);
            itemHolder.mListView.setDividerHeight(divideHeight);
            itemHolder.mListView.setAdapter(new AnXinAdapter(context));
            itemHolder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    QuanItemModel itemModel = (QuanItemModel) parent.getItemAtPosition(position);
                    JumpUtils.startDetailAction(context, itemModel.getId(), false);
                }
            });

            viewHolder = itemHolder;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, int viewType) {
        // The model is fetched by position, and each branch reads only the list field that matches
        // its view type.
        QuanNewModel model = getItem(position);
        if (viewType == ITEM_TYPE_LIST) {
            ListHolder listHolder = (ListHolder) holder;
            QuanTypeListAdapter adapter = (QuanTypeListAdapter) listHolder.mGridView
                    .getAdapter();
            // The type grid receives only the type list, with no title, module id or more flag.
            adapter.setItems(model.getmTypeLists());
            adapter.notifyDataSetChanged();

        } else if (viewType == ITEM_TYPE_TODAY_HOT || viewType == ITEM_TYPE_VQUAN) { //最热、安心圈
            // The flag is set before setItems and notifyDataSetChanged so the inner adapter counts
            // rows and picks layouts for the right mode.
            boolean isVquan = viewType == ITEM_TYPE_VQUAN;
            ItemHolder itemHolder = (ItemHolder) holder;
            QuanHotAdapter adapter = (QuanHotAdapter) itemHolder.mListView
                    .getAdapter();
            adapter.setIsVquan(isVquan);
            // setModuleTitle(true, ...) and setArguments pass the module's title, id and more flag
            // to the inner adapter. The type-list branch calls neither, and the topic branch skips
            // setArguments.
            adapter.setModuleTitle(true, model.getTitle());
            adapter.setArguments(model.getModule_id(), model.isHasMore());
            adapter.setItems(isVquan ? model.getmVquans() : model.getmTodayHots());
            adapter.notifyDataSetChanged();

        } else if (viewType == ITEM_TYPE_MASTER) { //达人达物
            ItemHolder itemHolder = (ItemHolder) holder;
            QuanMasterAdapter adapter = (QuanMasterAdapter) itemHolder.mListView
                    .getAdapter();
            adapter.setModuleTitle(true, model.getTitle());
            adapter.setArguments(model.getModule_id(), model.isHasMore());
            adapter.setItems(model.getmMaster());
            adapter.notifyDataSetChanged();

        } else if (viewType == ITEM_TYPE_NEW_SAY || viewType == ITEM_TYPE_MUSIC_SCORE) { //安心圈说 、安心圈听
            // One flag selects both the adapter mode and the list: getmNewSay for new-say rows,
            // getmMusicScore otherwise.
            boolean isNewSay = viewType == ITEM_TYPE_NEW_SAY;
            ItemHolder itemHolder = (ItemHolder) holder;
            QuanNewAdapter adapter = (QuanNewAdapter) itemHolder.mListView
                    .getAdapter();
            adapter.setIsNewSay(isNewSay);
            adapter.setModuleTitle(true, model.getTitle());
            adapter.setArguments(model.getModule_id(), model.isHasMore());
            adapter.setItems(isNewSay ? model.getmNewSay() : model.getmMusicScore());
            adapter.notifyDataSetChanged();
        } else if (viewType == ITEM_TYPE_SAY_TITLE) { //话题
            ItemHolder itemHolder = (ItemHolder) holder;
            QuanItemAdapter adapter = (QuanItemAdapter) itemHolder.mListView
                    .getAdapter();
            adapter.setModuleTitle(true, model.getTitle());
            // The topic module sets only its title and items, with no module id or more flag.
            adapter.setItems(model.getmSayTitle());
            adapter.notifyDataSetChanged();

        } else if (viewType == ITEM_TYPE_MALL) { //好物
            ItemHolder itemHolder = (ItemHolder) holder;
            MarketGridAdapter adapter = (MarketGridAdapter) itemHolder.mListView.getAdapter();
            adapter.setModuleTitle(true, model.getTitle());
            adapter.setArguments(model.getModule_id(), model.isHasMore());
            // Mall items come from getmTall() and are shown through the shared ListView holder.
            adapter.setItems(model.getmTall());
            adapter.notifyDataSetChanged();

        } else if (viewType == ITEM_TYPE_SAY_BIG_IMG || viewType == ITEM_TYPE_SAY_VIDEO) { //韩流(大图)、韩流(视频)
            // isVideo selects both the adapter flag and the list: getmSayVideo for video rows,
            // getmSayBigImg otherwise.
            boolean isVideo = viewType == ITEM_TYPE_SAY_VIDEO;
            ItemHolder itemHolder = (ItemHolder) holder;
            HanLiuAdapter adapter = (HanLiuAdapter) itemHolder.mListView.getAdapter();
            adapter.setIsVideo(isVideo);
            adapter.setModuleTitle(true, model.getTitle());
            adapter.setArguments(model.getModule_id(), model.isHasMore());
            adapter.setItems(isVideo ?
                    model.getmSayVideo() : model.getmSayBigImg());
            adapter.notifyDataSetChanged();

        } else if (viewType == ITEM_TYPE_SAY_MORE_IMG) { //安心说
            ItemHolder itemHolder = (ItemHolder) holder;
            AnXinAdapter adapter = (AnXinAdapter) itemHolder.mListView.getAdapter();
            adapter.setModuleTitle(true, model.getTitle());
            adapter.setArguments(model.getModule_id(), model.isHasMore());
            // The 安心说 module feeds getmSayMoreImg() to AnXinAdapter, whose items open the detail
            // screen when clicked.
            adapter.setItems(model.getmSayMoreImg());
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Holder for the type-list row, wrapping its GridView.
     */
    private static class ListHolder extends ViewHolder {
        GridView mGridView;
    }

    /**
     * Holder shared by every module row that hosts a ListView. The class of the ListView's adapter
     * depends on the view type the holder was created for.
     */
    private static class ItemHolder extends ViewHolder {
        ListView mListView;
    }
}
