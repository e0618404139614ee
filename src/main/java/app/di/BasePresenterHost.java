/*
 * Component supertype joining the generated-component marker with the project's HostInjector.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

import hostinjection.HostInjector;

public abstract class BasePresenterHost implements GeneratedComponent, HostInjector {
}
