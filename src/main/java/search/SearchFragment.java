package search;

import com.shoutcast.widgets.radio.R;

import fragments.SectionFragment;

/**
 * The stations whose names match AppConfig.searchText (server method search_radio).
 */
public class SearchFragment extends SectionFragment {

    public SearchFragment() {
        super(R.string.search);
    }
}
