package app.holder;

import settings.Config;
import slots.Slot;

/** The parts TaggedHolder.get() collects: four slots, two settings and a config. */
public class ResultHolder {
    public final Slot[] slots;
    public final Setting[] settings;
    public final Config config;

    public ResultHolder(Slot s1, Slot s2, Slot s3, Slot s4, Setting first, Setting second, Config config) {
        slots = new Slot[] {s1, s2, s3, s4};
        settings = new Setting[] {first, second};
        this.config = config;
    }
}
