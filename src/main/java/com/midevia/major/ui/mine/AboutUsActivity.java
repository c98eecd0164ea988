/*
 * Shows the about screen with a fixed title and the installed app's version name, read from the
 * package manager for the app's own package.
 */
package com.midevia.major.ui.mine;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.midevia.major.base.BaseActivity;
import com.midevia.major.databinding.ActivityAboutUsBinding;

/**
 * 关于我们
 *
 */
public class AboutUsActivity extends BaseActivity<ActivityAboutUsBinding> {
    @Override
    public ActivityAboutUsBinding getViewBinding() {
        return ActivityAboutUsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void init() {
        setTitle("关于我们");
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // With a versionName of 2.1.0 the label reads 版本V2.1.0; if the package lookup fails,
            // the label keeps its layout text.
            mBinding.tvVersion.setText("版本V" + packageInfo.versionName);
        }catch (PackageManager.NameNotFoundException exception){
            exception.printStackTrace();
        }
    }
}
