/*
 * Maps an item to its index, and an index to a newly created item.
 */
package compose.lazy

interface ItemLookup {
  fun findIndex(item: Any?): Int

  fun createItem(i: Int): Any
}
