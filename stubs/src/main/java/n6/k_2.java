// Stand-in for ExoPlayer's DefaultExtractorsFactory (R8 name).
package n6;

public class k_2 {
}
