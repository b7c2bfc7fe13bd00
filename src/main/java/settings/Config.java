package settings;

/** The configuration part of a ResultHolder (cast target only). */
public class Config {
}
