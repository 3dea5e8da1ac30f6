package androidx.databinding;

/**
 * The binding component that data binding's compiler writes; the app's layouts use no instance
 * binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
