/*
 * Finds by reflection which BaseViewModel subclass a screen or dialog declares in its generic
 * base. The MVVM bases use it to ask ViewModelProvider for that class without each subclass naming
 * it again.
 */
package com.calrolix.lib_core.base;

import com.calrolix.lib_core.base.mvvm.BaseViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The view-model class a screen names as the type argument of its MVVM base, e.g. WalletViewModel
 * for {@code class WalletActivity : BaseMvvmActivity<WalletViewModel>()}.
 */
public final class ViewModelClass {
    /**
     * Only the static method is used; no instances are made.
     */
    private ViewModelClass() {
    }

    /**
     * Walks up from the screen's class to the first superclass written with a BaseViewModel
     * subclass as type argument, so bases in between (RefreshMvvmActivity&lt;VM&gt;) are passed over.
     */
    @SuppressWarnings("unchecked")
    public static <VM extends BaseViewModel> Class<VM> of(Class<?> screenClass) {
        // Generic superclasses are read one level at a time. A subclass of WalletActivity that is
        // not generic itself finds nothing at its own level and is matched one level up.
        for (Class<?> c = screenClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    // A type variable such as VM is not a Class. So at a level like
                    // RefreshMvvmActivity<VM> extends BaseMvvmActivity<VM>, nothing matches and
                    // the search goes on upward.
                    if (argument instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<VM>) argument;
                    }
                }
            }
        }
        // Reached for a raw base, or a base with no view-model argument.
        throw new IllegalStateException(screenClass.getName() + " names no BaseViewModel type argument");
    }
}
