// Stand-in for android.databinding.DataBindingComponent, the old-namespace component that the
// data-binding compiler generates in the app (no artifact holds it). It lists a getter for each class
// whose instance methods carry @BindingAdapter; the app has none, so it is empty.
package android.databinding;

public interface DataBindingComponent {
}
