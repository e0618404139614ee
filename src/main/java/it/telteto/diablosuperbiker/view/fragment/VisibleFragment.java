package it.telteto.diablosuperbiker.view.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import it.telteto.diablosuperbiker.view.SessionFragmentInterface;

public abstract class VisibleFragment extends Fragment implements SessionFragmentInterface {
    private boolean mVisible = false;
    private boolean mInitialized = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mInitialized = true;
        if (mVisible) {
            onResumeSessionFragment();
        }
    }

    public void setVisible(boolean state) {
        mVisible = state;
    }

    public boolean getVisible() {
        return mVisible;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mVisible = isVisibleToUser;
        if (mInitialized) {
            if (mVisible) {
                onResumeSessionFragment();
            }
            else {
                onSuspendSessionFragment();
            }
        }
    }

}
