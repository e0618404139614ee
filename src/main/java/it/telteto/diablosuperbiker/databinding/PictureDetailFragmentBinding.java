package it.telteto.diablosuperbiker.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import it.telteto.diablosuperbiker.R;
import viewbindings.AppBarBinding;

/** Binding of res/layout/picture_detail_fragment.xml. */
public final class PictureDetailFragmentBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final AppBarBinding toolbar;
    public final ComposeView pictureDetailScreen;

    private PictureDetailFragmentBinding(final LinearLayout rootView, final AppBarBinding toolbar, final ComposeView pictureDetailScreen) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.pictureDetailScreen = pictureDetailScreen;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PictureDetailFragmentBinding bind(final View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            final View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            final AppBarBinding toolbar = AppBarBinding.bind(toolbarView);

            id = R.id.pictureDetailScreen;
            final ComposeView pictureDetailScreen = ViewBindings.findChildViewById(rootView, id);
            if (pictureDetailScreen == null) {
                break missingId;
            }

            return new PictureDetailFragmentBinding((LinearLayout) rootView, toolbar, pictureDetailScreen);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
