// Stands in for the data-binding runtime's androidx.databinding.DataBindingComponent.
package androidx.databinding;

/** Supplies binding adapters to generated bindings. */
public interface DataBindingComponent {
}
