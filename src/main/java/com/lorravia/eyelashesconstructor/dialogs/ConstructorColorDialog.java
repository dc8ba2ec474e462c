/*
 * A bottom sheet that reports colour and ombre choices through callbacks set with the chained
 * on... methods; the callbacks start as no-ops. init has to run before the sheet is used, since it
 * wires the seek bar, the ombre switch and cancel. The seek bar's position is the index into
 * DIVISION_COLORS. Each move sends that index to onSet, and the applied flag keeps Done from
 * sending it a second time.
 */
package com.lorravia.eyelashesconstructor.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorravia.eyelashesconstructor.EventHandler;
import com.lorravia.eyelashesconstructor.R;
import com.lorravia.eyelashesconstructor.constructor.objects.Division;
import com.lorravia.eyelashesconstructor.constructor.objects.ObjectsConstants;
import com.lorravia.eyelashesconstructor.constructor.utils.Utils;
import com.lorravia.eyelashesconstructor.databinding.BottomDialogSeekUpdBinding;

import java.util.Arrays;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

/**
 * ConstructorColorDialog is a bottom dialog for the colour (an index into DIVISION_COLORS) and the
 * ombre of the selected divisions. A chosen colour is applied at once.
 */
public class ConstructorColorDialog extends BottomSheetDialog {
    private final BottomDialogSeekUpdBinding binding;
    private Consumer<EventHandler> onRemove = handler -> {};
    private IntConsumer onSet = color -> {};
    private Consumer<Boolean> onChangeOmbre = ombre -> {};
    /**
     * True once the index now shown has reached onSet, or when the division already had a colour.
     * While it is false, Done sends the shown index itself.
     */
    private boolean applied;

    public ConstructorColorDialog(Context context) {
        super(context, R.style.BottomSheetDialogTheme);
        binding = BottomDialogSeekUpdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.title.setText(R.string.dialog_color);
        binding.bendControl.setVisibility(View.GONE);
        // Positions run 0..7 for the eight palette entries, so progress can be used directly as
        // the index.
        binding.seek.setMax(ObjectsConstants.DIVISION_COLORS.length - 1);

        // SeekBar clamps progress to 0..max, so dec at 0 or inc at 7 does nothing. After init,
        // each step goes through the change listener and so reaches onSet.
        binding.dec.setOnClickListener(view -> binding.seek.setProgress(binding.seek.getProgress() - 1));
        binding.inc.setOnClickListener(view -> binding.seek.setProgress(binding.seek.getProgress() + 1));
        // Done applies the colour shown, unless it already is.
        binding.done.setOnClickListener(view -> {
            if (!applied) {
                onSet.accept(binding.seek.getProgress());
            }
            dismiss();
        });
    }

    /**
     * The listener gets a handler to run once the removal has ended; the dialog closes then.
     */
    public ConstructorColorDialog onRemove(Consumer<EventHandler> listener) {
        onRemove = listener;
        return this;
    }

    public ConstructorColorDialog onSet(IntConsumer listener) {
        onSet = listener;
        return this;
    }

    public ConstructorColorDialog onChangeOmbre(Consumer<Boolean> listener) {
        onChangeOmbre = listener;
        return this;
    }

    /**
     * Shows the division's colour and ombre; a division without a colour starts at the first one.
     */
    public ConstructorColorDialog init(Division division) {
        int index = 0;
        // Matches on RGB only, and the last equal entry wins. With no colour, or no match, index
        // stays 0, so a division coloured #6D4C41 starts at 1.
        for (int i = 0; division.hasColor && i < ObjectsConstants.DIVISION_COLORS.length; i++) {
            if (Arrays.equals(Utils.hex2Rgb(ObjectsConstants.DIVISION_COLORS[i]), Arrays.copyOf(division.getColor(), 3))) {
                index = i;
            }
        }
        applied = division.hasColor;
        binding.seek.setProgress(index);
        showColor(index);
        binding.switchOmbre.setChecked(division.ombre);

        // Attached only after the start position is set, so showing the division's own colour
        // sends nothing to onSet.
        binding.seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showColor(progress);
                applied = true;
                onSet.accept(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.switchOmbre.setOnCheckedChangeListener((button, checked) -> onChangeOmbre.accept(checked));
        binding.cancel.setOnClickListener(view -> {
            // Disabled so that a second tap can't start another removal. The handler posts dismiss
            // to the main looper, so it can be run from any thread.
            binding.cancel.setEnabled(false);
            onRemove.accept(() -> new Handler(Looper.getMainLooper()).post(this::dismiss));
        });
        return this;
    }

    private void showColor(int index) {
        binding.textParam.setBackgroundColor(Color.parseColor(ObjectsConstants.DIVISION_COLORS[index]));
    }
}
