/*
 * Exposes two view-tag resource ids through a nested Id class, whose static block copies them from
 * R.id once, when that class is first loaded.
 */
package androidx.customview.poolingcontainer;

public final class PoolingContainerResources {
    public static final class Id {
        public static final int is_pooling_container_tag;
        public static final int pooling_container_listener_holder_tag;

        static {
            is_pooling_container_tag = R.id.is_pooling_container_tag;
            pooling_container_listener_holder_tag = R.id.pooling_container_listener_holder_tag;
        }
    }
}
