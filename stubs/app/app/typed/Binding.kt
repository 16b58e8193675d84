// Stand-in: app.typed.Binding is a shrunk name of kotlin.properties.ReadOnlyProperty.
package app.typed

typealias Binding<T, V> = kotlin.properties.ReadOnlyProperty<T, V>
