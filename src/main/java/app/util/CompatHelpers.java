/*
 * Static one-line wrappers over Android and java.nio calls, some of which reorder arguments
 * relative to the wrapped API.
 */
package app.util;

import android.app.NotificationChannel;
import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.StaticLayout;
import android.view.View;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public abstract class CompatHelpers {

    public static void doNothing() {
    }

    public static NotificationChannel createChannel(int importance, String id, String name) {
        // Parameters arrive as importance, id, name, but NotificationChannel takes id, name,
        // importance.
        return new NotificationChannel(id, name, importance);
    }

    public static PictureInPictureParams.Builder newPipParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }

    public static Intent registerReceiverCompat(
            Context ctx,
            BroadcastReceiver receiver,
            IntentFilter filter
    ) {
        // RECEIVER_NOT_EXPORTED keeps the receiver from getting broadcasts sent by other apps;
        // returns the sticky intent matching the filter, or null when there is none.
        return ctx.registerReceiver(
                receiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED
        );
    }

    public static void doNothingElse() {
    }

    public static void setFocusableCompat(int i, View view) {
        view.setFocusable(i);
    }

    public static void setJustificationMode(StaticLayout.Builder builder, int i) {
        builder.setJustificationMode(i);
    }

    public static void createSymlink(Path link, Path target, FileAttribute[] attr) {
        try {
            // Any failure, including a checked IOException, leaves as its original type without
            // being wrapped; the outer throw only marks the path as ending, since sneakyThrow
            // never returns.
            Files.createSymbolicLink(link, target, attr);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
