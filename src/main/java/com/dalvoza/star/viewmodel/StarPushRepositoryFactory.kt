/*
 * Singleton factory function that builds a new StarPushRepository on every invocation.
 */
package com.dalvoza.star.viewmodel

object StarPushRepositoryFactory : () -> StarPushRepository {
    override fun invoke(): StarPushRepository {
        return StarPushRepository()
    }
}
