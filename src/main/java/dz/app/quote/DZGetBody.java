package dz.app.quote;

import org.json.JSONArray;

/**
 * Something that can be sent as a request body, either as an object or as an array.
 */
public interface DZGetBody {

    DZJSONParamsWrapper getBody();

    JSONArray getArrayBody();
}
