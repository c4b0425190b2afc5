/*
 * Exposes the view-tree view-model-store-owner tag id, copied from R.id when the nested Id class
 * loads.
 */
package androidx.lifecycle.viewmodel;

public final class ViewModelResources {
    public static final class Id {
        public static final int view_tree_view_model_store_owner;

        static {
            view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;
        }
    }
}
