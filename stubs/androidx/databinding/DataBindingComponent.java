// Stand-in for the interface that the data-binding compiler generates for each app (no jar serves it); this app binds no adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
