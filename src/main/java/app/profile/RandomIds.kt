package app.profile

import java.text.Normalizer

/** The bundled avatars (drawables av_<key>) and how a stored avatar name maps to its key. */
object RandomIds {
    val avatars = listOf("detetive", "astronauta", "pirata", "robo", "mago", "ninja", "chef", "dragao")

    /** Lower case, no accents, anything but letters and digits as "_": "Dragão" gives "dragao". */
    fun toKey(avatar: String): String =
        Normalizer.normalize(avatar.trim().lowercase(), Normalizer.Form.NFD)
            .replace(Regex("\\p{Mn}+"), "")
            .replace(Regex("[^a-z0-9]+"), "_")

    /** The key of a stored avatar name, or the default avatar when no bundled one has it. */
    fun resolve(avatar: String): String = toKey(avatar).takeIf { it in avatars } ?: "detetive"
}
