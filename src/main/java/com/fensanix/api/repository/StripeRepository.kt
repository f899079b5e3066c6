package com.fensanix.api.repository

import android.content.Context

/**
 * Stand-in for the card payment service (Stripe), which can't be had here: it holds no keys and
 * never charges a card.
 */
class StripeRepository(context: Context)
