/*
 * Pop-up with three buttons for leaving with unsaved work. "Stay" only closes the dialog. "Save"
 * and "exit" each run a caller-supplied callback and then close. The callbacks always receive
 * null.
 */
package com.lorravia.eyelashesconstructor.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.lorravia.eyelashesconstructor.R;
import com.lorravia.eyelashesconstructor.databinding.ExitWithoutSaveDialogBinding;

import java.util.function.Consumer;

/**
 * ExitWithoutSaveDialog is a pop-up with unsaved work message
 */
public class ExitWithoutSaveDialog extends Dialog {
    ExitWithoutSaveDialogBinding binding;
    public ExitWithoutSaveDialog(Context context) {
        super(context);
        binding = ExitWithoutSaveDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.stay.setOnClickListener(view -> dismiss());

        // The rounded drawable set on the next line replaces this transparent one as the window
        // background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
    }

    public ExitWithoutSaveDialog setOnSaveListener(Consumer<String> consumer) {
        binding.save.setOnClickListener(view -> {
            // No text is involved, so null is passed and only the call itself carries meaning.
            consumer.accept(null);
            dismiss();
        });
        return this;
    }

    public ExitWithoutSaveDialog setOnExitListener(Consumer<String> consumer) {
        binding.exit.setOnClickListener(view -> {
            // Same pattern as save: run the callback first, then close.
            consumer.accept(null);
            dismiss();
        });
        return this;
    }
}
