/*
 * Builds the body of a push subscription request, which the server answers with
 * DZSubscribePushResp. Each DZPushItemParams picks one security by market id and code, together
 * with the push types wanted for it. DZPushParams groups these items into one array of arrays. The
 * request can carry up to three such groups under the "set", "remove" and "add" keys, and getBody
 * writes only the groups that are non-null.
 */
package dz.app.quote.model;

import android.text.TextUtils;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/**
 * 推送主管理<br/><p>
 */
public class DZSubscribePushReq extends DZRequest {

    /**
     * JSON keys of the three groups, which the key-based constructor also uses to pick a slot.
     */
    public static final String FIELD_KEY_SET    = "set";
    public static final String FIELD_KEY_REMOVE = "remove";
    public static final String FIELD_KEY_ADD    = "add";

    public final DZPushParams setParams;
    public final DZPushParams removeParams;
    public final DZPushParams addParams;

    /**
     * Puts params in the "set" slot and leaves "remove" and "add" empty, so the body holds only a
     * "set" group.
     */
    public DZSubscribePushReq(String module, String action, DZPushParams params) {
        this(module, action, params, (DZPushParams)null, null);
    }

    /**
     * Routes params into whichever slot key names. A null key or one matching none of the three
     * constants leaves all slots null, and getBody then returns an empty wrapper.
     */
    public DZSubscribePushReq(String module, String action, DZPushParams params, String key) {
        this(module, action,
             FIELD_KEY_SET   .equals(key) ? params : null,
             FIELD_KEY_REMOVE.equals(key) ? params : null,
             FIELD_KEY_ADD   .equals(key) ? params : null);
    }

    public DZSubscribePushReq(String module, String action, DZPushParams setParams, DZPushParams removeParams, DZPushParams addParams) {
        super(module, action);

        this.setParams    = setParams;
        this.removeParams = removeParams;
        this.addParams    = addParams;
    }

    @Override
    public int getSf() {
        return SF_PUSH_SUBSCRIBE;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        // Any combination of the three groups may be sent at once, and each present group becomes
        // a JSON array under its key.
        final DZJSONParamsWrapper packer = new DZJSONParamsWrapper();

        if (setParams != null)
            packer.put(FIELD_KEY_SET, setParams.getArrayBody());

        if (removeParams != null)
            packer.put(FIELD_KEY_REMOVE, removeParams.getArrayBody());

        if (addParams != null)
            packer.put(FIELD_KEY_ADD, addParams.getArrayBody());

        return packer;
    }

    /* --------------------------------------------------------------------- [ <-
    |                                                                         |
    |                                                            STATIC PARAMS |
    |                                                                         | */

    public static final String PUSH_TYPE_QUOTE      = "quote";
    /**
     * These values are the only ones checkPushType accepts, and they go into the item array as
     * given.
     */
    public static final String PUSH_TYPE_BROKER     = "bq";
    public static final String PUSH_TYPE_TICK       = "tick";
    public static final String PUSH_TYPE_TICK_PREV  = "tick_prev";
    public static final String PUSH_TYPE_TICK_POST  = "tick_post";

    public static class DZPushItemParams extends DZParams {

        public final int    marketId;
        public final String code;

        public final String[]  pushTypes;

        /**
         * The fields are assigned before validation, but a failed check throws, so no half-built
         * item escapes. Passing no types at all gives an empty array, which passes the loop. An
         * explicit null array fails instead, because the empty string matches no type.
         */
        public DZPushItemParams(int marketId, String code, String... pushTypes) {
            this.marketId = marketId;
            this.code     = code;

            this.pushTypes = pushTypes;

            // A market id of -1 or an empty code is rejected before the push types are checked.
            if (marketId == -1 || TextUtils.isEmpty(code))
                throw new IllegalArgumentException("market is -1 or code is empty.");

            if (pushTypes == null) {
                checkPushType("");
                return;
            }

            for (String type : pushTypes)
                checkPushType(type);
        }       

        public final void checkPushType(String pushType) {
            if (!PUSH_TYPE_QUOTE.equals(pushType) && !PUSH_TYPE_BROKER.equals(pushType) &&
                !PUSH_TYPE_TICK .equals(pushType) && !PUSH_TYPE_TICK_PREV.equals(pushType) && !PUSH_TYPE_TICK_POST.equals(pushType))
                throw new IllegalArgumentException("push type must be one of quote/tick/broker.");
        }

        /**
         * Appends market id, code and every type to the array from the base class. For example,
         * market 1, code "A" and types "quote", "tick" add 1, "A", "quote", "tick" in that order.
         */
        @Override
        public JSONArray getArrayBody() {
            final JSONArray list = super.getArrayBody();

            list.put(marketId);
            list.put(code);

            for (String k : pushTypes)
                list.put(k);

            return list;
        }
    }

    public static class DZPushParams extends DZParams {
    
        public final List<DZPushItemParams> items;

        public DZPushParams(List<DZPushItemParams> items) {
            // A null list becomes an immutable empty list, so getArrayBody can always iterate.
            // Such a group serializes to [].
            this.items = items == null ? Collections.<DZPushItemParams>emptyList() : items;
        }

        @Override
        public JSONArray getArrayBody() {
            final JSONArray list = new JSONArray();

            // Null items are skipped rather than serialized, so the output can be shorter than
            // items.
            for (DZPushItemParams k : items) {
                if (k != null)
                    list.put(k.getArrayBody());
            }

            return list;
        }
    }

    /* --------------------------------------------------------------------- [ -->
    |                                                                         |
    |                                                            STATIC PARAMS |
    |                                                                         | */
}
