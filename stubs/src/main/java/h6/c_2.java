// Stand-in for ExoPlayer's progressive extractor factory (R8 name): wraps the extractors factory.
package h6;

public class c_2 {
    public c_2(com.google.android.exoplayer2.extractor.DefaultExtractorsFactory extractorsFactory, int mode) {
    }
}
