package viewbindings;

import android.widget.Button;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class ButtonMotionProgressBinding implements l4.a_2 {

    public final Button button;
    public final MotionLayout motionLayout;
    public final ProgressLayoutBinding progressLayout;

    public ButtonMotionProgressBinding(final Button button, final MotionLayout motionLayout, final ProgressLayoutBinding progressLayout) {
        this.button = button;
        this.motionLayout = motionLayout;
        this.progressLayout = progressLayout;
    }
}
