package model;

/**
 * One notification of the signed-in user.
 */
public class NotificationItem {

    public String id, title, note, date;

    public NotificationItem(String id, String title, String note, String date) {
        this.id = id;
        this.title = title;
        this.note = note;
        this.date = date;
    }
}
