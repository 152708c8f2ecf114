/*
 * Deprecated lifecycle owner variant that hands out its LifecycleRegistry directly through a().
 */
package android.arch.lifecycle;

@Deprecated
public interface e extends LifecycleOwner {
    LifecycleRegistry a();
}
