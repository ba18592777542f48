package androidx.databinding;

/**
 * The app's binding component, which the data binding compiler writes for each app and the
 * runtime does not ship. The app declares no instance binding adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
