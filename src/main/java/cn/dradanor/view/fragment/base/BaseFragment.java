/*
 * Gives a fragment base whose onCreateView inflates the subclass layout into a binding, then
 * obtains the view model, then returns the binding root; subclasses may override onObtainVM to
 * supply another model.
 */
package cn.dradanor.view.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the data-bound fragments: inflates setContent() through data binding (binding, also named
 * bindingView) and gets the view model from onObtainVM(), by default the VM class of the subclass's
 * type arguments from a ViewModelProvider.
 */
public abstract class BaseFragment<VM extends ViewModel, DB extends ViewDataBinding> extends Fragment {
    protected VM viewModel;
    protected DB binding;
    protected DB bindingView;

    public abstract int setContent();

    @SuppressWarnings("unchecked")
    public VM onObtainVM() {
        Type type = getClass().getGenericSuperclass();
        // Walks up the superclass chain to the first parameterized supertype, so deeper subclasses
        // still work; for MyFragment extends BaseFragment<MyVM, MyBinding>, argument 0 is MyVM.
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        Class<VM> vmClass = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[0];
        // Scoped to this fragment, so the model is not shared with the activity or sibling
        // fragments; the AndroidViewModelFactory lets AndroidViewModel subclasses receive the
        // Application.
        return new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication()))
                .get(vmClass);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, setContent(), container, false);
        bindingView = binding;
        // Runs after binding is set, so an overriding onObtainVM may already use binding.
        viewModel = onObtainVM();
        return binding.getRoot();
    }

    public void initImmersionBar() {
    }
}
