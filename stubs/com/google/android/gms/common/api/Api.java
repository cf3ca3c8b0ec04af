// Stand-in for Google Play services' Api (com.google.android.gms.common.api): the type of the
// API tokens that GoogleApiClient.Builder.addApi takes. Here it only carries a name.
package com.google.android.gms.common.api;

/**
 * Not generic here, unlike Play services' Api, which carries an options type.
 */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
