/*
 * Single-method interface, so a lambda such as () -> count++ can implement onDismiss.
 */
package unnamed;

public interface DismissCallback {

    void onDismiss();
}
