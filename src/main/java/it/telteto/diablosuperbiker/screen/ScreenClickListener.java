package it.telteto.diablosuperbiker.screen;

import android.view.View;

import androidx.navigation.Navigation;

import com.google.android.material.appbar.MaterialToolbar;

import coroutines.CoroutineLauncher;

import extensions.CoreExtensions;

import extensions.NavControllerProvider;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.screen.profile.ProfileFragment;
import it.telteto.diablosuperbiker.screen.session.detail.SessionDetailFragment;
import it.telteto.diablosuperbiker.utils.extension.AnalyticsExtensionsKt;

import navigation.ActionDirections;

import navutils.CompareUtils;

public final class ScreenClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ScreenClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int companion = this.type;
        final Object wthis = this.target;
        switch (companion) {
            case 0:
                MainActivity this$0 = (MainActivity) wthis;
                AnalyticsExtensionsKt.trackAnalyticsEvent("diablo_activity_flow", MainActivity$initFab$1$1.INSTANCE);

                MainViewModel viewModel = this$0.getViewModel();
                CoroutineLauncher.launch(CoreExtensions.scopeOf(viewModel), null, null,
                        new MainViewModelOnRecordingClickedClosure(viewModel, null), 3);
                return;
            case 1:
                ProfileFragment this$02 = (ProfileFragment) wthis;

                String s = "settings_activity_diablo";

                AnalyticsExtensionsKt.trackAnalyticsEvent(s);
                ActionDirections navDirections = new ActionDirections(R.id.toToSettingMenu);
                CompareUtils.navigateWithDirections(NavControllerProvider.findNavController(this$02), navDirections);
                return;
            case 2:
                SessionDetailFragment fragment = (SessionDetailFragment) wthis;
                fragment.requireActivity().setRequestedOrientation(1);
                CompareUtils.navigateUpSafely(NavControllerProvider.findNavController(fragment));
                return;
            default:
                MaterialToolbar toolbar = (MaterialToolbar) wthis;
                CompareUtils.navigateUpSafely(Navigation.findNavController(toolbar));
                return;
        }
    }
}
