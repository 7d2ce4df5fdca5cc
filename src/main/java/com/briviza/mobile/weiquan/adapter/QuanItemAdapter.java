/*
 * Feeds a list of QuanItemModel posts, with an optional header row at position 0 and an optional
 * trailing "more" row around the data rows held by BaseListAdapter. getCount, getItemViewType and
 * getItem share the mShowTitle and mShowState flags to map list positions onto data positions. The
 * style string picks one of four layouts, and every data row uses it. newView inflates a layout,
 * and onCreateViewHolder looks up its child views and attaches click listeners once per view;
 * onBindViewHolder then fills the views for each position and stores the row's model in view tags,
 * which the listeners read back at click time. The setters only assign fields and do not refresh
 * the list themselves.
 */
package com.briviza.mobile.weiquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.base.BaseListAdapter;
import com.briviza.mobile.weiquan.bean.QuanItemModel;
import com.briviza.mobile.weiquan.callback.ShareCallback;
import com.briviza.mobile.weiquan.utils.DeviceUtils;
import com.briviza.mobile.weiquan.utils.GlideUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.utils.TimeUtils;
import com.briviza.mobile.weiquan.utils.UIUtils;
import com.briviza.mobile.weiquan.widget.CircleImageView;
import com.briviza.mobile.weiquan.widget.DynamicImageView;
import com.umeng.sharesdk.UMShareHelper;

import java.util.List;

public class QuanItemAdapter extends BaseListAdapter<QuanItemModel, BaseListAdapter.ViewHolder> {

    /**
     * Comment icon shared by each comment-count TextView. Its bounds are set in the constructor
     * because setCompoundDrawables draws a drawable at the bounds it already has.
     */
    private Drawable drawable;
    /**
     * Share helper built from the constructor's context. removePlatforms and the share button both
     * go through this one instance.
     */
    private UMShareHelper helper;
    /**
     * When true, position 0 is the header row and each data position is one less than its list
     * position.
     */
    private boolean mShowTitle;
    private String mTitle;
    /**
     * When true, the last list position is the "more" row; mLoadMore only decides whether that
     * row's text is visible.
     */
    private boolean mShowState;
    private boolean mLoadMore;
    /**
     * Words passed to UIUtils.formatText for text-row titles and to the search-more jump from the
     * "more" row.
     */
    private String mWords;
    /**
     * Layout style for data rows: "2", "3" and "4" pick the text-and-image, image and say-list
     * rows. Any other value, including the default "1" and null, falls through to the text row.
     */
    private String mQuanStyle = "1";
    /**
     * Must match the six type constants 0 to 5 below, because getViewTypeCount returns it and each
     * view type must be lower than that count.
     */
    private static final int ITEM_SIZE = 6;
    private static final int ITEM_TYPE_TEXT = 0;
    private static final int ITEM_TYPE_IMAGE = 1;
    private static final int ITEM_TYPE_TEXT_AND_IMAGE = 2;
    private static final int ITEM_TYPE_SAY_LIST = 3;
    private static final int ITEM_TYPE_MORE = 4;
    private static final int ITEM_TYPE_TITLE = 5;

    /**
     * Receives love and comment clicks from logged-in users; it must be set through
     * setOnClickListener before such a click, or the click throws a NullPointerException.
     */
    private View.OnClickListener mOnClickListener;

    public QuanItemAdapter(Context context) {
        super(context);
        // The cast throws ClassCastException unless the context passed in is an Activity.
        helper = new UMShareHelper((Activity) context);
        drawable = context.getResources().getDrawable(R.drawable.ic_comment);
        // Halving the minimum size shrinks the icon, so a drawable with a 40 by 40 minimum size is
        // drawn at 20 by 20.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() / 2, drawable.getMinimumHeight() / 2);
    }

    public void removePlatforms() {
        helper.removePlatforms();
    }

    /**
     * Takes effect on the next getCount and bind. An empty or null title still adds the header
     * row, which then shows only its divider.
     */
    public void setModuleTitle(boolean showTitle, String moduleTitle) {
        mTitle = moduleTitle;
        mShowTitle = showTitle;
    }

    /**
     * showState adds the trailing row to the count; loadMore only controls whether its text shows.
     */
    public void showMore(boolean showState, boolean loadMore) {
        mShowState = showState;
        mLoadMore = loadMore;
    }

    public void setWords(String words) {
        mWords = words;
    }

    public void setQuanStyle(String style) {
        mQuanStyle = style;
    }

    @Override
    public int getCount() {
        // Adds one slot for each extra row, so 5 posts with both flags set give 7 list rows.
        int total = super.getCount();
        if (mShowState) {
            total++;
        }
        if (mShowTitle) {
            total++;
        }
        return total;
    }

    @Override
    public QuanItemModel getItem(int position) {
        int viewType = getItemViewType(position);
        // Header and "more" rows carry no model and return null; onBindViewHolder reads the model
        // only in its data branches.
        if (viewType == ITEM_TYPE_MORE || viewType == ITEM_TYPE_TITLE) {
            return null;
        }
        if (mShowTitle) {
            // Removes the header offset: with a header shown, list position 3 reads data position
            // 2.
            position--;
        }
        return super.getItem(position);
    }

    @Override
    public boolean isEnabled(int position) {
        int viewType = getItemViewType(position);
        // Header and "more" rows report themselves as not enabled; the "more" row's text still has
        // its own click listener.
        if (viewType == ITEM_TYPE_MORE || viewType == ITEM_TYPE_TITLE) {
            return false;
        }
        return super.isEnabled(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The header test runs first. With both flags set and no data, the count is 2, so position
        // 0 is the header and position 1 the "more" row. getCount here is the overridden one, so
        // the last position already includes the extra rows.
        if (mShowTitle && position == 0) {
            return ITEM_TYPE_TITLE;
        } else if (mShowState && position == getCount() - 1) {
            return ITEM_TYPE_MORE;
        } else if ("2".equals(mQuanStyle)) {
            return ITEM_TYPE_TEXT_AND_IMAGE;
        } else if ("3".equals(mQuanStyle)) {
            return ITEM_TYPE_IMAGE;
        } else if ("4".equals(mQuanStyle)) {
            return ITEM_TYPE_SAY_LIST;
        }
        return ITEM_TYPE_TEXT;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_SIZE;
    }

    @Override
    public View newView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Starts as the text layout, and the switch only overrides it, so a type outside the six
        // constants also gets the text layout.
        int resource = R.layout.weiquan_say_list_item_title_view;
        switch (viewType) {
            case ITEM_TYPE_TEXT:
                resource = R.layout.weiquan_say_list_item_title_view;
                break;
            case ITEM_TYPE_IMAGE:
                resource = R.layout.weiquan_say_list_item_image_view;
                break;
            case ITEM_TYPE_TEXT_AND_IMAGE:
                resource = R.layout.weiquan_say_list_item_all_view;
                break;
            case ITEM_TYPE_SAY_LIST:
                resource = R.layout.weiquan_homepage_list_item_anxin_view;
                break;
            case ITEM_TYPE_MORE:
                resource = R.layout.weiquan_say_list_item_more_view;
                break;
            case ITEM_TYPE_TITLE:
                resource = R.layout.weiquan_homepage_list_item_title_view;
                break;
        }
        // Passing the parent with attachToRoot false keeps the layout's own LayoutParams without
        // adding the view to the parent here.
        return inflater.inflate(resource, parent, false);
    }

    @Override
    public BaseListAdapter.ViewHolder onCreateViewHolder(View convertView, int viewType) {
        // Runs once for each new view, so listeners are attached here and read their model from
        // view tags that every bind refreshes. A type outside the six constants returns null.
        BaseListAdapter.ViewHolder viewHolder = null;
        if (viewType == ITEM_TYPE_TEXT) {
            ViewHolder textHolder = new ViewHolder();
            viewHolder = textHolder;
            textHolder.avatarImage = (CircleImageView) convertView.findViewById(R.id.detail_avatar);
            textHolder.textTitle = (TextView) convertView.findViewById(R.id.detail_title);
            textHolder.textAuthor = (TextView) convertView.findViewById(R.id.detail_author);
            textHolder.textNumber = (TextView) convertView.findViewById(R.id.detail_number);
            // Puts the pre-sized comment icon to the left of the count.
            textHolder.textNumber.setCompoundDrawables(drawable, null, null, null);
            textHolder.textTime = (TextView) convertView.findViewById(R.id.detail_time);
            textHolder.itemImage = (ImageView) convertView.findViewById(R.id.detail_item_image);
            setAvatarClickListener(textHolder.avatarImage);
        } else if (viewType == ITEM_TYPE_IMAGE) {
            ImageHolder imageHolder = new ImageHolder();
            imageHolder.photoImg = (ImageView) convertView.findViewById(R.id.photoImg);
            imageHolder.textTitle = (TextView) convertView.findViewById(R.id.textTitle);
            imageHolder.avatarImg = (CircleImageView) convertView.findViewById(R.id.avatarImg);
            imageHolder.textAuthor = (TextView) convertView.findViewById(R.id.textAuthor);
            imageHolder.textTime = (TextView) convertView.findViewById(R.id.textTime);
            imageHolder.textNumber = (TextView) convertView.findViewById(R.id.textNumber);
            imageHolder.textNumber.setCompoundDrawables(drawable, null, null, null);
            setAvatarClickListener(imageHolder.avatarImg);
            viewHolder = imageHolder;
        } else if (viewType == ITEM_TYPE_TEXT_AND_IMAGE) {
            GroupHolder groupHolder = new GroupHolder();
            groupHolder.avatarImg = (CircleImageView) convertView.findViewById(R.id.avatarImg);
            groupHolder.textAuthor = (TextView) convertView.findViewById(R.id.textAuthor);
            groupHolder.textTime = (TextView) convertView.findViewById(R.id.textTime);
            groupHolder.textTag = (TextView) convertView.findViewById(R.id.textTag);
            groupHolder.textContent = (TextView) convertView.findViewById(R.id.textContent);
            groupHolder.photoImg = (DynamicImageView) convertView.findViewById(R.id.photoImg);
            groupHolder.loveBtn = (TextView) convertView.findViewById(R.id.loveBtn);
            groupHolder.commentBtn = (TextView) convertView.findViewById(R.id.commentBtn);
            groupHolder.shareBtn = (ImageView) convertView.findViewById(R.id.shareBtn);
            // The love, share, avatar and comment listeners are attached once per view, not on
            // every bind.
            setLoveClickListener(groupHolder.loveBtn);
            setShareClickListener(groupHolder.shareBtn);
            setAvatarClickListener(groupHolder.avatarImg);
            setCommentClickListener(groupHolder.commentBtn);
            viewHolder = groupHolder;
        } else if (viewType == ITEM_TYPE_SAY_LIST) {
            AnXinHolder anXinHolder = new AnXinHolder();
            viewHolder = anXinHolder;
            anXinHolder.itemTitle = (TextView) convertView.findViewById(R.id.item_title);
            anXinHolder.itemQuanName = (TextView) convertView.findViewById(R.id.item_quan_name);
            anXinHolder.itemAddTime = (TextView) convertView.findViewById(R.id.item_addtime);
            anXinHolder.itemCommentCount = (TextView) convertView.findViewById(R.id.item_comment_count);
            // Container that addMoreImage fills when a post has more than one image.
            anXinHolder.itemMoreView = (ViewGroup) convertView.findViewById(R.id.item_more_image);
            anXinHolder.itemSingleView = (ImageView) convertView.findViewById(R.id.item_single_image);
        } else if (viewType == ITEM_TYPE_MORE) {
            ItemHolder itemHolder = new ItemHolder();
            itemHolder.divideView = convertView.findViewById(R.id.item_divide);
            itemHolder.textView = (TextView) convertView.findViewById(android.R.id.text1);
            // Only the text, not the whole row, gets the load-more listener.
            setLoadMoreClickListener(itemHolder.textView);
            viewHolder = itemHolder;
        } else if (viewType == ITEM_TYPE_TITLE) {
            TitleHolder titleHolder = new TitleHolder();
            titleHolder.itemDivide = convertView.findViewById(R.id.item_divide);
            titleHolder.titleView = convertView.findViewById(R.id.item_title_view);
            titleHolder.textView = (TextView) convertView.findViewById(android.R.id.text1);
            viewHolder = titleHolder;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseListAdapter.ViewHolder holder, int position, int viewType) {
        // Null for header and "more" rows; those branches never read it.
        final QuanItemModel itemModel = getItem(position);
        if (viewType == ITEM_TYPE_TEXT) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Avatar clicks read the model under R.id.tag_first. It is set again on every bind
            // because the view may now show a different post.
            viewHolder.avatarImage.setTag(R.id.tag_first, itemModel);
            viewHolder.textTitle.setText(UIUtils.formatText(itemModel.getTitle(), mWords));
            viewHolder.textAuthor.setText(itemModel.getNick_name());
            viewHolder.textNumber.setText(itemModel.getComment_count());
            List<String> images = itemModel.getImg();
            // itemImage only marks that the post has images; no picture is loaded into it.
            boolean hasImage = images != null && images.size() > 0;
            viewHolder.itemImage.setVisibility(hasImage ? View.VISIBLE : View.GONE);
            updatePostTime(viewHolder.textTime, itemModel.getAdd_time());
            updateUserPhoto(viewHolder.avatarImage, itemModel.getFace_img());
        } else if (viewType == ITEM_TYPE_IMAGE) {
            ImageHolder imageHolder = (ImageHolder) holder;
            imageHolder.avatarImg.setTag(R.id.tag_first, itemModel);
            imageHolder.textTitle.setText(itemModel.getTitle());
            imageHolder.textAuthor.setText(itemModel.getNick_name());
            imageHolder.textNumber.setText(itemModel.getComment_count());
            updatePostTime(imageHolder.textTime, itemModel.getAdd_time());
            updateUserPhoto(imageHolder.avatarImg, itemModel.getFace_img());
            if (itemModel.getImg() != null && itemModel.getImg().size() > 0) {
                updateImage(imageHolder.photoImg, itemModel.getImg().get(0));
            } else {
                // With no images, the ImageView is cleared through GlideUtils instead of being
                // left as it was, because the view may come from another post's row.
                GlideUtils.clear(imageHolder.photoImg);
            }
        } else if (viewType == ITEM_TYPE_TEXT_AND_IMAGE) {
            GroupHolder groupHolder = (GroupHolder) holder;
            groupHolder.avatarImg.setTag(R.id.tag_first, itemModel);
            groupHolder.textAuthor.setText(itemModel.getNick_name());
            // Share, love and comment buttons carry the model as their plain tag, and their
            // listeners cast it back to QuanItemModel.
            groupHolder.shareBtn.setTag(itemModel);
            groupHolder.loveBtn.setTag(itemModel);
            groupHolder.loveBtn.setText(itemModel.getLike_count());
            // The love button shows as selected only when is_like is exactly "1".
            groupHolder.loveBtn.setSelected("1".equals(itemModel.getIs_like()));
            groupHolder.commentBtn.setTag(itemModel);
            groupHolder.commentBtn.setText(itemModel.getComment_count());
            groupHolder.textContent.setText(itemModel.getTitle());
            groupHolder.textTag.setText(UIUtils.formatText("标签：" + itemModel.toString(), itemModel.toString()));
            updatePostTime(groupHolder.textTime, itemModel.getAdd_time());
            updateUserPhoto(groupHolder.avatarImg, itemModel.getFace_img());
            groupHolder.photoImg.updateView(itemModel.getImg());
        } else if (viewType == ITEM_TYPE_SAY_LIST) {
            AnXinHolder anXinHolder = (AnXinHolder) holder;
            anXinHolder.itemTitle.setText(itemModel.getTitle());
            anXinHolder.itemQuanName.setText(itemModel.getQuan_name());
            anXinHolder.itemAddTime.setText(TimeUtils.showIntervalTime(itemModel.getAdd_time()));
            anXinHolder.itemCommentCount.setText(context.getString(R.string.str_index_anxin_module_comment_count, itemModel.getComment_count()));
            // Every bind anchors the quan name below the multi-image container again, because a
            // reused view may have lost that anchor while it showed a single-image post.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) anXinHolder.itemQuanName.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.item_more_image);
            List<String> images = itemModel.getImg();
            // More than one image uses the multi-image strip, exactly one uses the single
            // ImageView, and none hides both.
            if (images != null && images.size() > 0) {
                if (images.size() > 1) {
                    addMoreImage(anXinHolder.itemMoreView, images);
                    anXinHolder.itemMoreView.setVisibility(View.VISIBLE);
                    anXinHolder.itemSingleView.setVisibility(View.GONE);
                } else {
                    updateImage(anXinHolder.itemSingleView, images.get(0));
                    anXinHolder.itemMoreView.setVisibility(View.GONE);
                    anXinHolder.itemSingleView.setVisibility(View.VISIBLE);
                    // An anchor of 0 removes the BELOW rule, so with one image the name is no
                    // longer placed under the hidden multi-image container.
                    layoutParams.addRule(RelativeLayout.BELOW, 0);
                }
            } else {
                anXinHolder.itemMoreView.setVisibility(View.GONE);
                anXinHolder.itemSingleView.setVisibility(View.GONE);
            }
        } else if (viewType == ITEM_TYPE_MORE) {
            ItemHolder itemHolder = (ItemHolder) holder;
            // The divider is always hidden and the text shows only when mLoadMore is true. The row
            // itself stays in the count whenever mShowState is set.
            itemHolder.divideView.setVisibility(View.GONE);
            itemHolder.textView.setVisibility(mLoadMore ? View.VISIBLE : View.GONE);
        } else if (viewType == ITEM_TYPE_TITLE) {
            TitleHolder titleHolder = (TitleHolder) holder;
            // An empty or null title hides the title block and shows only the divider.
            if (TextUtils.isEmpty(mTitle)) {
                titleHolder.titleView.setVisibility(View.GONE);
                titleHolder.itemDivide.setVisibility(View.VISIBLE);
            } else {
                titleHolder.itemDivide.setVisibility(View.GONE);
                titleHolder.titleView.setVisibility(View.VISIBLE);
                titleHolder.textView.setText(mTitle);
            }
        }
    }

    /**
     * Rebuilds the strip from scratch on each call, adding equal-weight slots with 5 dp margins on
     * both sides of the middle one. A slot is added before the size check, so there are min(3,
     * size + 1) slots: two URLs give three slots with the last left empty, keeping each slot a
     * third of the width. URLs after the third are never shown.
     */
    private void addMoreImage(ViewGroup viewGroup, List<String> urlList) {
        viewGroup.removeAllViews();
        // Converted from dp so the gap scales with screen density.
        int margin = DeviceUtils.dip2px(context, 5.0f);
        for (int i = 0; i < 3; i++) {
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            if (i == 1) {
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = margin;
            }
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewGroup.addView(imageView, layoutParams);
            if (i >= urlList.size()) {
                break;
            }
            updateImage(imageView, urlList.get(i));

        }
    }

    private void updatePostTime(TextView textView, String addTime) {
        textView.setText(TimeUtils.showIntervalTime(addTime));
    }

    private void updateUserPhoto(CircleImageView imageView, String face) {
        GlideUtils.updateAvatar(face, imageView);
    }

    private void updateImage(ImageView imageView, String photoImg) {
        // Casts the context to Activity, the same cast the constructor already makes.
        GlideUtils.updateImage((Activity) context, photoImg, imageView);
    }

    private void setShareClickListener(View shareBtn) {
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the model from the tag at click time, so it always shares the
                // post currently bound to that button.
                QuanItemModel itemModel = (QuanItemModel) v.getTag();
                String title = itemModel.getTitle();
                String targetUrl = itemModel.getShare_url();
                String content = itemModel.getText();
                String imageUrl = null;
                List<String> imgList = itemModel.getImg();
                if (imgList != null && imgList.size() > 0) {
                    // The first image, if there is one, becomes the share image; otherwise null is
                    // passed.
                    imageUrl = imgList.get(0);
                }
                // The share text is the post text followed directly by the URL with no separator,
                // so text "abc" and URL "u" give "abcu".
                helper.setShareContent(title, content + targetUrl, targetUrl, imageUrl, R.drawable.ic_share);
                helper.openShare(new ShareCallback(context));
            }
        });
    }

    private void setLoveClickListener(View loveBtn) {
        loveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login and the outer listener is not called.
                // Otherwise the clicked view, which still carries its model tag, is passed on.
                if (!AppContext.getInstance().isLogin()) {
                    JumpUtils.startLoginAction(context);
                } else {
                    mOnClickListener.onClick(v);
                }
            }
        });
    }

    private void setCommentClickListener(View commentBtn) {
        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login gate as the love button, ending at the same outer listener.
                if (!AppContext.getInstance().isLogin()) {
                    JumpUtils.startLoginAction(context);
                } else {
                    mOnClickListener.onClick(v);
                }
            }
        });
    }

    private void setAvatarClickListener(ImageView imageView) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model comes from the tag_first key set on every bind, and its user id picks
                // the person page to open.
                QuanItemModel itemModel = (QuanItemModel) v.getTag(R.id.tag_first);
                JumpUtils.startPersonAction(context, itemModel.getUser_id());
            }
        });
    }

    private void setLoadMoreClickListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mWords when the click happens, not when the listener was attached, and
                // passes the fixed argument "1".
                JumpUtils.startSearchMoreAction(context, mWords, "1");
            }
        });
    }

    /**
     * Must be called before any love or comment click from a logged-in user.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Holder for text rows. Each holder below matches one of the layouts chosen in newView.
     */
    static class ViewHolder extends BaseListAdapter.ViewHolder {
        CircleImageView avatarImage;
        TextView textTitle;
        TextView textAuthor;
        TextView textNumber;
        TextView textTime;
        ImageView itemImage;
    }

    static class ImageHolder extends BaseListAdapter.ViewHolder {
        ImageView photoImg;
        TextView textTitle;
        CircleImageView avatarImg;
        TextView textAuthor;
        TextView textTime;
        TextView textNumber;
    }

    static class GroupHolder extends BaseListAdapter.ViewHolder {
        CircleImageView avatarImg;
        TextView textAuthor;
        TextView textTime;
        DynamicImageView photoImg;
        TextView loveBtn;
        TextView commentBtn;
        ImageView shareBtn;
        TextView textTag;
        TextView textContent;
    }

    static class ItemHolder extends BaseListAdapter.ViewHolder {
        View divideView;
        TextView textView;
    }

    static class TitleHolder extends BaseListAdapter.ViewHolder {
        View itemDivide;
        View titleView;
        TextView textView;
    }

    /**
     * Holder for say-list rows; it is the only data-row holder that gets no click listeners.
     */
    static class AnXinHolder extends BaseListAdapter.ViewHolder {
        TextView itemTitle;
        TextView itemQuanName;
        TextView itemAddTime;
        TextView itemCommentCount;
        ViewGroup itemMoreView;
        ImageView itemSingleView;
    }
}
