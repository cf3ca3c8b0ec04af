// Stand-in for Google Play services' PlaceAutocompleteFragment
// (com.google.android.gms.location.places.ui). Without Play services there is no place search:
// the fragment is a plain text field, and the text entered when the user presses the keyboard's
// action key (or Enter) is handed to the listener as a Place with that name.
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;

public class PlaceAutocompleteFragment extends Fragment {
    private AutocompleteFilter filter;
    private PlaceSelectionListener listener;

    public PlaceAutocompleteFragment() {
    }

    /** Stored only: the stand-in does not search, so there is nothing to filter. */
    public void setFilter(AutocompleteFilter filter) {
        this.filter = filter;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a bare EditText, without the search and clear buttons of Play services' fragment.
        EditText input = new EditText(inflater.getContext());
        input.setHint("Search city");
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (event != null) {
                    // The Enter key: take the press so that the release comes here too, and
                    // submit once, on the release.
                    if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                        return false;
                    }
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    }
                }
                String name = view.getText().toString().trim();
                // Blank text or no listener sends nothing, and onError is never called, unlike
                // Play services' fragment, which reports failures through it.
                if (!name.isEmpty() && listener != null) {
                    listener.onPlaceSelected(new Place(name));
                }
                return true;
            }
        });
        return input;
    }
}
