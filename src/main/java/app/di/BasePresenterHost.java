package app.di;

import components.ComponentMarker;

import hostinjection.HostInjector;

public abstract class BasePresenterHost implements ComponentMarker, HostInjector {
}
