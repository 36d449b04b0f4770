package androidx.databinding;

/**
 * What the data-binding processor would generate: DataBindingUtil creates this class by name and
 * asks the app module's mapper for each layout.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cn.dortafen.sport.DataBinderMapperImpl());
    }
}
