/*
 * Binds the views of the disruptions activity layout to typed fields. inflate creates the layout
 * and delegates to bind. bind looks up each required child by ID under the root, wraps the
 * included error state view in its own IncludeErrorStateBinding, and returns a binding holding
 * them all. If a required view is absent, bind stops at the first missing one and throws a
 * NullPointerException that names its resource.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.framework.databinding.IncludeErrorStateBinding;
import com.fensanix.moose.R;

public final class ActivityDisruptionsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout disruptionsFeedbackContainer;

  public final ImageView disruptionsFeedbackIcon;

  public final TextView disruptionsFeedbackPrompt;

  public final View divider;

  /**
   * This field holds a binding of the included error state layout rather than the raw view, so
   * that layout's own children are reached through it.
   */
  public final IncludeErrorStateBinding errorState;

  public final ProgressBar progress;

  public final RecyclerView recycler;

  public final ConstraintLayout recyclerContainer;

  public final SwipeRefreshLayout refreshLayout;

  private ActivityDisruptionsBinding(ConstraintLayout rootView,
      ConstraintLayout disruptionsFeedbackContainer,
      ImageView disruptionsFeedbackIcon, TextView disruptionsFeedbackPrompt,
      View divider, IncludeErrorStateBinding errorState,
      ProgressBar progress, RecyclerView recycler,
      ConstraintLayout recyclerContainer, SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.disruptionsFeedbackContainer = disruptionsFeedbackContainer;
    this.disruptionsFeedbackIcon = disruptionsFeedbackIcon;
    this.disruptionsFeedbackPrompt = disruptionsFeedbackPrompt;
    this.divider = divider;
    this.errorState = errorState;
    this.progress = progress;
    this.recycler = recycler;
    this.recyclerContainer = recyclerContainer;
    this.refreshLayout = refreshLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityDisruptionsBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  public static ActivityDisruptionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and then added by hand below. That
    // way a given parent still supplies layout params, and the value returned is the inflated root
    // rather than the parent. If attachToParent is true, parent must be non-null or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_disruptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDisruptionsBinding bind(View rootView) {
    int id;
    // Each lookup writes its ID to id before searching, so when a break leaves this block, id
    // names the view that was not found. For example, if the progress bar is missing, the three
    // feedback views, the divider and the error state were all found, id equals R.id.progress, and
    // the message names that resource.
    missingId: {
      id = R.id.disruptions_feedback_container;
      ConstraintLayout disruptionsFeedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (disruptionsFeedbackContainer == null) {
        break missingId;
      }

      id = R.id.disruptions_feedback_icon;
      ImageView disruptionsFeedbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (disruptionsFeedbackIcon == null) {
        break missingId;
      }

      id = R.id.disruptions_feedback_prompt;
      TextView disruptionsFeedbackPrompt = ViewBindings.findChildViewById(rootView, id);
      if (disruptionsFeedbackPrompt == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.error_state;
      View errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }
      // The included layout is looked up as a plain View and turned into its own binding here,
      // before the remaining lookups run.
      IncludeErrorStateBinding binding_errorState = IncludeErrorStateBinding.bind(errorState);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.recycler_container;
      ConstraintLayout recyclerContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerContainer == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException even when every child is found.
      return new ActivityDisruptionsBinding((ConstraintLayout) rootView,
          disruptionsFeedbackContainer, disruptionsFeedbackIcon, disruptionsFeedbackPrompt,
          divider, binding_errorState, progress, recycler, recyclerContainer, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
