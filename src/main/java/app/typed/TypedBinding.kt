package app.typed

/**
 * This adds no members to Binding. It only gives it a distinct type.
 */
internal interface TypedBinding<T, V> : Binding<T, V>
