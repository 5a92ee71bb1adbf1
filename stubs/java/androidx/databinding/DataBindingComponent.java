package androidx.databinding;

/**
 * Stand-in (stubs/) for the data-binding runtime's component interface (the runtime isn't served).
 */
public interface DataBindingComponent {
}
