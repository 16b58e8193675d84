// Stand-in: TypeUtils is a shrunk name of Moshi's Types.newParameterizedType (see util.LazyFactory).
package typeutil

typealias TypeUtils = util.LazyFactory
