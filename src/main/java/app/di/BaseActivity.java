package app.di;

import activityinjection.ActivityInjector;

import components.ComponentMarker;

import viewmodel.ActivityCreatorEntry;
import viewmodel.ViewModelFactories;

public abstract class BaseActivity implements ViewModelFactories.ActivityEntry, ActivityCreatorEntry,
        dagger.hilt.android.internal.managers.f_2.a_2, ComponentMarker, ActivityInjector {
}
