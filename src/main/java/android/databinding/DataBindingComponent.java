package android.databinding;

/**
 * The app's binding component, which the data binding compiler generates per app. Every binding
 * adapter in the app is static, so no adapter instances are handed out through it.
 */
public interface DataBindingComponent {
}
