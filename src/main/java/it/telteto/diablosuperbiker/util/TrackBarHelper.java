package it.telteto.diablosuperbiker.util;

import android.view.View;
import android.widget.SeekBar;

import it.telteto.diablosuperbiker.R;

/** The seek bar that scrubs a session in the legacy chart/map screen. */
public class TrackBarHelper implements SeekBar.OnSeekBarChangeListener {

    public interface TrackBarListener {
        void onProgressChanged(int progress, boolean fromUser, boolean fromTrackBar);
    }

    private final SeekBar mSeekBar;
    private TrackBarListener mListener;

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
