/*
 * The arguments are untyped varargs, so each subclass decides their order and types.
 */
package factory

/**
 * Builds an object of type T from the arguments its subclass documents.
 */
abstract class AbstractFactory<T> {
    abstract fun create(vararg args: Any): T
}
