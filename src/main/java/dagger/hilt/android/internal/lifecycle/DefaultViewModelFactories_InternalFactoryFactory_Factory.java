package dagger.hilt.android.internal.lifecycle;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import java.util.Map;

/**
 * What Hilt's processor writes beside DefaultViewModelFactories (whose InternalFactoryFactory has
 * a package-private constructor): the app's hand-written component builds it through here.
 */
public final class DefaultViewModelFactories_InternalFactoryFactory_Factory {
  private DefaultViewModelFactories_InternalFactoryFactory_Factory() {
  }

  public static DefaultViewModelFactories.InternalFactoryFactory newInstance(
      Map<Class<?>, Boolean> keySet, ViewModelComponentBuilder viewModelComponentBuilder) {
    return new DefaultViewModelFactories.InternalFactoryFactory(keySet, viewModelComponentBuilder);
  }
}
