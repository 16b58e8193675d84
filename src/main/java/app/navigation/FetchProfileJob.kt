/*
 * Suspends on LocalDataStore.fetchProfile for the key and returns its result unchanged.
 */
package app.navigation

import app.profile.LocalDataStore

suspend fun fetchProfileJob(key: String) = LocalDataStore.fetchProfile(key)
