package reels.player

import V.K3_2
import V.e1_2
import Z.P1_2
import Z.s_2
import app.theme.AppColors
import kotlin.jvm.internal.Lambda
import r0.V_2

/**
 * One class serves four top-bar slots; _type picks the content and arg1 holds the change flags.
 */
class ReelsTopBarContent(arity: Int, val _type: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {
   override fun invoke(arg0: Any?, arg1: Any?): Any? {
      when (_type) {
         0 -> {
            val composer = arg0 as s_2
            // The body is skipped through composer.v() only when the masked flags equal 2 and
            // composer.s() is true; otherwise it is emitted.
            if (((arg1 as Int) and 0xb) == 2 && composer.s()) {
               composer.v()
            } else {
               e1_2.a(z0.c_2.w(), "Voltar", null, r0.r_2.c, composer, 3120, 4)
            }
            return Unit
         }
         1 -> {
            val composer = arg0 as s_2
            if (((arg1 as Int) and 0xb) == 2 && composer.s()) {
               composer.v()
            } else {
               // Ícone "Filled.List", construído uma vez e guardado em cache
               var icon: v0.f_2? = z0.c_2.f
               // z0.c_2.f is shared by all callers, so the path is built only on the first
               // composition that finds it null.
               if (icon == null) {
                  val builder = v0.e_2("Filled.List", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                  val fill = V_2(r0.r_2.b)
                  val path = P1_2(2)
                  path.i(3.0f, 13.0f)
                  path.f(2.0f)
                  path.m(-2.0f)
                  path.g(3.0f, 11.0f)
                  path.m(2.0f)
                  path.b()
                  path.i(3.0f, 17.0f)
                  path.f(2.0f)
                  path.m(-2.0f)
                  path.g(3.0f, 15.0f)
                  path.m(2.0f)
                  path.b()
                  path.i(3.0f, 9.0f)
                  path.f(2.0f)
                  path.g(5.0f, 7.0f)
                  path.g(3.0f, 7.0f)
                  path.m(2.0f)
                  path.b()
                  path.i(7.0f, 13.0f)
                  path.f(14.0f)
                  path.m(-2.0f)
                  path.g(7.0f, 11.0f)
                  path.m(2.0f)
                  path.b()
                  path.i(7.0f, 17.0f)
                  path.f(14.0f)
                  path.m(-2.0f)
                  path.g(7.0f, 15.0f)
                  path.m(2.0f)
                  path.b()
                  path.i(7.0f, 7.0f)
                  path.m(2.0f)
                  path.f(14.0f)
                  path.g(21.0f, 7.0f)
                  path.g(7.0f, 7.0f)
                  path.b()
                  v0.e_2.a(builder, path.a, fill)
                  icon = builder.b()
                  // Stored so later compositions reuse this instance instead of rebuilding the
                  // path.
                  z0.c_2.f = icon
               }
               e1_2.a(icon, "Episodios", null, r0.r_2.c, composer, 3120, 4)
            }
            return Unit
         }
         2 -> {
            val composer = arg0 as s_2
            if (((arg1 as Int) and 0xb) == 2 && composer.s()) {
               composer.v()
            } else {
               e1_2.a(j5.b_2.G(), "Proximo", null, r0.r_2.c, composer, 3120, 4)
            }
            return Unit
         }
         else -> {
            val composer = arg0 as s_2
            if (((arg1 as Int) and 0xb) == 2 && composer.s()) {
               composer.v()
            } else {
               // The placeholder text is drawn in AppColors.hint.
               K3_2.b("Buscar titulo", null, AppColors.hint, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                  0, null, null, composer, 390, 0, 131066)
            }
            return Unit
         }
      }
   }

   /**
    * Each slot is a single shared instance, created once.
    */
   companion object {
      @JvmField val backIcon = ReelsTopBarContent(2, 0)
      @JvmField val episodesIcon = ReelsTopBarContent(2, 1)
      @JvmField val nextIcon = ReelsTopBarContent(2, 2)
      @JvmField val searchIcon = ReelsTopBarContent(2, 3)
   }
}
