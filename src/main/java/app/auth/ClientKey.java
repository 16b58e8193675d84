/*
 * Immutable holder that pairs a label string with a matcher, both set once by the constructor.
 */
package app.auth;

public final class ClientKey {
    public final String label;
    public final kotlin.text.p_2 matcher;

    public ClientKey(String label, kotlin.text.p_2 matcher, androidx.emoji2.text.flatbuffer.e_2 factory) {
        this.label = label;
        this.matcher = matcher;
    }
}
