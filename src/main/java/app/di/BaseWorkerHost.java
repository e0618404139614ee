/*
 * Component supertype exposing Hilt's ViewModel factories entry point; it declares no members
 * itself.
 */
package app.di;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseWorkerHost implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
