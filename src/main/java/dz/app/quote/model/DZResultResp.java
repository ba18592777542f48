package dz.app.quote.model;

import dz.app.quote.DZResponse;

import org.json.JSONObject;

/**
 * A reply that carries only its status (code and msg), and the local results of failed sends,
 * closes and errors.
 */
public class DZResultResp extends DZResponse {

    public DZResultResp() {
    }

    public DZResultResp(int code, String message) {
        super(code, message);
    }

    @Override
    public void parseBody(JSONObject body) {
    }
}
