// Stand-in for Guava's empty ImmutableMap constant (R8 name).
package o9;

public class z0_2 {
    public static final z0_2 i = new z0_2();
}
