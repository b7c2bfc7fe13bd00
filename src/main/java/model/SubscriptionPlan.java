package model;

/**
 * A subscription plan offered on the plans screen.
 */
public class SubscriptionPlan {

    public String id, name, price, currency, days;

    public SubscriptionPlan(String id, String name, String price, String currency, String days) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.currency = currency;
        this.days = days;
    }
}
