package control;

/** One flag of a controller. */
public class Host {
    public final FlagController controller;
    public final Object key;

    public Host(FlagController controller, Object key) {
        this.controller = controller;
        this.key = key;
    }
}
