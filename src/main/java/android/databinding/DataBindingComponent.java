package android.databinding;

/**
 * Generated per app: it declares one getter for each class that holds instance
 * {@code @BindingAdapter} methods. Every binding adapter the layouts use is static, so it
 * declares none.
 */
public interface DataBindingComponent {
}
