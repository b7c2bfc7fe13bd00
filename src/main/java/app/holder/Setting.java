package app.holder;

/** A setting of a ResultHolder (cast target only). */
public class Setting {
}
