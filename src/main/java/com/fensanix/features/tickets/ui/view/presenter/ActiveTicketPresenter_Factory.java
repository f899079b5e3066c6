/*
 * Creates an ActiveTicketPresenter for Dagger. get reads a UserRepository from the held provider
 * and passes it to newInstance, which calls the constructor, so each get yields a new presenter.
 */
package com.fensanix.features.tickets.ui.view.presenter;

import com.fensanix.api.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActiveTicketPresenter_Factory implements Factory<ActiveTicketPresenter> {
  private final Provider<UserRepository> userRepositoryProvider;

  public ActiveTicketPresenter_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ActiveTicketPresenter get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static ActiveTicketPresenter_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new ActiveTicketPresenter_Factory(userRepositoryProvider);
  }

  /**
   * This method can be called directly with a repository to build a presenter outside the provider
   * path.
   */
  public static ActiveTicketPresenter newInstance(UserRepository userRepository) {
    return new ActiveTicketPresenter(userRepository);
  }
}
