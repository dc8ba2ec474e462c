/*
 * Dialog for entering a name. A text watcher checks the stripped input on each edit and sets an
 * error for empty or over-long text. Save hands the text to the caller only while no error is
 * shown, then closes. setText strips surrounding whitespace before filling the field.
 */
package com.lorravia.eyelashesconstructor.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;

import com.lorravia.eyelashesconstructor.R;
import com.lorravia.eyelashesconstructor.databinding.NameDialogBinding;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * NameDialog is a dialog for modifying name
 */
public class NameDialog extends Dialog {
    private final NameDialogBinding binding;

    public NameDialog(Context context) {
        super(context, R.style.MyDialog);
        binding = NameDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Starts from empty text; requireNonNull fails fast if the layout has no edit field.
        Objects.requireNonNull(binding.textLayout.getEditText()).setText("");
        binding.textLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is measured after strip(), so "   " counts as 0 and gets the empty error,
                // while 112 characters plus padding still pass.
                if (s.toString().strip().length() > 112) {
                    binding.textLayout.setError(getContext().getResources().getString(R.string.dialog_name_excess_length));
                } else if (s.toString().strip().length() < 1) {
                    binding.textLayout.setError(getContext().getResources().getString(R.string.dialog_name_empty));
                } else {
                    binding.textLayout.setError(null);
                }
                // Repeated on every edit; it sets the counter limit to match the 112-character
                // check.
                binding.textLayout.setCounterMaxLength(112);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.close.setOnClickListener(view -> dismiss());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
    }

    public NameDialog setText(String text) {
        Objects.requireNonNull(binding.textLayout.getEditText()).setText(text.strip());
        return this;
    }

    public NameDialog setOnSaveListener(Consumer<String> consumer) {
        binding.save.setOnClickListener(view -> {
            String text = Objects.requireNonNull(binding.textLayout.getEditText()).getText().toString();
            // The field's error must be clear and the raw text must be non-empty. The unstripped
            // text is what the consumer receives.
            if (binding.textLayout.getError() == null && text.length() > 0) {
                consumer.accept(text);
                dismiss();
            }
        });
        return this;
    }
}
