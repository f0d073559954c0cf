// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates
// in the app (no artifact holds it; the runtime only refers to it). It lists a getter for each class
// whose instance methods carry @BindingAdapter; the app has none, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
