/*
 * Gives a SearchResultsFragment its favourites repository. create wraps a single provider, and
 * injectMembers pulls a value from it and stores it in the fragment through
 * injectFavouritesRepository.
 */
package com.fensanix.features.journeyplanner.ui.fragment;

import com.fensanix.features.favourites.api.repository.FavouritesRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultsFragment_MembersInjector implements MembersInjector<SearchResultsFragment> {
  private final Provider<FavouritesRepository> favouritesRepositoryProvider;

  public SearchResultsFragment_MembersInjector(
      Provider<FavouritesRepository> favouritesRepositoryProvider) {
    this.favouritesRepositoryProvider = favouritesRepositoryProvider;
  }

  public static MembersInjector<SearchResultsFragment> create(
      Provider<FavouritesRepository> favouritesRepositoryProvider) {
    return new SearchResultsFragment_MembersInjector(favouritesRepositoryProvider);
  }

  @Override
  public void injectMembers(SearchResultsFragment instance) {
    // The provider is read on every call, so injecting the same fragment twice reads it twice and
    // the second value replaces the first.
    injectFavouritesRepository(instance, favouritesRepositoryProvider.get());
  }

  public static void injectFavouritesRepository(SearchResultsFragment instance,
      FavouritesRepository favouritesRepository) {
    instance.favouritesRepository = favouritesRepository;
  }
}
