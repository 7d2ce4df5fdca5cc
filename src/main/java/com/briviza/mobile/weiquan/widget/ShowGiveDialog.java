/*
 * Dialog that lists reward amounts from a GiveBean, lets the user tick one, and on OK reports that
 * amount to an OnItemSelectedListener before closing. The title shows the nickname in a coloured
 * font through HTML. The fee line appears only for a positive fee. Views are looked up in
 * onCreate, so the fields stay null until the dialog is first shown. The chosen amount lives in
 * mGiveScore, which starts at 0 and is reported as 0 if OK is pressed before any row is tapped.
 */
package com.briviza.mobile.weiquan.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.base.BaseListAdapter;
import com.briviza.mobile.weiquan.bean.GiveBean;

public class ShowGiveDialog extends Dialog implements AdapterView.OnItemClickListener {

    private Context context;
    private Button btnOk;
    private ListView listview;
    private UserGiveAdapter mAdapter;
    private TextView textTitle;
    private TextView textFee;
    private int mGiveScore;

    private String mNickName;
    private GiveBean mGiveBean;
    /**
     * Optional; when null, OK only dismisses the dialog.
     */
    private OnItemSelectedListener mItemSelectedListener;

    public ShowGiveDialog(Context context, String nickName, GiveBean giveBean) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.mNickName = nickName;
        this.mGiveBean = giveBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_detail_give_dialog_view);
        setCanceledOnTouchOutside(true);

        btnOk = (Button) findViewById(R.id.btn_detail_give_dialog_ok);
        textTitle = (TextView) findViewById(R.id.tv_detail_give_title);
        textFee = (TextView) findViewById(R.id.tv_detail_give_dialog_fee);
        listview = (ListView) findViewById(R.id.lv_detail_give_dialog_list);
        // Row taps come back to this dialog's onItemClick, which records the amount.
        listview.setOnItemClickListener(this);

        setGiveTitle(mNickName);
        // fee is a fraction shown as the nearest whole percent: 0.05 shows "5%", 0.29 "29%". A fee
        // of 0 or below hides the line.
        float fee = mGiveBean.getFee();
        if (fee > 0) {
            textFee.setVisibility(View.VISIBLE);
            textFee.setText(context.getResources().getString(R.string.str_detail_reward_dialog_tips, Math.round(fee * 100) + "%"));
        } else {
            textFee.setVisibility(View.GONE);
        }

        mAdapter = new UserGiveAdapter(context);
        // The reward values become the rows, one Integer amount per row.
        mAdapter.setItems(mGiveBean.getReward());
        listview.setAdapter(mAdapter);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemSelectedListener != null) {
                    mItemSelectedListener.onItemSelected(mGiveScore);
                }

                dismiss();
            }
        });
    }

    private void setGiveTitle(String nickName) {
        // The nickname is wrapped in a font tag and the whole formatted string is parsed by
        // Html.fromHtml, so the colour applies only to the name.
        String text = context.getString(R.string.str_detail_reward_dialog_title, "<font color='#f6655f'>" + nickName + "</font>");
        textTitle.setText(Html.fromHtml(text));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the amount back by turning the row item into text and parsing it, e.g. item 50
        // gives 50. A toString that is not a plain integer makes valueOf throw.
        mGiveScore = Integer.valueOf(parent.getItemAtPosition(position).toString());
        // Marks the tapped row checked so its CheckedTextView can show the selection.
        listview.setItemChecked(position, true);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        this.mItemSelectedListener = itemSelectedListener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int score);
    }

    /**
     * Adapter over Integer amounts. Each row is a single CheckedTextView holding the score string
     * formatted with its amount.
     */
    class UserGiveAdapter extends BaseListAdapter<Integer, UserGiveAdapter.ViewHolder> {
        public UserGiveAdapter(Context c) {
            super(c);
        }

        @Override
        public View newView(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return inflater.inflate(R.layout.weiquan_detail_give_dialog_list_item, parent, false);
        }

        @Override
        public ViewHolder onCreateViewHolder(View view, int viewType) {
            ViewHolder holder = new ViewHolder();
            // The root of the row layout must be the CheckedTextView itself, or this cast fails.
            holder.textView = (CheckedTextView) view;
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, int viewType) {
            Integer itemModel = this.getItem(position);
            holder.textView.setText(context.getString(R.string.str_detail_reward_dialog_score, itemModel));
        }

        class ViewHolder extends BaseListAdapter.ViewHolder {
            CheckedTextView textView;
        }
    }
}
