/*
 * Collects a new post for the circle in the quanId extra and sends it as one PostUserSayRequest.
 * The tag list from the modelType extra goes to JumpUtils.startSelectTagAction, and the chosen tag
 * returns through onActivityResult. Each image from the system picker is copied into the cache
 * directory, its path kept in mImages and a small preview added to the row. The toolbar button
 * sends only when title and text are both non-blank, and SendCallback handles the answer.
 */
package com.briviza.mobile.weiquan.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.JsonTask;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.bean.QuanType;
import com.briviza.mobile.weiquan.callback.SendCallback;
import com.briviza.mobile.weiquan.request.WeiQuanRequest;
import com.briviza.mobile.weiquan.utils.DeviceUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.utils.Toaster;
import com.briviza.mobile.weiquan.widget.UIToolBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts a say to a circle (quanId): title, text, picked images and one of the circle's tags
 * (modelType, chosen in SelectTagActivity) as PostUserSayRequest's multipart.
 */
public class PublishActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * Request code for the image picker; the tag answer is matched on a different code in
     * onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2000;

    private String quanId;
    private List<QuanType> mPostTags;
    /**
     * Null until a tag is picked; without one the post sends an empty tag id.
     */
    private QuanType mTag;
    /**
     * Paths of the copied cache files, in the order picked, matching the order of the previews.
     */
    private List<String> mImages = new ArrayList<String>();

    private EditText mTitleView;
    private EditText mTextView;
    private TextView mTagView;
    private LinearLayout mImagesView;
    private RequestManager.RequestController mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_publish_layout);

        quanId = getIntent().getStringExtra("quanId");
        mPostTags = (List<QuanType>) getIntent().getSerializableExtra("modelType");
        mRequest = RequestManager.queue().useBackgroundQueue();

        UIToolBar toolBar = (UIToolBar) findViewById(R.id.weiquan_toolbar);
        toolBar.setTitle("发帖");
        toolBar.setButtonText(R.string.weiquan_publish);
        toolBar.showOtherButton(true);
        toolBar.setOtherClickListener(this);
        mTitleView = (EditText) findViewById(R.id.publish_title);
        mTextView = (EditText) findViewById(R.id.publish_text);
        mTagView = (TextView) findViewById(R.id.publish_tag);
        mTagView.setOnClickListener(this);
        mImagesView = (LinearLayout) findViewById(R.id.publish_images);
        findViewById(R.id.publish_image).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view: the tag text, the image button, and otherwise the
        // toolbar's send button registered in onCreate.
        if (v == mTagView) {
            JumpUtils.startSelectTagAction(this, mPostTags);
        } else if (v.getId() == R.id.publish_image) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE);
        } else if (TextUtils.isEmpty(mTitleView.getText().toString().trim())) {
            Toaster.show(this, "请输入标题");
        } else if (TextUtils.isEmpty(mTextView.getText().toString().trim())) {
            Toaster.show(this, "请输入内容");
        } else {
            mRequest.addRequest(new WeiQuanRequest.PostUserSayRequest("0", AppContext.getInstance().getCurrentUserId(), quanId,
                    mTitleView.getText().toString(), mTag == null ? "" : mTag.getId(), mTextView.getText().toString(), mImages),
                    new JsonTask("", "", new SendCallback(this, "发布成功")));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the tag and the images as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1000) {
            // The tag screen returns a QuanType under the tag extra; it replaces any earlier
            // choice.
            mTag = (QuanType) data.getSerializableExtra("tag");
            mTagView.setText("标签：" + mTag.getText());
        } else if (requestCode == REQUEST_IMAGE) {
            // The picked image is copied to a file, as the upload reads files.
            File file = new File(getCacheDir(), "publish_" + mImages.size() + ".png");
            // The file name uses the count before adding, so picks become publish_0.png,
            // publish_1.png and so on; both streams close through try-with-resources even when
            // copying fails.
            try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
                // Copied in 8 KB chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // Nothing is added on a failed copy, so mImages and the previews stay in step.
                Toaster.show(this, "图片读取失败");
                return;
            }
            mImages.add(file.getPath());
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The preview is decoded from the copied file, not from the picker's uri.
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            // Each preview is a 64dp square, converted to pixels by DeviceUtils.
            int size = DeviceUtils.dip2px(this, 64);
            mImagesView.addView(imageView, new LinearLayout.LayoutParams(size, size));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels what is still pending under TAG before the activity goes.
        mRequest.cancelAll(TAG);
        super.onDestroy();
    }
}
