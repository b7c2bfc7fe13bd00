package home;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.shoutcast.widgets.radio.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.radio.list.RowClickListener;
import model.Post;

/**
 * The stations of a home section as cards. A tap goes through RowClickListener (mode 2), which
 * tells the listener whether the item is free or locked (premium).
 */
public class SectionAdapter extends RecyclerView.Adapter<SectionHolder> {

    public interface Listener {
        void onClick(int position);

        void onLockedClick(int position);
    }

    public final List posts;
    public final Listener listener;

    public SectionAdapter(List posts, Listener listener) {
        this.posts = posts;
        this.listener = listener;
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_card, parent, false));
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        Post post = (Post) posts.get(position);
        holder.title.setText(post.title);
        holder.subtitle.setText(post.subtitle);
        Picasso.get().load(post.imageUrl).placeholder(R.drawable.material_design_default).into(holder.image);
        holder.itemView.setOnClickListener(new RowClickListener(this, holder, position, clickMode()));
    }

    // The RowClickListener mode that matches this adapter's class.
    int clickMode() {
        return 2;
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }
}
