package cn.com.elrotor.composebase.moshi

import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * A module's polymorphic JSON type (registered as a service): the factory that reads a label to
 * a subtype, with a default for unknown labels, and the one used when writing.
 */
interface IPolymorphicJsonAdapterFactory<T> {
    fun getPolymorphicJsonAdapterFactoryWithDefault(): PolymorphicJsonAdapterFactory<T>

    fun getPolymorphicJsonAdapterFactoryForToJson(): PolymorphicJsonAdapterFactory<T>
}
