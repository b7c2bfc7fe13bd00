package model;

/**
 * Posted when the player's list or position changes, so the pager and the "n/total" count follow.
 */
public class PageEvent {
}
