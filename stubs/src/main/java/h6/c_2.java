// Stand-in for ExoPlayer's progressive extractor factory (R8 name of a lambda class with no public name: a ProgressiveMediaExtractor.Factory wrapping the extractors factory; mode picks the lambda).
package h6;

public class c_2 {
    public c_2(com.google.android.exoplayer2.extractor.DefaultExtractorsFactory extractorsFactory, int mode) {
    }
}
