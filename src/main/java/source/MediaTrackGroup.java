package source;

/** One group of tracks of a media period. */
public class MediaTrackGroup {
}
