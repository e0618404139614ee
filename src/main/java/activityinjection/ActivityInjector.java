package activityinjection;

import it.telteto.diablosuperbiker.screen.MainActivity;

/** Injects MainActivity (Hilt's MainActivity_GeneratedInjector), implemented by the activity component. */
public interface ActivityInjector {
    void injectMainActivity(MainActivity mainActivity);
}
