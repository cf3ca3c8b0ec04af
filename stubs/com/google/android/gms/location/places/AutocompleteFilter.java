// Stand-in for Google Play services' AutocompleteFilter (com.google.android.gms.location.places):
// holds the type filter that the place search is given. The stand-in search does not apply it.
package com.google.android.gms.location.places;

/**
 * Defines no TYPE_FILTER constants, unlike Play services' AutocompleteFilter.
 */
public final class AutocompleteFilter {
    private final int typeFilter;

    private AutocompleteFilter(int typeFilter) {
        this.typeFilter = typeFilter;
    }

    public static final class Builder {
        private int typeFilter;

        public Builder() {
        }

        public Builder setTypeFilter(int typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(typeFilter);
        }
    }
}
