package app.di;

import components.ComponentMarker;

import viewmodel.ViewModelFactorySupport;

public abstract class BaseWorkerHost implements ViewModelFactorySupport.ViewModelEntry, ComponentMarker {
}
