package kotlin.collections;

import app.profile.Profile;
import org.json.JSONObject;

/**
 * App code that R8 merged into this class: p reads one stored profile ({id, name, avatar, kids,
 * pin}); an object without an id gives null.
 */
public final class K_2 {
    public static Profile p(JSONObject o) {
        String id = o.optString("id").trim();
        if (id.isEmpty()) return null;
        String name = o.optString("name").trim();
        String avatar = o.optString("avatar").trim();
        String pin = o.optString("pin").trim();
        return new Profile(
                id,
                name.isEmpty() ? "Perfil" : name,
                avatar.isEmpty() ? "detetive" : avatar,
                o.optBoolean("kids"),
                pin.isEmpty() ? null : pin);
    }
}
