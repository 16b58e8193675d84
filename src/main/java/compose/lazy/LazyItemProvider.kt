/*
 * Describes itemCount items. By default getKey gives null, findIndex gives -1 and createItem wraps
 * the index in LazyItem. Item composes a single index.
 */
package compose.lazy

import Z.N1_2
import Z.s_2
import app.cache.L_2

@N1_2
@L_2
interface LazyItemProvider {
   val itemCount: Int

   fun getKey(index: Int): Any? {
      return null
   }

   fun findIndex(key: Any?): Int {
      return -1
   }

   fun createItem(i: Int): Any {
      return LazyItem(i)
   }

   fun Item(index: Int, key: Any?, composer: s_2, changed: Int)
}
