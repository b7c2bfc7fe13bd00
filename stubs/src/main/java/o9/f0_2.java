// Stand-in for Guava's ImmutableList (R8 name): an empty list.
package o9;

public class f0_2 {
}
