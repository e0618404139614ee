/*
 * One searchable list reused for four picks, chosen by the TYPE argument: bike brand, bike model
 * of a brand, tyre brand, or tyre model of a brand. In onCreate, bike data is requested from
 * WebserviceTask and arrives later in onReceiveBrandsList or onReceiveMotoModelList, while tyre
 * data is read at once from BikesDatabaseManager. onCreateView builds an adapter from whatever
 * data is already loaded, and the callbacks build one when web results arrive. In both paths the
 * search box is wired to that adapter's Filter. A tapped row is handed to the host activity
 * through OnFragmentInteractionListener, which onAttach requires, and progress is shown in a
 * non-cancelable ProgressDialog.
 */
package it.telteto.diablosuperbiker.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import it.telteto.diablosuperbiker.GlobalState;
import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.adapter.BikeArrayAdapter;
import it.telteto.diablosuperbiker.adapter.BrandListStringAdapter;
import it.telteto.diablosuperbiker.adapter.TyreArrayAdapter;
import it.telteto.diablosuperbiker.db.BikesDatabaseManager;
import it.telteto.diablosuperbiker.model.Bike;
import it.telteto.diablosuperbiker.model.Tyre;
import it.telteto.diablosuperbiker.util.ProgressReport;
import it.telteto.diablosuperbiker.util.Utils;
import it.telteto.diablosuperbiker.view.ProgressIndicatorInterface;
import it.telteto.diablosuperbiker.webservice.WebserviceTask;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Fragment comprensivo di ricerca bici e pneumatici
 */

public class BikeBrandFragment extends Fragment implements ProgressIndicatorInterface  {

    /**
     * Starts as an empty list rather than null, and is replaced by either the tyre brands from the
     * database or the web service result.
     */
    private ArrayList<String> listaBrands = new ArrayList<>();

    private ArrayList<Bike> listaBici;
    private ArrayList<Tyre> listaPneu;
    private ArrayAdapter<String> adapter;
    private BikeArrayAdapter bikeAdapter;
    private TyreArrayAdapter tyreAdapter;
    private OnFragmentInteractionListener mListener;
    private EditText inputSearch;
    private ListView lv;
    /**
     * Argument key for the scope, which must be one of "BIKE_BRAND", "BIKE_MODEL", "TYRE_BRAND" or
     * "TYRE_MODEL" for the switches below to do anything.
     */
    private static final String TYPE = "FRAGMENT_USE_TYPE";
    /**
     * Argument key for the brand whose models are listed in the two model scopes.
     */
    private static final String BRAND_OPTIONAL = "FRAGMENT_BRAND_OPTIONAL";
    private String mScopeParameter;
    private String mBrandOptionalParameter;
    private ProgressDialog mProgressDialog;


    /**
     * optional is the brand name, used only by BIKE_MODEL and TYRE_MODEL.
     */
    public static BikeBrandFragment newInstance(String scopeType, String optional) {
        BikeBrandFragment fragment = new BikeBrandFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, scopeType);
        args.putString(BRAND_OPTIONAL, optional);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mScopeParameter = getArguments().getString(TYPE);
            mBrandOptionalParameter = getArguments().getString(BRAND_OPTIONAL);
        }



        BikesDatabaseManager dbManager = new BikesDatabaseManager(getActivity());

        // mScopeParameter must be set here; a switch on a null String throws NullPointerException.
        switch (mScopeParameter){
            case "BIKE_BRAND":
                // get bike brands from the webservice, delivered to onReceiveBrandsList
                WebserviceTask wsTask = (WebserviceTask) new WebserviceTask(GlobalState.mContext, this, WebserviceTask.WsMethodType.GETBRANDS);
                wsTask.execute();

                break;
            case "BIKE_MODEL":
                // get bike models for the brand param, delivered to onReceiveMotoModelList
                WebserviceTask wsmTask = (WebserviceTask) new WebserviceTask(GlobalState.mContext, this, WebserviceTask.WsMethodType.GETMOTOMODELS);
                // The brand is passed as the task argument, and the models arrive in
                // onReceiveMotoModelList.
                wsmTask.execute(mBrandOptionalParameter);
                break;
            case "TYRE_BRAND":
                // get tyre brand List and set in listaBrands array
                listaBrands = dbManager.fetchTyreBrands();

                break;
            case "TYRE_MODEL":
                // get tyre model in based on brand param
                listaPneu = dbManager.fetchTyresForBrand(mBrandOptionalParameter);
                break;

        }
        // Closed after the switch in every scope, including the bike scopes that used the web
        // service instead of the database.
        dbManager.close();

        // Created after the tasks start, which is why showProgressBar treats a null dialog the
        // same as a request to hide it.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setCancelable(false);

    }

    /**
     * Web service callback for bike brands; it relies on lv and inputSearch from onCreateView. A
     * null or empty list only shows a toast.
     */
    public void onReceiveBrandsList(ArrayList<String> bikes_list) {
        if (bikes_list != null && bikes_list.size() > 0) {

            listaBrands = bikes_list;

            Filter f = null;
            switch (mScopeParameter){
                case "BIKE_BRAND":
                case "TYRE_BRAND":

                    //gestisco ricezione lista brand
                    if (listaBrands != null && listaBrands.size() > 0) {
                        // The adapter is built only while the fragment is attached, because it
                        // needs the activity as its context.
                        if (getActivity() != null) {
                        adapter = new BrandListStringAdapter(getActivity(), R.layout.bike_brand_list_item, R.id.bike_brand_item_name, listaBrands);
                        }
                        // Not guarded by the attach check: this can set the adapter left from an
                        // earlier call, or null.
                        lv.setAdapter(adapter);

                        if (adapter != null){
                            f = adapter.getFilter();
                        }

                    }

                    break;


            }

            // Copied into an effectively final local so the anonymous TextWatcher can capture it.
            Filter finalF = f;
            // Adds a watcher alongside the one from onCreateView. For BIKE_BRAND that earlier one
            // does nothing, because its filter was null when no adapter existed yet.
            inputSearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    // When user changed the Text
                    if (finalF != null) {
                        finalF.filter(cs);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {

                }
            });

            lv.setOnItemClickListener(itemClick);
        } else {
            if (getContext() != null) {
                Toast.makeText(getContext(), "Bikes brand list empty, please check internet connection", Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Web service callback for bike models. It returns at once if the fragment is detached,
     * because the adapter and the toast both need the activity.
     */
    public void onReceiveMotoModelList(ArrayList<Bike> list) {
        if (getActivity() == null) {
            return;
        }
        if (list != null && list.size() > 0) {
            listaBici = list ;

            Filter f = null;
            // Only BIKE_MODEL builds an adapter here; any other scope leaves f null, so its search
            // watcher does nothing.
            switch (mScopeParameter) {
                case "BIKE_MODEL":
                    bikeAdapter = new BikeArrayAdapter(getActivity(), R.layout.bike_brand_list_item, R.id.bike_brand_item_name, listaBici);
                    lv.setAdapter(bikeAdapter);
                    f = bikeAdapter.getFilter();


                    break;

            }
            Filter finalF = f;
            inputSearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    // When user changed the Text
                    if (finalF != null) {
                        finalF.filter(cs);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {

                }
            });
            lv.setOnItemClickListener(itemClick);

        } else {

            Toast.makeText(getActivity(), "Bikes model list empty, please check internet connection", Toast.LENGTH_LONG).show();

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bike_brand, container, false);
        // Kept in fields because the web service callbacks fill this list and search box after the
        // view exists.
        lv = (ListView) view.findViewById(R.id.bikebrand_list_view);
        inputSearch = (EditText) view.findViewById(R.id.inputSearch);
        view.findViewById(R.id.btnPrev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back by popping the back stack; requireNonNull throws if the fragment is no
                // longer attached.
                Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
            }
        });


        Filter f = null;
        // In the bike scopes, the adapter exists only if web results arrived before this view was
        // created, for example when returning from the back stack. The tyre scopes always rebuild
        // from the data loaded in onCreate.
        switch (mScopeParameter){
            case "BIKE_BRAND":
                ((AppCompatTextView) view.findViewById(R.id.titleTextView)).setText(R.string.Brand);
                if (adapter != null) {
                    lv.setAdapter(adapter);
                    f = adapter.getFilter();
                }
                break;
            case "BIKE_MODEL":
                ((AppCompatTextView) view.findViewById(R.id.titleTextView)).setText(R.string.Model);
                if (bikeAdapter != null) {
                    lv.setAdapter(bikeAdapter);
                    f = bikeAdapter.getFilter();
                }
                break;
            case "TYRE_BRAND":
                ((AppCompatTextView) view.findViewById(R.id.titleTextView)).setText(R.string.Tyre);
                adapter = new BrandListStringAdapter(getActivity(), R.layout.bike_brand_list_item, R.id.bike_brand_item_name, listaBrands);
                lv.setAdapter(adapter);
                f = adapter.getFilter();
                break;
            case "TYRE_MODEL":
                ((AppCompatTextView) view.findViewById(R.id.titleTextView)).setText(R.string.Tyre);
                // listaPneu comes from fetchTyresForBrand in onCreate.
                tyreAdapter = new TyreArrayAdapter(getActivity(), R.layout.bike_brand_list_item, R.id.bike_brand_item_name,listaPneu);
                lv.setAdapter(tyreAdapter);
                f = tyreAdapter.getFilter();
                break;

        }

        Filter finalF = f;
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                if (finalF != null) {
                    finalF.filter(cs);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        lv.setOnItemClickListener(itemClick);

        return view;
    }




    /**
     * Shared by every setup path. The row type depends on the scope: String for the brand scopes,
     * Bike for BIKE_MODEL, and Tyre for TYRE_MODEL. The item is read from the parent adapter, so
     * the position refers to the list as it is currently shown.
     */
    AdapterView.OnItemClickListener itemClick=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The keyboard is hidden first because the listener usually moves to another screen.
            Utils.hideSoftKeyboard(getActivity());

            switch (mScopeParameter){
                case "BIKE_BRAND":
                    String b = (String) parent.getItemAtPosition(position);
                    mListener.onBikeBrandSelected(b);

                    break;
                case "BIKE_MODEL":
                    Bike p = (Bike) parent.getItemAtPosition(position);
                    mListener.onBikeModelSelected(p);

                    break;
                case "TYRE_BRAND":
                    String tb = (String) parent.getItemAtPosition(position);
                    mListener.onTyreBrandSelected(tb);
                    break;
                case "TYRE_MODEL":
                    Tyre t = (Tyre) parent.getItemAtPosition(position);
                    mListener.onTyreModelSelected(t);
                    break;

            }

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time if the host cannot receive selections, rather than failing
        // later on a row tap.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after detach.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {


        void onBikeBrandSelected(String bikeBrand);

        void onBikeModelSelected(Bike bike);

        void onTyreBrandSelected(String tyreBrand);

        void onTyreModelSelected(Tyre tyre);

    }

    @Override
    public void showProgressBar(boolean showFlag) {
        // Hides the dialog when asked, or when no dialog exists yet; otherwise it shows the dialog
        // with the loading message.
        if (!showFlag || mProgressDialog == null) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } else {
            mProgressDialog.setMessage(getString(R.string.progress_loading));

            mProgressDialog.show();
        }
    }

    @Override
    public void showProgressBar(boolean showFlag, String message) {
    }

    @Override
    public void updateProgressBar(ProgressReport progressReport) {
        // When the dialog is already up, its message is switched to the saving text;
        // progressReport is not read.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(getString(R.string.Saving));
        }
    }

    @Override
    public void updateProgressBar(ProgressReport progressReport, String message) {

    }
}
