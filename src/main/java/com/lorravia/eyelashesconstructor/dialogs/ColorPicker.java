/*
 * Wraps a plain Dialog holding a three-column grid of swatches and a row of buttons the caller
 * supplies. The grid's adapter reads the colours list and the selected index held by the outer
 * object. A swatch tap stores its position and redraws every item so the check mark moves. Button
 * listeners read selected and colors only when clicked, so they see the latest choice. Setters
 * return this for chaining before show.
 */
package com.lorravia.eyelashesconstructor.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravia.eyelashesconstructor.databinding.ColorPaletteLayoutBinding;
import com.lorravia.eyelashesconstructor.databinding.PaletteItemBinding;

import java.util.ArrayList;

/**
 * ColorPicker is a dialog with a palette of colour swatches and a row of buttons. Tapping a swatch
 * selects it; each button's listener gets the selected position (-1 while none is) and its colour.
 */
public class ColorPicker {
    private final Dialog dialog;
    private final ColorPaletteLayoutBinding binding;
    /**
     * Colours are colour ints; setColors replaces the reference with the caller's list and redraws
     * the grid.
     */
    private ArrayList<Integer> colors = new ArrayList<>();
    /**
     * -1 means no swatch picked yet; only a swatch tap changes it, and setColors leaves it as is.
     */
    private int selected = -1;

    public ColorPicker(Activity activity) {
        dialog = new Dialog(activity);
        binding = ColorPaletteLayoutBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        binding.colorPalette.setLayoutManager(new GridLayoutManager(activity, 3));
        binding.colorPalette.setAdapter(new PaletteAdapter());
    }

    public ColorPicker setColors(ArrayList<Integer> colors) {
        this.colors = colors;
        binding.colorPalette.getAdapter().notifyDataSetChanged();
        return this;
    }

    public ColorPicker addListenerButton(String text, Button button, OnButtonListener listener) {
        button.setText(text);
        // With nothing selected the listener gets position -1 and colour 0; after tapping the
        // third swatch it gets 2 and colors.get(2).
        button.setOnClickListener(view -> listener.onClick(dialog, selected, selected >= 0 ? colors.get(selected) : 0));
        // Buttons are appended to buttonsLayout in the order they are added.
        binding.buttonsLayout.addView(button);
        return this;
    }

    public ColorPicker setTitle(String title) {
        binding.title.setText(title);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public interface OnButtonListener {
        void onClick(Dialog dialog, int position, int color);
    }

    private class PaletteAdapter extends RecyclerView.Adapter<PaletteAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(PaletteItemBinding.inflate(dialog.getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.binding.color.setBackgroundColor(colors.get(position));
            // The selected swatch carries a check mark.
            holder.binding.color.setText(position == selected ? "\u2713" : "");
            holder.binding.color.setOnClickListener(view -> {
                // Reads the holder's position at tap time; notifyDataSetChanged then rebinds all
                // swatches, so the old one loses its check mark.
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return colors.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final PaletteItemBinding binding;

            Holder(PaletteItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
