/*
 * Shows a bottom sheet with a seek bar whose positions index a list of string values, and a label
 * that shows the selected value. Builder-style setters set the title, the values, an optional
 * leading "undefined" position, an optional sum offset and a unit postfix, and each returns the
 * dialog for chaining. setProgress moves the bar and rewrites the label. The change listener sends
 * every bar move through setProgress, updates the step buttons and then calls the caller's
 * callback.
 */
package com.lorravia.eyelashesconstructor.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorravia.eyelashesconstructor.R;
import com.lorravia.eyelashesconstructor.databinding.BottomDialogSeekBinding;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * ConstructorSeekDialog is a bottom dialog for modifying some value with given list of values
 */
public class ConstructorSeekDialog extends BottomSheetDialog {
    private BottomDialogSeekBinding binding;
    /**
     * Appended to the format string on each label update, so it must be set before setProgress for
     * the label to include it.
     */
    private String postfix = "";
    /**
     * When true, position 0 means "no value" and each later position k maps to values[k-1], which
     * shifts both the bar maximum and the lookup.
     */
    private boolean hasUndefined = false;
    private boolean hasSumValue = false;
    /**
     * Offset added to the parsed value, used only when hasSumValue is set and hasUndefined is not.
     */
    private float sumValue = 0;
    private final String undefinedStr;
    private ArrayList<String> values;

    public ConstructorSeekDialog(Context context) {
        super(context, R.style.BottomSheetDialogTheme);
        binding = BottomDialogSeekBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        undefinedStr =  context.getResources().getString(R.string.constructor_dialog_pick_delete_change);

        // The step buttons move the bar by one, and the bar keeps its progress within 0..max.
        binding.dec.setOnClickListener(view -> binding.seek.setProgress(binding.seek.getProgress() - 1));
        binding.inc.setOnClickListener(view -> binding.seek.setProgress(binding.seek.getProgress() + 1));
    }

    public ConstructorSeekDialog title(int id) {
        binding.title.setText(id);
        return this;
    }

    public ConstructorSeekDialog setValues(String[] values) {
        this.values = new ArrayList<>(Arrays.asList(values));
        // The maximum is the last index, plus one when the undefined slot is on, so
        // setUndefinedValue must be called before setValues: three values give a max of 2, or 3
        // with the slot.
        binding.seek.setMax(hasUndefined ? this.values.size() : this.values.size() - 1);
        return this;
    }
    public ConstructorSeekDialog setValues(ArrayList<String> values) {
        // Keeps the caller's list itself, but the maximum is fixed here and is not recomputed if
        // that list later changes size.
        this.values = values;
        binding.seek.setMax(hasUndefined ? this.values.size() : this.values.size() - 1);
        return this;
    }

    public ConstructorSeekDialog setUndefinedValue() {
        this.hasUndefined = true;
        return this;
    }

    public ConstructorSeekDialog setSumValue(float value) {
        this.hasSumValue = true;
        this.sumValue = value;
        return this;
    }

    public ConstructorSeekDialog setProgress(int progress) {
        binding.seek.setProgress(progress);
        if (hasUndefined) {
            // With values {"8","9"} and the slot on, position 0 shows the undefined text and
            // position 2 shows "9" followed by the postfix.
            binding.parameter.setText(progress > 0 ? String.format("%s" + postfix, values.get(progress - 1)) : undefinedStr);
        }
        else if (hasSumValue) {
            // Rounds to one decimal: a sumValue of 2 and a value of "0.5" give 25, shown as "2.5".
            // Each value must parse as a float.
            double result = Math.round((sumValue + Float.parseFloat(values.get(progress)))*10.0);
            binding.parameter.setText(String.format("%.1f" + postfix, result / 10));
        }
        else
            binding.parameter.setText(String.format("%s" + postfix, values.get(progress)));
        return this;
    }

    public ConstructorSeekDialog setParameterPostfix(String postfix) {
        // The leading space separates the number from the unit in the label.
        this.postfix = " " + postfix;
        return this;
    }

    public ConstructorSeekDialog setOnChangeListener(OnChangeListener listener) {
        binding.seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setProgress(progress);
                // Step buttons are only enabled or disabled here, so their state tracks the bar
                // only after a change listener is set.
                binding.dec.setEnabled(binding.seek.getProgress() != 0);
                binding.inc.setEnabled(binding.seek.getProgress() != binding.seek.getMax());
                listener.onProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return this;
    }

    public ConstructorSeekDialog setOnDismiss(DialogInterface.OnDismissListener listener) {
        // The caller's listener runs first, then dismiss() is called.
        super.setOnDismissListener(dialogInterface -> {
            listener.onDismiss(dialogInterface);
            dismiss();
        });
        return this;
    }

    public interface OnChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
    }
}
