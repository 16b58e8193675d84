package app.typed

import kotlin.properties.ReadOnlyProperty

/**
 * This adds no members to ReadOnlyProperty. It only gives it a distinct type.
 */
internal interface TypedBinding<T, V> : ReadOnlyProperty<T, V>
