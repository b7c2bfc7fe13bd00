package model;

import org.json.JSONObject;

/**
 * A radio station or podcast episode as the server sends it. Fields are public and mutable; the
 * favourite flag is flipped in place when the server answers a favourite request.
 */
public class Post {

    public String id, title, subtitle, imageUrl, streamUrl, releaseDate, categoryName,
            averageRating, totalRate, userRate;
    public Boolean isFavourite, premium, badgeVisible;
    public Number views;

    public static Post fromJson(JSONObject o) {
        Post p = new Post();
        p.id = o.optString("id");
        p.title = o.optString("title");
        p.subtitle = o.optString("subtitle");
        p.imageUrl = o.optString("image");
        p.streamUrl = o.optString("url");
        p.releaseDate = o.optString("release_date");
        p.categoryName = o.optString("category_name");
        p.averageRating = o.optString("average_rating", "0");
        p.totalRate = o.optString("total_rate", "0");
        p.userRate = o.optString("user_rate", "0");
        p.isFavourite = o.optBoolean("favourite");
        p.premium = o.optBoolean("premium");
        p.badgeVisible = o.optBoolean("badge");
        p.views = o.optLong("views");
        return p;
    }
}
