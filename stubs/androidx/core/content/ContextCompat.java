package androidx.core.content;

import android.content.Context;

/**
 * Stand-in for androidx.core's ContextCompat, which no registry here serves. It hands on to the
 * platform method that does the work.
 */
public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
