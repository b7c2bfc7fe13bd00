// Stand-in for an appcompat holder of seven parts (four slots, two settings, a config).
package androidx.appcompat.widget;

public class c4_2 {
    public Object b, c, d, f, g, h, i;
}
