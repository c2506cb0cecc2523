package injection;

/** Builds the chat state the chat screens and the user profile share (no module provides it). */
public final class ChatStorageFactory {
    private ChatStorageFactory() {
    }

    public static Object create() {
        return null;
    }
}
