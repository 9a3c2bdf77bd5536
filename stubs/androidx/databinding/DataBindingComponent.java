// Stand-in for androidx.databinding's DataBindingComponent (the runtime is not served): the
// per-app component interface. This app has no binding adapters, so it declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
