package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.m0_2;

import components.ComponentHolder;

import contextfix.ContextFixSupport;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import it.telteto.diablosuperbiker.screen.changepassword.ChangePasswordFragment;

import preconditions.Checks;

import viewmodel.ViewModelFactories;

public abstract class BaseFragment extends Fragment implements ComponentHolder {
    public ViewComponentManager$FragmentContextWrapper contextWrapper;
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public boolean wrapperCreated;

    public BaseFragment() {
    }

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void C(Activity activity) {
        this.X = true;
        ViewComponentManager$FragmentContextWrapper wrapper = this.contextWrapper;
        boolean sameContext = true;
        if (wrapper != null && dagger.hilt.android.internal.managers.f_2.b(wrapper) != activity) {
            sameContext = false;
        }
        Checks.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ChangePasswordInjector injector = (ChangePasswordInjector) generatedComponent();
            // Fails fast when this base is used by another fragment type.
            ChangePasswordFragment fragment = (ChangePasswordFragment) this;
            injector.injectFragment();
        }
    }

    @Override
    public final void D(Context context) {
        super.D(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ChangePasswordInjector injector = (ChangePasswordInjector) generatedComponent();
            // Fails fast when this base is used by another fragment type.
            ChangePasswordFragment fragment = (ChangePasswordFragment) this;
            injector.injectFragment();
        }
    }

    @Override
    public final LayoutInflater J(Bundle savedInstanceState) {
        return LayoutInflater.from(new ViewComponentManager$FragmentContextWrapper(super.J(savedInstanceState), this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.f_2(this);
                }
            }
        }
        return this.componentManager.c();
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.p(), this);
            this.wrapperCreated = ContextFixSupport.isDisabled(super.p());
        }
    }

    @Override
    public final m0_2.b_2 j() {
        return ViewModelFactories.fragmentFactory(this, super.j());
    }

    @Override
    public final Context p() {
        if (super.p() == null && !this.wrapperCreated) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }
}
