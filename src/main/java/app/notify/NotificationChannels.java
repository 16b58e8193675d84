/*
 * Builds the app's two notification channels, episodes and news, both at importance 3, the
 * platform's default level, plus a bitmap helper.
 */
package app.notify;

import android.app.NotificationChannel;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;

public abstract class NotificationChannels {
    public static NotificationChannel createEpisodesChannel() {
        return new NotificationChannel("sfv_new_episodes", "Episódios novos", 3);
    }

    /**
     * Passes null for the display metrics argument of Bitmap.createBitmap.
     */
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace) {
        return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
    }

    public static NotificationChannel createNewsChannel() {
        return new NotificationChannel("sfv_news", "Novidades e avisos", 3);
    }
}
