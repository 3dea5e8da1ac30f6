package androidx.databinding;

/**
 * The mapper that DataBindingUtil instantiates by name (data binding's compiler writes it): the
 * app's own mapper, which adds the base adapters' mapper through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.norleto.dictionary.DataBinderMapperImpl());
  }
}
