/*
 * Gives typed access to the views of the activity_widget_favourite_timetable_configuration layout,
 * whose root is a FrameLayout. Each inflate overload inflates the layout and funnels its root into
 * bind, which can also be used directly on a root inflated elsewhere. bind finds each of the
 * eleven required children by id, turns the error_state child into an IncludeErrorStateBinding,
 * and passes everything to the private constructor. The field set matches
 * ActivityWidgetFavouriteStopConfigurationBinding, except that linesSpinner takes the place of
 * stopsSpinner.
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

public final class ActivityWidgetFavouriteTimetableConfigurationBinding implements ViewBinding {
  /**
   * The root that getRoot returns; it is the same object that was handed to bind, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  /**
   * Holds the binding for the included error_state layout, created in bind from the view under
   * that id.
   */
  @NonNull
  public final IncludeErrorStateBinding errorState;

  @NonNull
  public final MaterialButton launchApp;

  @NonNull
  public final Spinner linesSpinner;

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
  public final Spinner styleSpinner;

  /**
   * Reachable only through bind, so every argument has already been checked for null.
   */
  private ActivityWidgetFavouriteTimetableConfigurationBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull IncludeErrorStateBinding errorState,
      @NonNull MaterialButton launchApp, @NonNull Spinner linesSpinner, @NonNull ScrollView loaded,
      @NonNull SeekBar opacitySeek, @NonNull FrameLayout previewContainer,
      @NonNull ProgressBar progressBar, @NonNull MaterialButton saveWidget,
      @NonNull LinearLayout settingsContainer, @NonNull Spinner styleSpinner) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.errorState = errorState;
    this.launchApp = launchApp;
    this.linesSpinner = linesSpinner;
    this.loaded = loaded;
    this.opacitySeek = opacitySeek;
    this.previewContainer = previewContainer;
    this.progressBar = progressBar;
    this.saveWidget = saveWidget;
    this.settingsContainer = settingsContainer;
    this.styleSpinner = styleSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetFavouriteTimetableConfigurationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetFavouriteTimetableConfigurationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed regardless of attachToParent so that the inflater returns the layout's own
    // root instead of the parent; the parent, if any, only shapes the root's layout params.
    // Attaching with a null parent fails at addView, so parent is required whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_widget_favourite_timetable_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetFavouriteTimetableConfigurationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Leaving the block by break bypasses the return and reaches the throw, with id naming the
    // lookup that failed. Ids are checked alphabetically, so with both lines_spinner and
    // style_spinner absent only lines_spinner is reported.
    missingId: {
      id = R.id.empty_view;
      // A null result means no view under rootView has this id.
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.error_state;
      View errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }
      // Only reached once the error_state view is known to exist, so the nested binding is always
      // built from a real view.
      IncludeErrorStateBinding errorState_binding = IncludeErrorStateBinding.bind(errorState);

      id = R.id.launch_app;
      MaterialButton launchApp = ViewBindings.findChildViewById(rootView, id);
      if (launchApp == null) {
        break missingId;
      }

      id = R.id.lines_spinner;
      Spinner linesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (linesSpinner == null) {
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

      id = R.id.style_spinner;
      Spinner styleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (styleSpinner == null) {
        break missingId;
      }

      // rootView must be this layout's FrameLayout root; any other root type fails this cast with
      // ClassCastException.
      return new ActivityWidgetFavouriteTimetableConfigurationBinding((FrameLayout) rootView,
          emptyView, errorState_binding, launchApp, linesSpinner, loaded, opacitySeek,
          previewContainer, progressBar, saveWidget, settingsContainer, styleSpinner);
    }
    // The id of the failed lookup is turned into its package:type/entry name, for example a
    // message ending in id/opacity_seek when that seek bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
