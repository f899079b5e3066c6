/*
 * Exposes typed references to the children of the fragment_stop_departure_board layout, whose root
 * is a ConstraintLayout. The inflate overloads inflate the layout and hand its root to bind, which
 * callers can also use on an existing root. Four children are included layouts: error_state,
 * include_alert_container, notification_prompt and stop_information. bind finds each of these as a
 * plain View and wraps it in its own binding class, one of which comes from the notifications
 * package. Every child is required; construction happens only after all twelve lookups succeed,
 * and otherwise a NullPointerException names the first missing id.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.framework.databinding.IncludeErrorStateBinding;
import com.fensanix.moose.R;
import com.fensanix.notifications.databinding.ListNotificationListPromptBinding;

public final class FragmentStopDepartureBoardBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout advertPlaceholder;

  /**
   * Kept as a plain View because nothing beyond View is needed from it; any view type under this
   * id satisfies the lookup.
   */
  @NonNull
  public final View bottomShadow;

  @NonNull
  public final FrameLayout emptyView;

  @NonNull
  public final IncludeErrorStateBinding errorState;

  /**
   * Binding of the included alert layout, built from the view under include_alert_container; the
   * field holds the binding, not the included view.
   */
  @NonNull
  public final IncludeStopDepartureAlertBinding includeAlertContainer;

  @NonNull
  public final Barrier insetBarrier;

  @NonNull
  public final View insetBottom;

  /**
   * Binding class from the notifications package, built from the view found under
   * notification_prompt.
   */
  @NonNull
  public final ListNotificationListPromptBinding notificationPrompt;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final IncludeStopInformationBinding stopInformation;

  @NonNull
  public final SwipeRefreshLayout swipeToRefreshLayout;

  @NonNull
  public final RecyclerView visits;

  /**
   * Only bind calls this, after checking every lookup for null.
   */
  private FragmentStopDepartureBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout advertPlaceholder, @NonNull View bottomShadow,
      @NonNull FrameLayout emptyView, @NonNull IncludeErrorStateBinding errorState,
      @NonNull IncludeStopDepartureAlertBinding includeAlertContainer,
      @NonNull Barrier insetBarrier, @NonNull View insetBottom,
      @NonNull ListNotificationListPromptBinding notificationPrompt,
      @NonNull ProgressBar progressBar, @NonNull IncludeStopInformationBinding stopInformation,
      @NonNull SwipeRefreshLayout swipeToRefreshLayout, @NonNull RecyclerView visits) {
    this.rootView = rootView;
    this.advertPlaceholder = advertPlaceholder;
    this.bottomShadow = bottomShadow;
    this.emptyView = emptyView;
    this.errorState = errorState;
    this.includeAlertContainer = includeAlertContainer;
    this.insetBarrier = insetBarrier;
    this.insetBottom = insetBottom;
    this.notificationPrompt = notificationPrompt;
    this.progressBar = progressBar;
    this.stopInformation = stopInformation;
    this.swipeToRefreshLayout = swipeToRefreshLayout;
    this.visits = visits;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStopDepartureBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStopDepartureBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so the inflater returns the layout root, not the parent, as bind
    // requires; a parent only supplies layout params here. A true attachToParent calls addView on
    // parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_stop_departure_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStopDepartureBoardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any break leaves the block with id set to the lookup just tried and falls through to the
    // throw; only the return inside the block avoids it. Lookups follow alphabetical order of id,
    // so with both inset_bottom and visits absent the error names inset_bottom.
    missingId: {
      id = R.id.advert_placeholder;
      FrameLayout advertPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (advertPlaceholder == null) {
        break missingId;
      }

      id = R.id.bottom_shadow;
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.empty_view;
      FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.error_state;
      View errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }
      IncludeErrorStateBinding errorState_binding = IncludeErrorStateBinding.bind(errorState);

      id = R.id.include_alert_container;
      // Included layouts are fetched as plain View, since only their wrapping binding class knows
      // the children inside them.
      View includeAlertContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeAlertContainer == null) {
        break missingId;
      }
      // Runs only once the included view is known to exist, so the alert binding is never built
      // from null.
      IncludeStopDepartureAlertBinding includeAlertContainer_binding = IncludeStopDepartureAlertBinding.bind(includeAlertContainer);

      id = R.id.inset_barrier;
      Barrier insetBarrier = ViewBindings.findChildViewById(rootView, id);
      if (insetBarrier == null) {
        break missingId;
      }

      id = R.id.inset_bottom;
      View insetBottom = ViewBindings.findChildViewById(rootView, id);
      if (insetBottom == null) {
        break missingId;
      }

      id = R.id.notification_prompt;
      View notificationPrompt = ViewBindings.findChildViewById(rootView, id);
      if (notificationPrompt == null) {
        break missingId;
      }
      // The notification prompt binding is likewise created only after its view was found.
      ListNotificationListPromptBinding notificationPrompt_binding = ListNotificationListPromptBinding.bind(notificationPrompt);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.stop_information;
      View stopInformation = ViewBindings.findChildViewById(rootView, id);
      if (stopInformation == null) {
        break missingId;
      }
      // Same pattern for stop_information: the found view is wrapped and the binding, not the
      // view, is passed to the constructor.
      IncludeStopInformationBinding stopInformation_binding = IncludeStopInformationBinding.bind(stopInformation);

      id = R.id.swipe_to_refresh_layout;
      SwipeRefreshLayout swipeToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefreshLayout == null) {
        break missingId;
      }

      id = R.id.visits;
      RecyclerView visits = ViewBindings.findChildViewById(rootView, id);
      if (visits == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast still fails with
      // ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentStopDepartureBoardBinding((ConstraintLayout) rootView, advertPlaceholder,
          bottomShadow, emptyView, errorState_binding, includeAlertContainer_binding, insetBarrier,
          insetBottom, notificationPrompt_binding, progressBar, stopInformation_binding,
          swipeToRefreshLayout, visits);
    }
    // The failed id becomes its package:type/entry name, for example a message ending in
    // id/advert_placeholder when that frame is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
