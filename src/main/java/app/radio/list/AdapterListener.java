package app.radio.list;

import android.view.View;

/**
 * What a PostAdapter row asks of its screen: play a row (onClick, by index in the full list), a
 * locked premium row, a row tap, and the actions of the row's sheet.
 */
public interface AdapterListener {
    void onClick(int position);

    void onLockedClick(int position);

    void onItemClick(View view, int position);

    void onItemClickSheetReport(View view, int position);

    void onItemClickSheetShare(View view, int position);

    void onItemClickSheetRating(View view, int position);

    void onItemClickSheetYouTube(View view, int position);
}
