/*
 * Serves as one click listener for several screens, with type choosing the action and target
 * holding the object it acts on, cast per type. Type 0 logs an analytics event and launches the
 * view model's recording-click coroutine. Type 1 logs settings analytics and navigates to the
 * settings menu. Type 2 restores portrait orientation and navigates up. Every other type navigates
 * up from a toolbar. Pairing a type with a target of the wrong class throws ClassCastException on
 * click.
 */
package it.telteto.diablosuperbiker.screen;

import android.view.View;

import androidx.lifecycle.ViewModelKt;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.Navigation;

import com.google.android.material.appbar.MaterialToolbar;

import extensions.NavControllerProvider;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.screen.profile.ProfileFragment;
import it.telteto.diablosuperbiker.screen.session.detail.SessionDetailFragment;
import it.telteto.diablosuperbiker.utils.extension.AnalyticsExtensionsKt;
import it.telteto.diablosuperbiker.utils.fragment.NavigationExtensionsKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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
                // The analytics event is sent before the coroutine is launched, so it is recorded
                // even if the launched work fails.
                AnalyticsExtensionsKt.trackAnalyticsEvent("diablo_activity_flow", MainActivityInitFabClosure1x1.INSTANCE);

                MainViewModel viewModel = this$0.getViewModel();
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new MainViewModelOnRecordingClickedClosure(viewModel));
                return;
            case 1:
                ProfileFragment this$02 = (ProfileFragment) wthis;

                String s = "settings_activity_diablo";

                AnalyticsExtensionsKt.trackAnalyticsEvent(s);
                ActionOnlyNavDirections navDirections = new ActionOnlyNavDirections(R.id.toToSettingMenu);
                // navigateSafely wraps the action-only directions for the settings menu, so no
                // arguments are passed.
                NavigationExtensionsKt.navigateSafely(NavControllerProvider.findNavController(this$02), navDirections);
                return;
            case 2:
                SessionDetailFragment fragment = (SessionDetailFragment) wthis;
                // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, applied to the host activity
                // before leaving the session detail.
                fragment.requireActivity().setRequestedOrientation(1);
                NavControllerProvider.findNavController(fragment).navigateUp();
                return;
            default:
                MaterialToolbar toolbar = (MaterialToolbar) wthis;
                // The controller is found by walking the toolbar's view hierarchy, so the toolbar
                // must sit inside a NavHost's views.
                Navigation.findNavController(toolbar).navigateUp();
                return;
        }
    }
}
