package core

import android.app.Application

import kotlin.reflect.KClass

import log.Logger

import modules.ModuleRegistry

import params.Parameters

/**
 * The dependency container. Each bound type is created once, on its first lookup, and then shared.
 */
class Injector(val logger: Logger, private val registry: ModuleRegistry, val application: Application) {

    private val instances = mutableMapOf<Pair<KClass<*>, Any>, Any>()

    fun get(type: KClass<*>, qualifier: Any, parameters: Parameters): Result<Any> = runCatching {
        val key = type to qualifier
        synchronized(instances) {
            instances[key] ?: run {
                val factory = registry.bindings[key] ?: throw IllegalStateException("No binding for ${type.simpleName}")
                factory(this, parameters).also { instances[key] = it }
            }
        }
    }
}

/** Looks up a bound type inside a module's factory. */
inline fun <reified T : Any> Injector.get(): T = get(T::class, Unit, Parameters()).getOrThrow() as T
