package androidx.databinding;

/** The app's mapper, as an Android build generates it: the module mapper and its dependencies. */
class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // TODO: integration enables this once every binding class the app mapper names is in the build.
    // addMapper(new com.qualaro.robin.DataBinderMapperImpl());
  }
}
