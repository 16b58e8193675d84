package app.mood

/**
 * The moods offered in "Não sei o que assistir": the icon and label shown, the TMDB genres that fit
 * each kind ("|" any of them, "," all of them) and whether it is offered on a kids' profile.
 */
enum class WeatherReport(
    val icon: String,
    val label: String,
    val movieGenres: String?,
    val tvGenres: String?,
    val enabled: Boolean,
) {
    RIR("😂", "Rir", "35", "35", true),
    EMOCIONAR("😢", "Me emocionar", "18", "18", false),
    ADRENALINA("💥", "Adrenalina", "28|12", "10759", true),
    SUSPENSE("🔪", "Suspense", "53|27|9648", "9648|80", false),
    ROMANCE("❤️", "Romance", "10749", "18", false),
    VIAJAR("🚀", "Viajar", "878|14", "10765", true),
    FAMILIA("👨‍👩‍👧", "Família", "10751", "10751", true),
    SURPRESA("🎲", "Surpresa", null, null, true),
}
