package app.ui.auth

/** The sign-in steps: type the e-mail, type the mailed code, signed in. */
enum class AuthStep { Email, Code, Success }
