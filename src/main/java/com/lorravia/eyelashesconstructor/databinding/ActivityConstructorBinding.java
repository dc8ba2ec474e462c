/*
 * Binds the views of the activity_constructor layout to typed final fields. inflate builds the
 * view tree and hands it to bind. bind looks up each of the 24 child ids in turn under the root.
 * Only when all are found does it pass them, with the root cast to RelativeLayout, to the private
 * constructor. The first id that is not found ends the search and is reported by resource name in
 * a NullPointerException, so a binding object never holds a null view.
 */
package com.lorravia.eyelashesconstructor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorravia.eyelashesconstructor.R;

/**
 * Typed access to the views of activity_constructor: the toolbar, the GL container, and the
 * footer with the row panel, the division panel and the fab in fab_con.
 */
@SuppressWarnings("all")
public final class ActivityConstructorBinding implements ViewBinding {
  /**
   * The root of the inflated tree; bind casts the view it gets to RelativeLayout, so a root of
   * another type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The div fields hold views whose ids start with div_: divBuild, divParam and divView are
   * LinearLayouts and the others MaterialButtons.
   */
  @NonNull
  public final MaterialButton divAddLeft;

  @NonNull
  public final MaterialButton divAddRight;

  @NonNull
  public final LinearLayout divBuild;

  @NonNull
  public final MaterialButton divLen;

  @NonNull
  public final LinearLayout divParam;

  @NonNull
  public final MaterialButton divSwitch;

  @NonNull
  public final LinearLayout divView;

  @NonNull
  public final MaterialButton divWidth;

  /**
   * fab and fabCon come from ids fab and fab_con; fabCon is a FrameLayout.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout fabCon;

  /**
   * footer is a RelativeLayout and glLinear a LinearLayout under id gl_linear.
   */
  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final LinearLayout glLinear;

  /**
   * Among the row fields, rowNum is a TextView, rowAddRem and rowView are LinearLayouts, and the
   * rest are MaterialButtons.
   */
  @NonNull
  public final MaterialButton rowAdd;

  @NonNull
  public final MaterialButton rowAddLeft;

  @NonNull
  public final LinearLayout rowAddRem;

  @NonNull
  public final MaterialButton rowAddRight;

  @NonNull
  public final MaterialButton rowDec;

  @NonNull
  public final MaterialButton rowInc;

  @NonNull
  public final TextView rowNum;

  @NonNull
  public final MaterialButton rowRem;

  @NonNull
  public final MaterialButton rowRemLeft;

  @NonNull
  public final MaterialButton rowRemRight;

  @NonNull
  public final LinearLayout rowView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityConstructorBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton divAddLeft, @NonNull MaterialButton divAddRight,
      @NonNull LinearLayout divBuild, @NonNull MaterialButton divLen,
      @NonNull LinearLayout divParam, @NonNull MaterialButton divSwitch,
      @NonNull LinearLayout divView, @NonNull MaterialButton divWidth,
      @NonNull FloatingActionButton fab, @NonNull FrameLayout fabCon,
      @NonNull RelativeLayout footer, @NonNull LinearLayout glLinear,
      @NonNull MaterialButton rowAdd, @NonNull MaterialButton rowAddLeft,
      @NonNull LinearLayout rowAddRem, @NonNull MaterialButton rowAddRight,
      @NonNull MaterialButton rowDec, @NonNull MaterialButton rowInc, @NonNull TextView rowNum,
      @NonNull MaterialButton rowRem, @NonNull MaterialButton rowRemLeft,
      @NonNull MaterialButton rowRemRight, @NonNull LinearLayout rowView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.divAddLeft = divAddLeft;
    this.divAddRight = divAddRight;
    this.divBuild = divBuild;
    this.divLen = divLen;
    this.divParam = divParam;
    this.divSwitch = divSwitch;
    this.divView = divView;
    this.divWidth = divWidth;
    this.fab = fab;
    this.fabCon = fabCon;
    this.footer = footer;
    this.glLinear = glLinear;
    this.rowAdd = rowAdd;
    this.rowAddLeft = rowAddLeft;
    this.rowAddRem = rowAddRem;
    this.rowAddRight = rowAddRight;
    this.rowDec = rowDec;
    this.rowInc = rowInc;
    this.rowNum = rowNum;
    this.rowRem = rowRem;
    this.rowRemLeft = rowRemLeft;
    this.rowRemRight = rowRemRight;
    this.rowView = rowView;
    this.toolbar = toolbar;
  }

  /**
   * This is the view to pass to setContentView or to add to a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout params in the XML are not
   * resolved against any parent.
   */
  @NonNull
  public static ActivityConstructorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConstructorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached and then added by hand only when attachToParent is
    // set, so bind works on the same root either way.
    View root = inflater.inflate(R.layout.activity_constructor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConstructorBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so after a break it names the view that was not found.
    int id;
    // Labeled block: any lookup that yields null breaks out past the return and falls through to
    // the exception after the block.
    missingId: {
      id = R.id.div_add_left;
      // findChildViewById searches the root's descendants and yields null when no view has the id;
      // a view of another type fails the assignment with ClassCastException.
      MaterialButton divAddLeft = ViewBindings.findChildViewById(rootView, id);
      if (divAddLeft == null) {
        break missingId;
      }

      id = R.id.div_add_right;
      MaterialButton divAddRight = ViewBindings.findChildViewById(rootView, id);
      if (divAddRight == null) {
        break missingId;
      }

      id = R.id.div_build;
      LinearLayout divBuild = ViewBindings.findChildViewById(rootView, id);
      if (divBuild == null) {
        break missingId;
      }

      id = R.id.div_len;
      MaterialButton divLen = ViewBindings.findChildViewById(rootView, id);
      if (divLen == null) {
        break missingId;
      }

      id = R.id.div_param;
      LinearLayout divParam = ViewBindings.findChildViewById(rootView, id);
      if (divParam == null) {
        break missingId;
      }

      id = R.id.div_switch;
      MaterialButton divSwitch = ViewBindings.findChildViewById(rootView, id);
      if (divSwitch == null) {
        break missingId;
      }

      id = R.id.div_view;
      LinearLayout divView = ViewBindings.findChildViewById(rootView, id);
      if (divView == null) {
        break missingId;
      }

      id = R.id.div_width;
      MaterialButton divWidth = ViewBindings.findChildViewById(rootView, id);
      if (divWidth == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fab_con;
      FrameLayout fabCon = ViewBindings.findChildViewById(rootView, id);
      if (fabCon == null) {
        break missingId;
      }

      id = R.id.footer;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.gl_linear;
      LinearLayout glLinear = ViewBindings.findChildViewById(rootView, id);
      if (glLinear == null) {
        break missingId;
      }

      id = R.id.row_add;
      MaterialButton rowAdd = ViewBindings.findChildViewById(rootView, id);
      if (rowAdd == null) {
        break missingId;
      }

      id = R.id.row_add_left;
      MaterialButton rowAddLeft = ViewBindings.findChildViewById(rootView, id);
      if (rowAddLeft == null) {
        break missingId;
      }

      id = R.id.row_add_rem;
      LinearLayout rowAddRem = ViewBindings.findChildViewById(rootView, id);
      if (rowAddRem == null) {
        break missingId;
      }

      id = R.id.row_add_right;
      MaterialButton rowAddRight = ViewBindings.findChildViewById(rootView, id);
      if (rowAddRight == null) {
        break missingId;
      }

      id = R.id.row_dec;
      MaterialButton rowDec = ViewBindings.findChildViewById(rootView, id);
      if (rowDec == null) {
        break missingId;
      }

      id = R.id.row_inc;
      MaterialButton rowInc = ViewBindings.findChildViewById(rootView, id);
      if (rowInc == null) {
        break missingId;
      }

      // Example: if the layout had no row_num, the checks from div_add_left through row_inc pass,
      // id is set to R.id.row_num, the lookup yields null, and the exception names row_num.
      id = R.id.row_num;
      TextView rowNum = ViewBindings.findChildViewById(rootView, id);
      if (rowNum == null) {
        break missingId;
      }

      id = R.id.row_rem;
      MaterialButton rowRem = ViewBindings.findChildViewById(rootView, id);
      if (rowRem == null) {
        break missingId;
      }

      id = R.id.row_rem_left;
      MaterialButton rowRemLeft = ViewBindings.findChildViewById(rootView, id);
      if (rowRemLeft == null) {
        break missingId;
      }

      id = R.id.row_rem_right;
      MaterialButton rowRemRight = ViewBindings.findChildViewById(rootView, id);
      if (rowRemRight == null) {
        break missingId;
      }

      id = R.id.row_view;
      LinearLayout rowView = ViewBindings.findChildViewById(rootView, id);
      if (rowView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all 24 lookups have found their view.
      return new ActivityConstructorBinding((RelativeLayout) rootView, divAddLeft, divAddRight,
          divBuild, divLen, divParam, divSwitch, divView, divWidth, fab, fabCon, footer, glLinear,
          rowAdd, rowAddLeft, rowAddRem, rowAddRight, rowDec, rowInc, rowNum, rowRem, rowRemLeft,
          rowRemRight, rowView, toolbar);
    }
    // getResourceName gives a "package:type/entry" string, such as one ending in ":id/row_num",
    // which is clearer in the message than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never gets a binding with views missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
