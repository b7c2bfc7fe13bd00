// Stand-in for the holder of Guava's empty ImmutableList (R8 name).
package o9;

public class h0_2 {
    public static final f0_2 c = new f0_2();
}
