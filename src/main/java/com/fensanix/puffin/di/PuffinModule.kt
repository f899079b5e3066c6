/*
 * Wires the ticketing feature into a Dagger graph. Parameters such as Context, ConfigRepository,
 * UserRepository and the @HalApi Retrofit are not bound here, so they must come from the included
 * modules or the rest of the component. Constructing the module registers extra JSON adapters.
 * After that, the providers build the feature UI modules, a file-backed ticket store, payment and
 * preference helpers, and one Retrofit service per ticketing API. Config maps are re-exposed under
 * @Named("Puffin"), so feature code asks for a single qualifier.
 */
package com.fensanix.puffin.di

import android.content.Context

import com.fensanix.api.HalApi
import com.fensanix.api.features.ticketing.cards.CardsApiService
import com.fensanix.api.features.ticketing.checkout.PaymentsApiService
import com.fensanix.api.features.ticketing.contactless.ContactlessApiService
import com.fensanix.api.features.ticketing.coverage.CoverageApiService
import com.fensanix.api.features.ticketing.subscriptions.SubscriptionsApiService
import com.fensanix.api.features.ticketing.tickets.TicketsApiService
import com.fensanix.api.features.ticketing.tickets.TopupsApiService
import com.fensanix.api.features.ticketing.verifications.VerificationApiService
import com.fensanix.api.features.ticketing.vouchers.VoucherApiService
import com.fensanix.api.preference.HeartbeatPreferences
import com.fensanix.api.repository.StripeRepository
import com.fensanix.api.repository.UserRepository
import com.fensanix.api.serialiser.JsonConverter
import com.fensanix.config.api.ConfigApiKey
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.api.ConfigRepository
import com.fensanix.config.api.ConfigSettingsKey
import com.fensanix.config.api.ConfigTokenKey
import com.fensanix.config.di.Config
import com.fensanix.config.di.ConfigModule
import com.fensanix.features.cards.di.CardsUiModule
import com.fensanix.features.checkout.di.CheckoutUiModule
import com.fensanix.features.coverage.di.CoverageUiModule
import com.fensanix.features.permits.di.PermitsUiModule
import com.fensanix.features.subscriptions.di.SubscriptionsUiModule
import com.fensanix.features.tickets.api.preferences.NotificationPreferences
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.features.verification.di.VerificationUiModule
import com.fensanix.features.vouchers.di.VouchersUiModule
import com.fensanix.framework.di.AppContext
import com.fensanix.framework.di.FrameworkModule
import com.fensanix.mapping.di.MappingModule
import com.fensanix.puffin.api.repository.PuffinWorkerRepository
import com.fensanix.puffin.util.serialisers.BarcodeJsonConverter
import com.fensanix.puffin.util.serialisers.CardJsonConverter
import com.fensanix.user.di.UserModule

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit

@Module(includes = [
    FrameworkModule::class,
    ConfigModule::class,
    UserModule::class,
    MappingModule::class
])
/**
 * The class is open and every provider except providesTicketsDataSource is open too, so a subclass
 * can override one binding and keep the rest.
 */
open class PuffinModule {

    // Registers the ticketing serialisers with the shared JSON converter
    init {
        // Registration happens only when this module object is constructed, so it must exist
        // before any barcode or card JSON goes through JsonConverter. These collections live on
        // JsonConverter itself, so they are shared rather than kept per component.
        JsonConverter.polymorphicAdapters.add(BarcodeJsonConverter.adapters)
        JsonConverter.typeAdapters += CardJsonConverter.adapters
    }

    /**
     * This provider is unscoped, so configSettings() runs again for every injection of the named
     * settings map instead of being cached.
     */
    @Named("Puffin")
    @Provides open fun providesSettings(configRepository: ConfigRepository): Map<ConfigModuleKey, Map<ConfigSettingsKey, Any>> {
        return configRepository.configSettings()
    }

    @Singleton
    @Provides open fun providesHeartbeatPreferences(context: Context) = HeartbeatPreferences(context)

    @Singleton
    @Provides open fun providesCardsUiModule(context: Context): CardsUiModule {
        return CardsUiModule(context)
    }

    @Singleton
    @Provides open fun providesCheckoutUiModule(context: Context): CheckoutUiModule {
        return CheckoutUiModule(context)
    }

    @Singleton
    @Provides open fun providesCoverageUiModule(context: Context): CoverageUiModule {
        return CoverageUiModule(context)
    }

    @Singleton
    @Provides open fun providesPermitsUiModule(context: Context): PermitsUiModule {
        return PermitsUiModule(context)
    }

    /**
     * PuffinWorkerRepository and NotificationPreferences have no provider in this module, so the
     * component must bind them elsewhere.
     */
    @Singleton
    @Provides open fun providesTicketsUiModule(
        context: Context,
        workerRepository: PuffinWorkerRepository,
        notificationPreferences: NotificationPreferences
    ): TicketsUiModule {
        return TicketsUiModule(context, workerRepository, notificationPreferences)
    }

    @Singleton
    @Provides open fun providesVerificationUiModule(context: Context): VerificationUiModule {
        return VerificationUiModule(context)
    }

    @Singleton
    @Provides open fun providesVouchersUiModule(context: Context, userRepository: UserRepository): VouchersUiModule {
        return VouchersUiModule(context, userRepository)
    }

    @Singleton
    @Provides open fun providesSubscriptionsUiModule(context: Context, userRepository: UserRepository): SubscriptionsUiModule {
        return SubscriptionsUiModule(context)
    }

    @Singleton
    @Provides fun providesTicketsDataSource(context: Context): TicketsDatabaseSource {
        return TicketsDatabaseSource.getInstance(context.filesDir.path)
    }

    @Singleton
    @Provides open fun providesStripeRepository(@AppContext context: Context): StripeRepository {
        return StripeRepository(context)
    }

    @HalApi
    @Singleton
    @Provides
    open fun providesPaymentsApiService(@HalApi retrofit: Retrofit): PaymentsApiService =
        retrofit.create(PaymentsApiService::class.java)

    @HalApi
    @Singleton
    @Provides
    open fun providesCoverageApiService(@HalApi retrofit: Retrofit): CoverageApiService =
        retrofit.create(CoverageApiService::class.java)

    @HalApi
    @Singleton
    @Provides
    open fun providesTopupsApiService(@HalApi retrofit: Retrofit): TopupsApiService =
        retrofit.create(TopupsApiService::class.java)

    @HalApi
    @Singleton
    @Provides
    open fun providesVerificationApiService(@HalApi retrofit: Retrofit): VerificationApiService =
        retrofit.create(VerificationApiService::class.java)

    @HalApi
    @Singleton
    @Provides
    open fun providesVoucherApiService(@HalApi retrofit: Retrofit): VoucherApiService =
        retrofit.create(VoucherApiService::class.java)

    @HalApi
    @Singleton
    @Provides
    open fun providesTicketsApiService(@HalApi retrofit: Retrofit): TicketsApiService =
        retrofit.create(TicketsApiService::class.java)


    @HalApi
    @Singleton
    @Provides
    open fun providesCardsApiService(@HalApi retrofit: Retrofit): CardsApiService =
        retrofit.create(CardsApiService::class.java)

    @HalApi
    @Singleton
    @Provides
    open fun providesContactlessApiService(@HalApi retrofit: Retrofit): ContactlessApiService =
        retrofit.create(ContactlessApiService::class.java)

    @HalApi
    @Singleton
    @Provides
    open fun providesSubscriptionsApiService(@HalApi retrofit: Retrofit): SubscriptionsApiService =
        retrofit.create(SubscriptionsApiService::class.java)

    @Named("Puffin")
    @Provides open fun providesApis(@Config apis: Map<ConfigApiKey, String>): Map<ConfigApiKey, String> {
        return apis
    }

    @Named("Puffin")
    @Provides open fun providesFeatures(@Config features: Map<ConfigFeatureKey, Boolean>): Map<ConfigFeatureKey, Boolean> {
        return features
    }

    @Named("Puffin")
    @Provides open fun providesModules(@Config modules: Map<ConfigModuleKey, Boolean>): Map<ConfigModuleKey, Boolean> {
        return modules
    }

    @Named("Puffin")
    @Provides open fun providesTokens(@Config tokens: Map<ConfigTokenKey, String>): Map<ConfigTokenKey, String> {
        return tokens
    }

}
