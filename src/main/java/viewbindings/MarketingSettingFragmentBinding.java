package viewbindings;

import android.view.View;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import it.telteto.diablosuperbiker.R;

/** Binding of res/layout/marketing_setting_fragment.xml. */
public final class MarketingSettingFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final AppBarBinding toolbar;
    public final ComposeView marketingSettingScreen;
    public final ProgressLayoutBinding progress;

    private MarketingSettingFragmentBinding(final FrameLayout rootView, final AppBarBinding toolbar, final ComposeView marketingSettingScreen, final ProgressLayoutBinding progress) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.marketingSettingScreen = marketingSettingScreen;
        this.progress = progress;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MarketingSettingFragmentBinding bind(final View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            final View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            final AppBarBinding toolbar = AppBarBinding.bind(toolbarView);

            id = R.id.marketingSettingScreen;
            final ComposeView marketingSettingScreen = ViewBindings.findChildViewById(rootView, id);
            if (marketingSettingScreen == null) {
                break missingId;
            }

            id = R.id.progress;
            final View progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            final ProgressLayoutBinding progress = ProgressLayoutBinding.bind(progressView);

            return new MarketingSettingFragmentBinding((FrameLayout) rootView, toolbar, marketingSettingScreen, progress);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
