/*
 * Binds the views of the activity_tutorial layout to typed final fields, so callers reach them
 * without findViewById calls. The root is a CoordinatorLayout. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up six required children by id and either
 * returns a fully populated instance or throws. The constructor is private, so every instance
 * comes from bind and has no null field.
 */
package com.lorravia.eyelashesconstructor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.lorravia.eyelashesconstructor.R;
import com.rd.PageIndicatorView;

@SuppressWarnings("all")
public final class ActivityTutorialBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to CoordinatorLayout only after all six lookups
   * succeed, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final PageIndicatorView pageIndicatorView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final MaterialButton tutorialButtonGo;

  @NonNull
  public final View tutorialDivider;

  @NonNull
  public final ViewPager viewPager;

  private ActivityTutorialBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintLayout2, @NonNull PageIndicatorView pageIndicatorView,
      @NonNull TabLayout tabs, @NonNull MaterialButton tutorialButtonGo,
      @NonNull View tutorialDivider, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.constraintLayout2 = constraintLayout2;
    this.pageIndicatorView = pageIndicatorView;
    this.tabs = tabs;
    this.tutorialButtonGo = tutorialButtonGo;
    this.tutorialDivider = tutorialDivider;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the tree detached, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the tree. It then returns the layout root
    // rather than the parent, which is the view bind needs. A non-null parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    // Attaching is done here instead. A true flag with a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Breaking out of this labeled block skips the constructor and leaves id holding the first id
    // not found. Lookups run in the written order, so if both tabs and view_pager are absent, only
    // tabs is named.
    missingId: {
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.pageIndicatorView;
      PageIndicatorView pageIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      id = R.id.tabs;
      // findChildViewById returns a generic type, so a view with this id but of another class
      // fails with ClassCastException on this assignment rather than returning null.
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tutorial_button_go;
      MaterialButton tutorialButtonGo = ViewBindings.findChildViewById(rootView, id);
      if (tutorialButtonGo == null) {
        break missingId;
      }

      id = R.id.tutorial_divider;
      View tutorialDivider = ViewBindings.findChildViewById(rootView, id);
      if (tutorialDivider == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This point is reached only when all six lookups returned non-null views.
      return new ActivityTutorialBinding((CoordinatorLayout) rootView, constraintLayout2,
          pageIndicatorView, tabs, tutorialButtonGo, tutorialDivider, viewPager);
    }
    // Turns the numeric id into its resource name, so the exception message names the missing view
    // instead of printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
