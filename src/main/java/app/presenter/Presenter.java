package app.presenter;

/**
 * What a saved network's options dialog reports to (WifiListFragment).
 */
public interface Presenter {
}
