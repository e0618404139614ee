package twentysecondfragment;

import it.telteto.diablosuperbiker.screen.setting.measureSettings.MeasureSettingFragment;

/** Injects the measure settings (Hilt's MeasureSettingFragment_GeneratedInjector), implemented by the fragment component. */
public interface TwentySecondFragmentInjector {
    void injectMeasureSettingFragment(MeasureSettingFragment fragment);
}
