package app.navigation

import app.profile.ProfileUpserter
import s4.K_2
import s4.V_2

suspend fun saveProfileJob(profileName: String) {
    K_2.r(V_2.b, ProfileUpserter(profileName, null))
}
