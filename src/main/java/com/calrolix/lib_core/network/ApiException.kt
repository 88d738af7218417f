package com.calrolix.lib_core.network

/**
 * A failed request: the server's code (or -1 when the call itself failed) and its message.
 */
class ApiException(val code: Int, message: String?) : Exception(message)
