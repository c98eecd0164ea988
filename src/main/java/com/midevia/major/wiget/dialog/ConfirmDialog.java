/*
 * A DialogFragment that shows a message and reports which of its two buttons was tapped to a
 * ConfirmListener, then dismisses itself. Both setters must run before the view is created,
 * because onCreateView reads the fields only once.
 */
package com.midevia.major.wiget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.midevia.major.databinding.DialogConfirmBinding;
import com.midevia.major.inter.ConfirmListener;

/**
 * Message with cancel and confirm; either button tells the listener and closes the dialog.
 */
public class ConfirmDialog extends DialogFragment {

    private String content;
    private ConfirmListener confirmListener;

    public void setContent(String content) {
        this.content = content;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogConfirmBinding binding = DialogConfirmBinding.inflate(inflater, container, false);
        // Content is copied into the view only here, so a later setContent call does not change a
        // dialog already showing.
        binding.tvContent.setText(content);
        // The listener is told before dismiss and must already be set, since each click calls it
        // directly.
        binding.tvCancel.setOnClickListener(v -> {
            confirmListener.onCancel();
            dismiss();
        });
        binding.tvConfirm.setOnClickListener(v -> {
            confirmListener.onConfirm();
            dismiss();
        });
        return binding.getRoot();
    }
}
