/*
 * A DialogFragment that shows the text given to setContent, with one button that only dismisses
 * it; no listener is told. setContent must run before the view is created, because onCreateView
 * reads the field once.
 */
package com.midevia.major.wiget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.midevia.major.databinding.DialogTipBinding;

/**
 * Message with a single button that closes it.
 */
public class TipDialog extends DialogFragment {

    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogTipBinding binding = DialogTipBinding.inflate(inflater, container, false);
        // A null content leaves the text view empty.
        binding.tvContent.setText(content);
        binding.tvConfirm.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
