// Stand-in for Guava's empty ImmutableList constant (R8 name).
package o9;

public class u0_2 {
    public static final u0_2 g = new u0_2();
}
