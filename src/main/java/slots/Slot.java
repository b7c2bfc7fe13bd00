package slots;

/** A slot of a ResultHolder (cast target only). */
public class Slot {
}
