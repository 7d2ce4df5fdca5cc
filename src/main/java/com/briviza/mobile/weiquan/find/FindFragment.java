/*
 * Shows a pull-to-refresh list of discovery modules: a fixed score-entry header, then, for each
 * module, a title row followed by its entries. loadData sends the current user's id through a
 * background request queue. DiscoverCallback parses the response text into a Result, and onSuccess
 * or onFailure then rebuild the DiscoverAdapter and switch the EmptyView between loading, content
 * and error. Loads start when the activity is created, on pull, on a retry tap, and each time the
 * page becomes visible. Entry clicks are routed by the entry's type string to login, recharge, H5
 * and other screens.
 */
package com.briviza.mobile.weiquan.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.adapter.DiscoverAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.ResultTask;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.base.BaseFragment;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.find.adapter.ModuleListAdapter;
import com.briviza.mobile.weiquan.find.request.DiscoverRequest;
import com.briviza.mobile.weiquan.find.model.DiscoverItem;
import com.briviza.mobile.weiquan.find.model.DiscoveryInfo;
import com.briviza.mobile.weiquan.find.model.ModuleItem;
import com.briviza.mobile.weiquan.find.utils.JsonUtil;
import com.briviza.mobile.weiquan.find.utils.JumpUtil;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.utils.UIUtils;
import com.briviza.mobile.weiquan.widget.EmptyView;
import com.briviza.mobile.weiquan.widget.PullToRefreshBase;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;
import com.briviza.mobile.weiquan.widget.UIToolBar;

import java.util.HashMap;
import java.util.List;

/**
 * 发现界面
 */
public class FindFragment extends BaseFragment implements View.OnClickListener, VolleyCallback, PullToRefreshBase.OnRefreshListener {

    /**
     * Kept across view recreation, so onCreateView inflates and wires the layout once and
     * afterwards returns the same tree.
     */
    private View rootView;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private EmptyView emptyView;
    private UIToolBar toolBar;
    /**
     * Composite adapter built once in onCreate; each applied load clears it and adds one title
     * view and one ModuleListAdapter per module.
     */
    private DiscoverAdapter adapter;
    /**
     * Request handle on the background queue, created in onCreate; loadData needs it to exist.
     */
    private RequestManager.RequestController mRequest;

    /**
     * Builds the header row for one module: the divider is hidden, and the right-hand text shows
     * the module's rightText in the theme colour with no icons. The item is kept as the view's
     * tag, and the click goes to a TitleMoreClickListener rather than to this fragment's onClick.
     */
    private void addTitleItem(DiscoverItem item) {
        View view = View.inflate(context, R.layout.weiquan_homepage_list_item_title_view, null);
        View line = view.findViewById(R.id.item_divide);
        TextView title = (TextView) view.findViewById(android.R.id.text1);
        TextView more = (TextView) view.findViewById(R.id.item_more);
        line.setVisibility(View.GONE);
        more.setVisibility(View.VISIBLE);
        more.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        more.setTextColor(getResources().getColor(R.color.app_theme));
        more.setTag(item);
        more.setOnClickListener(new TitleMoreClickListener(this));
        title.setText(item.getName());
        more.setText(item.getRightText());
        adapter.addView(view);
    }

    private void addModules(DiscoveryInfo data) {
        // Null data leaves the previous rows in place; an empty or null module list leaves the
        // adapter empty after the clear.
        if (data != null) {
            List<DiscoverItem> list = data.getModuleList();
            // A load replaces the rows of the one before.
            adapter.clear();
            if (list != null && list.size() > 0) {
                for (DiscoverItem item : list) {
                    addTitleItem(item);
                    // Each module gets its own ModuleListAdapter with this fragment as click
                    // listener, so entry clicks reach onClick, which reads a ModuleItem from the
                    // view tag.
                    ModuleListAdapter moduleAdapter = new ModuleListAdapter(context);
                    moduleAdapter.setData(item.getList());
                    moduleAdapter.setClickListener(this);
                    adapter.addAdapter(moduleAdapter);
                    adapter.setActive(moduleAdapter, true);
                }
            }
        }
    }

    private void loadData() {
        // The request is sent whether or not a user is logged in.
        String uid = AppContext.getInstance().getCurrentUserId();
        DiscoverRequest.GetDiscoverDataRequest request = new DiscoverRequest.GetDiscoverDataRequest(uid);
        mRequest.addRequest(request, new DiscoverCallback("", this));
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        // The pull indicator is stopped first, whatever the outcome.
        refreshListView.onRefreshComplete();
        // A result that arrives after the fragment is detached, or one not marked as success,
        // takes the error branch.
        if (isAdded() && result.isSuccess()) {
            // The cast relies on DiscoverCallback parsing with RESULT_TYPE_DISCOVER_INFO.
            DiscoveryInfo data = (DiscoveryInfo) result.getData();
            addModules(data);
            emptyView.showContent();//显示列表
        } else {
            emptyView.showError();//显示错误视图
        }
    }

    @Override
    public void onFailure(String taskName, Exception e) {
        emptyView.showError();
        refreshListView.onRefreshComplete();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here, once the view from onCreateView exists.
        emptyView.reset();
        loadData();
    }

    @Override
    public void onClick(View v) {
        // Retry reloads; the score entry needs a login; other clicks carry their ModuleItem in the view tag.
        if (v == emptyView) {
            emptyView.showLoading();
            loadData();
        } else if (v.getId() == R.id.discover_score) {
            // Score entry: a logged-out user is sent to login instead of the score screen.
            if (!AppContext.getInstance().isLogin()) {
                JumpUtils.startLoginAction(context);
            } else {
                Intent intent = new Intent(context, DiscoverScoreActivity.class);
                startActivity(intent);
            }
        } else {
            ModuleItem item = (ModuleItem) v.getTag();
            if (item != null) {
                // Types are matched exactly and case-sensitively; an unknown type, or a null tag,
                // makes the click do nothing.
                String type = item.getType();
                // Login is enforced only when the user is logged out and the item's needLogin is
                // 1; any other value lets the jump go ahead.
                if (!AppContext.getInstance().isLogin() && item.getNeedLogin() == 1) {//有些服务不需要登录状态
                    JumpUtils.startLoginAction(context);
                } else if ("PayForPhone".equals(type)) {//手机充值
                    JumpUtil.toTariffeActivity(getActivity());
                } else if ("CheckAll".equals(type)) {//查看全部
                    JumpUtils.startOneKeyCheckAction(context);
                } else if ("IntegralToCash".equals(type)) {//积分兑换现金
                    JumpUtil.toWithdrawActivity(getActivity());
                } else if ("Link".equals(type)) {//原生打开H5
                    HashMap<String, String> params =item.getQueryMap();
                    // Link and the types that pass a query map need a non-null map; without it the
                    // click is ignored. Link forwards the map's "url" entry, which may itself be
                    // absent.
                    if(params!=null){
                        JumpUtil.toH5Activity(getActivity(), params.get("url"));
                    }
                } else if ("PayForQQ".equals(type)) {//Q币充值
                    JumpUtil.toQBActivity(getActivity());
                } else if ("PayForVip".equals(type)) {//心悦充值
                    JumpUtil.toVipActivity(getActivity());
                } else if ("ToQuan".equals(type)) {
                    HashMap<String, String> params = item.getQueryMap();
                    //跳转到微圈
                    if(params!=null){
                        JumpUtil.toQuanActivity(getActivity(), params);
                    }
                } else if ("ToSay".equals(type)) {
                    HashMap<String, String> params = item.getQueryMap();
                    if(params!=null){//跳转到微盒
                        JumpUtil.toSayActivity(getActivity(), params);
                    }
                }else if("OpenApp".equals(type)){
                    HashMap<String, String> params = item.getQueryMap();
                    //打开应用
                    if(params!=null){
                        JumpUtil.toAnxinActivity(getActivity(),params);
                    }
                } else if("integralWall".equals(type)){
                    JumpUtil.startOffersWallAction(getActivity());
                }else if ("h5_icon".equals(type)){
                    // Unlike Link, h5_icon decodes the raw query string here and takes its "url"
                    // value.
                    JumpUtil.toH5Activity(context, UIUtils.decodeQuery(item.getQuery()).getString("url"));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new DiscoverAdapter();

        mRequest = RequestManager.queue().useBackgroundQueue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the stored rootView is returned, so the toolbar, header and listeners are
        // not set up twice.
        if (null ==  rootView) {
            rootView = inflater.inflate(R.layout.weiquan_message_layout, container, false);
            toolBar = (UIToolBar) rootView.findViewById(R.id.weiquan_toolbar);
            toolBar.setTitle(R.string.str_user_task_title);
            refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.weiquan_listview);
            listView = refreshListView.getRefreshableView();
            listView.setDividerHeight(0);
            // The score entry is a list header, so it scrolls with the modules but is not part of
            // the adapter; its clicks reach onClick by the id discover_score.
            View score = inflater.inflate(R.layout.discover_score_entry, listView, false);
            score.setOnClickListener(this);
            listView.addHeaderView(score);
            refreshListView.setOnRefreshListener(this);
            emptyView = (EmptyView) rootView.findViewById(R.id.weiquan_empty_view);
            // Both error and empty taps go to onClick.
            emptyView.setOnErrorClickListener(this);
            emptyView.setOnEmptyClickListener(this);
            listView.setAdapter(adapter);
            emptyView.setAdapter(adapter);
            // The loading view stays until onSuccess or onFailure switches it.
            emptyView.showLoading();//显示加载视图
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads whenever the page becomes visible after being added, so pages switched in and
        // out refetch.
        if(isAdded()){
            if(isVisibleToUser){
                loadData();
            }
        }
    }

    private static class DiscoverCallback extends ResultTask {

        public DiscoverCallback(String taskName, VolleyCallback callback) {
            super(taskName, callback);
        }

        @Override
        public Result doInBackground(String content) {
            // Parses the raw response text into a Result of the discover-info type.
            return JsonUtil.parse(content, JsonUtil.RESULT_TYPE_DISCOVER_INFO);
        }
    }

}
