/*
 * Exposes one view ID constant, assigned in a static initializer, for lookup by other code.
 */
package androidx.lifecycle.runtime;

public abstract class R$id {
    public static final int view_tree_lifecycle_owner;

    static {
        view_tree_lifecycle_owner = 2131298535;
    }

    public R$id() {
    }
}
