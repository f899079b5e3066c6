/*
 * Sets the operator preferences and map overlay on a ViewPlanMapFragment. The injector holds one
 * provider for each. injectMembers reads both and passes the results to the two static inject
 * methods, which assign the fragment's fields directly and can also be used alone to set one
 * field.
 */
package com.fensanix.features.journeyplanner.ui.fragment;

import com.fensanix.features.journeyplanner.ui.view.overlays.JourneyPlanMapOverlay;
import com.fensanix.mapping.api.preference.OperatorPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewPlanMapFragment_MembersInjector implements MembersInjector<ViewPlanMapFragment> {
  private final Provider<OperatorPreferences> operatorPreferencesProvider;

  private final Provider<JourneyPlanMapOverlay> overlayProvider;

  public ViewPlanMapFragment_MembersInjector(
      Provider<OperatorPreferences> operatorPreferencesProvider,
      Provider<JourneyPlanMapOverlay> overlayProvider) {
    this.operatorPreferencesProvider = operatorPreferencesProvider;
    this.overlayProvider = overlayProvider;
  }

  public static MembersInjector<ViewPlanMapFragment> create(
      Provider<OperatorPreferences> operatorPreferencesProvider,
      Provider<JourneyPlanMapOverlay> overlayProvider) {
    return new ViewPlanMapFragment_MembersInjector(operatorPreferencesProvider, overlayProvider);
  }

  @Override
  public void injectMembers(ViewPlanMapFragment instance) {
    // Preferences are injected before the overlay, and each value is taken from its provider only
    // at this point.
    injectOperatorPreferences(instance, operatorPreferencesProvider.get());
    injectOverlay(instance, overlayProvider.get());
  }

  public static void injectOperatorPreferences(ViewPlanMapFragment instance,
      OperatorPreferences operatorPreferences) {
    instance.operatorPreferences = operatorPreferences;
  }

  public static void injectOverlay(ViewPlanMapFragment instance, JourneyPlanMapOverlay overlay) {
    // The overlay is assigned without a null check, so whatever the caller passes replaces the
    // fragment's current value.
    instance.overlay = overlay;
  }
}
