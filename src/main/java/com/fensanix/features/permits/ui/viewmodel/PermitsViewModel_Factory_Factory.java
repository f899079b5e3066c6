/*
 * Produces PermitsViewModel.Factory objects for Dagger. The factory keeps a provider of the user
 * tickets repository. On each get it reads a repository from that provider and builds a new
 * PermitsViewModel.Factory around it.
 */
package com.fensanix.features.permits.ui.viewmodel;

import com.fensanix.features.tickets.api.repository.UserTicketsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermitsViewModel_Factory_Factory implements Factory<PermitsViewModel.Factory> {
  private final Provider<UserTicketsRepository> ticketsRepositoryProvider;

  public PermitsViewModel_Factory_Factory(
      Provider<UserTicketsRepository> ticketsRepositoryProvider) {
    this.ticketsRepositoryProvider = ticketsRepositoryProvider;
  }

  @Override
  public PermitsViewModel.Factory get() {
    return newInstance(ticketsRepositoryProvider.get());
  }

  public static PermitsViewModel_Factory_Factory create(
      Provider<UserTicketsRepository> ticketsRepositoryProvider) {
    return new PermitsViewModel_Factory_Factory(ticketsRepositoryProvider);
  }

  /**
   * This path calls the constructor directly, so it can be used without a provider when a
   * repository is already at hand.
   */
  public static PermitsViewModel.Factory newInstance(UserTicketsRepository ticketsRepository) {
    return new PermitsViewModel.Factory(ticketsRepository);
  }
}
