package it.telteto.diablosuperbiker.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import it.telteto.diablosuperbiker.R;
import viewbindings.AppBarBinding;
import viewbindings.ProgressLayoutBinding;

/** Binding of res/layout/language_settings_fragment.xml. */
public final class LanguageSettingsFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final AppBarBinding toolbar;
    public final ComposeView languageSettingsScreen;
    public final ProgressLayoutBinding progress;

    private LanguageSettingsFragmentBinding(final FrameLayout rootView, final AppBarBinding toolbar, final ComposeView languageSettingsScreen, final ProgressLayoutBinding progress) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.languageSettingsScreen = languageSettingsScreen;
        this.progress = progress;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LanguageSettingsFragmentBinding bind(final View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            final View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            final AppBarBinding toolbar = AppBarBinding.bind(toolbarView);

            id = R.id.languageSettingsScreen;
            final ComposeView languageSettingsScreen = ViewBindings.findChildViewById(rootView, id);
            if (languageSettingsScreen == null) {
                break missingId;
            }

            id = R.id.progress;
            final View progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            final ProgressLayoutBinding progress = ProgressLayoutBinding.bind(progressView);

            return new LanguageSettingsFragmentBinding((FrameLayout) rootView, toolbar, languageSettingsScreen, progress);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
