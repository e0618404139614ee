package it.telteto.diablosuperbiker.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import it.telteto.diablosuperbiker.R;
import viewbindings.AppBarBinding;

/** Binding of res/layout/app_info_fragment.xml. */
public final class AppInfoFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final AppBarBinding toolbar;
    public final ComposeView appInfoMenu;

    private AppInfoFragmentBinding(final FrameLayout rootView, final AppBarBinding toolbar, final ComposeView appInfoMenu) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.appInfoMenu = appInfoMenu;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static AppInfoFragmentBinding bind(final View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            final View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            final AppBarBinding toolbar = AppBarBinding.bind(toolbarView);

            id = R.id.appInfoMenu;
            final ComposeView appInfoMenu = ViewBindings.findChildViewById(rootView, id);
            if (appInfoMenu == null) {
                break missingId;
            }

            return new AppInfoFragmentBinding((FrameLayout) rootView, toolbar, appInfoMenu);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
