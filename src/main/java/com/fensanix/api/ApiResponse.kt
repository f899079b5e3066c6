package com.fensanix.api

import com.squareup.moshi.JsonClass

/**
 * The outcome of an API call; service functions return it instead of throwing.
 */
sealed class ApiResponse<out T> {
    /**
     * An empty body arrives as Unit, so data is never null.
     */
    data class Success<out T>(val data: T) : ApiResponse<T>()

    /**
     * errorResponse is null for a network error, and for a body that could not be read.
     */
    sealed class Error(val errorResponse: ErrorResponse?) : ApiResponse<Nothing>() {
        /** The HTTP status, or -1 when no response came. */
        abstract val code: Int

        /** The server's message, when it sent one. */
        val error: String? get() = errorResponse?.error
    }

    /** A 4xx answer. */
    class ClientError(error: String?, override val code: Int) : Error(ErrorResponse(error))

    /** A 5xx answer, or a body that could not be read. */
    class ServerError(errorResponse: ErrorResponse?, override val code: Int) : Error(errorResponse)

    /** No answer: the network or the host could not be reached. */
    class NetworkError(val cause: Throwable) : Error(null) {
        /**
         * -1 also marks a ServerError made from a failure that was not an IOException.
         */
        override val code = -1
    }
}

/**
 * The body of an API error.
 */
@JsonClass(generateAdapter = true)
data class ErrorResponse(val error: String?)
