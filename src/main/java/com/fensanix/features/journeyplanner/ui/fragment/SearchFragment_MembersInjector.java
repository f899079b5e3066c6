/*
 * Fills the three dependency fields of a SearchFragment from Dagger providers. The injector is
 * built through create, which takes one provider per dependency. injectMembers then asks each
 * provider for a value and hands it to the matching static inject method, which writes it straight
 * into the fragment's field. Those static methods can also be called on their own to set a single
 * field.
 */
package com.fensanix.features.journeyplanner.ui.fragment;

import com.fensanix.features.journeyplanner.ui.view.overlays.SearchCriteriaOverlay;
import com.fensanix.mapping.api.preference.OperatorPreferences;
import com.fensanix.mapping.api.repository.LocationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<OperatorPreferences> operatorPreferencesProvider;

  private final Provider<SearchCriteriaOverlay> searchOverlayProvider;

  public SearchFragment_MembersInjector(Provider<LocationRepository> locationRepositoryProvider,
      Provider<OperatorPreferences> operatorPreferencesProvider,
      Provider<SearchCriteriaOverlay> searchOverlayProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.operatorPreferencesProvider = operatorPreferencesProvider;
    this.searchOverlayProvider = searchOverlayProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<OperatorPreferences> operatorPreferencesProvider,
      Provider<SearchCriteriaOverlay> searchOverlayProvider) {
    return new SearchFragment_MembersInjector(locationRepositoryProvider, operatorPreferencesProvider, searchOverlayProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // Each provider is read only now, at injection time, not when the injector is built. The order
    // is location repository, then operator preferences, then search overlay.
    injectLocationRepository(instance, locationRepositoryProvider.get());
    injectOperatorPreferences(instance, operatorPreferencesProvider.get());
    injectSearchOverlay(instance, searchOverlayProvider.get());
  }

  public static void injectLocationRepository(SearchFragment instance,
      LocationRepository locationRepository) {
    // The field is written directly from this class, so it must be non-private and visible in this
    // package. A null argument is stored as is, since no check is made.
    instance.locationRepository = locationRepository;
  }

  public static void injectOperatorPreferences(SearchFragment instance,
      OperatorPreferences operatorPreferences) {
    instance.operatorPreferences = operatorPreferences;
  }

  public static void injectSearchOverlay(SearchFragment instance,
      SearchCriteriaOverlay searchOverlay) {
    instance.searchOverlay = searchOverlay;
  }
}
