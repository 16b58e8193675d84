package app.profile

/**
 * Perfil local: id, nome, avatar, modo infantil e hash do PIN.
 */
data class Profile(
    val id: String,
    val name: String,
    val avatar: String,
    val kids: Boolean,
    val pinHash: String?
)
