package it.telteto.diablosuperbiker.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import it.telteto.diablosuperbiker.R;
import viewbindings.AppBarBinding;

/** Binding of res/layout/setting_menu_fragment.xml. */
public final class SettingMenuFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final AppBarBinding toolbar;
    public final ComposeView settingsMenu;

    private SettingMenuFragmentBinding(final FrameLayout rootView, final AppBarBinding toolbar, final ComposeView settingsMenu) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.settingsMenu = settingsMenu;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static SettingMenuFragmentBinding bind(final View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            final View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            final AppBarBinding toolbar = AppBarBinding.bind(toolbarView);

            id = R.id.settingsMenu;
            final ComposeView settingsMenu = ViewBindings.findChildViewById(rootView, id);
            if (settingsMenu == null) {
                break missingId;
            }

            return new SettingMenuFragmentBinding((FrameLayout) rootView, toolbar, settingsMenu);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
