package it.telteto.diablosuperbiker.webservice;

import org.json.JSONException;
import org.json.JSONObject;

class ParserThread implements Runnable {
    private String mString;

    public ParserThread(String jsonString) {
        mString = jsonString;
    }

    @Override
    public void run() {
        try {
            // the JSON is only parsed to check that it is well formed
            new JSONObject(mString);
            // Drops the reference to the possibly large JSON text once it has been checked.
            mString = null;
            // A canceled sync never reports completion, and malformed JSON never sets the flag
            // either.
            if (!WebService.isSyncCanceled) {
                WebService.isParsingFinished = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
