/*
 * Bottom sheet that shows the seven BENDS_OPTIONS as segments. Setters store the select and remove
 * callbacks and the starting value. init then pushes them into the segment control and the cancel
 * button. onSelect and setValue must come before init, because init hands their current values to
 * the control. The cancel lambda reads onRemove only when tapped.
 */
package com.lorravia.eyelashesconstructor.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorravia.eyelashesconstructor.EventHandler;
import com.lorravia.eyelashesconstructor.R;
import com.lorravia.eyelashesconstructor.constructor.objects.ObjectsConstants;
import com.lorravia.eyelashesconstructor.databinding.BottomDialogSeekUpdBinding;

import java.util.function.IntConsumer;

/**
 * ConstructorBendDialog is a bottom dialog for picking a bend out of BENDS_OPTIONS or removing it
 */
public class ConstructorBendDialog extends BottomSheetDialog {
    private final BottomDialogSeekUpdBinding binding;
    /**
     * No-op defaults let the dialog run with any callback left unset.
     */
    private IntConsumer onSelect = index -> {};
    private EventHandler onRemove = () -> {};
    /**
     * Passed to setSelectedSegment as -1 when setValue is never called.
     */
    private int value = -1;

    public ConstructorBendDialog(Context context) {
        super(context, R.style.BottomSheetDialogTheme);
        binding = BottomDialogSeekUpdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.title.setText(R.string.dialog_bend);
        // Only the segments are used here.
        binding.paramIncDec.setVisibility(View.GONE);
        binding.seek.setVisibility(View.GONE);
        binding.swicthOmbreLayout.setVisibility(View.GONE);
        // Done only closes the sheet; any choice has already gone to the caller through onSelect.
        binding.done.setOnClickListener(view -> dismiss());
    }

    public ConstructorBendDialog setOnDismiss(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
        return this;
    }

    /**
     * The listener gets the index into BENDS_OPTIONS of each segment the user selects.
     */
    public ConstructorBendDialog onSelect(IntConsumer listener) {
        onSelect = listener;
        return this;
    }

    public ConstructorBendDialog onRemove(EventHandler handler) {
        onRemove = handler;
        return this;
    }

    /**
     * The index into BENDS_OPTIONS shown as selected when the dialog opens.
     */
    public ConstructorBendDialog setValue(int value) {
        this.value = value;
        return this;
    }

    public ConstructorBendDialog init() {
        binding.bendControl.setSegments(ObjectsConstants.BENDS_OPTIONS);
        binding.bendControl.setSelectedSegment(value);
        binding.bendControl.setOnSegmentSelected(onSelect);
        binding.cancel.setOnClickListener(view -> {
            // Cancel runs the remove handler first, then closes the sheet.
            onRemove.execute();
            dismiss();
        });
        return this;
    }
}
