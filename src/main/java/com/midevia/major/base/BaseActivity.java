/*
 * Builds every screen's view as a vertical LinearLayout: the shared title bar on top and the
 * subclass binding filling the rest. It wires the title bar's three click targets to overridable
 * hooks, then calls init. Subclasses supply getViewBinding and init, and the title helpers and
 * getters work only after onCreate has inflated mTitleBinding. One lazily built loading dialog is
 * shown and hidden through showLoading and hideLoading, and it is dismissed in onDestroy.
 */
package com.midevia.major.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.midevia.major.databinding.LayoutTitleBinding;

/**
 * Base screen: the title bar (layout_title) above the content binding, a loading dialog, and a
 * launcher whose results arrive in onActivityResult.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {

    /**
     * Set in onCreate from getViewBinding before init runs; null until then.
     */
    protected VB mBinding;

    private LayoutTitleBinding mTitleBinding;

    /**
     * Created on the first showLoading call and reused after that.
     */
    private Dialog mLoadingDialog;

    /**
     * Results come back through onActivityResult; the request code passed is always 0.
     */
    protected ActivityResultLauncher<Intent> mResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onActivityResult(0, result.getResultCode(), result.getData()));

    /**
     * Called once in onCreate after the title bar exists. The returned root must have no parent,
     * since addView below attaches it to the screen's layout.
     */
    public abstract VB getViewBinding();

    /**
     * Runs last in onCreate, after setContentView and the title listeners, so mBinding and all
     * views are ready.
     */
    public abstract void init();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // With attachToRoot true the title bar becomes root's first child, so it sits above the
        // content added next.
        mTitleBinding = LayoutTitleBinding.inflate(getLayoutInflater(), root, true);
        mBinding = getViewBinding();
        // Height 0 with weight 1 makes the content take all the height left under the title bar.
        root.addView(mBinding.getRoot(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        mTitleBinding.rlBack.setOnClickListener(v -> clickBack());
        mTitleBinding.tvRight.setOnClickListener(v -> clickRightText());
        mTitleBinding.ivRight.setOnClickListener(v -> clickRightImage());
        init();
    }

    /**
     * An overload with a String parameter, so a call with a String picks this method over
     * Activity's CharSequence version. It writes only to the custom bar's text view.
     */
    public void setTitle(String title) {
        mTitleBinding.tvTitle.setText(title);
    }

    /**
     * GONE takes the bar out of layout, so the weighted content grows to full height.
     */
    public void hideTitle() {
        mTitleBinding.getRoot().setVisibility(View.GONE);
    }

    public void showTitle() {
        mTitleBinding.getRoot().setVisibility(View.VISIBLE);
    }

    public void setRightText(String text) {
        mTitleBinding.tvRight.setText(text);
    }

    public TextView getTitleView() {
        return mTitleBinding.tvTitle;
    }

    public ImageView getLeftIconView() {
        return mTitleBinding.ivBack;
    }

    public TextView getRightTextView() {
        return mTitleBinding.tvRight;
    }

    public ImageView getRightImageView() {
        return mTitleBinding.ivRight;
    }

    public RelativeLayout getTitleParent() {
        return mTitleBinding.getRoot();
    }

    /**
     * By default back closes the screen; override to intercept it.
     */
    protected void clickBack() {
        finish();
    }

    /**
     * Empty by default; subclasses override this and clickRightImage to react to the right-hand
     * text and icon.
     */
    protected void clickRightText() {
    }

    protected void clickRightImage() {
    }

    public void showLoading() {
        // Showing a dialog on a finishing or destroyed activity can throw, so such calls are
        // ignored.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            // A bare ProgressBar on a transparent window. Outside touches don't close it, but the
            // back key still can, since setCancelable is left as it is.
            mLoadingDialog.setContentView(new ProgressBar(this));
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The isShowing check makes repeated calls harmless: two showLoading calls still need only
        // one hideLoading.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
        hideLoading();
        super.onDestroy();
    }
}
