/*
 * Contract for injecting dependencies into the DiabloApplication instance at startup.
 */
package app.di;

import it.telteto.diablosuperbiker.DiabloApplication;

public interface ApplicationInjector {
    void inject(DiabloApplication diabloApplication);
}
