package com.zallanor.termingo.model;

import org.json.JSONObject;

/**
 * Base class for our model classes. They should be translatable from / to json
 */
public abstract class TerminGoModel {
    /**
     * Gets this as json.
     *
     * @return This model as json.
     */
    public abstract JSONObject getAsJson();

    /**
     * Describes the length of the hair.
     */
    public enum HairLength {
        Long("l"),
        Medium("m"),
        Short("k"),
        Undefined("kml");

        private String value;

        HairLength(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Null and unrecognised ids map to Undefined. Undefined's own value is not matched
         * explicitly and reaches Undefined through the same fallback, so getValue round-trips.
         */
        public static HairLength getById(String id) {

            if (id == null) {
                return Undefined;
            }
            if (id.equals("k")) {
                return Short;
            }
            if (id.equals("m")) {
                return Medium;
            }
            if (id.equals("l")) {
                return Long;
            }

            return Undefined;
        }
    }
}
