/*
 * Packs a flat list of QuanNewItem entries into rows of two cells, or three after
 * setIsVquan(true), for the "最新/最热" and "安心圈" homepage modules. getItemCount turns the item count
 * into a row count. createItemView and createViewHolder pick the two- or three-cell layout and
 * holder. bindViewHolder maps a row to the index of its first item and then fills each cell,
 * hiding cells that have no item. Each cell keeps its item as a view tag, which the click listener
 * reads to show a rating dialog or open a screen, so setIsVquan must be called before views are
 * created or bound.
 */
package com.briviza.mobile.weiquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.base.BaseListAdapter;
import com.briviza.mobile.weiquan.bean.QuanNewItem;
import com.briviza.mobile.weiquan.utils.DialogUtils;
import com.briviza.mobile.weiquan.utils.GlideUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.utils.SettingUtils;

/**
 * <strong>最新、最热</strong>适配器
 */
public class QuanHotAdapter extends BaseIndexAdapter<QuanNewItem> {

    /**
     * Number of items per row: 2 for the hot layout and 3 for the vquan layout. setIsVquan keeps
     * it in step with isVquan.
     */
    private int mItemSize = 2;
    private boolean isVquan;

	public QuanHotAdapter(Context context) {
		super(context);
	}

    /**
     * Changes the layout, holder class and row width together. Holders created under the other
     * value would fail the ItemHolder or QuanHolder cast in the bind methods.
     */
    public void setIsVquan(boolean isVquan) {
        this.isVquan = isVquan;
        mItemSize = isVquan ? 3 : 2;
    }

    @Override
    protected int getItemCount(int count) {
        // Ceiling division: 5 items in rows of 2 give 5/2+1 = 3 rows, while 6 items in rows of 3
        // give exactly 2 rows. The row count then goes through calculate from the base adapter.
        int itemCount = (count % mItemSize == 0) ? (count / mItemSize) : (count
                / mItemSize + 1);
        return calculate(itemCount);
    }

    @Override
    public View createItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return !isVquan ? inflater.inflate(
                R.layout.weiquan_homepage_list_item_hot_view, parent,false)
                : inflater.inflate(
                R.layout.weiquan_homepage_list_item_vquan_view, parent,false);
    }

    @Override
    public BaseListAdapter.ViewHolder createViewHolder(View convertView, int viewType) {
        BaseListAdapter.ViewHolder viewHolder;
        if (!isVquan) {
            ItemHolder itemHolder = new ItemHolder();
            itemHolder.layout1 = convertView.findViewById(R.id.item_layout1);
            itemHolder.layout2 = convertView.findViewById(R.id.item_layout2);
            itemHolder.textView1 = (TextView) convertView.findViewById(R.id.item_text1);
            itemHolder.textView2 = (TextView) convertView.findViewById(R.id.item_text2);
            itemHolder.imageView1 = (ImageView) convertView.findViewById(R.id.item_image1);
            itemHolder.imageView2 = (ImageView) convertView.findViewById(R.id.item_image2);
            viewHolder = itemHolder;

            // Listeners are attached once per holder. The item to open is read from the cell's tag
            // at click time, so rebinding only has to refresh the tags.
            setOnItemClickListener(itemHolder.layout1);
            setOnItemClickListener(itemHolder.layout2);

        } else {
            QuanHolder quanHolder = new QuanHolder();
            quanHolder.layout1 = convertView.findViewById(R.id.item_layout1);
            quanHolder.layout2 = convertView.findViewById(R.id.item_layout2);
            quanHolder.layout3 = convertView.findViewById(R.id.item_layout3);
            quanHolder.textView1 = (TextView) convertView.findViewById(R.id.item_text1);
            quanHolder.textView2 = (TextView) convertView.findViewById(R.id.item_text2);
            quanHolder.textView3 = (TextView) convertView.findViewById(R.id.item_text3);
            quanHolder.imageView1 = (ImageView) convertView.findViewById(R.id.item_image1);
            quanHolder.imageView2 = (ImageView) convertView.findViewById(R.id.item_image2);
            quanHolder.imageView3 = (ImageView) convertView.findViewById(R.id.item_image3);
            viewHolder = quanHolder;

            setOnItemClickListener(quanHolder.layout1);
            setOnItemClickListener(quanHolder.layout2);
            setOnItemClickListener(quanHolder.layout3);
        }

        return viewHolder;
    }

    @Override
    public void bindViewHolder(BaseListAdapter.ViewHolder holder, int position, int viewType) {
        // When isShown is true, the row position is reduced by one before it is mapped to an item
        // index.
        if (isShown) {
            position--;
        }
		// Turns the row into the index of its first item. With rows of 2, row 2 (after any shift)
		// starts at item 4; with rows of 3 it starts at item 6.
		position *= mItemSize;
        // Only the first index is fetched here. The bind methods check later cells against
        // getListSize before reading them.
        QuanNewItem model = getListItem(position);
        if (!isVquan) {
            bindHotView(holder, model, position);
        } else {
            bindQuanView(holder, model, position);
        }
    }

    /**
     * 最新 or 最热
     */
    private void bindHotView(BaseListAdapter.ViewHolder holder, QuanNewItem model, int position) {
        // The first cell is filled without a size check, using getText for its label.
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.textView1.setText(model.getText());
        itemHolder.layout1.setTag(model);
        updatePhoto(model.getImg(), itemHolder.imageView1);
        // The second cell is shown only when another item follows. With 5 items the last row
        // starts at 4, and 5 > 5 fails, so layout2 is set INVISIBLE, which keeps its space in the
        // row.
        if (getListSize() > position + 1) {
            QuanNewItem nextModel = getListItem(position +1);
            itemHolder.layout2.setTag(nextModel);
            itemHolder.layout2.setVisibility(View.VISIBLE);
            itemHolder.textView2.setText(nextModel.getText());
            updatePhoto(nextModel.getImg(), itemHolder.imageView2);
        } else {
            itemHolder.layout2.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 安心圈
     */
    private void bindQuanView(BaseListAdapter.ViewHolder holder, QuanNewItem model, int position) {
        // Follows bindHotView, but labels come from getName instead of getText and a third cell is
        // checked.
        QuanHolder itemHolder = (QuanHolder) holder;
        itemHolder.layout1.setTag(model);
        itemHolder.textView1.setText(model.getName());
        updatePhoto(model.getImg(), itemHolder.imageView1);
        if (getListSize() > position + 1) {
            QuanNewItem nextModel = getListItem(position +1);
            itemHolder.textView2.setText(nextModel.getName());
            updatePhoto(nextModel.getImg(), itemHolder.imageView2);
            itemHolder.layout2.setTag(nextModel);
            itemHolder.layout2.setVisibility(View.VISIBLE);
        } else {
            itemHolder.layout2.setVisibility(View.INVISIBLE);
        }

        // With 7 items the last row starts at 6. Both 7 > 7 and 7 > 8 fail, so the second and
        // third cells are hidden.
        if (getListSize() > position + 2) {
            QuanNewItem thirdModel = getListItem(position +2);
            itemHolder.textView3.setText(thirdModel.getName());
            updatePhoto(thirdModel.getImg(), itemHolder.imageView3);
            itemHolder.layout3.setTag(thirdModel);
            itemHolder.layout3.setVisibility(View.VISIBLE);
        } else {
            itemHolder.layout3.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 加载图片
     */
    private void updatePhoto(String path, ImageView imageView) {
        // The context is cast to Activity, so this adapter must be built with an Activity context.
        GlideUtils.updateImage((Activity) context, path, imageView);
    }

    /**
     * One listener serves every cell. It checks isVquan when clicked and takes the QuanNewItem
     * that the bind methods stored in the clicked view's tag.
     */
    private void setOnItemClickListener(final View convertView) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVquan) {
                    QuanNewItem model = (QuanNewItem) v.getTag();
                    onQuanClickAction(model);
                } else {
                    QuanNewItem model = (QuanNewItem) v.getTag();
                    onHotClickAction(model);
                }

            }
        });
    }

    private void onQuanClickAction(QuanNewItem model) {
        // Rating takes precedence: while isShowRate holds, the dialog is shown instead of the list
        // for model.getId().
        if (isShowRate(model)) { //需要打分
            DialogUtils.showRateDialog(context);

        } else { //跳转到二级列表
            JumpUtils.startQuanListAction(context,
                    model.getId());

        }
    }

    /**
     * Makes the same choice as onQuanClickAction, but the non-rating path passes the whole item to
     * JumpUtils.startIndexAction.
     */
    private void onHotClickAction(QuanNewItem model) {
        if (isShowRate(model)) { //需要打分
            DialogUtils.showRateDialog(context);

        } else { //跳转
            JumpUtils.startIndexAction(context, model);

        }
    }

    /**
     * 是否需要打分
     */
    private boolean isShowRate(QuanNewItem  model) {
        // All three conditions must hold: the item asks for a score, SettingUtils.isRateScore is
        // false for this context, and AppContext reports that a market exists.
        return model.isNeedScore() && !SettingUtils.isRateScore(context)
                && AppContext.getInstance().isExistsMarket();
    }

    /**
     * Holder for the two-cell layout, wrapping item_layout1/2, item_text1/2 and item_image1/2.
     */
    private static class ItemHolder extends BaseListAdapter.ViewHolder {
        View layout1, layout2;
        TextView textView1, textView2;
        ImageView imageView1, imageView2;
    }

    /**
     * Holder for the three-cell vquan layout, which adds the item_layout3, item_text3 and
     * item_image3 views.
     */
    private static class QuanHolder extends BaseListAdapter.ViewHolder {
        View layout1, layout2, layout3;
        TextView textView1, textView2, textView3;
        ImageView imageView1, imageView2, imageView3;
    }
}
