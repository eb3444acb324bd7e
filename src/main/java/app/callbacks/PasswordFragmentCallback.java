package app.callbacks;

/**
 * Marks the fragment that a NoteAdapter reports its row actions to (PasswordFragment).
 */
public interface PasswordFragmentCallback {
}
