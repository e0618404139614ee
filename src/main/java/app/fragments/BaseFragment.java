/*
 * Hilt base for the app's fragments. The fragment component is created on demand and used to
 * inject the fragment's members once, at its first attach. The base also wraps the fragment's
 * Context and LayoutInflater in Hilt's context wrapper and routes default ViewModel factories
 * through Hilt. The fragment component is built on the first generatedComponent call, either at
 * first attach or from a subclass. The injected flag and the lazily created wrapper are shared by
 * both onAttach overloads and by getContext.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

/** The Hilt base of the app's fragments (Hilt_XFragment), written by hand. */
public abstract class BaseFragment extends Fragment implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    /**
     * The field is volatile and guarded by componentLock, so the double-checked creation in
     * componentManager() publishes a fully built manager to every thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    /**
     * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled, taken when the
     * wrapper is made; getContext reads it to decide whether to return null.
     */
    public boolean wrapperCreated;

    public BaseFragment() {
    }

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        boolean sameContext = true;
        // A wrapper that already exists must belong to this same activity. Re-attaching to a
        // different activity, as happens with a retained fragment, fails the precondition check.
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Both onAttach overloads can run for one attach, so the flag keeps members from being
        // injected twice.
        if (!this.injected) {
            this.injected = true;
            inject();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            inject();
        }
    }

    @SuppressWarnings("unchecked")
    private void inject() {
        ((MembersInjector<Fragment>) generatedComponent()).injectMembers(this);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Views inflated through this inflater see Hilt's wrapped context instead of the raw one.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void ensureContextWrapper() {
        // The wrapper is built once, on the first call that finds none, and the flag is read at
        // the same time.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.wrapperCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is built from the fragment and the default factory from
        // Fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        // When the fragment has no base context and the flag is false, the method returns null,
        // just as an unattached Fragment would. Otherwise it returns the wrapper, creating it
        // first if needed.
        if (super.getContext() == null && !this.wrapperCreated) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }
}
