/*
 * Routes data-binding lookups through an ordered list of mappers: the app's own
 * MessageBinderMapper first, then the mappers it reports from collectDependencies. Both
 * getDataBinder overloads ask each mapper in that order and return the first binding that is not
 * null, so when two mappers know the same layout id, the earlier one wins.
 */
package androidx.databinding;

import android.view.View;

import com.welsalia.pakbikes.MessageBinderMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's binding mapper: the app's own mapper first, then the ones it depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Filled once in the constructor and searched front to back by both lookups, so the order in
     * which mappers are added decides priority.
     */
    private final List<DataBinderMapper> mappers = new ArrayList<>();

    public DataBinderMapperImpl() {
        MessageBinderMapper appMapper = new MessageBinderMapper();
        mappers.add(appMapper);
        mappers.addAll(appMapper.collectDependencies());
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        // Null only when no mapper in the list recognises layoutId.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
