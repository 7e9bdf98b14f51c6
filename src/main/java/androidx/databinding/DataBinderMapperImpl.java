/*
 * The constructor registers a single mapper, so binding lookups go through the merged mapper to
 * it.
 */
package androidx.databinding;

/** The app's mapper, as an Android build generates it: the module mapper and its dependencies. */
class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.qualaro.robin.DataBinderMapperImpl());
  }
}
