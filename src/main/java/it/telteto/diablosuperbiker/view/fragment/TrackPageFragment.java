package it.telteto.diablosuperbiker.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import it.telteto.diablosuperbiker.R;

public class TrackPageFragment extends Fragment  {
    private boolean showBackground = true;
    private Button btnRight;
    private Button btnLeft;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_page_track, container, false);

        btnLeft= rootView.findViewById(R.id.btnLeft);
        btnRight= rootView.findViewById(R.id.btnRight);

        btnLeft.setOnClickListener(v -> HomeFragment.changePageAdapterFromBtnLeft());
        btnRight.setOnClickListener(v -> {
            HomeFragment.changePageAdapterFromBtnRight();
                }
        );


        showBackground = getArguments().getBoolean("showBackground",true);
        if(!showBackground){
            View v = rootView.findViewById(R.id.mainLayout);
            v.setBackgroundColor(getResources().getColor(R.color.black));
        }

        return rootView;
    }

}
