/*
 * Collects the rider's gender, birthday and a distance range for a profile step, prefills them
 * from Settings, and enables Next only when all three are valid. Next hands the values to the host
 * activity through OnFragmentInteractionListener. onAttach binds the host, onCreate builds
 * Settings and marks gender as unset, and onCreateView wires the views and then calls preCompile
 * to fill them. Each input change calls refreshButton to recompute whether Next is enabled.
 */
package it.telteto.diablosuperbiker.view.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.extensions.DatePickerExtensionsKt;
import it.telteto.diablosuperbiker.util.AnalyticsTrackerSingleton;
import it.telteto.diablosuperbiker.util.Settings;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CompleteProfileFragment extends Fragment {

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    static final private String AGE = "age";
    static final private String GENDER = "gender";
    static final private String DISTANCE = "iddistance";

    private long ageParam;
    private int genderParam;
    private int distanceParam;

    private OnFragmentInteractionListener mListener;

    private Button mNextButton;

    private int mGender;
    private Calendar mDate;
    private RadioButton mFemale;
    private RadioButton mMale;
    private TextView mDateTextView;
    private DatePickerDialog mDatePickerDialog;
    private SimpleDateFormat mDateFormatter;
    private Spinner mSpinner;
    private int mDistanceTraveledCode;
    private Settings mSettings;

    /**
     * Stores the values in the fragment's arguments Bundle rather than in fields, so the framework
     * can restore them when it recreates the fragment.
     */
    public static CompleteProfileFragment newInstance(long param1, int param2, int param3) {
        CompleteProfileFragment fragment = new CompleteProfileFragment();
        Bundle args = new Bundle();
        args.putLong(AGE, param1);
        args.putInt(GENDER, param2);
        args.putInt(DISTANCE, param3);
        fragment.setArguments(args);
        return fragment;
    }

    public CompleteProfileFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ageParam = getArguments().getLong(AGE);
            genderParam = getArguments().getInt(GENDER);
            distanceParam = getArguments().getInt(DISTANCE);
        }

        mSettings = new Settings(getContext());
        // -1 means no gender chosen; refreshButton accepts only 0 (male) or 1 (female), so Next
        // stays disabled until one is picked.
        mGender = -1;

        if (mSettings.isUserLogged()) {
            AnalyticsTrackerSingleton.getInstance().sendAnalytics("GO FIRST USE", "TRY A RIDE", "OPEN", mSettings.getEmail());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_complete_profile, container, false);

        // The title view belongs to the host activity's layout, so the activity's view must
        // already contain this id when the fragment's view is created.
        TextView toolbar_title = getActivity().findViewById(R.id.profiling_toolbar_title);
        toolbar_title.setText("" + getResources().getString(R.string.complete_profile));

        mNextButton = rootView.findViewById(R.id.completeprofile_next_button);
        mNextButton.setOnClickListener(nextButtonListener);

        RadioGroup radioGroup = rootView.findViewById(R.id.completeprofile_radiogroup_gender);
        // Maps the checked radio id to the gender code, 0 for male and 1 for female; any other id
        // leaves mGender unchanged.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.completeprofile_gender_male:
                    mGender = 0;
                    break;
                case R.id.completeprofile_gender_female:
                    mGender = 1;
                    break;
            }
            refreshButton();
        });
        mMale = rootView.findViewById(R.id.completeprofile_gender_male);
        mFemale = rootView.findViewById(R.id.completeprofile_gender_female);

        mDateFormatter = new SimpleDateFormat("dd MMMM yyyy");

        mDateTextView = rootView.findViewById(R.id.completeprofile_age_textview);
        // Shows a date already held in mDate; preCompile below then sets mDate and this text again
        // from Settings.
        if (mDate != null) mDateTextView.setText(mDateFormatter.format(mDate.getTime()));
        mDateTextView.setOnClickListener(dateClickListener);

        // Calendar.set changes only year, month and day, so the time of day stays at the moment of
        // picking; month is 0-based, so 5 March 1990 arrives as (1990, 2, 5).
        DatePickerDialog.OnDateSetListener listener = (view, year, month, dayOfMonth) -> {
            Calendar newDate = Calendar.getInstance();
            newDate.set(year, month, dayOfMonth);
            mDateTextView.setText(mDateFormatter.format(newDate.getTimeInMillis()));
            mDate = newDate;
            refreshButton();
        };

        Calendar.getInstance();
        mDatePickerDialog = DatePickerExtensionsKt.createBirthdayDatePickerDialog(getActivity(), listener, null);

        Settings settings = new Settings(getActivity());
        ArrayAdapter<CharSequence> adapter;
        mSpinner = rootView.findViewById(R.id.distance_covered_spinner);
        // The spinner lists miles or kilometres depending on the unit setting, but only the
        // selected position is stored and passed on, so both arrays must list their ranges in the
        // same order.
        if (settings.isUnitImperial()) {
            adapter = ArrayAdapter.createFromResource(getActivity(),
                    R.array.distances_array_mi, R.layout.spinner_item);

        } else {
            adapter = ArrayAdapter.createFromResource(getActivity(),
                    R.array.distances_array_km, R.layout.spinner_item);
        }

        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        mSpinner.setAdapter(adapter);
        mSpinner.setOnItemSelectedListener(spinnerItemSelectedListener);

        // Must run after the radio buttons, spinner adapter and date view above are set, because
        // preCompile writes to all of them.
        preCompile();

        return rootView;
    }

    View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mDatePickerDialog.show();
            refreshButton();
        }
    };

    /**
     * Prefills the inputs from Settings: a stored gender code other than 0 or 1 leaves both radios
     * unchecked, and a null birthday clears mDate; otherwise the stored millis are shown as, for
     * example, "05 March 1990".
     */
    public void preCompile() {
        if (mSettings.getGender() == 0) {
            mMale.setChecked(true);
            mGender = 0;
        } else if (mSettings.getGender() == 1) {
            mFemale.setChecked(true);
            mGender = 1;
        }

        mSpinner.setSelection(mSettings.getDistanceTraveled());

        if (mSettings.getBirthday() == null) {
            mDateTextView.setText("");
            mDate = null;
        } else {
            Calendar newDate = Calendar.getInstance();
            newDate.setTimeInMillis(mSettings.getBirthday());
            mDate = newDate;
            mDateTextView.setText(mDateFormatter.format(newDate.getTimeInMillis()));
        }
    }

    View.OnClickListener nextButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {

                // Logged-in users and guests are reported under different analytics categories.
                if (mSettings.isUserLogged())
                    AnalyticsTrackerSingleton.getInstance().sendAnalytics("GO FIRST USE","NEXT","NEXT",mSettings.getEmail());
                else
                    AnalyticsTrackerSingleton.getInstance().sendAnalytics("TRY A RIDE","NEXT","NEXT",mSettings.getEmail());

                // The birthday goes to the host as epoch millis in the parameter named age, and
                // the distance as the spinner position rather than its label.
                long dateInMillis = mDate.getTimeInMillis();
                mListener.onCompleteProfileAdvanceFragmentInteraction(mGender, dateInMillis, mSpinner.getSelectedItemPosition());
            }
        }
    };

    AdapterView.OnItemSelectedListener spinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            mDistanceTraveledCode = position;
            refreshButton();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface makes attaching fail at once with a
        // RuntimeException naming the context.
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
        // With the reference cleared, a Next click after detach passes the null check and does
        // nothing.
        mListener = null;
    }

    /**
     * ArrayAdapter uses the position as the item id, so the first spinner entry (position 0) never
     * counts as a choice; for example, gender 1 with a date set but position 0 keeps Next
     * disabled.
     */
    private void refreshButton() {
        // check all input field to see whenever enable Next button or not
        if ((mDate != null) && (mGender == 0 || mGender == 1) && (mSpinner.getSelectedItemId() > 0))
            mNextButton.setEnabled(true);
        else
            mNextButton.setEnabled(false);
    }

    /**
     * Host activities must implement this to receive the gender code, birthday millis and distance
     * position.
     */
    public interface OnFragmentInteractionListener {
        public void onCompleteProfileAdvanceFragmentInteraction(int gender, long age, int iddistance);
    }
}
