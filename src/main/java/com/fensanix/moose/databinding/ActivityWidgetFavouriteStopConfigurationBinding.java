/*
 * Holds typed references to the views of the activity_widget_favourite_stop_configuration layout,
 * whose root is a FrameLayout. Both inflate overloads inflate that layout and pass its root to
 * bind, and bind can also be called on a root inflated elsewhere. bind looks up each required
 * child by id, wraps the error_state child in an IncludeErrorStateBinding, and builds the instance
 * through the private constructor. An instance therefore exists only when all eleven children were
 * found; otherwise bind throws a NullPointerException that names the missing resource.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.framework.databinding.IncludeErrorStateBinding;
import com.fensanix.moose.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityWidgetFavouriteStopConfigurationBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; bind fills it by casting the very view it was given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  /**
   * Binding object for the included error_state layout rather than the included view itself; bind
   * builds it from the view found under that id.
   */
  @NonNull
  public final IncludeErrorStateBinding errorState;

  @NonNull
  public final MaterialButton launchApp;

  @NonNull
  public final ScrollView loaded;

  @NonNull
  public final SeekBar opacitySeek;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton saveWidget;

  @NonNull
  public final LinearLayout settingsContainer;

  @NonNull
  public final Spinner stopsSpinner;

  @NonNull
  public final Spinner styleSpinner;

  /**
   * Private, so instances come only from bind, which has already rejected every null lookup before
   * calling it.
   */
  private ActivityWidgetFavouriteStopConfigurationBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull IncludeErrorStateBinding errorState,
      @NonNull MaterialButton launchApp, @NonNull ScrollView loaded, @NonNull SeekBar opacitySeek,
      @NonNull FrameLayout previewContainer, @NonNull ProgressBar progressBar,
      @NonNull MaterialButton saveWidget, @NonNull LinearLayout settingsContainer,
      @NonNull Spinner stopsSpinner, @NonNull Spinner styleSpinner) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.errorState = errorState;
    this.launchApp = launchApp;
    this.loaded = loaded;
    this.opacitySeek = opacitySeek;
    this.previewContainer = previewContainer;
    this.progressBar = progressBar;
    this.saveWidget = saveWidget;
    this.settingsContainer = settingsContainer;
    this.stopsSpinner = stopsSpinner;
    this.styleSpinner = styleSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetFavouriteStopConfigurationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetFavouriteStopConfigurationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false. A given parent only supplies layout params for the root, and
    // the call returns the inflated root rather than the parent, which is the view bind must
    // receive. If attachToParent is true, parent must not be null, since addView is then called on
    // it.
    View root = inflater.inflate(R.layout.activity_widget_favourite_stop_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetFavouriteStopConfigurationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break skips the return and lands on the throw below, with id still holding the id just
    // looked up; only a complete pass reaches the constructor. Lookups run in alphabetical order
    // of id, so when several views are absent the one reported is the first in that order.
    missingId: {
      id = R.id.empty_view;
      // findChildViewById returns null when no view under rootView carries the id, and that null
      // is what triggers each break.
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.error_state;
      View errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }
      IncludeErrorStateBinding errorState_binding = IncludeErrorStateBinding.bind(errorState);

      id = R.id.launch_app;
      MaterialButton launchApp = ViewBindings.findChildViewById(rootView, id);
      if (launchApp == null) {
        break missingId;
      }

      id = R.id.loaded;
      ScrollView loaded = ViewBindings.findChildViewById(rootView, id);
      if (loaded == null) {
        break missingId;
      }

      id = R.id.opacity_seek;
      SeekBar opacitySeek = ViewBindings.findChildViewById(rootView, id);
      if (opacitySeek == null) {
        break missingId;
      }

      id = R.id.preview_container;
      FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.save_widget;
      MaterialButton saveWidget = ViewBindings.findChildViewById(rootView, id);
      if (saveWidget == null) {
        break missingId;
      }

      id = R.id.settings_container;
      LinearLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.stops_spinner;
      Spinner stopsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stopsSpinner == null) {
        break missingId;
      }

      id = R.id.style_spinner;
      Spinner styleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (styleSpinner == null) {
        break missingId;
      }

      // The cast assumes rootView is the FrameLayout at the top of this layout; a root of another
      // type throws ClassCastException here even after every lookup succeeded.
      return new ActivityWidgetFavouriteStopConfigurationBinding((FrameLayout) rootView, emptyView,
          errorState_binding, launchApp, loaded, opacitySeek, previewContainer, progressBar,
          saveWidget, settingsContainer, stopsSpinner, styleSpinner);
    }
    // getResourceName gives the package:type/entry form of the id, so a missing save_widget yields
    // a message ending in id/save_widget.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
