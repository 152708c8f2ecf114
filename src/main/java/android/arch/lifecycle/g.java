/*
 * Turns the lifecycle callbacks of a headless platform fragment into Lifecycle events for its host
 * activity. a(Activity) installs one instance under a fixed tag. Each callback first calls the
 * superclass. For create, start and resume it then notifies the optional a_2 callbacks. Finally it
 * dispatches the matching event to the activity's registry.
 */
package android.arch.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class g extends Fragment {
    private g.a_2 a;

    // adds this fragment to the activity once so that it reports lifecycle events
    public static void a(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        Fragment fragment = manager.findFragmentByTag("android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag");
        if (fragment == null) {
            manager.beginTransaction().add(new g(), "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            // Runs the add at once so the fragment is attached when this returns; a fragment
            // already present under the tag prevents a second one.
            manager.executePendingTransactions();
        }

    }

    private void a(g.a_2 callbacks) {
        if (callbacks != null) {
            callbacks.a();
        }

    }

    private void b(g.a_2 callbacks) {
        if (callbacks != null) {
            callbacks.b();
        }

    }

    private void c(g.a_2 callbacks) {
        if (callbacks != null) {
            callbacks.c();
        }

    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.a(this.a);
        this.a(Lifecycle.Event.ON_CREATE);
    }

    public void onStart() {
        super.onStart();
        this.b(this.a);
        this.a(Lifecycle.Event.ON_START);
    }

    public void onResume() {
        super.onResume();
        this.c(this.a);
        this.a(Lifecycle.Event.ON_RESUME);
    }

    public void onPause() {
        super.onPause();
        this.a(Lifecycle.Event.ON_PAUSE);
    }

    public void onStop() {
        super.onStop();
        this.a(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        super.onDestroy();
        this.a(Lifecycle.Event.ON_DESTROY);
        // Drops the callbacks once the destroy event has gone out.
        this.a = null;
    }

    private void a(Lifecycle.Event event) {
        Activity activity = this.getActivity();
        // Prefers the registry from the deprecated owner. Otherwise a LifecycleOwner receives the
        // event only when its lifecycle is a LifecycleRegistry, and any other activity receives
        // nothing.
        if (activity instanceof e) {
            ((e) activity).a().handleLifecycleEvent(event);
        } else if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }

    }

    interface a_2 {
        void a();

        void b();

        void c();
    }
}
