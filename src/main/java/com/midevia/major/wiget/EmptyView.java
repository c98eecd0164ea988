/*
 * Inflates the list_empty layout into this frame once, at construction; setImage and setTip then
 * change the icon and the text of that one binding.
 */
package com.midevia.major.wiget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.midevia.major.databinding.ListEmptyBinding;

/**
 * Empty state for lists (list_empty): an image and a tip, both replaceable.
 */
public class EmptyView extends FrameLayout {

    private final ListEmptyBinding mBinding;

    public EmptyView(Context context) {
        super(context);
        // attachToRoot is true, so the inflated views become children of this frame.
        mBinding = ListEmptyBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setImage(int resId) {
        mBinding.ivIcon.setImageResource(resId);
    }

    public void setTip(String tip) {
        mBinding.tvEmpty.setText(tip);
    }
}
