package app.di.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import it.telteto.diablosuperbiker.screen.recording.road.selectbike.RoadSelectingBikeFragment;

import df.DefaultViewModelFactories;

public abstract class HiltBaseFragment extends Fragment implements ff.b_2 {

  public ViewComponentManager$FragmentContextWrapper contextWrapper;

  public volatile FragmentComponentManager generatedComponentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;
  public boolean contextReady;

  public HiltBaseFragment() {
  }

  public HiltBaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final void onAttach(Activity activity) {
    // marks the lifecycle callback as handled without calling the superclass
    X = true;
    // Make sure that we check that this fragment was not attached to another host.
    final ViewComponentManager$FragmentContextWrapper contextWrapper = this.contextWrapper;
    o2.a_2.r(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be "
        + "retained.");
    ensureFragmentContext();
    if (!injected) {
      injected = true;
      ((RoadSelectingBikeInjector) c()).injectRoadSelectingBikeFragment((RoadSelectingBikeFragment) this);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureFragmentContext();
    if (!injected) {
      injected = true;
      ((RoadSelectingBikeInjector) c()).injectRoadSelectingBikeFragment((RoadSelectingBikeFragment) this);
    }
  }

  @Override
  public final LayoutInflater J(Bundle savedInstanceState) {
    LayoutInflater inflater = super.J(savedInstanceState);
    return LayoutInflater.from(
        new ViewComponentManager$FragmentContextWrapper(inflater, this));
  }

  @Override
  public final Object c() {
    if (generatedComponentManager == null) {
      synchronized (componentLock) {
        if (generatedComponentManager == null) {
          generatedComponentManager = new FragmentComponentManager(this);
        }
      }
    }
    return generatedComponentManager.c();
  }

  public final void ensureFragmentContext() {
    if (contextWrapper == null) {
      Context parentContext = super.p();
      contextWrapper = new ViewComponentManager$FragmentContextWrapper(parentContext, this);
      contextReady = bf.a_2.a(super.p());
    }
  }

  @Override
  public final ViewModelProvider.Factory j() {
    return DefaultViewModelFactories
        .getFragmentFactory(this, super.j());
  }

  @Override
  public final Context p() {
    if (super.p() == null && !contextReady) {
      return null;
    }
    ensureFragmentContext();
    return contextWrapper;
  }
}
