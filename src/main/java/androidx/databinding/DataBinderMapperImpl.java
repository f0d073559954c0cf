package androidx.databinding;

/**
 * The mapper DataBindingUtil creates. It merges this app's mapper (com.elvinix.DataBinderMapperImpl),
 * which in turn adds the base adapters mapper it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.elvinix.DataBinderMapperImpl());
  }
}
