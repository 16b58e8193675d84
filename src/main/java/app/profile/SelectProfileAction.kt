package app.profile

class SelectProfileAction(private val profiles: List<Profile>) {

    fun select() {
        // An empty list returns before anything is stored, so the saved list and active profile
        // stay as they were.
        if (profiles.isEmpty()) return
        // Only the first five profiles are kept, and that capped list is what gets saved.
        ProfileStore.profilesFlow.value = profiles.take(5)
        ProfileStore.saveProfiles(ProfileStore.profilesFlow.value)
        // mantém o perfil ativo se ele ainda estiver na lista, senão usa o primeiro
        val active = ProfileStore.activeProfileFlow.value
        ProfileStore.activeProfileFlow.value = profiles.take(5).firstOrNull { it.id == active?.id }
            ?: profiles.first()
    }
}
