package app.live

import java.text.Normalizer

/** The form in which a search query and channel names are compared: trimmed, lower case, without accents. */
fun searchForm(text: String): String =
    Normalizer.normalize(text.trim().lowercase(), Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "")
