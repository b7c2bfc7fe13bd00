/*
 * Holds the views of one notification row: title, note and date labels and a close area. They are
 * looked up once by id when the holder is built, so binding code can use these final fields
 * without searching again.
 */
package app.radio.list;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shoutcast.widgets.radio.R;

public final class NotificationViewHolder extends RecyclerView.ViewHolder {

    public final TextView textTitle;
    public final TextView textNote;
    public final TextView textDate;
    public final RelativeLayout rlClose;

    public NotificationViewHolder(View v) {
        super(v);
        textTitle = v.findViewById(R.id.tv_not_title);
        textNote = v.findViewById(R.id.tv_not_note);
        textDate = v.findViewById(R.id.tv_not_date);
        rlClose = v.findViewById(R.id.rl_not_close);
    }
}
