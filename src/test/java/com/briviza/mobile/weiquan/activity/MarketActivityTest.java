/*
 * Opens market screens through JumpUtils routes from a bare activity and builds each started
 * intent into a real activity, then checks the type to word to item path, sorting, paging, retry
 * after failure, the detail page and the three kinds of recommend route. Item titles are read from
 * the MarketListAdapter inside the header adapter, in adapter order, independent of what is on
 * screen. Every screen is reached through start, which sets up the stub server first.
 */
package com.briviza.mobile.weiquan.activity;

import static com.briviza.mobile.anxin.TestSupport.viewWithText;
import static com.briviza.mobile.anxin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.weiquan.adapter.MarketListAdapter;
import com.briviza.mobile.weiquan.adapter.QuanCommentAdapter;
import com.briviza.mobile.weiquan.bean.MarketRecommend;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/** The market screens on the stub server's seeded types, words, items, topics and comments. */
@RunWith(RobolectricTestRunner.class)
public class MarketActivityTest {
	/**
	 * Takes the next intent the shadow recorded and builds the activity class named in its
	 * component with that intent, so extras reach the new screen; a class that cannot be found
	 * fails the test as an AssertionError.
	 */
	private static Activity next(Activity from) {
		Intent started = shadowOf(from).getNextStartedActivity();
		try {
			return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
					.asSubclass(Activity.class), started).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Calls a JumpUtils route from a plain activity and starts the screen it asks for. */
	private static Activity start(Consumer<Activity> route) {
		TestSupport.server();
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		// The route only starts an intent from the plain activity; next turns that intent into the
		// screen under test.
		route.accept(home);
		return next(home);
	}

	private static ListView list(Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.weiquan_listview)).getRefreshableView();
	}

	private static List<String> titles(Activity activity) {
		// The list carries header views, so its adapter is a HeaderViewListAdapter and the wrapped
		// MarketListAdapter holds the items; getListSize counts items only.
		MarketListAdapter adapter = (MarketListAdapter) ((HeaderViewListAdapter) list(activity).getAdapter()).getWrappedAdapter();
		List<String> out = new ArrayList<>();
		for (int i = 0; i < adapter.getListSize(); i++) {
			out.add(adapter.getItem(i).getTitle());
		}
		return out;
	}

	private static void clickRow(Activity activity, String text) {
		View root = activity.getWindow().getDecorView();
		waitFor(() -> viewWithText(root, text) != null);
		ListView list = list(activity);
		View row = viewWithText(root, text);
		// Climbs from the text view to the list's direct child, since getPositionForView and
		// performItemClick work on list rows; the position is passed as both position and id.
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, position);
	}

	private static Activity wordList(String word) {
		return start(home -> JumpUtils.startMarketListAction(home, word, "1", word, "market_type_normal"));
	}

	@Test
	public void aTypeOpensItsWordsAndAWordItsItems() {
		Activity types = start(JumpUtils::startMarketTypeAction);
		clickRow(types, "女装");
		// The type click started the word grid with market_type_id "1"; word cells take clicks on
		// the parent of their text view, hence the getParent call.
		Activity grid = next(types);
		assertEquals("1", grid.getIntent().getStringExtra("market_type_id"));
		View root = grid.getWindow().getDecorView();
		waitFor(() -> viewWithText(root, "半身裙") != null);
		((View) viewWithText(root, "连衣裙").getParent()).performClick();
		Activity items = next(grid);
		assertEquals("market_type_normal", items.getIntent().getStringExtra("market_list_type"));
		// Six items is what the stub server returns for this word, with the first in default order
		// checked.
		waitFor(() -> titles(items).size() == 6);
		assertEquals("碎花连衣裙", titles(items).get(0));
	}

	@Test
	public void listSortsEachWayWithTheEmptyPriceLast() {
		Activity activity = wordList("连衣裙");
		waitFor(() -> titles(activity).size() == 6);
		activity.findViewById(R.id.market_sort_new).performClick();
		// Each sort button reorders the six loaded items in place; in both price orders the item
		// without a price stays last, so price down is not the reverse of price up.
		assertEquals(Arrays.asList("针织连衣裙", "纯棉连衣裙", "雪纺连衣裙", "碎花连衣裙", "真丝连衣裙", "格子连衣裙"), titles(activity));
		activity.findViewById(R.id.market_sort_hot).performClick();
		assertEquals(Arrays.asList("纯棉连衣裙", "格子连衣裙", "针织连衣裙", "碎花连衣裙", "雪纺连衣裙", "真丝连衣裙"), titles(activity));
		activity.findViewById(R.id.market_sort_price_up).performClick();
		assertEquals(Arrays.asList("纯棉连衣裙", "格子连衣裙", "碎花连衣裙", "雪纺连衣裙", "真丝连衣裙", "针织连衣裙"), titles(activity));
		activity.findViewById(R.id.market_sort_price_down).performClick();
		assertEquals(Arrays.asList("真丝连衣裙", "雪纺连衣裙", "碎花连衣裙", "格子连衣裙", "纯棉连衣裙", "针织连衣裙"), titles(activity));
	}

	private static void scrollToEnd(Activity activity) {
		ListView list = list(activity);
		// Selecting the second-to-last row brings the last row into view; with no real gesture,
		// the activity's scroll listener is called with IDLE by hand, which is what the paging
		// below waits on.
		list.setSelection(list.getCount() - 2);
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		((AbsListView.OnScrollListener) activity).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void nextPageJoinsTheChosenOrderAndAnEmptyPageEndsPaging() {
		Activity activity = wordList("");
		// The first page has ten items; after sorting by price up, the next page's two items are
		// merged into that order, giving twelve with both priceless items at the end.
		waitFor(() -> titles(activity).size() == 10);
		activity.findViewById(R.id.market_sort_price_up).performClick();
		scrollToEnd(activity);
		waitFor(() -> titles(activity).size() == 12);
		List<String> titles = titles(activity);
		assertEquals(Arrays.asList("白色T恤", "条纹T恤"), titles.subList(0, 2));
		// Both items without a price (one from each page) come last.
		assertEquals(Arrays.asList("针织连衣裙", "印花T恤"), titles.subList(10, 12));

		// The next scroll shows the loading view, which hides when an empty page comes back; a
		// further scroll then leaves it hidden and the count at twelve, so paging has stopped.
		View loading = activity.findViewById(R.id.weiquan_loading_view);
		scrollToEnd(activity);
		assertEquals(View.VISIBLE, loading.getVisibility());
		waitFor(() -> loading.getVisibility() == View.GONE);
		scrollToEnd(activity);
		assertEquals(View.GONE, loading.getVisibility());
		assertEquals(12, titles(activity).size());

		// The last row after the merge still opens the right item's detail id.
		clickRow(activity, "印花T恤");
		assertEquals("5009", shadowOf(activity).getNextStartedActivity().getStringExtra("market_detail_id"));
	}

	@Test
	public void failedLoadRetriesOnClick() {
		// Only the next item-list call fails; the retry click reloads the four items for this
		// word.
		TestSupport.server().failNext("shiji_items_imglist");
		Activity activity = wordList("T恤");
		View root = activity.getWindow().getDecorView();
		waitFor(() -> viewWithText(root, "加载失败，点击重试") != null);
		viewWithText(root, "加载失败，点击重试").performClick();
		waitFor(() -> titles(activity).size() == 4);
	}

	@Test
	public void detailShowsRecommendationsAndCommentsAndBuysInTheShopApp() {
		Activity activity = start(home -> JumpUtils.startMarketDetailAction(home, "5001"));
		View root = activity.getWindow().getDecorView();
		waitFor(() -> viewWithText(root, "碎花连衣裙") != null);
		// Comments arrive after the title, so the test waits for two of them before reading the
		// first.
		QuanCommentAdapter comments = (QuanCommentAdapter) ((HeaderViewListAdapter) list(activity).getAdapter()).getWrappedAdapter();
		waitFor(() -> comments.getListSize() == 2);
		assertEquals("颜色很正，尺码标准。", comments.getItem(0).getText());
		// The recommend container's first child is the RecyclerView holding six recommendations.
		RecyclerView recommend = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.market_detail_recommend)).getChildAt(0);
		assertEquals(6, recommend.getAdapter().getItemCount());

		// Buy sends the item's shop URL as a VIEW intent aimed at a specific outside package.
		activity.findViewById(R.id.market_detail_buy).performClick();
		Intent buy = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, buy.getAction());
		assertEquals("http://shop.example/item/5001", buy.getDataString());
		assertEquals("com.taobao.taobao", buy.getComponent().getPackageName());

		// RecyclerView children exist only after layout, so the wait comes before clicking the
		// first recommendation, which opens detail 5002.
		waitFor(() -> recommend.getChildCount() > 0);
		recommend.getChildAt(0).performClick();
		assertEquals("5002", shadowOf(activity).getNextStartedActivity().getStringExtra("market_detail_id"));
	}

	@Test
	public void marketRoutesOpenAnItemATopicOrAPage() {
		Gson gson = new Gson();
		// The MarketRecommend type picks the route: item opens a detail by value, list opens a
		// topic list by id, and h5 loads the value in the market web view under the market title.
		Activity detail = start(home -> JumpUtils.startMarketAction(home, gson.fromJson("{type:'item',value:'5103'}", MarketRecommend.class)));
		waitFor(() -> viewWithText(detail.getWindow().getDecorView(), "蓝牙耳机") != null);

		Activity topic = start(home -> JumpUtils.startMarketAction(home, gson.fromJson("{type:'list',value:'1'}", MarketRecommend.class)));
		waitFor(() -> titles(topic).size() == 3);
		assertEquals(Arrays.asList("碎花连衣裙", "白色T恤", "千元手机"), titles(topic));

		Activity page = start(home -> JumpUtils.startMarketAction(home, gson.fromJson("{type:'h5',value:'http://shop.example/sale'}", MarketRecommend.class)));
		assertEquals("http://shop.example/sale", shadowOf((WebView) page.findViewById(R.id.market_webview)).getLastLoadedUrl());
		assertNotNull(viewWithText(page.getWindow().getDecorView(), "市集"));
	}
}
