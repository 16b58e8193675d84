// Stand-in: AdapterSupport is a shrunk name of Moshi's com.squareup.moshi.internal.Util.
package jsonsupport

typealias AdapterSupport = com.squareup.moshi.internal.Util
