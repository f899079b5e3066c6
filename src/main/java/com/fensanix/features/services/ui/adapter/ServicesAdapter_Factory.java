/*
 * Builds ServicesAdapter instances for Dagger from two providers: a map from ConfigFeatureKey to
 * Boolean and a NotificationListPromptProvider. Each get reads both providers and passes the
 * results to newInstance, which calls the adapter's constructor, so every call returns a new
 * adapter.
 */
package com.fensanix.features.services.ui.adapter;

import com.fensanix.config.api.ConfigFeatureKey;
import com.fensanix.notifications.api.provider.NotificationListPromptProvider;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ServicesAdapter_Factory implements Factory<ServicesAdapter> {
  /**
   * The map is read from this provider on each get, so each adapter receives whatever map the
   * provider yields at that moment.
   */
  private final Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider;

  private final Provider<NotificationListPromptProvider> notificationListPromptProvider;

  public ServicesAdapter_Factory(Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider,
      Provider<NotificationListPromptProvider> notificationListPromptProvider) {
    this.featuresProvider = featuresProvider;
    this.notificationListPromptProvider = notificationListPromptProvider;
  }

  @Override
  public ServicesAdapter get() {
    return newInstance(featuresProvider.get(), notificationListPromptProvider.get());
  }

  public static ServicesAdapter_Factory create(
      Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider,
      Provider<NotificationListPromptProvider> notificationListPromptProvider) {
    return new ServicesAdapter_Factory(featuresProvider, notificationListPromptProvider);
  }

  public static ServicesAdapter newInstance(Map<ConfigFeatureKey, Boolean> features,
      NotificationListPromptProvider notificationListPromptProvider) {
    return new ServicesAdapter(features, notificationListPromptProvider);
  }
}
