/*
 * Declares a single callback that takes no arguments and returns nothing.
 */
package control;

public interface Updater {
    void onUpdate();
}
