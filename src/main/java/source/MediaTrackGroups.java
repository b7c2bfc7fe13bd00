/*
 * Holds a fixed array of track groups, with its length cached at construction; get indexes
 * straight into the array.
 */
package source;

/** An immutable array of track groups. */
public class MediaTrackGroups {
    public final int length;
    private final MediaTrackGroup[] groups;

    public MediaTrackGroups(MediaTrackGroup... groups) {
        this.groups = groups;
        length = groups.length;
    }

    public MediaTrackGroup get(int index) {
        return groups[index];
    }
}
