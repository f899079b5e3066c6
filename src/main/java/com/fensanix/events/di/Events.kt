/*
 * Gets the events graph from the framework. The @JvmName variant gives Java callers a plain
 * function.
 */
package com.fensanix.events.di

import android.content.Context
import com.fensanix.framework.framework

fun Context.eventsComponent(): EventsComponent = framework().component()

@JvmName("eventsComponentOf")
fun eventsComponent(context: Context): EventsComponent = context.eventsComponent()
