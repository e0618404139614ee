package it.telteto.diablosuperbiker.model;

import it.telteto.diablosuperbiker.webservice.WebServiceResult;

import org.json.JSONObject;

/** The legacy web service's answer to an account activation request. */
public class Activation extends WebServiceResult {

    public Activation(JSONObject json) {
        super(json);
    }
}
