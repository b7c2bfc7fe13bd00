package events;

/**
 * Sticky event posted when playback starts or stops, so lists redraw their playing row.
 */
public class EqualizerEvent {
}
