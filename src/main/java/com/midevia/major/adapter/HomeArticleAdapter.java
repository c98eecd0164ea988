/*
 * Lays out article cards in two columns. Each card's image is given half the screen width, less a
 * 34dp margin, and a height that follows the article's own width-to-height ratio. The picture is
 * then loaded by URL.
 */
package com.midevia.major.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.midevia.major.R;
import com.midevia.major.bean.HomeArticleBean;
import com.midevia.major.util.GlideUtils;

public class HomeArticleAdapter extends BaseQuickAdapter<HomeArticleBean, BaseViewHolder> {
    public HomeArticleAdapter() {
        super(R.layout.item_home_article);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, HomeArticleBean bean) {
        baseViewHolder.setText(R.id.tv_title, bean.getTitle());
        ImageView imageView = baseViewHolder.getView(R.id.iv_title);
        // The cast requires the image's parent to be a LinearLayout; any other parent type throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Half the screen width left after 34dp of gaps, e.g. at 3x density (1080 - 102) / 2 =
        // 489.
        layoutParams.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(34)) / 2;
        int originWidth = bean.getWidth();
        int originHeight = bean.getHeight();
        // Height scales with the source ratio, e.g. 489 * 600 / 800 = 366 with integer division; a
        // missing width (0) gives a square.
        layoutParams.height = originWidth == 0 ? layoutParams.width : layoutParams.width * originHeight / originWidth;
        // The updated params are set back on the view, so it is measured at the new size before
        // the image arrives.
        imageView.setLayoutParams(layoutParams);
        GlideUtils.loadImage(getContext(),bean.getPicUrl(),baseViewHolder.getView(R.id.iv_title));
    }
}
