// Stand-in for androidx Fragment under its R8 name, as the Kotlin code names it.
package androidx.fragment.app;

public class c0_2 extends Fragment {
}
