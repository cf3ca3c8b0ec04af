// Stand-in for Google Play services' Place (com.google.android.gms.location.places): a place
// reduced to its name, as typed by the user.
package com.google.android.gms.location.places;

public final class Place {
    private final CharSequence name;

    public Place(CharSequence name) {
        this.name = name;
    }

    public CharSequence getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Place{name=" + name + "}";
    }
}
