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
            val port = java.net.URI(ApiClients.apiBaseUrl).port
            // Set JVM-wide once this JVM runs it, so that another test sandbox (class loader) in it reuses it.
            val runningHere = "stubserver.running.$port"
            // The previous test class's JVM may still hold the port for a moment while it exits: wait for it.
            val deadline = System.currentTimeMillis() + 30_000
            while (System.getProperty(runningHere) == null) {
                try {
                    StubServer.start(port)
                    System.setProperty(runningHere, "true")
                } catch (e: Exception) {
                    if (generateSequence<Throwable>(e) { it.cause }.none { it is BindException } ||
                        System.currentTimeMillis() > deadline) throw e
                    Thread.sleep(200)
                }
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
