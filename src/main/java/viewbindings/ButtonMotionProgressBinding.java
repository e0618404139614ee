/*
 * Holds a root view with a Button, a MotionLayout and a nested ProgressLayoutBinding, each stored
 * exactly as passed to the constructor.
 */
package viewbindings;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

public final class ButtonMotionProgressBinding implements ViewBinding {

    private final View rootView;
    public final Button button;
    public final MotionLayout motionLayout;
    public final ProgressLayoutBinding progressLayout;

    /**
     * Nothing is looked up or checked here, so a null argument stays null in its field.
     */
    public ButtonMotionProgressBinding(final View rootView, final Button button, final MotionLayout motionLayout, final ProgressLayoutBinding progressLayout) {
        this.rootView = rootView;
        this.button = button;
        this.motionLayout = motionLayout;
        this.progressLayout = progressLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
