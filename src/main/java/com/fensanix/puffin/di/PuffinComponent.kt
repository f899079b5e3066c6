/*
 * Declares the ticketing module's singleton Dagger graph over ApiModule and PuffinModule. It
 * exposes the "Puffin" feature flags, the user repository, three feature subcomponents, an
 * injector for the voucher activity and eight UI modules. Callers reach it through the two
 * accessors at the end. The builder takes a Context instance and the API, config and puffin
 * modules.
 */
package com.fensanix.puffin.di

import android.content.Context
import com.fensanix.api.di.ApiModule
import com.fensanix.api.repository.UserRepository
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.di.ConfigModule
import com.fensanix.features.cards.di.CardsUiModule
import com.fensanix.features.checkout.di.CheckoutUiModule
import com.fensanix.features.coverage.di.CoverageUiModule
import com.fensanix.features.permits.di.PermitsComponent
import com.fensanix.features.permits.di.PermitsUiModule
import com.fensanix.features.subscriptions.di.SubscriptionsUiModule
import com.fensanix.features.tickets.di.TicketsComponent
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.features.verification.di.VerificationComponent
import com.fensanix.features.verification.di.VerificationUiModule
import com.fensanix.features.vouchers.di.VouchersUiModule
import com.fensanix.features.vouchers.ui.activity.RedeemVoucherActivity
import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.framework.framework
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named
import javax.inject.Singleton

/**
 * The ticketing module's graph (puffin): its API services, repositories, UiModules and the
 * features' subcomponents.
 */
@Singleton
@Component(modules = [ApiModule::class, PuffinModule::class])
interface PuffinComponent {
    @Named("Puffin")
    fun features(): Map<ConfigFeatureKey, Boolean>

    fun userRepository(): UserRepository

    /**
     * Each of these opens a feature graph from this one.
     */
    fun ticketsComponent(): TicketsComponent
    fun permitsComponent(): PermitsComponent
    fun verificationComponent(): VerificationComponent

    fun inject(activity: RedeemVoucherActivity)

    fun cardsUiModule(): CardsUiModule
    fun checkoutUiModule(): CheckoutUiModule
    fun coverageUiModule(): CoverageUiModule
    fun permitsUiModule(): PermitsUiModule
    fun subscriptionsUiModule(): SubscriptionsUiModule
    fun ticketsUiModule(): TicketsUiModule
    fun verificationUiModule(): VerificationUiModule
    fun vouchersUiModule(): VouchersUiModule

    @Component.Builder
    interface Builder {
        /**
         * Every Context request in this graph gets this instance, and build() throws when it is
         * missing.
         */
        @BindsInstance
        fun context(context: Context): Builder
        fun api(api: ApiModule): Builder
        fun config(config: ConfigModule): Builder
        /**
         * A PuffinModule subclass given here has its overriding provides methods used by the
         * graph.
         */
        fun puffin(puffin: PuffinModule): Builder
        fun build(): PuffinComponent
    }
}

/**
 * Reaches the graph through the application instance, while the Context extension below goes
 * through the framework.
 */
fun puffinComponent(): PuffinComponent = BaseFrameworkApplication.instance.component()

fun Context.puffinComponent(): PuffinComponent = framework().component()
