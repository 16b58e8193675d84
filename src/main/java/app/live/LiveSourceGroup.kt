/*
 * Holds one set of grouped stream indices and their shared display fields.
 */
package app.live

data class LiveSourceGroup(
    val indices: List<Int>,
    val label: String,
    val quality: String,
    val leg: Boolean,
    val host: String,
    val requiresVpn: Boolean
)
