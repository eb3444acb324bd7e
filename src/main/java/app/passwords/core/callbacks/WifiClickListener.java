package app.passwords.core.callbacks;

/**
 * What a saved network's row menu reports to (WifiListFragment).
 */
public interface WifiClickListener {
}
