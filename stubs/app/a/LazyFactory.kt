// Stand-in: a.LazyFactory and a.a_2.G are shrunk names of Moshi's Types.newParameterizedType (see util.LazyFactory).
package a

import java.lang.reflect.Type

typealias LazyFactory = util.LazyFactory

object a_2 {
    @JvmStatic
    fun G(element: Type) = util.LazyFactory.listType(element)
}
