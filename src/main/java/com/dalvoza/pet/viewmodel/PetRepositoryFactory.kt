/*
 * Stateless singleton; each invoke builds a new PetRepository instead of reusing one.
 */
package com.dalvoza.pet.viewmodel

/**
 * PetRepository工厂对象
 *
 * PetViewModel中repository延迟初始化时用于创建PetRepository实例
 */
object PetRepositoryFactory : () -> PetRepository {
    override fun invoke(): PetRepository = PetRepository()
}
