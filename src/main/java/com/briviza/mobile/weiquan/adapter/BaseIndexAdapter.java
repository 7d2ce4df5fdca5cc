/*
 * Base for home-page list adapters that may put a title row at position 0 above the data rows. The
 * row count, view type, view creation and holder methods are final, and they route each non-title
 * position to the subclass hooks createItemView, createViewHolder and bindViewHolder. When the
 * title is shown, each list position is one higher than its data index, and getItem removes that
 * offset. The title row's more button opens a more-items screen for the module id set through
 * setArguments.
 */
package com.briviza.mobile.weiquan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.base.BaseListAdapter;
import com.briviza.mobile.weiquan.utils.JumpUtils;

/**
 * 　列表的适配器的基类
 */
public abstract class BaseIndexAdapter<Model> extends BaseListAdapter<Model, BaseListAdapter.ViewHolder> {

    /**
     * These are the view types returned by getItemViewType, and ITEM_SIZE is their count (2),
     * reported by getViewTypeCount.
     */
    private static final int ITEM_TITLE = 0;
    private static final int ITEM_NORMAL = 1;
    private static final int ITEM_SIZE = ITEM_NORMAL + 1;

    /**
     * Read by getCount, getItem, getItemViewType and isEnabled, so changing it moves every data
     * row by one position.
     */
    protected boolean isShown;
    private String mTitle;
    private String moduleId;
    private boolean hasMore;

    public BaseIndexAdapter(Context context) {
        super(context);
    }

    /**
     * 看是否显示title
     *
     * @param isShown 　显示标题
     * @param title   标题
     */
    public void setModuleTitle(boolean isShown, String title) {
        this.isShown = isShown;
        this.mTitle = title;
    }

    public void setArguments(String moduleId, boolean hasMore) {
        this.moduleId = moduleId;
        this.hasMore = hasMore;
    }

    @Override
    public final int getCount() {
        // An empty data list yields 0, so no lone title row appears. With 5 items and the title
        // on, the count is 6.
        int count = super.getCount();
        return count == 0 ? 0 : getItemCount(count);
    }

    /**
     * Hook for subclasses to change the row count; by default it adds the title row through
     * calculate.
     */
    protected int getItemCount(int count) {
        return calculate(count);
    }

    protected int calculate(int count) {
        return isShown ? count + 1 : count;
    }

    @Override
    public Model getItem(int position) {
        int viewType = getItemViewType(position);
        if (viewType == ITEM_TITLE) {
            return null;
        } else {
            // With the title shown, list position 3 maps to data index 2.
            return super.getItem(isShown ? position - 1 : position);
        }
    }

    /**
     * Reads the data list at the raw index, with no title offset applied.
     */
    public Model getListItem(int position) {
        return super.getItem(position);
    }

    @Override
    public final int getViewTypeCount() {
        return ITEM_SIZE;
    }

    @Override
    public final int getItemViewType(int position) {
        return isShown && position == 0 ? ITEM_TITLE : ITEM_NORMAL;
    }

    @Override
    public final boolean isEnabled(int position) {
        // The title row is never clickable as a list item.
        return getItemViewType(position) == ITEM_TITLE ? false : super.isEnabled(position);
    }

    @Override
    public final View newView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return viewType == ITEM_TITLE ? inflater.inflate(R.layout.weiquan_homepage_list_item_title_view, parent, false)
                : createItemView(inflater, parent, viewType);
    }

    @Override
    public final ViewHolder onCreateViewHolder(View convertView, int viewType) {
        ViewHolder viewHolder;
        // The title holder wires its more button once, at creation. The click reads moduleId when
        // it happens, so a later setArguments call still takes effect.
        if (viewType == ITEM_TITLE) {
            TitleHolder titleHolder = new TitleHolder();
            viewHolder = titleHolder;
            titleHolder.itemDivide = convertView.findViewById(R.id.item_divide);
            titleHolder.titleView = convertView.findViewById(R.id.item_title_view);
            titleHolder.textView = ((TextView) convertView.findViewById(android.R.id.text1));
            titleHolder.textMore = ((TextView) convertView.findViewById(R.id.item_more));
            titleHolder.textMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleClickAction();
                }
            });
        } else {
            viewHolder = createViewHolder(convertView, viewType);
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position, int viewType) {
        if (viewType == ITEM_TITLE) {
            TitleHolder titleHolder = (TitleHolder) viewHolder;
            // A null or empty title hides the whole title bar and shows only the divider.
            // Otherwise the more button's visibility follows hasMore.
            if (TextUtils.isEmpty(mTitle)) {
                titleHolder.titleView.setVisibility(View.GONE);
                titleHolder.itemDivide.setVisibility(View.VISIBLE);
            } else {
                titleHolder.itemDivide.setVisibility(View.GONE);
                titleHolder.titleView.setVisibility(View.VISIBLE);
                titleHolder.textView.setText(mTitle);
                titleHolder.textMore.setVisibility(hasMore ? View.VISIBLE : View.GONE);
            }
        } else {
            // Subclasses receive the raw list position and must read their data through getItem so
            // the title offset applies.
            bindViewHolder(viewHolder, position, viewType);
        }
    }

    /**
     * Subclasses may override this to change what the title's more button does.
     */
    protected void onTitleClickAction() {
        JumpUtils.startIndexMoreAction(context, moduleId);
    }

    protected abstract void bindViewHolder(ViewHolder viewHolder, int position, int viewType);

    protected abstract ViewHolder createViewHolder(View convertView, int viewType);

    protected abstract View createItemView(LayoutInflater inflater, ViewGroup parent, int viewType);

    private static class TitleHolder extends ViewHolder {
        View itemDivide;
        TextView textView;
        TextView textMore;
        View titleView;
    }
}
