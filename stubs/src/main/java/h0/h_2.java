// Stand-in for androidx ContextCompat under its R8 name.
package h0;

public class h_2 extends androidx.core.content.ContextCompat {
}
