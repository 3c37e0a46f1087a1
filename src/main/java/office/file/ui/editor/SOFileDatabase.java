/*
 * Keeps one file state per path for the whole process in a single static instance;
 * SODocSession.open asks it to create a state when none exists.
 */
package office.file.ui.editor;

import java.util.HashMap;
import java.util.Map;

/** The file states of the documents opened in this run, by path. */
public class SOFileDatabase {
    private static final SOFileDatabase sDatabase = new SOFileDatabase();
    private final Map<String, SOFileState> mStates = new HashMap<>();

    public static SOFileDatabase getDatabase() {
        return sDatabase;
    }

    /** The state kept for path, or null. */
    public SOFileState stateForPath(String path, boolean template) {
        // Never creates, so it returns null for a path not yet opened.
        return stateForPath(path, template, false);
    }

    /**
     * The state kept for path; with create, a new one when there is none. A template always gets
     * a new state: each use of it starts a new document.
     */
    public SOFileState stateForPath(String path, boolean template, boolean create) {
        SOFileState state = mStates.get(path);
        // Example: asking for a path as a template stores a new state; asking again with template
        // true replaces it in the map, while asking with template false returns the stored one.
        if (create && (state == null || template)) {
            state = new SOFileState(path, template);
            mStates.put(path, state);
        }
        return state;
    }
}
