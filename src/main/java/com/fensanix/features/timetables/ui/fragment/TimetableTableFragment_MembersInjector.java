/*
 * Injects a TimetableTableFragment with a TimetableViewModel.Factory, prompt preferences and a
 * NotificationListPromptProvider. The injector holds one provider per dependency, supplied through
 * create or the constructor. injectMembers reads each provider in turn and passes the result to a
 * static inject method, which assigns the fragment's field of the same name. Because these fields
 * are written directly from here, they must be reachable from this package.
 */
package com.fensanix.features.timetables.ui.fragment;

import com.fensanix.api.preference.PromptPreferences;
import com.fensanix.features.timetables.ui.viewmodel.TimetableViewModel;
import com.fensanix.notifications.api.provider.NotificationListPromptProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimetableTableFragment_MembersInjector implements MembersInjector<TimetableTableFragment> {
  private final Provider<TimetableViewModel.Factory> viewModelFactoryProvider;

  private final Provider<PromptPreferences> promptPrefsProvider;

  private final Provider<NotificationListPromptProvider> notificationListPromptProvider;

  public TimetableTableFragment_MembersInjector(
      Provider<TimetableViewModel.Factory> viewModelFactoryProvider,
      Provider<PromptPreferences> promptPrefsProvider,
      Provider<NotificationListPromptProvider> notificationListPromptProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.promptPrefsProvider = promptPrefsProvider;
    this.notificationListPromptProvider = notificationListPromptProvider;
  }

  public static MembersInjector<TimetableTableFragment> create(
      Provider<TimetableViewModel.Factory> viewModelFactoryProvider,
      Provider<PromptPreferences> promptPrefsProvider,
      Provider<NotificationListPromptProvider> notificationListPromptProvider) {
    return new TimetableTableFragment_MembersInjector(viewModelFactoryProvider, promptPrefsProvider, notificationListPromptProvider);
  }

  @Override
  public void injectMembers(TimetableTableFragment instance) {
    // The order is fixed: view model factory, then prompt preferences, then the notification
    // prompt provider. If a provider throws, injection stops there and the later fields keep
    // whatever values they had before.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPromptPrefs(instance, promptPrefsProvider.get());
    injectNotificationListPromptProvider(instance, notificationListPromptProvider.get());
  }

  public static void injectViewModelFactory(TimetableTableFragment instance,
      TimetableViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPromptPrefs(TimetableTableFragment instance,
      PromptPreferences promptPrefs) {
    instance.promptPrefs = promptPrefs;
  }

  public static void injectNotificationListPromptProvider(TimetableTableFragment instance,
      NotificationListPromptProvider notificationListPromptProvider) {
    // The parameter shadows the injector's field of the same name. Since the method is static, it
    // only writes the passed value into the fragment.
    instance.notificationListPromptProvider = notificationListPromptProvider;
  }
}
