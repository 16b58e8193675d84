// Stand-in for the app's backend and its Supabase auth/REST, for local runs and tests: media that a player can read.
package stubserver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A WAV file (16-bit mono PCM) of silence: a real medium that any player or download reads through. */
final class Wav {
    private Wav() {}

    static byte[] silence(int sampleRate, int seconds) {
        int dataSize = sampleRate * 2 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(sampleRate).putInt(sampleRate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataSize);
        return b.array();
    }
}
