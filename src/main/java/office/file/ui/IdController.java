/*
 * Turns resource names into ids at run time through the application context that MyLibApplication
 * keeps, so it works only after that application's onCreate has run. Each public method fixes the
 * resource type and shares one lookup.
 */
package office.file.ui;

import android.content.Context;

/** Resource ids looked up by name in the app's package (0 when there is no such resource). */
public class IdController {
    private static int get(String name, String type) {
        Context context = MyLibApplication.getAppContext();
        // Searches only the app's own package, matching name and type together.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getIntstring(String name) {
        return get(name, "string");
    }

    public static int getIntlayout(String name) {
        return get(name, "layout");
    }

    public static int getIntid(String name) {
        return get(name, "id");
    }

    public static int getIntdimen(String name) {
        return get(name, "dimen");
    }

    public static int getIntstyle(String name) {
        return get(name, "style");
    }

    public static int getIntdrawable(String name) {
        return get(name, "drawable");
    }
}
