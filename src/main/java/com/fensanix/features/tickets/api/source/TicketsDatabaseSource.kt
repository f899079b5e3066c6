package com.fensanix.features.tickets.api.source

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.api.serialiser.JsonConverter
import com.squareup.moshi.Moshi
import java.io.File

/**
 * Keeps the user's tickets, as their JSON, in an SQLite database under the given folder, so they can
 * be shown without the network.
 */
class TicketsDatabaseSource private constructor(path: String) {
    /**
     * Rows are keyed by their place in the saved list, so reading them back by position returns
     * the tickets in the order they were saved.
     */
    private val database = SQLiteDatabase.openOrCreateDatabase(File(path, "tickets.db"), null).apply {
        execSQL("CREATE TABLE IF NOT EXISTS tickets (position INTEGER PRIMARY KEY, json TEXT NOT NULL)")
    }
    /**
     * Built on first use and then reused for every save and read.
     */
    private val adapter by lazy { JsonConverter.addAdapters(Moshi.Builder()).build().adapter(UserTicket::class.java) }

    /** Replaces the kept tickets with [tickets], in their order. */
    @Synchronized
    fun saveTickets(tickets: List<UserTicket>) {
        // The delete and all the inserts share one transaction, so a failure partway rolls back
        // and leaves the previous tickets intact. An empty list just clears the table.
        database.beginTransaction()
        try {
            database.delete("tickets", null, null)
            tickets.forEachIndexed { index, ticket ->
                database.insert("tickets", null, ContentValues().apply {
                    put("position", index)
                    put("json", adapter.toJson(ticket))
                })
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    @Synchronized
    fun getTickets(): List<UserTicket> =
        database.query("tickets", arrayOf("json"), null, null, null, null, "position").use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.mapNotNull(adapter::fromJson).toList()
        }

    companion object {
        /**
         * Each path string maps to one instance, so callers passing the same path share one open
         * database.
         */
        private val instances = HashMap<String, TicketsDatabaseSource>()

        /** The source kept in the folder [path]; one for each folder. */
        @Synchronized
        fun getInstance(path: String): TicketsDatabaseSource = instances.getOrPut(path) { TicketsDatabaseSource(path) }
    }
}
