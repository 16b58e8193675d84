// Stand-in: LazyFactory (packages util and a), TypeUtils and a.a_2.G are shrunk names of Moshi's
// Types.newParameterizedType(List::class.java, element).
package util

import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object LazyFactory {
    fun listType(element: Type): ParameterizedType = Types.newParameterizedType(List::class.java, element)
    fun listTypeOf(element: Type): ParameterizedType = listType(element)
    fun newListType(element: Type): ParameterizedType = listType(element)
}
