/*
 * Exposes the view-tree lifecycle-owner tag id, copied from R.id once when the nested Id class
 * loads.
 */
package androidx.lifecycle.runtime;

public final class LifecycleRuntimeResources {
    public static final class Id {
        public static final int view_tree_lifecycle_owner;

        static {
            view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;
        }
    }
}
