package listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import player.RatingDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.CallbackAdapter;
import java.util.function.IntConsumer;

import app.radio.list.AdapterListener;
import app.radio.list.PostAdapter;
import app.radio.list.RowClickListener;
import lantevik.voxradio.activity.BillingSubscribeActivity;
import lantevik.voxradio.activity.NSoftsPlayerActivity;
import model.Post;
import report.ReportDialog;

/**
 * A station list's answers to its rows (RadioByActivity and the home sections): a tap goes
 * through the premium lock (RowClickListener 1) and plays the station, a locked row opens the
 * plans, and the row's sheet reports, shares, rates or searches the station on YouTube. The
 * list's adapter is set once it is built.
 */
public final class RadioItemListener implements AdapterListener {

    private final NSoftsPlayerActivity activity;
    private final IntConsumer play;
    public PostAdapter adapter;

    public RadioItemListener(NSoftsPlayerActivity activity, IntConsumer play) {
        this.activity = activity;
        this.play = play;
    }

    private Post post(int position) {
        return adapter.posts.get(position);
    }

    @Override
    public void onClick(int position) {
        play.accept(position);
    }

    @Override
    public void onLockedClick(int position) {
        activity.startActivity(new Intent(activity, BillingSubscribeActivity.class));
    }

    @Override
    public void onItemClick(View view, int position) {
        new RowClickListener(adapter, (RecyclerView.ViewHolder) view.getTag(), position, 1).onClick(view);
    }

    @Override
    public void onItemClickSheetReport(View view, int position) {
        new ReportDialog(activity).showDialog(post(position).id, post(position).title);
    }

    @Override
    public void onItemClickSheetShare(View view, int position) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, post(position).title + "\n\n" + post(position).subtitle
                + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(send, post(position).title));
    }

    @Override
    public void onItemClickSheetRating(View view, int position) {
        new RatingDialog(activity, new CallbackAdapter(activity, 15)).show(post(position).id, post(position).totalRate, post(position).userRate);
    }

    @Override
    public void onItemClickSheetYouTube(View view, int position) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.youtube.com/results?search_query=" + Uri.encode(post(position).title))));
    }
}
