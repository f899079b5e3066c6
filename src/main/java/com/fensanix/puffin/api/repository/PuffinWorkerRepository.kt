package com.fensanix.puffin.api.repository

import javax.inject.Inject

/**
 * The ticketing module's background work, handed to TicketsUiModule; nothing is scheduled yet.
 */
class PuffinWorkerRepository @Inject constructor()
