// Stand-in for kotterknife (Jake Wharton's Kotlin view binder, never published to a registry):
// `val x: T by bindView(R.id.x)` in a View finds the child with that id on first read and keeps it;
// a missing child fails naming the property.
package kotterknife

import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <V : View> View.bindView(id: Int): ReadOnlyProperty<View, V> = Lazy { thisRef: View, property ->
    @Suppress("UNCHECKED_CAST")
    thisRef.findViewById<View>(id) as V? ?: throw IllegalStateException(
            "View ID $id for '${property.name}' not found.")
}

private class Lazy<in T, out V>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    private object Empty

    private var value: Any? = Empty

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        if (value == Empty) {
            value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return value as V
    }
}
