package it.telteto.diablosuperbiker.view.fragment;

import android.content.Context;
import android.os.Bundle;

import it.telteto.diablosuperbiker.adapter.SessionCompareAdapter;
import it.telteto.diablosuperbiker.util.SessionFragmentContainerInterface;

public abstract class VisibleSessionFragment<BaseAdapter> extends VisibleFragment {
    protected Context mContext;
    protected BaseAdapter mSessionAdapter;
    protected SessionFragmentContainerInterface mContainerInterface;


    protected boolean mHasFullScreenButton = true;
    protected boolean mHasMenuOptions = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mContainerInterface = (SessionFragmentContainerInterface) getActivity();
        mSessionAdapter = (BaseAdapter) mContainerInterface.getSessionAdapter();
        setHasOptionsMenu(false);
    }

    public void hasMenuOptions(boolean hasMenu) {
        this.mHasMenuOptions = hasMenu;
    }

    public void setAdapterAsCompare(SessionCompareAdapter mSessionCompareAdapter) {
        mSessionAdapter = (BaseAdapter) mSessionCompareAdapter;
    }
}
