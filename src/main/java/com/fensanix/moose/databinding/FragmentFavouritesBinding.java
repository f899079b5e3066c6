/*
 * Collects typed references to the nineteen required children of the fragment_favourites layout,
 * whose root is a ConstraintLayout. The inflate overloads inflate the layout and pass its root to
 * bind, which can also be applied to a root obtained elsewhere. bind looks up each child by id in
 * alphabetical order and stops at the first one it cannot find. It exposes the included
 * error_state layout as an IncludeErrorStateBinding and constructs the instance only after every
 * lookup has succeeded. A missing child ends in a NullPointerException carrying the resource name
 * of that id.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fensanix.framework.databinding.IncludeErrorStateBinding;
import com.fensanix.moose.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentFavouritesBinding implements ViewBinding {
  /**
   * The ConstraintLayout at the top of the layout; getRoot returns it and bind fills it by casting
   * its argument.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView empty;

  @NonNull
  public final TextView emptyBody;

  @NonNull
  public final TextView emptyTitle;

  /**
   * Binding built from the included error_state view rather than the view itself, so callers reach
   * its children through it.
   */
  @NonNull
  public final IncludeErrorStateBinding errorState;

  @NonNull
  public final TextView favouritesWidgetPrompt;

  @NonNull
  public final ImageView gotItButton;

  /**
   * Lottie's animation view; it is found and typed like any other child, so the layout must
   * declare graphic as a LottieAnimationView or a subclass.
   */
  @NonNull
  public final LottieAnimationView graphic;

  @NonNull
  public final MaterialButton journeys;

  @NonNull
  public final ConstraintLayout notificationPromptContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * ConstraintLayout's Barrier is a View, so it is looked up and required like the visible
   * children even though it only positions others.
   */
  @NonNull
  public final Barrier promptBarrier;

  @NonNull
  public final Button promptButton;

  @NonNull
  public final ImageView promptIcon;

  @NonNull
  public final TextView promptText;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialButton stops;

  @NonNull
  public final MaterialButton timetables;

  @NonNull
  public final ImageView tooltipIcon;

  @NonNull
  public final ConstraintLayout widgetPromptContainer;

  /**
   * Private constructor; bind is the only caller and passes it no nulls.
   */
  private FragmentFavouritesBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView empty,
      @NonNull TextView emptyBody, @NonNull TextView emptyTitle,
      @NonNull IncludeErrorStateBinding errorState, @NonNull TextView favouritesWidgetPrompt,
      @NonNull ImageView gotItButton, @NonNull LottieAnimationView graphic,
      @NonNull MaterialButton journeys,
      @NonNull ConstraintLayout notificationPromptContainer, @NonNull ProgressBar progressBar,
      @NonNull Barrier promptBarrier, @NonNull Button promptButton, @NonNull ImageView promptIcon,
      @NonNull TextView promptText, @NonNull RecyclerView recycler, @NonNull MaterialButton stops,
      @NonNull MaterialButton timetables, @NonNull ImageView tooltipIcon,
      @NonNull ConstraintLayout widgetPromptContainer) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyBody = emptyBody;
    this.emptyTitle = emptyTitle;
    this.errorState = errorState;
    this.favouritesWidgetPrompt = favouritesWidgetPrompt;
    this.gotItButton = gotItButton;
    this.graphic = graphic;
    this.journeys = journeys;
    this.notificationPromptContainer = notificationPromptContainer;
    this.progressBar = progressBar;
    this.promptBarrier = promptBarrier;
    this.promptButton = promptButton;
    this.promptIcon = promptIcon;
    this.promptText = promptText;
    this.recycler = recycler;
    this.stops = stops;
    this.timetables = timetables;
    this.tooltipIcon = tooltipIcon;
    this.widgetPromptContainer = widgetPromptContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavouritesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavouritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root that bind needs
    // rather than the parent. A non-null parent still lets the root get layout params suited to
    // that parent. When attachToParent is true the root is added by hand, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_favourites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouritesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break skips the return and reaches the throw with id left at the lookup that failed.
    // Because lookups follow alphabetical id order, a layout missing both prompt_text and recycler
    // reports only prompt_text.
    missingId: {
      id = R.id.empty;
      // findChildViewById searches under rootView and yields null when nothing there has the id.
      ScrollView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_body;
      TextView emptyBody = ViewBindings.findChildViewById(rootView, id);
      if (emptyBody == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.error_state;
      View errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }
      // Built only after the null check above, so the nested binding always receives an existing
      // view.
      IncludeErrorStateBinding errorState_binding = IncludeErrorStateBinding.bind(errorState);

      id = R.id.favourites_widget_prompt;
      TextView favouritesWidgetPrompt = ViewBindings.findChildViewById(rootView, id);
      if (favouritesWidgetPrompt == null) {
        break missingId;
      }

      id = R.id.got_it_button;
      ImageView gotItButton = ViewBindings.findChildViewById(rootView, id);
      if (gotItButton == null) {
        break missingId;
      }

      id = R.id.graphic;
      LottieAnimationView graphic = ViewBindings.findChildViewById(rootView, id);
      if (graphic == null) {
        break missingId;
      }

      id = R.id.journeys;
      MaterialButton journeys = ViewBindings.findChildViewById(rootView, id);
      if (journeys == null) {
        break missingId;
      }

      id = R.id.notification_prompt_container;
      // Lookups are typed by their destination variable, so a view under this id that is not a
      // ConstraintLayout fails with ClassCastException rather than being reported as missing.
      ConstraintLayout notificationPromptContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationPromptContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.prompt_barrier;
      Barrier promptBarrier = ViewBindings.findChildViewById(rootView, id);
      if (promptBarrier == null) {
        break missingId;
      }

      id = R.id.prompt_button;
      Button promptButton = ViewBindings.findChildViewById(rootView, id);
      if (promptButton == null) {
        break missingId;
      }

      id = R.id.prompt_icon;
      ImageView promptIcon = ViewBindings.findChildViewById(rootView, id);
      if (promptIcon == null) {
        break missingId;
      }

      id = R.id.prompt_text;
      TextView promptText = ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.stops;
      MaterialButton stops = ViewBindings.findChildViewById(rootView, id);
      if (stops == null) {
        break missingId;
      }

      id = R.id.timetables;
      MaterialButton timetables = ViewBindings.findChildViewById(rootView, id);
      if (timetables == null) {
        break missingId;
      }

      id = R.id.tooltip_icon;
      ImageView tooltipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tooltipIcon == null) {
        break missingId;
      }

      id = R.id.widget_prompt_container;
      ConstraintLayout widgetPromptContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetPromptContainer == null) {
        break missingId;
      }

      // rootView must be the ConstraintLayout root of fragment_favourites; another root type fails
      // this cast even though all nineteen lookups passed.
      return new FragmentFavouritesBinding((ConstraintLayout) rootView, empty, emptyBody, emptyTitle,
          errorState_binding, favouritesWidgetPrompt, gotItButton, graphic, journeys,
          notificationPromptContainer, progressBar, promptBarrier, promptButton, promptIcon,
          promptText, recycler, stops, timetables, tooltipIcon, widgetPromptContainer);
    }
    // Converts the failed id to its package:type/entry name, so a missing tooltip_icon produces a
    // message ending in id/tooltip_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
