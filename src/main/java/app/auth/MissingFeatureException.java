/*
 * Unsupported-operation exception that names the absent ApiFeature it was built with.
 */
package app.auth;

import common.ApiFeature;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final ApiFeature feature;

    public MissingFeatureException(ApiFeature feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        // String.valueOf turns a null feature into the text "Missing null" instead of throwing.
        return "Missing ".concat(String.valueOf(this.feature));
    }
}
