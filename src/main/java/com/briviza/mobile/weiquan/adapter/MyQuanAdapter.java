/*
 * Lists the user's QuanModel entries inside a swipeable list, one per row with a logo, a name and
 * a slogan. Binding fills all three views every time and shows a placeholder string when the
 * slogan is empty. onExtensionHolder passes each row view and its position to the parent
 * SwipeListView's recycle method.
 */
package com.briviza.mobile.weiquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.base.BaseListAdapter;
import com.briviza.mobile.weiquan.bean.QuanModel;
import com.briviza.mobile.weiquan.utils.GlideUtils;
import com.briviza.mobile.weiquan.widget.swipeview.SwipeListView;

public class MyQuanAdapter extends BaseListAdapter<QuanModel, MyQuanAdapter.ViewHolder> {

    private Context context;

    public MyQuanAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View newView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.weiquan_myquan_list_item, parent, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(View view, int viewType) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.imageView = (ImageView) view.findViewById(R.id.iv_quan_logo);
        viewHolder.titleText = (TextView) view.findViewById(R.id.tv_quan_title);
        viewHolder.remarkText = (TextView) view.findViewById(R.id.tv_quan_description);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, int viewType) {
        QuanModel quanModel = getItem(position);
        viewHolder.titleText.setText(quanModel.getQuan_name());
        // A null or empty slogan shows the weiquan_no_data string, so a reused row never keeps a
        // previous item's slogan.
        String remark = TextUtils.isEmpty(quanModel.getQuan_slogan())? context.getString(R.string.weiquan_no_data): quanModel.getQuan_slogan();
        viewHolder.remarkText.setText(remark);
        // The context must be an Activity for this cast.
        GlideUtils.updateImage((Activity) context, quanModel.getQuan_logo(), viewHolder.imageView);
    }

    /**
     * The parent must be a SwipeListView; in any other list this cast throws a ClassCastException.
     */
    @Override
    protected void onExtensionHolder(int position, View view, ViewGroup parent) {
        ((SwipeListView) parent).recycle(view, position);
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        ImageView imageView;
        TextView titleText;
        TextView remarkText;

    }

}
