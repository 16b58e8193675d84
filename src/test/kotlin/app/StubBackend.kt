package app

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.api.AuthSessionStore
import app.api.OtpAuthRepository
import app.network.ApiClients
import java.net.BindException
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import stubserver.StubServer

/** Starts the stand-in backend (stubs/server) once, on the port where backend.properties points the app. */
object StubBackend {

    @Volatile
    private var started = false

    fun start() {
        synchronized(this) {
            if (started) return
            try {
                StubServer.start(java.net.URI(ApiClients.apiBaseUrl).port)
            } catch (e: Exception) {
                // Another test sandbox in this JVM has it running already.
                if (generateSequence<Throwable>(e) { it.cause }.none { it is BindException }) throw e
            }
            started = true
        }
    }

    /** The newest code the stand-in mailed to this address. */
    fun lastCode(email: String): String {
        val text = URL("${ApiClients.apiBaseUrl}outbox?email=${URLEncoder.encode(email, "UTF-8")}").readText()
        val messages = JSONObject(text).getJSONArray("messages")
        return messages.getJSONObject(messages.length() - 1).getString("code")
    }

    /** Signs a new address in through the app's own repository and returns its session store. */
    fun signIn(email: String): AuthSessionStore {
        start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val store = AuthSessionStore(context)
        val repository = OtpAuthRepository(store)
        runBlocking {
            repository.sendOtp(email)
            repository.verifyOtp(email, lastCode(email))
        }
        return store
    }
}
