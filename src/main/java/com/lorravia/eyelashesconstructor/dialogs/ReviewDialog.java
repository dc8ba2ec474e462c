/*
 * Dialog with a close button and a positive button. Close only dismisses. The positive button runs
 * the caller's callback with null and then dismisses.
 */
package com.lorravia.eyelashesconstructor.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.lorravia.eyelashesconstructor.R;
import com.lorravia.eyelashesconstructor.databinding.ReviewDialogBinding;

import java.util.function.Consumer;

/**
 * ReviewDialog is a dialog with a positive action and a close button
 */
public class ReviewDialog extends Dialog {
    private final ReviewDialogBinding binding;

    public ReviewDialog(Context context) {
        super(context);
        binding = ReviewDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.close.setOnClickListener(v -> dismiss());

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This rounded drawable replaces the transparent background set just before it.
        getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
    }

    public ReviewDialog setOnPositiveListener(Consumer<String> consumer) {
        binding.positive.setOnClickListener(view -> {
            // The consumer receives null, so only the call itself carries meaning, and it runs
            // before the dialog closes.
            consumer.accept(null);
            dismiss();
        });
        return this;
    }
}
