/*
 * Custom title bar that inflates its own layout with a title, a back image, a text button and two
 * image buttons. It has setters to show these, change their icons or text, and attach click
 * handlers. By default the back image finishes the hosting activity. In the layout editor nothing
 * is inflated, so the child fields stay null there.
 */
package com.briviza.mobile.weiquan.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;

public class UIToolBar extends RelativeLayout {

    private TextView mTitleView;
    private ImageView mBackView;
    private Button mOtherBtn;
    private ImageView mPostBtn;
    private ImageView mMoreBtn;

    public UIToolBar(Context context) {
        // Each shorter constructor passes defaults down to the three-argument one, so initialize
        // runs exactly once.
        this(context, null);
    }

    public UIToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initialize();
    }

    private void initialize() {
        // Edit mode skips inflation, so any method here that touches a child view would throw a
        // NullPointerException if called in the editor.
        if (!isInEditMode()) {
            inflate(getContext(), R.layout.weiquan_main_titlebar, this);
            this.mTitleView = (TextView) this.findViewById(R.id.weiquan_titlebar_text);
            mBackView = (ImageView) this.findViewById(R.id.weiquan_titlebar_leftbtn);
            mPostBtn = (ImageView) this.findViewById(R.id.weiquan_titlebar_rightbtn);
            mMoreBtn = (ImageView) this.findViewById(R.id.weiquan_titlebar_morebtn);
            mOtherBtn = (Button) this.findViewById(R.id.weiquan_titlebar_otherbtn);

            mBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).finish();
                }
            });
        }
    }

    public void hideBackButton() {
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        mBackView.setVisibility(View.INVISIBLE);
    }


    public void showPostButton(int resId) {
        mPostBtn.setVisibility(View.VISIBLE);
        // A resId of 0 shows the button with whatever image the layout set.
        if (resId != 0) {
            mPostBtn.setImageResource(resId);
        }
    }

    public void setButtonText(int resId) {
        mOtherBtn.setText(resId);
    }

    public void showOtherButton(boolean isShown) {
        mOtherBtn.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    public void showMoreButton(int resId) {
        mMoreBtn.setVisibility(View.VISIBLE);
        // As with the post button, 0 keeps the layout's image.
        if (resId != 0) {
            mMoreBtn.setImageResource(resId);
        }
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitle(int textId) {
        // Looks up the text resource and defers to the CharSequence overload.
        setTitle(getResources().getText(textId));
    }

    public void setOnBackClickListener(View.OnClickListener mBackClickListener) {
        this.mBackView.setOnClickListener(mBackClickListener);
    }

    public void setOtherClickListener(View.OnClickListener mOtherClickListener) {
        this.mOtherBtn.setOnClickListener(mOtherClickListener);
    }

    public void setOnPostClickListener(View.OnClickListener mPostClickListener) {
        this.mPostBtn.setOnClickListener(mPostClickListener);
    }

    public void setOnMoreClickListener(View.OnClickListener mMoreClickListener) {
        this.mMoreBtn.setOnClickListener(mMoreClickListener);
    }
}
