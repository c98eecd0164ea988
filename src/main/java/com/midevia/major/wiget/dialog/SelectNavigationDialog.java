/*
 * A DialogFragment that offers three map apps. A tap on one passes that app's fixed package name
 * to the DialogListener's onConfirm, and Cancel calls onCancel instead. Either path then dismisses
 * the dialog. The listener must be set before any tap, because every handler calls it directly.
 */
package com.midevia.major.wiget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.midevia.major.databinding.DialogSelectNavigationBinding;
import com.midevia.major.inter.DialogListener;

/**
 * Choice of map app for navigation; onConfirm gets the chosen app's package name.
 */
public class SelectNavigationDialog extends DialogFragment {

    private DialogListener dialogListener;

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogSelectNavigationBinding binding = DialogSelectNavigationBinding.inflate(inflater, container, false);
        binding.tvAmap.setOnClickListener(v -> select("com.autonavi.minimap"));
        binding.tvBaidu.setOnClickListener(v -> select("com.baidu.BaiduMap"));
        binding.tvTencent.setOnClickListener(v -> select("com.tencent.map"));
        binding.tvCancel.setOnClickListener(v -> {
            dialogListener.onCancel();
            dismiss();
        });
        return binding.getRoot();
    }

    /**
     * Shared by the three choice buttons, so each one reports and then closes in the same way; the
     * name passed is whatever string that button's lambda supplies.
     */
    private void select(String packageName) {
        dialogListener.onConfirm(packageName);
        dismiss();
    }
}
