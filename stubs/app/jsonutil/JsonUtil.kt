// Stand-in: JsonUtil, AdapterUtils and JsonErrors are shrunk names of Moshi's com.squareup.moshi.internal.Util.
package jsonutil

typealias JsonUtil = com.squareup.moshi.internal.Util
typealias AdapterUtils = com.squareup.moshi.internal.Util
typealias JsonErrors = com.squareup.moshi.internal.Util
