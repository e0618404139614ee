/*
 * Shows an expandable FAQ list in which at most one answer is open at a time. onCreate reads
 * question and answer pairs from a raw JSON resource, and onCreateView then inflates one row per
 * pair with its answer hidden, so the data exists before the table is built. mLastSelected carries
 * the index of the open row, or -1 for none, from one tap to the next. The Close button reports to
 * the host through CallBackFaqListener, which is bound in onActivityCreated only when the activity
 * implements it.
 */
package it.telteto.diablosuperbiker.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.model.Faq;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaqFragment extends Fragment implements View.OnClickListener {
    private Button mClose;
    private CallBackFaqListener mCallBackFaqListener;
    private LinearLayout mLinearLayoutTableFaq;

    private ArrayList<Faq> mDatasource;
    private Animation mFadeIn;
    private Animation mFadeOut;
    /**
     * mSelectedRow is the child index of the tapped row; mLastSelected is the index of the
     * currently expanded row, or -1 when none is open.
     */
    private int mSelectedRow;
    private int mLastSelected;

    public FaqFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_faq, container, false);
        mLinearLayoutTableFaq = rootView.findViewById(R.id.linearLayoutTableFaq);
        mClose = rootView.findViewById(R.id.btnClose);
        mClose.setOnClickListener((View view) -> { mCallBackFaqListener.onCallBackSettingsFromFaq(); });
        mLastSelected = -1;
        updateTable(inflater);
        return rootView;
    }

    @Override public void onActivityCreated( Bundle savedState ) {
        super.onActivityCreated( savedState );
        if ( getActivity() instanceof CallBackFaqListener){
            mCallBackFaqListener = (CallBackFaqListener) getActivity();
        }
    }

    @Override
    public void onCreate( Bundle savedState ) {
        super.onCreate( savedState );
        mDatasource = getFaqFromAssets();
    }

    @Override
    public void onClick(View v) {
        // The row is found by its position among the layout's children, not by the tag set in
        // updateTable.
        mSelectedRow = mLinearLayoutTableFaq.indexOfChild(v);
        Boolean isInterestedView = false;

        // Collapse the currently expanded answer; tapping the same row only collapses it.
        if (mLastSelected != -1) {
            // With row 2 open, tapping row 2 only closes it and returns, while tapping row 4
            // closes row 2 and then opens row 4.
            isInterestedView = mLastSelected == mSelectedRow;
            View visibleView = mLinearLayoutTableFaq.getChildAt(mLastSelected).findViewById(R.id.textViewAnswer);
            hideAnimated(visibleView);
            mLastSelected = -1;
            if (isInterestedView) {
                return;
            }
        }

        // Expand the answer of the tapped row.
        showAnimated(mLinearLayoutTableFaq.getChildAt(mSelectedRow).findViewById(R.id.textViewAnswer));
        mLastSelected = mSelectedRow;
    }

    private ArrayList<Faq> getFaqFromAssets() {
        ArrayList<Faq> items = new ArrayList<>();
        // Reads the whole resource as UTF-8 text in 1024-character chunks into the StringWriter,
        // stopping when read returns -1, and then parses it.
        InputStream is = getResources().openRawResource(R.raw.faq);
        final int BUFFER_SIZE = 1024;
        final char[] buffer = new char[BUFFER_SIZE];
        final StringWriter out = new StringWriter();
        try {
            Reader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            for (;;) {
                int rsz = in.read(buffer, 0, buffer.length);
                if (rsz < 0)
                    break;
                out.write(buffer, 0, rsz);
            }

            final JSONObject obj = new JSONObject(out.toString());

            // Expects a top-level object whose "array" entry holds the list of items; its text is
            // parsed again as a JSON array.
            final JSONArray array = new JSONArray(obj.getString("array"));

            for (int i = 0; i < array.length(); ++i) {
                final JSONObject faqJson = array.getJSONObject(i);

                // Each item needs both "question" and "answer" keys; note that the Faq constructor
                // takes the answer first.
                final Faq faq = new Faq(faqJson.getString("answer"), faqJson.getString("question"));
                items.add(faq);
            }
        } catch(IOException ex) {
            ex.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return items;
    }

    private void updateTable(LayoutInflater vi) {
        for (int i = 0; i < mDatasource.size(); i++) {
            // Rows are inflated without a parent and given explicit full-width, wrap-content
            // layout params before being added.
            LinearLayout llRow = (LinearLayout) vi.inflate(R.layout.rowfaq, null);
            llRow.setOnClickListener(this);
            llRow.setTag(i);
            llRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView textViewquestion = llRow.findViewById(R.id.textViewQuestion);
            TextView textViewanswer = llRow.findViewById(R.id.textViewAnswer);
            Faq faq = mDatasource.get(i);
            textViewquestion.setText((faq.getQuestion()));
            textViewanswer.setText((faq.getAnswer()));
            // Answers start hidden; onClick reveals them one at a time.
            textViewanswer.setVisibility(View.GONE);
            mLinearLayoutTableFaq.addView(llRow);
        }
    }

    private void hideAnimated(View v) {
        // The visibility is set right after the fade starts, so the view's final state does not
        // depend on the animation finishing.
        mFadeOut = AnimationUtils.loadAnimation(v.getContext(), android.R.anim.fade_out);
        v.startAnimation(mFadeOut);
        v.setVisibility(View.GONE);
    }

    private void showAnimated(View v) {
        mFadeIn = AnimationUtils.loadAnimation(v.getContext(), android.R.anim.fade_in);
        v.startAnimation(mFadeIn);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Lets the host activity react when the user closes the FAQ screen.
     */
    public interface CallBackFaqListener {
        void onCallBackSettingsFromFaq();
    }
}
