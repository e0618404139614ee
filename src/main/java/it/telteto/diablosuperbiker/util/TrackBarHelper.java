package it.telteto.diablosuperbiker.util;

import android.view.View;
import android.widget.SeekBar;

import it.telteto.diablosuperbiker.R;

/**
 * The seek bar that scrubs a session in the legacy chart/map screen (SessionChartMapActivity): it passes
 * every position, from the user or set by the screen, to its listener. The original class is not in the tree.
 */
public class TrackBarHelper implements SeekBar.OnSeekBarChangeListener {

    /** Receives the position on the track */
    public interface TrackBarListener {
        void onProgressChanged(int progress, boolean fromUser, boolean fromTrackBar);
    }

    private final SeekBar mSeekBar;
    private TrackBarListener mListener;

    /** Takes the seek bar R.id.trackBar under root */
    public TrackBarHelper(View root) {
        mSeekBar = root.findViewById(R.id.trackBar);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    public void setSeekBarListener(TrackBarListener listener) {
        mListener = listener;
    }

    public void setMax(int max) {
        mSeekBar.setMax(max);
    }

    public void setProgress(int progress) {
        mSeekBar.setProgress(progress);
    }

    /** seekBar is null when the screen moves the position itself (a touch on the charts), not the track bar */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mListener != null) {
            mListener.onProgressChanged(progress, fromUser, seekBar != null);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
