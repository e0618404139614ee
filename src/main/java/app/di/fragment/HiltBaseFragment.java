/*
 * Supplies a fragment base that wires Hilt into the fragment lifecycle. On attach it wraps the
 * host context in a Hilt context wrapper and, once per instance, injects the fragment as a
 * RoadSelectingBikeFragment through the component. The component comes from a
 * FragmentComponentManager that componentManager creates on first use. The same wrapper backs
 * getContext and the layout inflater, and view models come from Hilt's fragment factory.
 */
package app.di.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import it.telteto.diablosuperbiker.screen.recording.road.selectbike.RoadSelectingBikeFragment;

public abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManagerHolder {

  /**
   * Null until ensureFragmentContext first runs and never reset afterwards, so later attaches and
   * getContext calls reuse the same wrapper.
   */
  public ContextWrapper contextWrapper;

  /**
   * Created lazily under componentLock; volatile so the unlocked null check in componentManager
   * sees a fully built manager.
   */
  public volatile FragmentComponentManager generatedComponentManager;
  public final Object componentLock = new Object();
  /**
   * Set before injecting, so whichever onAttach overload runs first injects and any later call
   * skips it.
   */
  public boolean injected = false;
  public boolean contextReady;

  public HiltBaseFragment() {
  }

  public HiltBaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Make sure that we check that this fragment was not attached to another host.
    final ContextWrapper contextWrapper = this.contextWrapper;
    // Re-attaching is allowed only to the activity the existing wrapper resolves to; a different
    // activity fails with IllegalStateException.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be "
        + "retained.");
    ensureFragmentContext();
    // The cast means only a RoadSelectingBikeFragment subclass can attach without a
    // ClassCastException.
    if (!injected) {
      injected = true;
      ((RoadSelectingBikeInjector) generatedComponent()).injectRoadSelectingBikeFragment((RoadSelectingBikeFragment) this);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureFragmentContext();
    if (!injected) {
      injected = true;
      ((RoadSelectingBikeInjector) generatedComponent()).injectRoadSelectingBikeFragment((RoadSelectingBikeFragment) this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Rewraps the inflater's context so views inflated by this fragment see the Hilt fragment
    // context.
    return LayoutInflater.from(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the second check inside the lock stops two threads from each
    // building a manager.
    if (generatedComponentManager == null) {
      synchronized (componentLock) {
        if (generatedComponentManager == null) {
          generatedComponentManager = new FragmentComponentManager(this);
        }
      }
    }
    return generatedComponentManager;
  }

  public final void ensureFragmentContext() {
    if (contextWrapper == null) {
      Context parentContext = super.getContext();
      contextWrapper = FragmentComponentManager.createContextWrapper(parentContext, this);
      // Records the library flag for the host context; getContext uses it to decide whether to
      // hand out the wrapper when no host context exists.
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory is built around the stock factory, which it receives as its
    // delegate.
    return DefaultViewModelFactories
        .getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public Context getContext() {
    // Example: before the first attach super.getContext() is null and contextReady is false, so
    // this returns null. After an attach that stored true, it returns the kept wrapper even once
    // the host context is gone.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    ensureFragmentContext();
    return contextWrapper;
  }
}
