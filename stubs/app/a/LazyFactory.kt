// Stand-in: a.LazyFactory and a.a_2.G are shrunk names of Moshi's Types.newParameterizedType (see util.LazyFactory).
package a

import java.lang.reflect.Type

typealias LazyFactory = util.LazyFactory

object a_2 {
    @JvmStatic
    fun G(element: Type) = util.LazyFactory.listType(element)

    /**
     * Kind 1 of app.checkout.ContactActionLauncher calls this: an app function that R8 merged into
     * this class and whose body the project doesn't hold (nothing builds that kind). Stand-in: it
     * opens WhatsApp, as the launcher's other kinds do.
     */
    @JvmStatic
    fun f(context: android.content.Context) {
        context.packageManager.getLaunchIntentForPackage("com.whatsapp")?.let { context.startActivity(it) }
    }
}
