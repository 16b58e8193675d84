/*
 * Runs ProfileUpserter's upsert for the name on the IO dispatcher, suspending until it returns.
 */
package app.navigation

import app.profile.ProfileUpserter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveProfileJob(profileName: String) {
    withContext(Dispatchers.IO) { ProfileUpserter(profileName).upsert() }
}
