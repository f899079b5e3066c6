/*
 * Binds the journey activity layout, rooted in a CoordinatorLayout, to typed fields for its
 * content area, error state, list and map fragment containers, and progress bar. inflate builds
 * the layout and hands it to bind. bind looks up each child by ID, turns the included error state
 * into an IncludeErrorStateBinding and returns the binding. The first missing view ends the
 * lookups with a NullPointerException naming that view's resource.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.framework.databinding.IncludeErrorStateBinding;
import com.fensanix.moose.R;

public final class ActivityJourneyBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final ConstraintLayout content;

  public final IncludeErrorStateBinding errorState;

  public final FragmentContainerView listFragment;

  public final FragmentContainerView mapFragment;

  public final ProgressBar progress;

  private ActivityJourneyBinding(CoordinatorLayout rootView,
      ConstraintLayout content, IncludeErrorStateBinding errorState,
      FragmentContainerView listFragment, FragmentContainerView mapFragment,
      ProgressBar progress) {
    this.rootView = rootView;
    this.content = content;
    this.errorState = errorState;
    this.listFragment = listFragment;
    this.mapFragment = mapFragment;
    this.progress = progress;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityJourneyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityJourneyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned value the layout root, while the
    // parent, if any, still supplies layout params. Passing attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_journey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityJourneyBinding bind(View rootView) {
    int id;
    // id always holds the ID of the current lookup, so after a break it identifies the missing
    // view. For example, with mapFragment absent, content, the error state and the list container
    // were found, and the message names the resource for R.id.map_fragment.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.error_state;
      View errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }
      IncludeErrorStateBinding binding_errorState = IncludeErrorStateBinding.bind(errorState);

      id = R.id.list_fragment;
      FragmentContainerView listFragment = ViewBindings.findChildViewById(rootView, id);
      if (listFragment == null) {
        break missingId;
      }

      id = R.id.map_fragment;
      FragmentContainerView mapFragment = ViewBindings.findChildViewById(rootView, id);
      if (mapFragment == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // This cast requires the root to be a CoordinatorLayout; any other view type throws
      // ClassCastException here.
      return new ActivityJourneyBinding((CoordinatorLayout) rootView, content, binding_errorState,
          listFragment, mapFragment, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
