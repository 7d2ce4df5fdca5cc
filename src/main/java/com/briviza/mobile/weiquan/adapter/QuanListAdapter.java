/*
 * Binds QuanModel entries into a single row layout showing name, logo, slogan, new-post count, a
 * bar of fans and a notice icon. The fragment passed to the constructor supplies the Activity used
 * as the base context, and it is also passed to GlideUtils when each logo is loaded. Each bind
 * sets every field again, including the notice icon's visibility, so a reused row keeps nothing
 * from its previous item.
 */
package com.briviza.mobile.weiquan.adapter;

import android.support.v4.app.Fragment;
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
import com.briviza.mobile.weiquan.widget.UIImageViewBar;

public class QuanListAdapter extends BaseListAdapter<QuanModel, QuanListAdapter.ViewHolder> {

    private Fragment fragment;

    public QuanListAdapter(Fragment fragment) {
        // fragment.getActivity() must be non-null here, so the fragment has to be attached to an
        // Activity when the adapter is built.
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    protected View newView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.weiquan_main_list_item, parent, false);
    }

    @Override
    protected ViewHolder onCreateViewHolder(View convertView, int viewType) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.avatarImage = (ImageView) convertView.findViewById(R.id.weiquan_list_avatar);
        viewHolder.noticeImage = (ImageView) convertView.findViewById(R.id.weiquan_notice_icon);
        viewHolder.titleText = (TextView) convertView.findViewById(R.id.weiquan_list_title);
        viewHolder.numberText = (TextView) convertView.findViewById(R.id.weiquan_list_number);
        viewHolder.remarkText = (TextView) convertView.findViewById(R.id.weiquan_list_description);
        viewHolder.imageViewBar = (UIImageViewBar) convertView.findViewById(R.id.weiquan_list_imagebar);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, int position, int viewType) {
        QuanModel quanModel = getItem(position);
        String slogan;
        // An empty or null slogan shows the weiquan_no_data string in its place.
        if (TextUtils.isEmpty(quanModel.getQuan_slogan())) {
            slogan = context.getString(R.string.weiquan_no_data);
        } else {
            slogan = quanModel.getQuan_slogan();
        }
        viewHolder.remarkText.setText(slogan);
        // new_say_count is formatted into the weiquan_index_list_nuber string resource.
        String number = context.getResources().getString(R.string.weiquan_index_list_nuber, quanModel.getNew_say_count());
        viewHolder.numberText.setText(number);
        viewHolder.titleText.setText(quanModel.getQuan_name());
        // The logo load is given the fragment, not the Activity context.
        GlideUtils.updateImage(fragment, quanModel.getQuan_logo(), viewHolder.avatarImage);
        viewHolder.imageViewBar.setItems(quanModel.getQuan_fans());
        // The notice icon shows only when isNotice is true; otherwise it is hidden, so a reused
        // row does not keep it.
        viewHolder.noticeImage.setVisibility(quanModel.isNotice() ? View.VISIBLE : View.GONE);
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        ImageView avatarImage;
        ImageView noticeImage;
        TextView titleText;
        TextView numberText;
        TextView remarkText;
        UIImageViewBar imageViewBar;
    }
}
