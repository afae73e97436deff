package modules

import core.Injector

import kotlin.reflect.KClass

import params.Parameters

typealias Factory = Injector.(Parameters) -> Any

/** A set of bindings: each type, under its qualifier, with the factory that creates it. */
open class Module(define: Module.() -> Unit) {

    val bindings = mutableMapOf<Pair<KClass<*>, Any>, Factory>()

    init {
        define()
    }

    /** Binds T under the qualifier Unit, which is the one every lookup gives. */
    inline fun <reified T : Any> bind(noinline factory: Injector.(Parameters) -> T) {
        bindings[T::class to Unit] = factory
    }
}

class ModuleRegistry {

    private val added = mutableListOf<Module>()

    val bindings = mutableMapOf<Pair<KClass<*>, Any>, Factory>()

    fun add(vararg modules: Module) {
        added.addAll(modules)
    }

    /** Makes the bindings of every added module, then of the given ones, available. */
    fun load(modules: List<Module>) {
        for (module in added + modules) {
            bindings.putAll(module.bindings)
        }
    }
}
