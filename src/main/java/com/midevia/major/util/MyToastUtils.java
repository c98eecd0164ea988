/*
 * Shows a short toast with custom content using the application context.
 */
package com.midevia.major.util;

import android.view.LayoutInflater;
import android.widget.Toast;

import com.midevia.major.MyApp;
import com.midevia.major.databinding.LayoutToastBinding;

/**
 * Short toast drawn from layout_toast.
 */
public class MyToastUtils {

    public static void showToast(String content) {
        // Inflated with the application context, so it works without an activity.
        LayoutToastBinding binding = LayoutToastBinding.inflate(LayoutInflater.from(MyApp.myApplication));
        binding.tvContent.setText(content);
        Toast toast = new Toast(MyApp.myApplication);
        toast.setView(binding.getRoot());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
