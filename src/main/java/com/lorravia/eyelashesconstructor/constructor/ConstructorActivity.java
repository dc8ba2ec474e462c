/*
 * Drives an interactive editor for a scheme made of up to five rows of divisions, each division
 * carrying length, width, thickness, volume, bend and colour values. Startup decides between a new
 * and an existing scheme, keeps a snapshot copy for change detection, and embeds the visualizer's
 * GL view, which calls validate_buttons after its own changes. Footer buttons switch the active
 * row, add or remove divisions, and open seek, bend or colour dialogs whose listeners write
 * straight into the visualizer. SchemeContainer is shared state: actual_row picks the row, with -1
 * meaning none, and choice_div holds the selected division indexes. Saving passes the scheme to
 * the view model and then finishes.
 */
package com.lorravia.eyelashesconstructor.constructor;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorravia.eyelashesconstructor.EventHandler;
import com.lorravia.eyelashesconstructor.R;
import com.lorravia.eyelashesconstructor.constructor.animations.AnimationUtilsWrapper;
import com.lorravia.eyelashesconstructor.constructor.animations.TranslateAnimationWrapper;
import com.lorravia.eyelashesconstructor.constructor.modes.ConstructorMode;
import com.lorravia.eyelashesconstructor.constructor.modes.DivMode;
import com.lorravia.eyelashesconstructor.constructor.objects.Division;
import com.lorravia.eyelashesconstructor.constructor.objects.ObjectsConstants;
import com.lorravia.eyelashesconstructor.constructor.objects.Scheme;
import com.lorravia.eyelashesconstructor.constructor.utils.Utils;
import com.lorravia.eyelashesconstructor.databinding.ActivityConstructorBinding;
import com.lorravia.eyelashesconstructor.dialogs.ConstructorBendDialog;
import com.lorravia.eyelashesconstructor.dialogs.ConstructorColorDialog;
import com.lorravia.eyelashesconstructor.dialogs.ConstructorSeekDialog;
import com.lorravia.eyelashesconstructor.dialogs.ExitWithoutSaveDialog;
import com.lorravia.eyelashesconstructor.dialogs.NameDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class ConstructorActivity extends AppCompatActivity {

    /**
     * Tracks which footer panel is on screen. NONE means the row panel; PARAM and BUILD are the
     * two faces of the division panel that params_change_mode toggles between.
     */
    private DivMode divMode = DivMode.NONE;

    private ActivityConstructorBinding binding;
    private ConstructorViewModel model;

    private ConstructorMode mode;
    /**
     * Snapshot taken at the end of initMode; the back handler compares the live scheme to it with
     * equals to decide whether to ask about unsaved changes.
     */
    private Scheme start_scheme;
    private SchemeContainer schemeContainer;
    private SchemeVisualizer schemeVisualizer;

    /**
     * Set in onCreateOptionsMenu and used later by row_dec, row_inc and to_edit to show or hide
     * the select-all item.
     */
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        model = new ViewModelProvider(this).get(ConstructorViewModel.class);

        binding = ActivityConstructorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(R.string.title_activity_constructor);

        setSupportActionBar(binding.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Toolbar navigation and the home menu item both go through onBackPressed, so they reach
        // the dispatcher callback registered below and get the same unsaved-changes check.
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Order matters: initMode creates schemeContainer and sets mode, the visualizer is built
        // on that container, and validate_buttons reads both mode and the container.
        initMode();

        initVisualizer();

        validate_buttons();

        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Any difference from the startup snapshot opens the save-or-exit dialog; an
                // unchanged scheme closes the screen directly.
                if (!schemeContainer.scheme.equals(start_scheme)) {
                    exit_without_save();
                } else
                    finish();
            }
        });
    }

    private void initMode() {

        schemeContainer = new SchemeContainer();

        // An intent with an action is treated as a link carrying the scheme: edit mode is forced
        // and the scheme is read from the Base64-encoded JSON in the scheme query parameter.
        if (getIntent().getAction() != null) {

            mode = ConstructorMode.EDIT;

            Gson gson = new GsonBuilder().create();

            String uri_str = getIntent().getData().getQueryParameter("scheme");

            schemeContainer.setScheme(gson.fromJson(Utils.decodeBase64(uri_str), Scheme.class));

            setTitle(schemeContainer.scheme.getName());
        } else {

            Bundle extras = getIntent().getExtras();

            // The mode extra is an ordinal into ConstructorMode.values(), so the sender must use
            // the same enum order.
            mode = ConstructorMode.values()[(Integer) extras.getSerializable("mode")];

            switch (mode) {
                case CREATE:
                    // A new scheme starts with row 0 already active and the label shows it
                    // one-based as 1; in edit mode actual_row keeps the container's initial value.
                    schemeContainer.actual_row = 0;
                    binding.rowNum.setText(String.valueOf(schemeContainer.actual_row + 1));
                    break;

                case EDIT:
                    schemeContainer.setScheme((Scheme) extras.getSerializable("scheme"));
                    setTitle(schemeContainer.scheme.getName());
                    break;

                default:
                    break;
            }
        }

        // Copied through the Scheme copy constructor after the scheme is loaded, so later edits to
        // the live scheme are measured against this state.
        start_scheme = new Scheme(schemeContainer.scheme);
    }

    private void initVisualizer() {

        schemeVisualizer = new SchemeVisualizer(this, schemeContainer);

        // The GL view calls back into validate_buttons, so touch selections on the drawing refresh
        // the footer buttons.
        schemeVisualizer.getGLView().setValidateButtons(this::validate_buttons);

        binding.glLinear.addView(schemeVisualizer.getGLView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * Depth-first collection of leaf views only: a ViewGroup itself is never added, just the
     * non-group views beneath it. A plain view returns a one-element list.
     */
    private List<View> getAllChildren(View v) {

        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<>();
            viewArrayList.add(v);
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList<>();

        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {

            View child = vg.getChildAt(i);

            result.addAll(getAllChildren(child));
        }
        return result;
    }

    private void setEnableChildrenButton(View view, boolean enable) {
        // Only MaterialButton leaves are toggled, so other widgets inside the panel keep their
        // state.
        List<View> views = getAllChildren(view).stream().filter(child -> child instanceof MaterialButton).collect(Collectors.toList());
        for (View child : views) {
            child.setEnabled(enable);
        }
    }

    private void disableButtons() {
        setEnableChildrenButton(binding.footer, false);
    }

    /**
     * Refreshes the division panel from the current selection. Every button in it is enabled
     * first, then the ones that need exactly one selected division are narrowed down, and the
     * panel slides in or out when the selection becomes empty or non-empty.
     */
    public void oc_menu_edit_constructor() {

        setEnableChildrenButton(binding.divView, true);

        if (schemeContainer.actual_row >= 0) {

            // Adding beside a division needs a single anchor, and is also blocked when
            // validWidthRow reports the row has no room.
            if (schemeContainer.choice_div.size() == 1) {
                binding.divAddLeft.setEnabled(schemeContainer.scheme.validWidthRow(schemeContainer.actual_row));
                binding.divAddRight.setEnabled(schemeContainer.scheme.validWidthRow(schemeContainer.actual_row));
            } else {
                binding.divAddLeft.setEnabled(false);
                binding.divAddRight.setEnabled(false);
            }

            binding.divLen.setEnabled(schemeContainer.choice_div.size() == 1);

            binding.divWidth.setEnabled(schemeContainer.choice_div.size() == 1);

            // With nothing selected the division panel slides back to the row panel, but only when
            // it was showing, so repeated calls do not replay the animation.
            if (schemeContainer.choice_div.size() == 0) {
                if (!divMode.equals(DivMode.NONE)) {
                    SlideAnimation.slide(binding.divView, binding.rowView);
                }
                divMode = DivMode.NONE;
            } else {
                // The first selection always opens the parameters face, and the switch label names
                // the other face, build.
                if (divMode.equals(DivMode.NONE)) {
                    binding.divBuild.setVisibility(View.GONE);
                    binding.divParam.setVisibility(View.VISIBLE);
                    binding.divSwitch.setText(getResources().getString(R.string.constructor_build));
                    SlideAnimation.slide(binding.rowView, binding.divView);
                    divMode = DivMode.PARAM;
                }
            }
        }
    }

    /**
     * Recomputes the footer from mode, actual_row and the row's division count. Row -1 shows only
     * the floating button; in other modes only row navigation is shown. In create and edit mode
     * the add and remove buttons depend on the row size, then the division panel is refreshed.
     */
    public void validate_buttons() {
        if (schemeContainer.actual_row >= 0) {

            binding.rowDec.setEnabled(true);

            // Rows run from 0 to 4, so stepping forward stops at the fifth row.
            binding.rowInc.setEnabled(schemeContainer.actual_row != 4);

            if ((mode != ConstructorMode.CREATE) && (mode != ConstructorMode.EDIT)) {
                binding.rowAddRem.setVisibility(View.GONE);
                binding.rowView.setVisibility(View.VISIBLE);
                binding.divView.setVisibility(View.GONE);
                binding.fab.setVisibility(View.GONE);
            } else {
                if (schemeContainer.choice_div.isEmpty()) {
                    binding.rowView.setVisibility(View.VISIBLE);
                    binding.divView.setVisibility(View.GONE);
                    binding.fab.setVisibility(View.GONE);
                    // A row with one division shows add-left and add-right plus a single remove
                    // button, because left and right removal would hit the same division.
                    if (schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize() == 1) {
                        binding.rowAdd.setVisibility(View.INVISIBLE);
                        binding.rowAddLeft.setVisibility(View.VISIBLE);
                        binding.rowAddLeft.setEnabled(true);
                        binding.rowAddRight.setVisibility(View.VISIBLE);
                        binding.rowAddRight.setEnabled(true);
                        binding.rowRem.setVisibility(View.VISIBLE);
                        binding.rowRem.setEnabled(true);
                        binding.rowRemLeft.setVisibility(View.INVISIBLE);
                        binding.rowRemRight.setVisibility(View.INVISIBLE);
                    } else if ((schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize() == 0)) {
                        binding.rowAdd.setVisibility(View.VISIBLE);
                        binding.rowAdd.setEnabled(true);
                        binding.rowAddLeft.setVisibility(View.INVISIBLE);
                        binding.rowAddRight.setVisibility(View.INVISIBLE);
                        binding.rowRem.setVisibility(View.VISIBLE);
                        binding.rowRem.setEnabled(false);
                        binding.rowRemLeft.setVisibility(View.INVISIBLE);
                        binding.rowRemRight.setVisibility(View.INVISIBLE);
                    } else {
                        binding.rowAdd.setVisibility(View.INVISIBLE);
                        binding.rowAddLeft.setVisibility(View.VISIBLE);
                        binding.rowAddLeft.setEnabled(true);
                        binding.rowAddRight.setVisibility(View.VISIBLE);
                        binding.rowAddRight.setEnabled(true);
                        binding.rowRem.setVisibility(View.INVISIBLE);
                        binding.rowRemLeft.setVisibility(View.VISIBLE);
                        binding.rowRemLeft.setEnabled(true);
                        binding.rowRemRight.setVisibility(View.VISIBLE);
                        binding.rowRemRight.setEnabled(true);
                    }

                    // The width check overrides the enabled state set just above, so add-left and
                    // add-right stay off whenever validWidthRow fails, whatever the row size.
                    if (!schemeContainer.scheme.validWidthRow(schemeContainer.actual_row)) {
                        binding.rowAddLeft.setEnabled(false);
                        binding.rowAddRight.setEnabled(false);
                    } else {
                        binding.rowAddLeft.setEnabled(true);
                        binding.rowAddRight.setEnabled(true);
                    }
                }
                // The division panel is refreshed on every pass in create and edit mode, even when
                // the selection is empty, so it can slide away after a deselection.
                oc_menu_edit_constructor();
            }
        } else {
            // With no active row the row and division panels are hidden and only the floating
            // button remains.
            binding.rowView.setVisibility(View.GONE);
            binding.divView.setVisibility(View.GONE);
            binding.fab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips the division panel between its build and parameter faces; the switch text always names
     * the face that is not showing.
     */
    public void params_change_mode(View view) {

        view.setEnabled(false);

        if (divMode.equals(DivMode.BUILD)) {
            divMode = DivMode.PARAM;
            SlideAnimation.slide(binding.divBuild, binding.divParam);
            binding.divSwitch.setText(getResources().getString(R.string.constructor_build));
        } else {
            divMode = DivMode.BUILD;
            SlideAnimation.slide(binding.divParam, binding.divBuild);
            binding.divSwitch.setText(getResources().getString(R.string.constructor_parameters));
        }

        view.setEnabled(true);
    }

    /**
     * Steps to the previous row. From row 0 it drops to -1, slides the row panel away and brings
     * the floating button back. Any selection is cleared and the drawing redrawn in both cases.
     */
    public void row_dec(View view) {

        disableButtons();

        // Stops any running animation in the GL view before the row index changes underneath it.
        schemeVisualizer.getGLView().animations.stopAnimation();

        if (schemeContainer.actual_row > 0) {

            schemeContainer.actual_row--;

            // The label slides out, and its text is read from actual_row only when that animation
            // ends, so it shows the already decremented value; it is then shown one-based.
            binding.rowNum.startAnimation(new AnimationUtilsWrapper(this, R.anim.num_row_toright).onEnd(() -> {

                binding.rowNum.setText(String.valueOf(schemeContainer.actual_row + 1));
                binding.rowNum.startAnimation(new AnimationUtilsWrapper(this, R.anim.num_row_fromleft).getAnimation());

            }).getAnimation());

            validate_buttons();

        } else if (schemeContainer.actual_row == 0) {

            // Row -1 is the no-row state that validate_buttons and onCreateOptionsMenu test for.
            schemeContainer.actual_row--;

            SlideAnimation.slideToBottom(binding.rowView);

            binding.fabCon.startAnimation(new TranslateAnimationWrapper(0, 0,
                    binding.fabCon.getHeight(), 0).onEnd(() -> binding.fabCon.setVisibility(View.VISIBLE)).getAnimation());

            // Select-all has no meaning without an active row, so it is hidden while leaving row
            // 0.
            if ((mode == ConstructorMode.CREATE) || (mode == ConstructorMode.EDIT)) {
                menu.findItem(R.id.select_all_action_constructor).setVisible(false);
            }
        }

        // Selected indexes belong to the previous row, so they are dropped on every row change.
        schemeContainer.choice_div.clear();

        schemeVisualizer.getGLView().reDraw();

    }

    /**
     * Steps to the next row, up to index 4; from -1 nothing moves here, since to_edit handles
     * leaving the no-row state.
     */
    public void row_inc(View view) {

        disableButtons();

        schemeVisualizer.getGLView().animations.stopAnimation();

        // Only rows 0 to 3 can advance, keeping actual_row within 0..4.
        if (schemeContainer.actual_row >= 0 && schemeContainer.actual_row < 4) {

            schemeContainer.actual_row++;

            binding.rowNum.startAnimation(new AnimationUtilsWrapper(this, R.anim.num_row_toleft).onEnd(() -> {

                binding.rowNum.setText(String.valueOf(schemeContainer.actual_row + 1));
                binding.rowNum.startAnimation(new AnimationUtilsWrapper(this, R.anim.num_row_fromright).getAnimation());

            }).getAnimation());

            validate_buttons();

            if ((mode == ConstructorMode.CREATE) || (mode == ConstructorMode.EDIT)) {
                menu.findItem(R.id.select_all_action_constructor).setVisible(true);
            }
        }
        // Disables the forward button once the last row is reached.
        if (schemeContainer.actual_row == 4) {
            ((Button) findViewById(R.id.row_inc)).setEnabled(false);
        }

        schemeContainer.choice_div.clear();

        schemeVisualizer.getGLView().reDraw();

    }

    /**
     * Leaves the no-row state: the floating button slides down, and only when that finishes does
     * actual_row go from -1 to 0 and the row panel slide up.
     */
    public void to_edit(View view) {

        binding.fabCon.setEnabled(false);

        binding.fabCon.startAnimation(new TranslateAnimationWrapper(0, 0, 0,
                binding.fabCon.getHeight()).onEnd(() -> {

            binding.fabCon.setVisibility(View.GONE);
            binding.fabCon.setEnabled(true);

            binding.rowView.setVisibility(View.VISIBLE);
            binding.rowView.setEnabled(false);

            // The increment sits inside the animation callback, so the row changes only after the
            // floating button has slid away.
            schemeContainer.actual_row++;

            schemeVisualizer.getGLView().reDraw();

            binding.rowNum.setText(String.valueOf(schemeContainer.actual_row + 1));

            binding.rowView.startAnimation(new TranslateAnimationWrapper(0, 0, binding.rowView.getHeight(),
                    0).onEnd(() -> binding.rowView.setEnabled(true)).getAnimation());

        }).getAnimation());

        // Runs right after the animation starts, before the end callback has changed actual_row.
        validate_buttons();

        if ((mode == ConstructorMode.CREATE) || (mode == ConstructorMode.EDIT)) {
            menu.findItem(R.id.select_all_action_constructor).setVisible(true);
        }

    }

    /**
     * Removes the first division of the active row.
     */
    public void remove_left(View view) {

        disableButtons();

        schemeVisualizer.removeDiv(0);
        schemeVisualizer.getGLView().reDraw();

    }

    /**
     * Removes the last division, at index size minus 1 of the active row.
     */
    public void remove_right(View view) {

        disableButtons();

        schemeVisualizer.removeDiv(schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize() - 1);
        schemeVisualizer.getGLView().reDraw();

    }

    /**
     * Removes every division whose index is in the current selection.
     */
    public void remove_index(View view) {

        disableButtons();

        schemeVisualizer.removeDiv(schemeContainer.choice_div);
        schemeVisualizer.getGLView().reDraw();

    }

    // Add left
    public void div_add_left(View view) {

        disableButtons();

        // The button is only enabled with one division selected, so min returns that index. The
        // new division is inserted at it and copies its length.
        int index = Collections.min(schemeContainer.choice_div);

        int height = (int) schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(index).height;

        heightDialog(view, index, height, () -> {
            // Insertion at index pushes the selected division one step right, so its stored index
            // is bumped to keep the selection on the same division.
            schemeContainer.choice_div.set(0, schemeContainer.choice_div.get(0) + 1);
            schemeVisualizer.addDiv(index, height);
        }).show();
    }

    // Add right
    public void div_add_right(View view) {

        disableButtons();

        // Inserts just after the rightmost selected division and copies the length of that
        // division at index - 1; with selection [2] the new one lands at 3 with the length of
        // division 2.
        int index = Collections.max(schemeContainer.choice_div) + 1;

        int height = (int) schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(index - 1).height;

        heightDialog(view, index, height, () -> schemeVisualizer.addDiv(index, height)).show();
    }

    // Add first
    public void add_first(View view) {

        disableButtons();

        // An empty row gets its first division at index 0 with length 0.
        heightDialog(view, 0, 0, () -> schemeVisualizer.addDiv(0, 0)).show();

    }

    // Add right
    public void add_right(View view) {

        disableButtons();

        // Appending uses the row size as the index; with 3 divisions the new one goes to index 3
        // and copies the length of division 2.
        int index = schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize();

        // Only reachable when the row is not empty, since the empty-row layout hides this button,
        // so index - 1 is valid.
        int height = (int) schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(index - 1).height;

        heightDialog(view, index, height, () -> schemeVisualizer.addDiv(index, height)).show();
    }

    // Add left
    public void add_left(View view) {

        disableButtons();

        // Prepends at index 0 with the length of the current first division, which then moves to
        // index 1.
        int height = (int) schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(0).height;

        heightDialog(view, 0, height, () -> schemeVisualizer.addDiv(0, height)).show();
    }

    // Selected one element list
    public void select_params_len(View view) {

        disableButtons();

        // Edits the length of the single selected division; the empty action adds nothing.
        int index = schemeContainer.choice_div.get(0);

        int height = (int) schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(index).height;

        // The slider starts at the stored length, and its listener writes each new value into the
        // division at index.
        heightDialog(view, index, height, () -> {
        }).show();

    }

    /**
     * Builds a length dialog from LENGTH_OPTIONS. The seek listener sets the division's height at
     * index, and dismissing it re-enables the caller's button and redraws. endEvent runs while the
     * dialog is built, before show, so an inserted division already exists when the slider starts
     * editing it.
     */
    private ConstructorSeekDialog heightDialog(View view, int index, int height, EventHandler endEvent) {

        ConstructorSeekDialog dialog = new ConstructorSeekDialog(this)
                .title(R.string.dialog_len)
                .setValues(ObjectsConstants.LENGTH_OPTIONS)
                .setParameterPostfix(getResources().getString(R.string.milimeters))
                .setProgress(height)
                .setOnChangeListener((bar, progress, fromUser) -> {
                    // Writes the slider's progress value as the new length of the division at
                    // index.
                    schemeVisualizer.setHeight(index, progress);
                })
                .setOnDismiss(dialogInterface -> {
                    view.setEnabled(true);
                    schemeVisualizer.getGLView().reDraw();
                });
        // Called before the dialog is returned and shown.
        endEvent.execute();

        return dialog;

    }

    /**
     * Builds a width dialog whose options are offsets added to the current width width0. Only
     * positive rounded results reach the visualizer.
     */
    private ConstructorSeekDialog widthDialog(View view, float width0, int selection, ArrayList<String> width_options) {

        ConstructorSeekDialog dialog = new ConstructorSeekDialog(this)
                .title(R.string.dialog_thickness)
                .setValues(width_options)
                .setSumValue(width0)
                .setProgress(selection)
                .setOnChangeListener((bar, progress, fromUser) -> {
                    // rounded to one decimal place
                    float selection_width = (float) (Math.round((width0 + Float.parseFloat(width_options.get(progress))) * 10.0) / 10.0);

                    // Sum rounded to one decimal: width0 0.1 with option 0.2 gives
                    // round(3.0000001) / 10 = 0.3. A sum that is zero or less is not applied.
                    if (selection_width > 0)
                        schemeVisualizer.setWidth(selection_width);
                })
                .setOnDismiss(dialogInterface -> {
                    view.setEnabled(true);
                    schemeVisualizer.getGLView().reDraw();
                });

        return dialog;
    }

    /**
     * Position 0 of the slider is the undefined value, so progress N corresponds to the thickness
     * options offset by one.
     */
    private ConstructorSeekDialog thicknessDialog(View view, int selection) {

        ConstructorSeekDialog dialog = new ConstructorSeekDialog(this)
                .title(R.string.dialog_thickness)
                .setUndefinedValue()
                .setValues(ObjectsConstants.THICKNESS_OPTIONS)
                .setParameterPostfix(getResources().getString(R.string.milimeters))
                .setProgress(selection)
                .setOnChangeListener((bar, progress, fromUser) -> {
                    // Moving back to the undefined position clears the thickness instead of
                    // storing a value.
                    if (progress > 0)
                        schemeVisualizer.setThickness(progress);
                    else
                        schemeVisualizer.removeThickness();
                })
                .setOnDismiss(dialogInterface -> {
                    view.setEnabled(true);
                    schemeVisualizer.getGLView().reDraw();
                });

        return dialog;
    }

    private ConstructorSeekDialog volumeDialog(View view, int selection) {

        ConstructorSeekDialog dialog = new ConstructorSeekDialog(this)
                .title(R.string.dialog_volume)
                .setUndefinedValue()
                .setValues(ObjectsConstants.VOLUME_OPTIONS)
                .setParameterPostfix("D")
                .setProgress(selection)
                .setOnChangeListener((bar, progress, fromUser) -> {

                    // Same shifted scale as thickness: progress 0 removes the volume, any higher
                    // position sets it.
                    if (progress > 0)
                        schemeVisualizer.setVolume(progress);
                    else
                        schemeVisualizer.removeVolume();

                })
                .setOnDismiss(dialogInterface -> {
                    view.setEnabled(true);
                    schemeVisualizer.getGLView().reDraw();
                });

        return dialog;
    }

    private ConstructorBendDialog bendDialog(View view, int selection) {

        ConstructorBendDialog dialog = new ConstructorBendDialog(this)
                .setOnDismiss(dialogInterface -> {
                    view.setEnabled(true);
                    schemeVisualizer.getGLView().reDraw();
                })
                .onSelect(value -> schemeVisualizer.setBend(ObjectsConstants.BENDS_OPTIONS[value]))
                .onRemove(() -> schemeVisualizer.removeBend());

        // A negative selection means no bend is stored, so the dialog opens with nothing
        // preselected.
        if (selection >= 0) {
            dialog.setValue(selection);
        }

        // init runs after the optional value is set, so it starts from the current bend.
        return dialog.init();
    }

    /**
     * Opens the width dialog for the first selected division, listing only offsets that keep its
     * width above zero.
     */
    public void select_params_width(View view) {

        disableButtons();

        float width0 = schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(schemeContainer.choice_div.get(0)).width;

        // With width0 0.1, an option of -0.1 would give 0 and is dropped, while 0.0 and every
        // positive offset remain.
        ArrayList<String> width_options = Arrays.stream(ObjectsConstants.WIDTH_OPTIONS)
                .filter(width -> Float.parseFloat(width) + width0 > 0)
                .collect(Collectors.toCollection(ArrayList::new));

        int selection = 0;

        // The slider starts on the 0.0 offset, meaning the width is unchanged. The loop does not
        // break, so if 0.0 appears more than once the last match wins, and if it is missing the
        // slider starts at 0.
        for (int i = 0; i < width_options.size(); i++) {
            if (width_options.get(i).equals("0.0"))
                selection = i;
        }

        widthDialog(view, width0, selection, width_options).show();

    }

    public void select_params_th(View view) {

        disableButtons();

        // Thickness, volume, bend and colour dialogs read their starting value from the last entry
        // in the selection list.
        Division div = schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(schemeContainer.choice_div.get(schemeContainer.choice_div.size() - 1));

        int selection = 0;

        // Without a stored thickness the slider stays at 0, the undefined position.
        if (div.hasThickness) {

            String thickness = div.getThickness();

            for (int i = 0; i < ObjectsConstants.THICKNESS_OPTIONS.length; i++) {
                if (ObjectsConstants.THICKNESS_OPTIONS[i].equals(thickness)) {
                    selection = i;
                    break;
                }
            }

            // Moves past the undefined slot. An option match at index 2 gives position 3, and a
            // stored value with no match still ends at 1.
            selection++;
        }

        thicknessDialog(view, selection).show();
    }

    public void select_params_vol(View view) {

        disableButtons();

        Division div = schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(schemeContainer.choice_div.get(schemeContainer.choice_div.size() - 1));

        int selection = 0;

        // Same mapping as thickness: no stored volume leaves 0, and otherwise the matched option
        // index plus one is used.
        if (div.hasD) {

            String d = div.getD();

            for (int i = 0; i < ObjectsConstants.VOLUME_OPTIONS.length; i++) {
                if (ObjectsConstants.VOLUME_OPTIONS[i].equals(d)) {
                    selection = i;
                    break;
                }
            }

            selection++;
        }

        volumeDialog(view, selection).show();
    }

    public void select_params_bend(View view) {

        disableButtons();

        Division div = schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(schemeContainer.choice_div.get(schemeContainer.choice_div.size() - 1));

        // indexOf gives -1 when the stored bend is not among BENDS_OPTIONS, which bendDialog
        // treats the same as no bend.
        int selection = div.hasBend ? Arrays.asList(ObjectsConstants.BENDS_OPTIONS).indexOf(div.getBend()) : -1;

        bendDialog(view, selection).show();
    }

    /**
     * The colour dialog reads its start state from the last selected division, and its remove, set
     * and ombre callbacks go straight to the visualizer.
     */
    public void select_params_color(View view) {

        new ConstructorColorDialog(this)
                .onRemove(handler -> schemeVisualizer.removeColor(handler))
                .onSet(color -> schemeVisualizer.setColor(color))
                .onChangeOmbre(ombre -> schemeVisualizer.setOmbre(ombre))
                .init(schemeContainer.scheme.getRow(schemeContainer.actual_row)
                        .getDiv(schemeContainer.choice_div.get(schemeContainer.choice_div.size() - 1))).show();
    }


    private void action_save() {

        // Edit mode saves at once and closes. Create mode needs a non-empty scheme and a name from
        // the dialog before saving; other cases, including an empty new scheme, do nothing.
        if (mode == ConstructorMode.EDIT) {
            model.save(schemeContainer.scheme);
            finish();
        } else if ((mode == ConstructorMode.CREATE) && !schemeContainer.scheme.isEmpty()) {

            NameDialog dialog = new NameDialog(ConstructorActivity.this).setOnSaveListener(name -> {
                schemeContainer.scheme.setName(name);
                model.save(schemeContainer.scheme);
                finish();
            });

            dialog.show();
        }
    }

    /**
     * Offers the choice between saving, through the same path as the menu action, or closing
     * without saving.
     */
    public void exit_without_save() {
        new ExitWithoutSaveDialog(this)
                .setOnSaveListener(save -> action_save())
                .setOnExitListener(exit -> finish()).show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Stored before the mode check, so menu is set even when no items are inflated.
        this.menu = menu;

        // Only create and edit mode get the save and select-all items; other modes get an empty
        // menu.
        if ((mode == ConstructorMode.CREATE) || (mode == ConstructorMode.EDIT)) {

            getMenuInflater().inflate(R.menu.menu_constructor, menu);

            // Select-all starts hidden when no row is active, matching row_dec and to_edit.
            if (schemeContainer.actual_row == -1) {
                menu.findItem(R.id.select_all_action_constructor).setVisible(false);
            }

        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.save_action_constructor)
            action_save();
        else if (item.getItemId() == R.id.select_all_action_constructor) {
            // Acts as a toggle: when every division of the row is already selected the selection
            // is cleared, otherwise it becomes all indexes 0 to size-1, for example [0, 1, 2] for
            // a row of three.
            if (schemeContainer.choice_div.size() == schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize())
                schemeContainer.choice_div.clear();
            else
                schemeContainer.choice_div = IntStream
                        .range(0, schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize()).boxed()
                        .collect(Collectors.toCollection(() -> new ArrayList<>()));

            oc_menu_edit_constructor();
            schemeVisualizer.getGLView().reDraw();
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        // Every branch still falls through to the superclass handler.
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        // Adds no cleanup beyond the superclass call.
        super.onDestroy();
    }
}
